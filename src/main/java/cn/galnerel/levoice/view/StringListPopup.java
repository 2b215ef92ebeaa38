/*
 * Dropdown popup holding a ListView of plain strings, each shown in the platform's
 * simple_list_item_1 row. setItems fills it and keeps the list for the click callback, and showAt
 * anchors the popup below a view. A tap dismisses the popup first and then reports the chosen text
 * and position.
 */
package cn.galnerel.levoice.view;

import java.util.List;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * 文字列表弹窗：在某个控件下方弹出一列文字，点中一项后回调 OnItemChosenListener 并关闭
 */
public class StringListPopup extends PopupWindow implements AdapterView.OnItemClickListener {

	private final Context context;
	private final ListView listView;
	private List<String> items;
	private OnItemChosenListener listener;

	public StringListPopup(Context context) {
		super(context);
		this.context = context;
		listView = new ListView(context);
		listView.setOnItemClickListener(this);
		setContentView(listView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable, here transparent, is set so that touches outside can dismiss the
		// popup.
		setBackgroundDrawable(new ColorDrawable(0));
		// Focusable lets the list take key events and the back key close the popup.
		setFocusable(true);
		setOutsideTouchable(true);
	}

	public void setItems(List<String> items) {
		// The same list backs the adapter, so a clicked position indexes it directly.
		this.items = items;
		listView.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, items));
	}

	public void setBackground(Drawable background) {
		listView.setBackgroundDrawable(background);
	}

	public void setListener(OnItemChosenListener listener) {
		this.listener = listener;
	}

	/** 在 anchor 下方弹出，偏移为 null 时不偏移 */
	public void showAt(View anchor, Integer xOff, Integer yOff) {
		showAsDropDown(anchor, xOff == null ? 0 : xOff, yOff == null ? 0 : yOff);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dismiss();
		if (listener != null) {
			// items must have been set before any click can arrive.
			listener.onItemChosen(items.get(position), position);
		}
	}
}
