/*
 * Opens a market post's chat room. Logged-out users get the login prompt; otherwise an Intent for
 * RoomChatActivity is built and passed with the room id to ActionApi.loadRoomHistory, and it is
 * not started here.
 */
package cn.galnerel.levoice.adapter;

import android.content.Intent;
import android.view.View;

import cn.galnerel.levoice.activity.RoomChatActivity;
import cn.galnerel.levoice.http.ActionApi;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.view.LoginPromptDialog;

class RoomEnterClickListener implements View.OnClickListener {
	final PandectAdapter adapter;
	private final MarketDataBean item;
	
	RoomEnterClickListener(PandectAdapter mPandectAdapter, MarketDataBean item) {
		this.adapter = mPandectAdapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		if (!adapter.settings.isLogin()) {
			new LoginPromptDialog(adapter.context).showLoginPrompt();
		} else {
			Intent intent = new Intent(adapter.context, RoomChatActivity.class);
			intent.putExtra("title", item.getTitle());
			intent.putExtra("background", item.getBackimg());
			intent.putExtra("RoomType", "1");
			// If the poster's hhpid equals the current user id, the user enters as "master";
			// anyone else enters as "visitor".
			if (item.getHhpid().equals(adapter.settings.getUserId())) {
				intent.putExtra("roleType", "master");
			} else {
				intent.putExtra("roleType", "visitor");
			}
			ActionApi.loadRoomHistory(adapter.cacheManager,
					"JanuaryPandectAdapter", adapter.context,
					"nearAskActivity",
					"http://api.example/index.php?m=app&c=market&a=enter",
					item.getRoomid(), intent);

		}
	}
}
