/*
 * Runnable that stops the official fragment's pull-to-refresh scroll view, so that call can be
 * posted to run later.
 */
package cn.galnerel.levoice.fragment;

// 下拉刷新结束任务Runnable
    class OfficialRefreshCompleteTask implements Runnable {
        final OfficialFragment fragment;

        OfficialRefreshCompleteTask(final OfficialFragment fragment) {
            this.fragment = fragment;
        }

        public void run() {
            fragment.refreshScrollView.onRefreshComplete();
        }
    }
