/*
 * Sends a form POST on AsyncTask's background thread and only logs the outcome: the caller gets no
 * result, and no failure ever reaches it.
 */
package com.solmeria.videozavichekesho.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.apache.http.NameValuePair;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * POSTs the pairs to the url as an application/x-www-form-urlencoded form, off the main thread.
 * The first and last constructor arguments are not used (callers pass null and false).
 */
public class AsyncTaskRunner extends AsyncTask<Void, Void, Void> {
    private final String url;
    private final List<NameValuePair> pairs;

    public AsyncTaskRunner(Object unused, Context context, String url, List<NameValuePair> pairs, boolean unusedFlag) {
        this.url = url;
        this.pairs = pairs;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            StringBuilder form = new StringBuilder();
            // Pairs are joined with & in list order, with each name and value URL-encoded, so ("a
            // b", "x&y") becomes a+b=x%26y. A null value makes encode throw, and then nothing is
            // sent.
            for (NameValuePair pair : pairs) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            // setDoOutput must come before getOutputStream, which otherwise refuses to give a body
            // stream.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // Reading the response code waits for the server's answer. The status is only logged,
            // so to callers an error status looks the same as success.
            Log.d("AsyncTaskRunner", url + " -> " + connection.getResponseCode());
            connection.disconnect();
        } catch (Exception e) {
            Log.e("AsyncTaskRunner", "POST failed: " + url, e);
        }
        return null;
    }
}
