/*
 * Rebuilds the WheelView's items when its adapter reports changes, passing true to rebuildItems on
 * invalidation and false on a plain change.
 */
package cn.galnerel.levoice.view;

import android.database.DataSetObserver;

class WheelDataObserver extends DataSetObserver {
    final WheelView wheel;

    WheelDataObserver(WheelView wheel) {
        this.wheel = wheel;
    }

    public void onChanged() {
        this.wheel.rebuildItems(false);
    }

    public void onInvalidated() {
        this.wheel.rebuildItems(true);
    }
}
