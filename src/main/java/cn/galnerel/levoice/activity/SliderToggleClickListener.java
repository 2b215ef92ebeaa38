/*
 * Opens or closes the room screen's top panel and swaps the arrow image to match. Opening records
 * an analytics event, and closing records nothing.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.UmengEventTimer;

import com.umeng.analytics.MobclickAgent;

class SliderToggleClickListener implements View.OnClickListener {
	
	final RoomChatActivity activity;

	@Override
	public void onClick(View v) {
		// The panel's visibility is the only state used. VISIBLE collapses to GONE with the down
		// arrow, and anything else opens with the up arrow.
		if (activity.topLayout.getVisibility() == View.VISIBLE) {
			activity.topLayout.setVisibility(View.GONE);
			activity.arrowImage
					.setBackgroundResource(R.drawable.hh_slider_down);
		} else {
			//展开窗口
			MobclickAgent.onEvent(activity.activityContext, "ROOM_WINDOW_OPEN");
			UmengEventTimer.startEvent(activity.activityContext, "ROOM_WINDOW_OPEN");
			
			activity.topLayout.setVisibility(View.VISIBLE);
			activity.arrowImage.setBackgroundResource(R.drawable.hh_slider_up);
		}
	}

	SliderToggleClickListener(RoomChatActivity activity) {
		this.activity = activity;
	}
}
