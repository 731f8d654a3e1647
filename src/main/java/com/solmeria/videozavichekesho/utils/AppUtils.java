/*
 * Static helpers with no shared state: a connectivity check, a compact count format, a parser for
 * the server's date text and a blocking GET that turns every failure into null.
 */
package com.solmeria.videozavichekesho.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Small helpers shared by the screens: network state, view counts, server dates and plain GETs.
 */
public class AppUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, which counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * Short form of a count: 950 stays "950", 1500 becomes "1.5K", 2000000 becomes "2M".
     */
    public static String formatViewCount(long count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        // exp is how many thousands fit: 1500 gives a log ratio of 1.06, so 1, and 2000000 gives
        // 2.1, so 2; the int cast drops the fraction.
        int exp = (int) (Math.log(count) / Math.log(1000));
        String value = String.format(Locale.US, "%.1f", count / Math.pow(1000, exp));
        // A whole value loses its ".0", so 2.0 becomes 2, and exp - 1 picks the suffix letter, K
        // for 1 and M for 2.
        return value.replace(".0", "") + "KMBT".charAt(exp - 1);
    }

    /**
     * The server's "yyyy-MM-dd HH:mm:ss" text as epoch millis; 0 when it is missing or malformed.
     */
    public static long parseTimestamp(String text) {
        try {
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe. It
            // reads the text in the default time zone, and null or malformed text ends in the
            // catch.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * GETs the url and returns the body as text, or null on any error.
     */
    public static String fetchUrl(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // getInputStream throws for HTTP error statuses, so those also end in null.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            connection.disconnect();
            // Decoding once, after all bytes are read, keeps intact any multi-byte character split
            // across two 4096-byte reads.
            return body.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
