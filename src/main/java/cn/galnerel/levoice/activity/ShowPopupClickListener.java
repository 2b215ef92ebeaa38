/*
 * Shows the area-code list in the activity's loadingDialog, anchored at the clicked view.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.R;
import com.velnovik.android.util.DensityUtil;

class ShowPopupClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	ShowPopupClickListener(final RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadingDialog.setItems(activity.areaList);
		activity.loadingDialog.setBackground(activity.activityContext.getResources().getDrawable(R.drawable.lv_register_area_bg));
		// The 80 dp width is converted to pixels for the current screen density before it is set.
		activity.loadingDialog.setWidth(DensityUtil.dpToPx(activity.activityContext, 80.0F));
		activity.loadingDialog.showAt(v, null, null);
	}
}
