/*
 * Captures a query string when it is built and hands it to the activity's search method when run,
 * so a search can be posted to run later.
 */
package com.solmeria.videozavichekesho.activities;

class SearchQueryRunnable implements Runnable {
    final ActivitySearch search;
    final String query;

    SearchQueryRunnable(ActivitySearch search, String query) {
        this.search = search;
        this.query = query;
    }

    @Override
    public void run() {
        search.search(query);
    }
}
