/*
 * Redraws the list when a record view reports a playback change, so every row reflects the shared
 * status map.
 */
package cn.galnerel.levoice.adapter;

import cn.galnerel.levoice.view.SimpleCallback;

class RefreshCallback implements SimpleCallback {

    final MyProductionAdapter adapter;

    RefreshCallback(final MyProductionAdapter adapter) {
        this.adapter = adapter;
    }

    public void onAction() {
        adapter.notifyDataSetChanged();
    }
}
