/*
 * Enters an item's chat room from the release pandect list. Without a login it shows the login
 * prompt. Otherwise it builds a RoomChatActivity intent with the item's title, background and room
 * type "1", and passes it with the room id and enter endpoint to ActionApi.loadRoomHistory.
 */
package cn.galnerel.levoice.adapter;

import android.content.Intent;
import android.view.View;

import cn.galnerel.levoice.activity.RoomChatActivity;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.http.ActionApi;
import cn.galnerel.levoice.view.LoginPromptDialog;

class ReleasePandectRoomEnterClickListener implements View.OnClickListener {
    final ReleasePandectAdapter outer;
    private final MarketDataBean item;

    ReleasePandectRoomEnterClickListener(ReleasePandectAdapter outer, MarketDataBean item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (!outer.settings.isLogin()) {
            new LoginPromptDialog(outer.context).showLoginPrompt();
        } else {
            Intent intent = new Intent(outer.context, RoomChatActivity.class);
            intent.putExtra("title", item.getTitle());
            intent.putExtra("background", item.getBackimg());
            intent.putExtra("RoomType", "1");
            // roleType is master when the item's hhpid equals the logged-in user id, so owners
            // enter their own room as master; everyone else enters as visitor.
            if (item.getHhpid().equals(outer.settings.getUserId())) {
                intent.putExtra("roleType", "master");
            } else {
                intent.putExtra("roleType", "visitor");
            }
            ActionApi.loadRoomHistory(outer.cacheManager, "ReleasePandectAdapter", outer.context, "nearAskActivity", "http://server.example/index.php?m=app&c=market&a=enter", item.getRoomid(), intent);
        }
    }
}
