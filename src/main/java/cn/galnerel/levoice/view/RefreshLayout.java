/*
 * Extends the swipe-to-refresh container with load-more paging for a first child that is a
 * ListView or GridView. After layout it finds that child and registers itself as its scroll
 * listener. Touch dispatch records where a drag starts and ends, and both a finger lift and each
 * scroll callback check shouldLoadMore: the last adapter item is visible, no load is in progress,
 * and the upward drag is at least the touch slop. The listener must call setLoadingMore(false)
 * when done, which clears the flag and the drag positions.
 */
package cn.galnerel.levoice.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import com.velnovik.android.util.Logger;

public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

	/**
	 * Raw screen Y values. startY minus currentY is positive for an upward drag.
	 */
	private int startY;
	private int currentY;
	
	private ListView listView;
	private GridView gridView;
	private boolean loadingMore = false;
	private OnLoadMoreListener loadMoreListener;
	
	private int touchSlop;
	private int itemsPerPage = 25;
	private boolean scrolling = false;

	
	
	@SuppressLint("InflateParams") public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(isInEditMode()) return;
		// Stays 0 in edit mode, where the constructor returns early.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		
	}

	public RefreshLayout(Context context) {
		this(context, null);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		// Runs on every layout until a matching child is found. Only child 0 is checked.
		if(listView == null) findListView();
		if(gridView == null) findGridView();
	}

	private void findListView() {
		if (getChildCount() > 0) {
			View child = getChildAt(0);
			if (child instanceof ListView) {
				listView = ((ListView) child);
				listView.setOnScrollListener(this);
				Logger.debug("View", "### 找到listview");
			}
		}
	}
	
	private void findGridView() {
		if (getChildCount() > 0) {
			View child = getChildAt(0);
			if (child instanceof GridView) {
				gridView = ((GridView) child);
				gridView.setOnScrollListener(this);
				Logger.debug("View", "### 找到gridview");
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = (int) ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				currentY = (int) ev.getRawY();
				break;
			case MotionEvent.ACTION_UP:
				currentY = (int) ev.getRawY();
				// Needs an upward drag of more than 10px as well as the touch-slop check inside
				// shouldLoadMore.
				if (shouldLoadMore() && (startY - currentY) > 10) {//当向上滑动才触发
					triggerLoadMore();
				}
				break;
			}
			return super.dispatchTouchEvent(ev);
		} catch (Exception e) {
			// Any exception during dispatch is swallowed and the event is reported as not handled.
			return false;
		}
	}
	
	/**
	 * 是否应该加载更多
	 */
	private boolean shouldLoadMore(){
		return isAtBottom() && !loadingMore && isDraggedEnough();
	}

	public void setScrollState(int mScrollState){
        // Maps the value as follows: 0 clears the flag, 1 to 24 sets it, 25 clears it, and any
        // other value leaves it unchanged.
        if (mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            scrolling = false;
        }
        else if (mScrollState >0 && mScrollState < itemsPerPage ){
            scrolling = true;
        }
        else if (mScrollState == itemsPerPage){
        	scrolling = false;
        }
    }
	 

	/**
	 * 判断是否滚动到底部
	 */
	private boolean isAtBottom() {
		// When a ListView with an adapter is present, the GridView is never checked.
		if (listView != null && listView.getAdapter() != null) {
			if (listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1)
				return true;
		}else if ( gridView != null && gridView.getAdapter() != null ) {
			if (gridView.getLastVisiblePosition() == gridView.getAdapter().getCount() - 1) 
				return true;
		}
		return false;
	}
	
	/**
	 * 判断是否拖动到一定距离
	 */
	private boolean isDraggedEnough() {
		// With touchSlop 8, a drag from y=500 to y=490 gives 10, which is enough.
		return (startY - currentY) >= touchSlop;//至少滑动个touchSlop， 才算
	}
	
	/**
	 * 触发加载更多的事件
	 */
	private void triggerLoadMore() {
		if(loadMoreListener != null){
			// The flag is set before the callback, so onScroll cannot fire a second load while the
			// first is pending.
			setLoadingMore(true);
			loadMoreListener.onLoadMore();
		}
	}
	
	/**
	 * 加载更多的loading
	 */
	public void setLoadingMore(boolean loading) {
		loadingMore = loading;
		// While the scrolling flag is set, a load starts without showing the spinner.
		if(loadingMore && !scrolling)
		{
			setRefreshing(true);
		}
		else
		{
			setRefreshing(false);
			// Zeroing both positions makes the drag distance 0, so isDraggedEnough fails until a
			// new touch moves far enough.
			startY = 0;
			currentY = 0;
		}
	}
	

	/**
	 * 滑到底部时加载下一页
	 */
	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	/**
	 * 分页监听器
	 */
	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Uses drag positions from the latest touch, so a fling that reaches the bottom after an
		// upward drag can trigger loading.
		if(shouldLoadMore()){
			triggerLoadMore();
		}
	}

	
}
