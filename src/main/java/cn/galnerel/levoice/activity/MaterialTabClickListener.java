package cn.galnerel.levoice.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

/**
 * Tab click listener. The view tag must hold an integer index into libraries.
 */
class MaterialTabClickListener implements View.OnClickListener {
	final MaterialDetailActivity activity;

	MaterialTabClickListener(MaterialDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		int clickTab = Integer.parseInt(String.valueOf(view.getTag()));
		activity.renderTabs(clickTab);
		// Switching tabs resets the adapter of the current mode, before isGroupMode is updated for
		// the new tab.
		if(activity.pageIndex != clickTab){
			if(activity.isGroupMode){
				activity.expAdapter.releasePlayer();
			}else{
				activity.listAdapter.stopPlayback();
			}
		}
		activity.pageIndex = clickTab;
		String issubtype = activity.libraries.get(clickTab).getIssubtype();
		// "0" turns subtype mode off, any other non-empty value turns it on, and an empty value
		// keeps the previous mode.
		if("0".equals(issubtype)){
			activity.isGroupMode = false;
		}else if(!TextUtils.isEmpty(issubtype)){
			activity.isGroupMode = true;
		}
		// The data request runs 300 ms after the click, through MaterialTabDelayRunnable.
		new Handler().postDelayed(new MaterialTabDelayRunnable(this, clickTab),
				300);
	}	
}
