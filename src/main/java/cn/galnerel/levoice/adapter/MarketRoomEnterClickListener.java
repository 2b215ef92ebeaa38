/*
 * Entering a market room: without a login it shows the login prompt. Otherwise it builds a
 * RoomChatActivity intent with the room's title, background, room type "1" and a role. It then
 * hands the intent and room id to ActionApi.loadRoomHistory instead of starting the activity here.
 */
package cn.galnerel.levoice.adapter;

import android.content.Intent;
import android.view.View;

import cn.galnerel.levoice.activity.RoomChatActivity;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.http.ActionApi;
import cn.galnerel.levoice.view.LoginPromptDialog;

class MarketRoomEnterClickListener implements View.OnClickListener {

    final MarketPandectAdapter outerAdapter;
    private final MarketDataBean bean;

    MarketRoomEnterClickListener(
            MarketPandectAdapter outerAdapter, MarketDataBean bean) {
        this.outerAdapter = outerAdapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (!outerAdapter.settings.isLogin()) {
            LoginPromptDialog dialog = new LoginPromptDialog(
                    outerAdapter.activity);
            dialog.showLoginPrompt();
        } else {
            Intent intent = new Intent(outerAdapter.activity,
                    RoomChatActivity.class);
            intent.putExtra("title", bean.getTitle());
            intent.putExtra("background", bean.getBackimg());
            intent.putExtra("RoomType", "1");
            // The role is master when the room's hhpid equals the current user id and visitor
            // otherwise; a null hhpid would throw here.
            if (bean.getHhpid().equals(outerAdapter.settings.getUserId())) {
                intent.putExtra("roleType", "master");
            } else {
                intent.putExtra("roleType", "visitor");
            }
            // The intent is passed on unstarted, so its extras must all be set before this call.
            ActionApi
                    .loadRoomHistory(
                            outerAdapter.cacheManager,
                            "MarketPandectAdapter",
                            outerAdapter.activity,
                            "nearAskActivity",
                            "http://app-server.example/index.php?m=app&c=market&a=enter",
                            bean.getRoomid(), intent);
        }
    }
}
