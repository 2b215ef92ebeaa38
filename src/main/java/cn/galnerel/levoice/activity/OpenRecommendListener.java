/*
 * Click handler on the attention screen that opens RecommendFriActivity through startPage, passing
 * null as the first argument.
 */
package cn.galnerel.levoice.activity;

import android.view.View;
import android.view.View.OnClickListener;

class OpenRecommendListener implements OnClickListener {
	final AttentionActivity activity;

	OpenRecommendListener(AttentionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startPage(null, RecommendFriActivity.class);
	}

}
