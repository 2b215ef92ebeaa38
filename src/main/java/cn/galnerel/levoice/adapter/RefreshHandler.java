/*
 * Handler that redraws the chat list on message code 1, the code BitmapLoadTask posts; other codes
 * only reach the base handler.
 */
package cn.galnerel.levoice.adapter;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

	final ChatListAdapter adapter;

	RefreshHandler(ChatListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			adapter.notifyDataSetChanged();
			break;
		}
		super.handleMessage(msg);
	}

}
