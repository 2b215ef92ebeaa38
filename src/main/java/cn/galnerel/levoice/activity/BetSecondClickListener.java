/*
 * Click handler that forwards every click to BetActivity.submitBet, ignoring which view was
 * clicked.
 */
package cn.galnerel.levoice.activity;

import android.view.View;
import android.view.View.OnClickListener;

class BetSecondClickListener implements OnClickListener {
	final BetActivity activity;

	BetSecondClickListener(BetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitBet();
	}
}
