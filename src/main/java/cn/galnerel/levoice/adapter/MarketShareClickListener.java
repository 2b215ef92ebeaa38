/*
 * Share button in the market list. It checks the login first, then marks the adapter position and
 * stores the source tag, share type "1" and item id on the application object. Last, it starts
 * ShareActivity with the item's share URL and slides it up from the bottom.
 */
package cn.galnerel.levoice.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.activity.ShareActivity;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.bean.ShareContentBean;
import cn.galnerel.levoice.view.LoginPromptDialog;

	class MarketShareClickListener implements OnClickListener {
        final MarketPandectAdapter adapter;
        private final int position;
        private final MarketDataBean bean;

        MarketShareClickListener(MarketPandectAdapter adapter, int position, MarketDataBean item){
            this.adapter = adapter;
            this.position = position;
            this.bean = item;
        }

        @Override
        public void onClick(View v) {
            // Without a login nothing is shared and no position is recorded; only the prompt
            // appears.
            if (!adapter.settings.isLogin()) {
                new LoginPromptDialog(adapter.context).showLoginPrompt();
            } else {
                // The position is recorded before sharing begins, so the adapter knows which item
                // is being shared.
                adapter.setPosition( position);
                ((HHApplication) adapter.context.getApplicationContext()).setAccessToken("MarketFragment");
                ((HHApplication) adapter.context.getApplicationContext()).setShareType("1");
                ((HHApplication) adapter.context.getApplicationContext()).setNickname(bean.getId());

                ShareContentBean shareContentBean = new ShareContentBean();
                // The share content carries only the share URL from the item.
                shareContentBean.setVoiceUrl(bean.getShareurl());

                Intent intent = new Intent(adapter.context, ShareActivity.class);
                intent.putExtra("SHARE_CONTENT", shareContentBean);
                adapter.context.startActivity(intent);
                // overridePendingTransition must follow startActivity to take effect, and it runs
                // on the adapter's activity because a plain context has no such method.
                adapter.activity.overridePendingTransition(R.anim.lv_in_from_bottom, R.anim.lv_out_from_bottom);

            }
        }
    }
