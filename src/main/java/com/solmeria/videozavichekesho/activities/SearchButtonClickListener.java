/*
 * Calls the activity's performSearch when the search button is clicked, and keeps no state beyond
 * the activity reference.
 */
package com.solmeria.videozavichekesho.activities;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {
    final ActivitySearch search;

    SearchButtonClickListener(ActivitySearch search) {
        this.search = search;
    }

    @Override
    public void onClick(View view) {
        search.performSearch();
    }
}
