/*
 * Handles a tap on the DIY screen's add control. It first recomputes the total duration of the
 * shared diyList. If the list already holds 10 items or the total is over 40, it shows a toast and
 * stops there. Otherwise it stops playback, resets the shared selection state, and opens either
 * the index page or the material detail page. It then logs analytics and finishes DIYActivity.
 */
package cn.galnerel.levoice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.UmengEventTimer;
import cn.galnerel.levoice.view.ToastUtils;

import com.umeng.analytics.MobclickAgent;

class AddItemClickListener implements View.OnClickListener {

	final DIYActivity activity;

	AddItemClickListener(DIYActivity diyActivity) {
		activity = diyActivity;
	}

	@Override
	public void onClick(View v) {
		// The total is rebuilt from the shared list on every tap. For example, durations 12, 15
		// and 14 sum to 41, which trips the duration check below.
		activity.totalSeconds = 0;
		for (int i = 0; i < HHApplication.diyList.size(); i++) {
			activity.totalSeconds += HHApplication.diyList.get(i).getAudioDuration();
		}
		// The count check runs first, so a full list shows the item-full message even when the
		// duration is also over the limit. Both refusals grey out the add icon and leave the
		// activity open.
		if (activity.diyAdapter.getCount() >= 10) {
			activity.addImage.setImageResource(R.drawable.lv_diy_add_icon_unfocus);
			ToastUtils.showToast(activity.activityContext, R.string.lv_diy_item_isfull, false);
			return;
		}
		if (activity.totalSeconds > 40) {
			activity.addImage.setImageResource(R.drawable.lv_diy_add_icon_unfocus);
			ToastUtils.showToast(activity.activityContext, R.string.lv_diy_cur_isfull, false);
			return;
		}
		activity.stopPlayback();
		// A lastPosition of -1 makes DiyMessageHandler take its append path for the next clip
		// instead of its replace path.
		HHApplication.lastPosition = -1;
		HHApplication.isLaunched = false;
		// With no title the user goes to the index page, tagged as coming from DIYActivity.
		// Otherwise they go to the material detail page with the stored parent id, title and
		// positions.
		if (TextUtils.isEmpty(activity.titleName)) {
			Bundle bundle = new Bundle();
			bundle.putString("ComFrom", "DIYActivity");
			activity.startPage(bundle, IndexActivity.class);
		} else {
			Intent intent = new Intent(activity.activityContext, MaterialDetailActivity.class);
			intent.putExtra("PARENT_ID", activity.parentId);
			intent.putExtra("TYPE_NAME", activity.titleName);
			intent.putExtra("itemPosition", activity.itemPosition);
			if (!TextUtils.isEmpty(activity.gfatid)) {
				// A non-empty gfatid must be numeric, or Integer.parseInt throws
				// NumberFormatException. An empty gfatid sends page id 0.
				intent.putExtra("pageId", Integer.parseInt(activity.gfatid));
			} else {
				intent.putExtra("pageId", 0);
			}
			intent.putExtra("type", "MaterialLibraryFragment");
			intent.putExtra("groupPosition", activity.groupPosition);
			intent.putExtra("childPosition", activity.childPosition);
			activity.startActivity(intent);

		}
		MobclickAgent.onEvent(activity.activityContext, "DIY_ADD");
		UmengEventTimer.startEvent(activity.activityContext, "DIY_ADD");
		
		// Runs after either page is started, so the DIY screen closes on both branches.
		activity.finish();
	}
}
