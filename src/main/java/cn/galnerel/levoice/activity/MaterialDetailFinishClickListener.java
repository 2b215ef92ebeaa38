/*
 * Click handler that calls finish on the held material detail activity, closing that screen
 * whenever the view is clicked.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class MaterialDetailFinishClickListener implements View.OnClickListener {
	final MaterialDetailActivity activity;

	MaterialDetailFinishClickListener(MaterialDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
