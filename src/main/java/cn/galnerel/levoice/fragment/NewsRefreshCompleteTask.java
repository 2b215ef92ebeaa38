/*
 * Runnable that only ends the news list's pull-to-refresh animation, reaching the list through the
 * listener's fragment.
 */
package cn.galnerel.levoice.fragment;

// 下拉刷新结束任务Runnable
class NewsRefreshCompleteTask implements Runnable {
    final NewsRefreshListener holder;

    NewsRefreshCompleteTask(NewsRefreshListener holder) {
        this.holder = holder;
    }

    public void run() {
        holder.fragment.refreshListView.onRefreshComplete();
    }
}
