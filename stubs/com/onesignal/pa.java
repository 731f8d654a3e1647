package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push SDK (its start-up builder, under the short names the app
 * calls): a push service that records nothing and sends nothing.
 */
public class pa {

    /** Starts the set-up for the app. */
    public static a_2 g(Context context) {
        return new a_2();
    }

    /** The set-up builder. */
    public static class a_2 {

        /** Whether to unsubscribe when notifications are disabled: nothing to record. */
        public void a(boolean unsubscribe) {
        }

        /** Finishes the set-up: nothing is sent. */
        public void a() {
        }
    }
}
