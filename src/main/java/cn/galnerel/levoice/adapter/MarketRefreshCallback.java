/*
 * Redraws the whole list when a record view's play listener fires, so every row re-reads its
 * status from the shared map.
 */
package cn.galnerel.levoice.adapter;

import cn.galnerel.levoice.view.SimpleCallback;

class MarketRefreshCallback implements SimpleCallback {
    final MarketPandectAdapter adapter;

    MarketRefreshCallback(MarketPandectAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onAction() {
        adapter.notifyDataSetChanged();
    }
}
