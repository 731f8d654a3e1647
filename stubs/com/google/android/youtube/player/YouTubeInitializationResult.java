package com.google.android.youtube.player;

import android.app.Activity;
import android.app.Dialog;

/**
 * Stand-in for the YouTube Android Player API's failure result. The stand-in player never fails,
 * so nothing makes one.
 */
public interface YouTubeInitializationResult {

    /** Whether the user can recover from the failure. */
    boolean a();

    Dialog getErrorDialog(Activity activity, int requestCode);
}
