/*
 * A tap on the last guide image marks the guide as seen in guideHelper, then opens IndexActivity
 * and finishes the guide screen.
 */
package cn.galnerel.levoice.activity;

import android.content.Intent;
import android.view.View;

class GuideEnterClickListener implements View.OnClickListener {

    final GuidePagerAdapter adapter;

    GuideEnterClickListener(GuidePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.guideHelper.setHelp(true);
        Intent intent = new Intent(adapter.activity, IndexActivity.class);
        adapter.activity.startActivity(intent);
        adapter.activity.finish();
    }
}
