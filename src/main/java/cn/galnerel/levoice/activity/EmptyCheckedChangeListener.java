/*
 * Checked-state listener for RegisterActivity whose callback is empty, so checking or unchecking
 * triggers nothing.
 */
package cn.galnerel.levoice.activity;

import android.widget.CompoundButton;

class EmptyCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final RegisterActivity activity;

	EmptyCheckedChangeListener(final RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton btn, boolean isChecked) {}
}
