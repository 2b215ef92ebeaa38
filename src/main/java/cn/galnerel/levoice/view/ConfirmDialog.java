/*
 * Shows a popup of four buttons directly below an anchor view, as wide as the anchor. Each button
 * gets its own click listener object holding this popup. An optional RecordOperationListener set
 * through setListener sits in a package-visible field so those listeners can reach it.
 */
package cn.galnerel.levoice.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.galnerel.levoice.R;

public class ConfirmDialog extends PopupWindow {

	private Button newBtn;
	private Button shortBtn;
	private Button longBtn;
	private Button updateBtn;
	private Context context;
	/**
	 * Package-private so the click listener classes in this package can call back through it; it
	 * stays null until setListener is called.
	 */
	RecordOperationListener listener;

	public ConfirmDialog(Context context) {
		super(context);
		this.context = context;
	}

	public void showPopup(View view) {
		// A new content view is inflated on every call, so the button fields always refer to the
		// latest one.
		View convertView = View.inflate(context,
				R.layout.lv_local_media_library_popwindow, null);

		setContentView(convertView);
		setWidth(view.getWidth());
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// On older platform versions a popup only dismisses on an outside touch when it has a
		// background, so one is set even though it draws nothing.
		setBackgroundDrawable(new BitmapDrawable());
		setAnimationStyle(R.style.hh_popupwindow_anim_style);
		newBtn = (Button) convertView.findViewById(R.id.lv_local_media_library_popwindow_new_btn);
		shortBtn = (Button) convertView.findViewById(R.id.lv_local_media_library_popwindow_short_btn);
		longBtn = (Button) convertView.findViewById(R.id.lv_local_media_library_popwindow_long_btn);
		updateBtn = (Button) convertView.findViewById(R.id.lv_local_media_library_popwindow_update_btn);

		int[] location = new int[2];
		view.getLocationOnScreen(location);

		// Gravity 0 with screen coordinates puts x at the anchor's left edge and y at its bottom;
		// an anchor at (40, 200) that is 60 tall puts the popup at (40, 260).
		showAtLocation(view, 0, location[0], location[1] + view.getHeight());

		newBtn.setOnClickListener(new PopupDismissClickListener(this));
		shortBtn.setOnClickListener(new DialogFirstClickListener(this));
		longBtn.setOnClickListener(new DialogSecondClickListener(this));
		updateBtn.setOnClickListener(new DialogThirdClickListener(this));
	}

	public void setListener(RecordOperationListener listener) {
		this.listener = listener;
	}

}
