/*
 * Forwards a Callback result with request code 42 to the fragment listener's refresh, ignoring the
 * result code, the data and any other request code.
 */
package cn.galnerel.levoice.fragment;

import cn.galnerel.levoice.callback.Callback;

/**
 * 事件监听器
 */
class NewsBoxRefreshEventListener implements Callback {
	final NewsBoxFragment fragment;

	NewsBoxRefreshEventListener(NewsBoxFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(int requestCode, int resultCode, Object data) {
		if (requestCode == 42) {
			fragment.listener.refresh();
		}
	}
}
