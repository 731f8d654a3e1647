package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ExoPlayer's SimpleExoPlayer. It decodes and draws nothing: preparing opens the
 * source's URL on a background thread, then tells the listeners on the main looper that it is
 * ready or reports an ExoPlaybackException.
 */
public class SimpleExoPlayer {
    private static final int TIMEOUT_MS = 15000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    // Bumped by every prepare and release; a report from an older preparation is dropped.
    private int generation;

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    /**
     * Only stored for the next ready report, unlike the library, which also tells its listeners at
     * once through onPlayerStateChanged.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    /** Releases the player: pending preparations report nothing. */
    public void release() {
        generation++;
    }

    public void prepare(final ExtractorMediaSource source) {
        final int preparation = ++generation;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ExoPlaybackException failure = null;
                try {
                    open(source.uri);
                } catch (Exception e) {
                    failure = new ExoPlaybackException(e);
                }
                final ExoPlaybackException error = failure;
                // Reports always go to the main looper, unlike the library, which calls back on
                // the looper of the thread that made the player.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (Player.EventListener listener : new ArrayList<>(listeners)) {
                            if (preparation != generation) {
                                return;
                            }
                            if (error == null) {
                                // Goes straight to ready, unlike the library, which first reports
                                // STATE_BUFFERING while the source loads.
                                listener.onPlayerStateChanged(playWhenReady, Player.STATE_READY);
                            } else {
                                listener.onPlayerError(error);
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
