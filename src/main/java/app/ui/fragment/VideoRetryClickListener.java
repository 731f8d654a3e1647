/*
 * Click handler for the recent posts error view. It reloads the failed page, reading that page
 * from the fragment when the click arrives rather than when the listener is built.
 */
package app.ui.fragment;

import android.view.View;

class VideoRetryClickListener implements View.OnClickListener {

    final RecentPostsFragment fragment;

    VideoRetryClickListener(RecentPostsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Retries the page stored in failedPage.
     */
    @Override
    public void onClick(View view) {
        fragment.loadPage(fragment.failedPage);
    }
}
