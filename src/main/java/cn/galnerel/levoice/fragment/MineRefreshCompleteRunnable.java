/*
 * Closes MineFragment's pull-to-refresh spinner when run, so a refresh can be ended from a queued
 * task.
 */
package cn.galnerel.levoice.fragment;

class MineRefreshCompleteRunnable implements Runnable {
    final MineFragment fragment;
    MineRefreshCompleteRunnable(MineFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.refreshListView.onRefreshComplete();
    }
}
