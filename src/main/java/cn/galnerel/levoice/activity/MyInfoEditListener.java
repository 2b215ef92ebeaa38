/*
 * Opens the activity's date picker when the field is clicked.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class MyInfoEditListener implements View.OnClickListener {

	private MyInfoActivity activity;

	MyInfoEditListener(MyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDatePicker();
	}

}
