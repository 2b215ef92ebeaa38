/*
 * Click listener that closes RecommendFriActivity by calling finish on it.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class RecommendFinishClickListener implements View.OnClickListener {
	final RecommendFriActivity activity;

	RecommendFinishClickListener(final RecommendFriActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
