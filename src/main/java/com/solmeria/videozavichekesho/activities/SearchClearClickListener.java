/*
 * Click listener that empties ActivitySearch's searchInput by setting its text to an empty string.
 */
package com.solmeria.videozavichekesho.activities;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
    final ActivitySearch search;

    SearchClearClickListener(ActivitySearch search) {
        this.search = search;
    }

    public void onClick(View view) {
        this.search.searchInput.setText("");
    }
}
