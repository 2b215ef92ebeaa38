/*
 * Lays out every adapter item in one horizontal LinearLayout inside a scroller, without recycling
 * views. fillRow clears the row and asks the adapter for a new view at each position. The
 * DataSetObserver reruns fillRow on any data change. Each item's own click listener forwards to
 * the OnItemClickListener with its position and id.
 */
package cn.galnerel.levoice.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向滚动的列表：按适配器逐项排成一行，点击某项时回调 OnItemClickListener（parent 为 null）
 */
public class HorizontalListView extends HorizontalScrollView {

	private final LinearLayout row;
	private ListAdapter adapter;
	private AdapterView.OnItemClickListener itemClickListener;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillRow();
		}

		@Override
		public void onInvalidated() {
			fillRow();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		addView(row);
	}

	/**
	 * The observer moves from the old adapter to the new one, so changes in the old adapter no
	 * longer rebuild this row.
	 */
	public void setListAdapter(ListAdapter listAdapter) {
		if (adapter != null)
			adapter.unregisterDataSetObserver(observer);
		adapter = listAdapter;
		if (adapter != null)
			adapter.registerDataSetObserver(observer);
		fillRow();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
	}

	private void fillRow() {
		row.removeAllViews();
		if (adapter == null)
			return;
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			// convertView is always null, so every rebuild makes new views and the cost grows with
			// the item count.
			final View item = adapter.getView(i, null, row);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read at click time, so one set after fillRow still gets
					// clicks.
					if (itemClickListener != null)
						itemClickListener.onItemClick(null, item, position, adapter.getItemId(position));
				}
			});
			row.addView(item);
		}
	}
}
