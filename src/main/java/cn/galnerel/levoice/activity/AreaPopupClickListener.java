/*
 * Opens the area-code picker, anchored to the tapped view, and refills it from the activity's
 * countryCodes list on every click.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.R;

import com.velnovik.android.util.DensityUtil;

class AreaPopupClickListener implements View.OnClickListener {

    final FindPasswordActivity activity;

    AreaPopupClickListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The items are reset on each click, so any change to countryCodes shows on the next open.
        // The 80 dp width is converted to pixels for the screen density.
        activity.countryPicker.setItems(activity.countryCodes);
        activity.countryPicker.setBackground(activity.activityContext.getResources()
                .getDrawable(R.drawable.lv_register_area_bg));
        activity.countryPicker.setWidth(DensityUtil.dpToPx(activity.activityContext, 80.0F));
        activity.countryPicker.showAt(v, null, null);
    }
}
