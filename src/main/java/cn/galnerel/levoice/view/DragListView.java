/*
 * A list whose rows can be dragged into a new order. onInterceptTouchEvent claims a gesture only
 * when ACTION_DOWN lands on a visible drag handle, and it records the row, its position and the
 * start Y. onTouchEvent then slides that row with translationY. On release it moves the bean
 * within DIYAdapter to the row under the finger and notifies OnCompleteListener. Without
 * setDragAdapter no drag ever starts.
 */
package cn.galnerel.levoice.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.adapter.DIYAdapter;
import cn.galnerel.levoice.bean.DIYBean;

/**
 * 可拖动排序的 DIY 列表：按住一行的拖动图标（diy_item_moveIv）上下拖，松手时把这一项移到手指所在的行，
 * 然后回调 OnCompleteListener
 */
public class DragListView extends ListView {

	private DIYAdapter dragAdapter;
	private OnCompleteListener onCompleteListener;
	/** 正在拖动的行，-1 表示没有拖动 */
	private int dragPosition = -1;
	private View dragView;
	private float downY;

	public DragListView(Context context) {
		super(context);
	}

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDragAdapter(DIYAdapter adapter) {
		this.dragAdapter = adapter;
	}

	public void setOnCompleteListener(OnCompleteListener listener) {
		this.onCompleteListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && dragAdapter != null) {
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (position != INVALID_POSITION) {
				// getChildAt takes an index among the visible children, so the adapter position is
				// offset by the first visible position.
				View row = getChildAt(position - getFirstVisiblePosition());
				View handle = row.findViewById(R.id.diy_item_moveIv);
				// An empty Rect contains no point, so a missing or hidden handle makes the test
				// below fail and normal list scrolling goes on.
				Rect r = new Rect();
				if (handle != null && handle.isShown()) {
					handle.getDrawingRect(r);
					// Converts the handle's own rect into list coordinates, which are the
					// coordinates the event uses.
					offsetDescendantRectToMyCoords(handle, r);
				}
				if (r.contains((int) ev.getX(), (int) ev.getY())) {
					dragPosition = position;
					dragView = row;
					downY = ev.getY();
					// Returning true sends the rest of the gesture to onTouchEvent.
					return true;
				}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPosition == -1) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			dragView.setTranslationY(ev.getY() - downY);
			break;
		case MotionEvent.ACTION_UP:
			dragView.setTranslationY(0);
			int to = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (to == INVALID_POSITION) {
				// A release outside any row goes to position 0 when above the top. Any other miss,
				// including below the last row, goes to the last item; e.g. a 5-item list gives 4.
				to = ev.getY() < 0 ? 0 : dragAdapter.getCount() - 1;
			}
			// Dropping back on the same row changes nothing, but the listener is still notified.
			if (to != dragPosition) {
				DIYBean bean = dragAdapter.getDiyBean(dragPosition);
				dragAdapter.removeItem(bean);
				dragAdapter.addItem(bean, to);
			}
			dragPosition = -1;
			dragView = null;
			if (onCompleteListener != null) {
				onCompleteListener.onComplete();
			}
			break;
		// Cancel only resets the drag: the order stays and the listener is not called.
		case MotionEvent.ACTION_CANCEL:
			dragView.setTranslationY(0);
			dragPosition = -1;
			dragView = null;
			break;
		default:
			break;
		}
		return true;
	}
}
