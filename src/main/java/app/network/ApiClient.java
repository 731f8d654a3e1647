package app.network;

import c.F;

import e.w;

import java.util.concurrent.TimeUnit;

public class ApiClient {

    public static final String API_BASE_URL = "https://videos.example/admin_panel/your_videos_channel//";
    /**
     * All three timeouts are whole seconds: 5, 10 and 30.
     */
    private static final int TIMEOUT_SHORT = 5;
    private static final int TIMEOUT_MEDIUM = 10;
    private static final int TIMEOUT_LONG = 30;

    /**
     * Each call builds a new HTTP client and service instance, and nothing is cached between
     * calls.
     */
    public static ApiService createService() {
        // The logging interceptor is configured but not attached to the client
        c.b.a_2 loggingInterceptor = new c.b.a_2();
        loggingInterceptor.a(c.b.a_2.a_3.BODY);
        F.a_2 httpClient = new F.a_2();
        httpClient.a(TIMEOUT_SHORT, TimeUnit.SECONDS);
        httpClient.c(TIMEOUT_MEDIUM, TimeUnit.SECONDS);
        httpClient.b(TIMEOUT_LONG, TimeUnit.SECONDS);
        httpClient.a(null);
        F client = httpClient.a();
        w.a_2 builder = new w.a_2();
        builder.a(API_BASE_URL);
        builder.a(e.a.a.a_2.a());
        builder.a(client);
        return builder.a().a(ApiService.class);
    }

}
