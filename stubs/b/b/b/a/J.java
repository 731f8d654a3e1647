package b.b.b.a;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ExoPlayer's player (SimpleExoPlayer, under the short names the app calls). It
 * decodes and draws nothing: preparing opens the source's URL on a background thread, then tells
 * the listeners on the main looper that it is ready (state 3) or reports an h_2 error.
 */
public class J {
    private static final int TIMEOUT_MS = 15000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<B.b_2> listeners = new ArrayList<>();
    private boolean playWhenReady;
    // Bumped by every prepare and release; a report from an older preparation is dropped.
    private int generation;

    public void addListener(B.b_2 listener) {
        listeners.add(listener);
    }

    /** Sets play-when-ready. */
    public void c(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    /** Releases the player: pending preparations report nothing. */
    public void a() {
        generation++;
    }

    /** Prepares the player with this source. */
    public void a(final b.b.b.a.j.l source) {
        final int preparation = ++generation;
        new Thread(new Runnable() {
            @Override
            public void run() {
                h_2 failure = null;
                try {
                    open(source.uri);
                } catch (Exception e) {
                    failure = new h_2(e);
                }
                final h_2 error = failure;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (B.b_2 listener : new ArrayList<>(listeners)) {
                            if (preparation != generation) {
                                return;
                            }
                            if (error == null) {
                                listener.a(playWhenReady, 3);
                            } else {
                                listener.a(error);
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /** http/https: a GET answered below 400; rtmp/rtsp: a TCP connection to host and port. */
    private static void open(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            try {
                int status = connection.getResponseCode();
                if (status >= 400) {
                    throw new IOException("HTTP " + status + " for " + uri);
                }
            } finally {
                connection.disconnect();
            }
        } else if ("rtmp".equals(scheme) || "rtsp".equals(scheme)) {
            int port = uri.getPort() != -1 ? uri.getPort() : "rtmp".equals(scheme) ? 1935 : 554;
            Socket socket = new Socket();
            try {
                socket.connect(new InetSocketAddress(uri.getHost(), port), TIMEOUT_MS);
            } finally {
                socket.close();
            }
        } else {
            throw new IOException("Unsupported source: " + uri);
        }
    }
}
