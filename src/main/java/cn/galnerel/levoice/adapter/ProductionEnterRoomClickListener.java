/*
 * Enters the chat room of a production item. An item in state "2" only gets a toast. Any other
 * state builds a RoomChatActivity intent and hands it to ActionApi.loadRoomHistory, along with the
 * room id and the enter endpoint.
 */
package cn.galnerel.levoice.adapter;

import android.content.Intent;
import android.view.View;

import cn.galnerel.levoice.activity.RoomChatActivity;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.http.ActionApi;
import cn.galnerel.levoice.view.ToastUtils;

class ProductionEnterRoomClickListener implements View.OnClickListener {

    final MyProductionAdapter adapter;
    private final MarketDataBean bean;

    ProductionEnterRoomClickListener(final MyProductionAdapter adapter, final MarketDataBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    public void onClick(final View v) {
        if (!"2".equals(bean.getState())) {
            final Intent intent = new Intent(adapter.context, RoomChatActivity.class);
            intent.putExtra("title", "市场");
            intent.putExtra("background", bean.getBackimg());
            intent.putExtra("RoomType", "1");// 房间类型
            // roleType is master when the item's hhpid equals the logged-in user id, as when users
            // open their own work; everyone else enters as visitor.
            if (bean.getHhpid().equals(adapter.settings.getUserId())) {
                intent.putExtra("roleType", "master");
            } else {
                intent.putExtra("roleType", "visitor");
            }
            ActionApi.loadRoomHistory(adapter.cacheManager, "MyProductionAdapter",
                    adapter.context, "nearAskActivity",
                    "http://app-server.example/index.php?m=app&c=market&a=enter", bean.getRoomid(), intent);
        } else {
            ToastUtils.showToast(adapter.context, "您的该作品还没有上架呦！", false);
        }
    }
}
