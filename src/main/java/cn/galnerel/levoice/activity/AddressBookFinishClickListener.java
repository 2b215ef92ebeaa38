/*
 * Click handler that calls finish on the held address book activity, closing that screen on any
 * click.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class AddressBookFinishClickListener implements View.OnClickListener {
	final AddressBookActivity activity;

	AddressBookFinishClickListener(AddressBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
