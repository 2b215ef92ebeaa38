/*
 * Reloads NewsBoxFragment's first page with isLoading set when a Callback result has request code
 * 41 and result code 1; other codes are ignored.
 */
package cn.galnerel.levoice.fragment;

import cn.galnerel.levoice.callback.Callback;

// 事件监听器
class NewsBoxEventListener implements Callback {
	final NewsBoxFragment fragment;

	NewsBoxEventListener(NewsBoxFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(int requestCode, int resultCode, Object data) {
		if (requestCode == 41) {
			switch (resultCode) {
				case 1:
					fragment.isFirstPage = true;
					fragment.isLoading = true;
					fragment.requestNewsList();
					break;
				default:
					break;
			}
		}
	}
}
