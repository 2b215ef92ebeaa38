/*
 * Click handler that closes the released-room screen by calling finish on its activity, with no
 * other work.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class ReleasePandectFinishClickListener implements View.OnClickListener {
	ReleasePandectFinishClickListener(ReleasePandectActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View v) {
        activity.finish();
    }

	private final ReleasePandectActivity activity;
}
