/*
 * Closes MyVoiceFragment's pull-to-refresh spinner when run, so a refresh can be ended from a
 * queued task.
 */
package cn.galnerel.levoice.fragment;

class MyVoiceRefreshCompleteRunnable implements Runnable {
    final MyVoiceFragment fragment;
    MyVoiceRefreshCompleteRunnable(MyVoiceFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.refreshListView.onRefreshComplete();
    }
}
