/*
 * Runs a search from the keyboard's search action on the ActivitySearch it wraps. All other editor
 * actions are left to the default handling.
 */
package com.solmeria.videozavichekesho.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final ActivitySearch activitySearch;

    SearchEditorActionListener(ActivitySearch activitySearch) {
        this.activitySearch = activitySearch;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Returning false for any other action, including Enter events that do not carry the
        // search action, lets the TextView handle it normally.
        if (i != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        // hideKeyboard runs before performSearch on each search.
        this.activitySearch.hideKeyboard();
        this.activitySearch.performSearch();
        return true;
    }
}
