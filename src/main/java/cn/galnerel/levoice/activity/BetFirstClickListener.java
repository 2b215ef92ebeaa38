/*
 * Click handler that closes BetActivity with its closing animation, whichever view was clicked.
 */
package cn.galnerel.levoice.activity;

import android.view.View;
import android.view.View.OnClickListener;

class BetFirstClickListener implements OnClickListener {
	final BetActivity activity;
	BetFirstClickListener(BetActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.closeWithAnimation();
	}	
}
