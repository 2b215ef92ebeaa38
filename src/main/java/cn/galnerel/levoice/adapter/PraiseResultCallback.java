/*
 * Runs when a praise request finishes. It adds one to the item's praise count, e.g. "12" becomes
 * "13", marks the item as praised and refreshes the list. An empty count leaves the item
 * unchanged, but the list still refreshes.
 */
package cn.galnerel.levoice.adapter;

import android.text.TextUtils;

import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.http.OnDoneListener;

class PraiseResultCallback implements OnDoneListener {

    final ProductionPraiseClickListener parent;
    private final int position;

    PraiseResultCallback(final ProductionPraiseClickListener parent, final int position) {
        this.parent = parent;
        this.position = position;
    }

    public void onDone() {
        final MarketDataBean item = parent.adapter.getItem(this.position);
        final String praiseString = item.getPraise();
        if (!TextUtils.isEmpty(praiseString)) {
            // A non-numeric count throws NumberFormatException here.
            final int praisenum = Integer.parseInt(praiseString) + 1;
            item.setPraise(String.valueOf(praisenum));
            item.setIs_praise("1");
        }
        parent.adapter.notifyDataSetChanged();
    }
}
