/*
 * Shows the clear button only while the search field holds non-blank text; the other two callbacks
 * are empty.
 */
package com.solmeria.videozavichekesho.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final ActivitySearch search;

    SearchTextWatcher(ActivitySearch search) {
        this.search = search;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Because of the trim, whitespace counts as empty: typing "  " keeps the button hidden,
        // while " a" shows it. The check runs on every change, so deleting back to blank text
        // hides the button again.
        if (s.toString().trim().length() == 0) {
            search.clearButton.setVisibility(View.GONE);
        } else {
            search.clearButton.setVisibility(View.VISIBLE);
        }
    }
}
