/*
 * Handles taps on a market row's collect area. A user who is not logged in gets a login prompt. An
 * item the user made opens the settings dialog with its re-edit and remove options. An item
 * already collected opens the same dialog with both options hidden. Any other item asks the user
 * to confirm collecting it.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.view.LoginPromptDialog;

class CollectClickListener implements OnClickListener {
    final MarketPandectAdapter adapter;
    private final MarketDataBean bean;
    private final int position;

    CollectClickListener(MarketPandectAdapter adapter, MarketDataBean bean, int position){
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!adapter.settings.isLogin()) {
            new LoginPromptDialog(adapter.context).showLoginPrompt();
        } else {
            // isself is checked before is_collect, so the user's own item always gets re-edit and
            // remove, whatever its collect flag says.
            if ("1".equals(bean.getIsself())) {
                adapter.showRoomDialog(bean, true, position, true);
            } else {
                if ("1".equals(bean.getIs_collect())) {//已经收藏过了
                    adapter.showRoomDialog(bean, false, position, false);
                } else {
                    //弹出收藏确认框
                    adapter.showCollectDialog(bean.getHhpid(), bean.getRoomid(), bean.getHhpb(), position);
                }


            }
        }
    }
}
