/*
 * Closes the collection screen when its back button is clicked.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class MyCollectionBackListener implements View.OnClickListener {
	
	private MyCollectionActivity activity;
	
	MyCollectionBackListener(MyCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 返回按钮点击事件
		activity.finish();
	}

}
