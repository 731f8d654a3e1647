/*
 * Runnable that fetches one fixed page of RecentPostsFragment when run; the page number is
 * captured when the task is built.
 */
package app.ui.fragment;

class RetryPageTask implements Runnable {

    final RecentPostsFragment fragment;
    final int page;

    RetryPageTask(RecentPostsFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void run() {
        fragment.fetchPosts(page);
    }
}
