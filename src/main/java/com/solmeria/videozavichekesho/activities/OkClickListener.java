/*
 * Dialog button handler for the validation dialog; clicking it finishes the MainActivity held by
 * the given ValidationCallback.
 */
package com.solmeria.videozavichekesho.activities;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener {
    final ValidationCallback parent;

    OkClickListener(ValidationCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        parent.activity.finish();
    }
}
