/*
 * Plays a production item's voice through the row's record view when clicked, passing the item's
 * voice id and URL and null for the three remaining arguments.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;

import cn.galnerel.levoice.bean.MarketDataBean;

class ProductionVoicePlayClickListener implements View.OnClickListener {

    final MyProductionAdapter adapter;
    private final MarketItemViewHolder holder;
    private final MarketDataBean bean;

    ProductionVoicePlayClickListener(final MyProductionAdapter adapter, final MarketItemViewHolder holder, final MarketDataBean bean) {
        this.adapter = adapter;
        this.holder = holder;
        this.bean = bean;
    }

    public void onClick(final View v) {
        holder.recordView.playAudio(bean.getVoiceId(), bean.getVoiceUrl(), null, null, null);
    }
}
