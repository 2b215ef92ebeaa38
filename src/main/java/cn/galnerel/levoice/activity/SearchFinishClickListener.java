/*
 * Click handler that closes the search screen by calling finish on its activity.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class SearchFinishClickListener implements View.OnClickListener {
	SearchFinishClickListener(ResourceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

	private final ResourceSearchActivity activity;
}
