package cn.galnerel.levoice.activity;

import android.widget.DatePicker;

/**
 * Keeps the date turned to on the birthday picker as the pending birthday text ("yyyy-m-d");
 * the confirm button copies it into the birthday field.
 */
class MyInfoDateChangeListener implements DatePicker.OnDateChangedListener {
	final MyInfoActivity activity;

	MyInfoDateChangeListener(MyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// monthOfYear counts from 0, as in DatePicker.init.
		activity.birthdayText = new StringBuilder(String.valueOf(year)).append("-").append(monthOfYear + 1)
				.append("-").append(dayOfMonth).toString();
	}
}
