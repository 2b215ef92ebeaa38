/*
 * Runs after a praise request finishes: it increases the praise count of the item at the stored
 * position and then refreshes the whole list.
 */
package cn.galnerel.levoice.adapter;

import android.text.TextUtils;

import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.http.OnDoneListener;

class OtherCenterPraiseCallback implements OnDoneListener {
    final OtherCenterPraiseClickListener outer;
    private final int position;

    OtherCenterPraiseCallback(OtherCenterPraiseClickListener outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onDone() {
        MarketDataBean bean = outer.adapter.getItem(position);
        String praise = bean.getPraise();
        // An empty count leaves the item untouched, though the list still refreshes; otherwise a
        // count of "7" becomes "8" and is_praise is set to "1".
        if (!TextUtils.isEmpty(praise)) {
            bean.setPraise(new StringBuilder(String.valueOf(Integer
                    .parseInt(praise) + 1)).toString());
            bean.setIs_praise("1");
        }
        outer.adapter.notifyDataSetChanged();
    }
}
