/*
 * An interface here, unlike the API, where it is an enum.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.Dialog;

/**
 * Stand-in for the YouTube Android Player API's failure result. The stand-in player never fails,
 * so nothing makes one.
 */
public interface YouTubeInitializationResult {

    boolean isUserRecoverableError();

    Dialog getErrorDialog(Activity activity, int requestCode);
}
