/*
 * Plays a release pandect item's voice on click through the row holder's record view, using the
 * item's voice id and URL and null for the three other arguments.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;

import cn.galnerel.levoice.bean.MarketDataBean;

class ReleasePandectVoicePlayClickListener implements View.OnClickListener {
    final ReleasePandectAdapter outer;
    private final ReleasePandectViewHolder holder;
    private final MarketDataBean item;

    ReleasePandectVoicePlayClickListener(ReleasePandectAdapter outer, ReleasePandectViewHolder holder, MarketDataBean item) {
        this.outer = outer;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        this.holder.recordView.playAudio(this.item.getVoiceId(), this.item.getVoiceUrl(), null, null, null);
    }
}
