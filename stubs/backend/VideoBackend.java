// Stand-in for the app's admin-panel backend (videos.example, server.example, media.example): the
// ApiService endpoints, token-register.php, token-update.php, api/get_total_views and the uploaded
// video files, answered over HTTPS on 127.0.0.1 from the data file it is given. Not part of the app.
// Run: java -cp <gson jar> stubs/backend/VideoBackend.java <data.json> <keystore.p12> <storepass> [port=443]

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class VideoBackend {

    static final String BASE = "/admin_panel/your_videos_channel/";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static JsonObject settings;
    static JsonArray categories;
    /** Every video, newest first (by the date_time text in videoUrl). */
    static final List<JsonObject> videos = new ArrayList<>();
    /** Registered devices: device id -> the form fields it sent. */
    static final Map<String, Map<String, String>> devices = new HashMap<>();

    public static void main(String[] args) throws Exception {
        JsonObject data = GSON.fromJson(Files.readString(Path.of(args[0])), JsonObject.class);
        settings = data.getAsJsonObject("settings");
        categories = data.getAsJsonArray("categories");
        for (JsonElement e : data.getAsJsonArray("videos")) {
            videos.add(e.getAsJsonObject());
        }
        videos.sort(Comparator.comparing((JsonObject v) -> v.get("videoUrl").getAsString()).reversed());
        // Each video carries its category's name; each category the count of its videos as text.
        for (JsonElement e : categories) {
            JsonObject c = e.getAsJsonObject();
            String id = c.get("categoryId").getAsString();
            List<JsonObject> own = select(v -> v.get("type").getAsString().equals(id));
            own.forEach(v -> v.addProperty("title", c.get("name").getAsString()));
            c.addProperty("description", String.valueOf(own.size()));
        }

        char[] pass = args[2].toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(args[1]))) {
            keys.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        int port = args.length > 3 ? Integer.parseInt(args[3]) : 443;
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", VideoBackend::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("ready");
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("/$", "");
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        Map<String, String> body = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String type = "application/json; charset=utf-8";
        String text = null;
        if (path.startsWith(BASE)) {
            String name = path.substring(BASE.length());
            synchronized (VideoBackend.class) {
                if (name.startsWith("upload/video/")) {
                    String file = name.substring("upload/video/".length());
                    if (!select(v -> v.get("tags").getAsString().equals("Upload")
                            && v.get("duration").getAsString().equals(file)).isEmpty()) {
                        type = "video/mp4";
                        text = "stand-in video " + file + "\n";
                    }
                } else {
                    JsonObject answer = answer(name, query, body);
                    text = answer == null ? null : GSON.toJson(answer);
                }
            }
        }
        byte[] out = (text == null ? "not found\n" : text).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", text == null ? "text/plain" : type);
        ex.sendResponseHeaders(text == null ? 404 : 200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** The JSON answer for an endpoint (path below BASE), or null when there is no such endpoint. */
    static JsonObject answer(String name, Map<String, String> q, Map<String, String> f) {
        switch (name) {
            case "api/get_posts": {
                return page(videos, q.get("page"), q.get("count"), true);
            }
            case "api/get_category_index": {
                JsonObject r = ok();
                r.add("entries", categories);
                return r;
            }
            case "api/get_category_posts": {
                String id = q.get("id");
                JsonObject category = null;
                for (JsonElement e : categories) {
                    if (e.getAsJsonObject().get("categoryId").getAsString().equals(id)) {
                        category = e.getAsJsonObject();
                    }
                }
                if (category == null) {
                    return failed();
                }
                JsonObject r = page(select(v -> v.get("type").getAsString().equals(id)), q.get("page"), q.get("count"), false);
                if (r.has("videos")) {
                    r.add("category", category);
                }
                return r;
            }
            case "api/get_search_results": {
                String s = q.get("search") == null ? "" : q.get("search").trim().toLowerCase();
                if (s.isEmpty()) {
                    return failed();
                }
                return page(select(v -> (v.get("thumbnail").getAsString() + " "
                        + v.get("category").getAsString().replaceAll("<[^>]*>", "")).toLowerCase().contains(s)),
                        "1", q.get("count"), true);
            }
            case "api/get_post_detail": {
                JsonObject v = video(q.get("id"));
                if (v == null) {
                    return failed();
                }
                JsonObject r = ok();
                r.add("video", v);
                return r;
            }
            case "api/get_privacy_policy":
            case "api/get_package_name":
                return settings;
            case "api/get_user_token": {
                String id = q.get("user_unique_id");
                Map<String, String> device = id == null ? null : devices.get(id.replaceAll("^\"|\"$", ""));
                if (device == null) {
                    return failed();
                }
                JsonObject channel = new JsonObject();
                channel.addProperty("status", device.get("user_android_token"));
                channel.addProperty("message", device.get("user_unique_id"));
                JsonObject r = ok();
                r.add("channel", channel);
                return r;
            }
            case "token-register.php": {
                if (f.get("user_unique_id") == null || f.get("user_android_token") == null) {
                    return failed();
                }
                devices.put(f.get("user_unique_id"), f);
                return ok();
            }
            case "token-update.php": {
                Map<String, String> device = devices.get(f.get("user_unique_id"));
                if (device == null || f.get("user_android_token") == null) {
                    return failed();
                }
                device.put("user_android_token", f.get("user_android_token"));
                return ok();
            }
            case "api/get_total_views": {
                JsonObject v = video(q.get("id"));
                if (v == null) {
                    return failed();
                }
                v.addProperty("timestamp", v.get("timestamp").getAsLong() + 1);
                JsonObject item = new JsonObject();
                item.addProperty("vid", v.get("url").getAsString());
                item.addProperty("total_views", v.get("timestamp").getAsLong());
                JsonArray result = new JsonArray();
                result.add(item);
                JsonObject r = new JsonObject();
                r.add("result", result);
                return r;
            }
            default:
                return null;
        }
    }

    /** Page p (from 1) of c videos of the list; position (and total) is the size of the whole list. */
    static JsonObject page(List<JsonObject> list, String page, String count, boolean withTotal) {
        long p = number(page);
        long c = number(count);
        if (p < 1 || c < 1) {
            return failed();
        }
        JsonArray slice = new JsonArray();
        for (long i = (p - 1) * c; i < Math.min(list.size(), p * c); i++) {
            slice.add(list.get((int) i));
        }
        JsonObject r = ok();
        r.addProperty("position", list.size());
        if (withTotal) {
            r.addProperty("total", list.size());
        }
        r.add("videos", slice);
        return r;
    }

    /** The whole number in text, or -1 when it is missing or not one. */
    static long number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static JsonObject video(String vid) {
        List<JsonObject> found = select(v -> v.get("url").getAsString().equals(vid));
        return found.isEmpty() ? null : found.get(0);
    }

    static List<JsonObject> select(Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject v : videos) {
            if (test.test(v)) {
                found.add(v);
            }
        }
        return found;
    }

    static JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("name", "ok");
        return r;
    }

    static JsonObject failed() {
        JsonObject r = new JsonObject();
        r.addProperty("name", "failed");
        return r;
    }

    /** Decodes a query string or form body into its fields. */
    static Map<String, String> form(String raw) {
        Map<String, String> fields = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
