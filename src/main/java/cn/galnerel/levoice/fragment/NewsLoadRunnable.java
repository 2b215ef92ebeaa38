/*
 * Runnable that calls NewsFragment's requestUnreadMail when run, so the request can be queued.
 */
package cn.galnerel.levoice.fragment;

class NewsLoadRunnable implements Runnable {
    final NewsFragment fragment;

    NewsLoadRunnable(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.requestUnreadMail();
    }
}
