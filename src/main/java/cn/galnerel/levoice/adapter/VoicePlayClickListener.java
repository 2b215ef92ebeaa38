/*
 * Plays an item's voice through the row's record view when the row is tapped.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import cn.galnerel.levoice.bean.MarketDataBean;

class VoicePlayClickListener implements OnClickListener {
    final MarketPandectAdapter adapter;
    private final MarketViewHolder holder;
    private final MarketDataBean bean;

    VoicePlayClickListener(MarketPandectAdapter adapter, MarketViewHolder holder, MarketDataBean item){
        this.adapter = adapter;
        this.holder = holder;
        this.bean = item;
    }

    @Override
    public void onClick(View v) {
        // The holder belongs to a recycled view, so getView attaches a new listener on each bind
        // where the item has a voice URL.
        holder.recordView.playAudio( bean.getVoiceId(), bean.getVoiceUrl(),null,null,null);
    }
}
