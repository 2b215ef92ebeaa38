/*
 * Switches OtherCenterActivity between its list and the contentRl panel, using the selected state
 * of giveHhpbBtn to track which one is showing.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.ImageIntents;

class ToggleSearchClickListener implements View.OnClickListener {
	final OtherCenterActivity activity;

	ToggleSearchClickListener(final OtherCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Selected means the panel is open; closing it restores the header and pull mode, shows
		// the empty view if otherList has nothing, and calls ImageIntents.hideSoftInput.
		if (activity.giveHhpbBtn.isSelected()) {
			activity.contentRl.setVisibility(View.GONE);
			activity.headLl.setVisibility(View.VISIBLE);
			activity.setPullMode(true);
			activity.giveHhpbBtn.setSelected(false);
			if (activity.otherList == null || activity.otherList.isEmpty())
				activity.showEmptyView(activity.noDataTv, true, R.string.lv_otherCenter_noDataTip);
			ImageIntents.hideSoftInput(activity);
		} else {
			// Opening the panel shows the last followStatus and hides the empty view.
			activity.giveHhpbNumTv.setText(activity.followStatus);
			activity.contentRl.setVisibility(View.VISIBLE);
			activity.headLl.setVisibility(View.GONE);
			activity.setPullMode(false);
			activity.showEmptyView(activity.noDataTv, false, R.string.lv_otherCenter_noDataTip);
			activity.giveHhpbBtn.setSelected(true);
		}
	}
}
