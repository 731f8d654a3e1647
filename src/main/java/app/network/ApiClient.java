/*
 * Builds a Retrofit ApiService on an OkHttp client that logs full request and response bodies and
 * converts JSON with Gson. Each createService call builds a new client and service; nothing is
 * cached between calls.
 */
package app.network;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

public class ApiClient {

    /**
     * Relative paths in ApiService resolve against this base, and Retrofit requires it to end with
     * a slash.
     */
    public static final String API_BASE_URL = "https://videos.example/admin_panel/your_videos_channel//";
    private static final int TIMEOUT_SHORT = 5;
    private static final int TIMEOUT_MEDIUM = 10;
    private static final int TIMEOUT_LONG = 30;

    public static ApiService createService() {
        okhttp3.logging.HttpLoggingInterceptor loggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor();
        loggingInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Timeouts in seconds: 5 to connect, 10 between reads, 30 between writes.
        httpClient.connectTimeout(TIMEOUT_SHORT, TimeUnit.SECONDS);
        httpClient.readTimeout(TIMEOUT_MEDIUM, TimeUnit.SECONDS);
        httpClient.writeTimeout(TIMEOUT_LONG, TimeUnit.SECONDS);
        httpClient.addInterceptor(loggingInterceptor);
        OkHttpClient client = httpClient.build();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(API_BASE_URL);
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        builder.client(client);
        return builder.build().create(ApiService.class);
    }

}
