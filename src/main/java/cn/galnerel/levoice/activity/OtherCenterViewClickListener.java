/*
 * Forwards a click to the activity's loadGoldList, passing along the clicked view.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class OtherCenterViewClickListener implements View.OnClickListener {
	final OtherCenterActivity activity;

	OtherCenterViewClickListener(final OtherCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadGoldList(v);
	}
}
