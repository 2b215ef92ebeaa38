/*
 * Implements CompleteCallback with an empty onComplete, so completion triggers nothing for whoever
 * passes this listener.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.service.CompleteCallback;

class EmptyServiceListener implements CompleteCallback {
	EmptyServiceListener(ReleasePandectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete() {

	}

	private final ReleasePandectActivity activity;
}
