package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push SDK's start-up builder: a push service that records nothing and
 * sends nothing.
 */
public class OneSignal {

    /** Starts the set-up for the app. */
    public static Builder startInit(Context context) {
        return new Builder();
    }

    /** The set-up builder. */
    public static class Builder {

        /** Whether to unsubscribe when notifications are disabled: nothing to record. */
        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        /** Finishes the set-up: nothing is sent. */
        public void init() {
        }
    }
}
