/*
 * Opens the share screen for a production item. It marks the row as selected and stores the share
 * context on the HHApplication object: a source tag, share type "1" and the item id as nickname.
 * It then packs the item's share URL into a ShareContentBean and starts ShareActivity.
 */
package cn.galnerel.levoice.adapter;

import android.content.Intent;
import android.view.View;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.activity.ShareActivity;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.bean.ShareContentBean;

class ProductionShareClickListener implements View.OnClickListener {

    final MyProductionAdapter adapter;
    private final int position;
    private final MarketDataBean bean;

    ProductionShareClickListener(final MyProductionAdapter adapter, final int position, final MarketDataBean bean) {
        this.adapter = adapter;
        this.position = position;
        this.bean = bean;
    }

    public void onClick(final View v) {
        adapter.setSelectedIndex(position);
        ((HHApplication) adapter.context.getApplicationContext()).setAccessToken("MyCollectionActivity");
        ((HHApplication) adapter.context.getApplicationContext()).setShareType("1");
        ((HHApplication) adapter.context.getApplicationContext()).setNickname(bean
                .getId());
        ShareContentBean shareContent = new ShareContentBean();
        shareContent.setVoiceUrl(bean.getShareurl());
        Intent intent = new Intent(adapter.context, ShareActivity.class);
        intent.putExtra("SHARE_CONTENT", shareContent);
        adapter.context.startActivity(intent);
        // overridePendingTransition has to follow startActivity directly, so that the bottom slide
        // replaces the default animation for this transition.
        adapter.activity.overridePendingTransition(R.anim.lv_in_from_bottom,
                R.anim.lv_out_from_bottom);

    }
}
