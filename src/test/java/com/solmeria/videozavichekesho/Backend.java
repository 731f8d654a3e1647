package com.solmeria.videozavichekesho;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.json.JSONTokener;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the backend stand-in (stubs/backend) in its own JVM on 127.0.0.1:443, where the test JVM's
 * hosts file sends the code's example hosts, and waits for the app's asynchronous work.
 */
public final class Backend {

    private Backend() {
    }

    /** Starts the stand-in unless it is already listening; its PID is kept JVM-wide for stop(). */
    public static synchronized void start() throws Exception {
        start(System.getProperty("backend.dir") + "/data.json");
    }

    /** Starts the stand-in on the given data file unless one is already listening. */
    public static synchronized void start(String data) throws Exception {
        // Any listener on the port counts, even one serving other data, so switching data needs
        // stop() first.
        if (listening()) return;
        String dir = System.getProperty("backend.dir");
        // java runs VideoBackend.java straight from source, with Gson on the class path. Its
        // arguments are the data file, the keystore and the keystore's password.
        Process process = new ProcessBuilder("java", "-cp", System.getProperty("backend.gson"),
                dir + "/VideoBackend.java", data, System.getProperty("backend.keystore"), "changeit")
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line;
        // The child's output is echoed until a line containing ready; readLine gives null if the
        // process ends first.
        while ((line = out.readLine()) != null && !line.contains("ready")) {
            System.out.println(line);
        }
        assertTrue("backend stand-in did not start", line != null);
        System.setProperty("backend.pid", String.valueOf(process.pid()));
        // The hook ends the child when the test JVM exits, even if stop() was never called.
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
    }

    /**
     * Restarts the stand-in on a copy of data.json with the given top-level keys replaced (values
     * as JSON text, null removes the key); stop() and start() go back to data.json.
     */
    public static synchronized void restartWith(String... keysAndValues) throws Exception {
        Path data = Paths.get(System.getProperty("backend.dir"), "data.json");
        JSONObject copy = new JSONObject(new String(Files.readAllBytes(data), StandardCharsets.UTF_8));
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Arguments alternate key and value and must come in pairs. nextValue turns "[]" into
            // an empty JSONArray rather than a string.
            copy.put(keysAndValues[i], keysAndValues[i + 1] == null ? null : new JSONTokener(keysAndValues[i + 1]).nextValue());
        }
        Path changed = Files.createTempFile("data", ".json");
        changed.toFile().deleteOnExit();
        Files.write(changed, copy.toString().getBytes(StandardCharsets.UTF_8));
        // stop() runs first, or start() would find the old server listening and return.
        stop();
        start(changed.toString());
    }

    /** Ends the stand-in, so that the app's requests fail. */
    public static synchronized void stop() {
        // -1 is the fallback when this JVM stored no PID. join waits for the exit so that a
        // following start() does not see the port still open.
        ProcessHandle.of(Long.getLong("backend.pid", -1)).ifPresent(p -> {
            p.destroy();
            p.onExit().join();
        });
    }

    private static boolean listening() {
        try (Socket socket = new Socket()) {
            // The connect timeout is 500 ms; a refusal and a timeout both mean nothing is
            // listening.
            socket.connect(new InetSocketAddress("127.0.0.1", 443), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The stand-in's answer to a GET of path (below the API base, e.g. "api/get_post_detail?id=101"). */
    public static String get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection)
                new URL("https://videos.example/admin_panel/your_videos_channel/" + path).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs the main looper (advancing its clock) until done holds, for at most about ten seconds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The loop runs up to 400 rounds. Each round moves looper time by 25 ms and runs due
        // tasks, then sleeps 25 real ms for background threads. done is checked once more after
        // the loop.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
