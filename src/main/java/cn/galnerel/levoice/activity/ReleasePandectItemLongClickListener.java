/*
 * Long press on a room row. A logged-out user gets the login prompt. Otherwise the row's voices
 * are downloaded and the DIY dialog opens with a DIYBean built from that row's voice URL and
 * duration.
 */
package cn.galnerel.levoice.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.galnerel.levoice.bean.DIYBean;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.view.LoginPromptDialog;

class ReleasePandectItemLongClickListener implements AdapterView.OnItemLongClickListener {
	ReleasePandectItemLongClickListener(ReleasePandectActivity activity) {
		this.activity = activity;
	}

    @Override
    public boolean onItemLongClick(AdapterView<?> av, View v, final int position, long id) {
    	if (!activity.appSettings.isLogin()) {
            new LoginPromptDialog(activity.activityContext).showLoginPrompt();
        } else {
        	// List positions run one ahead of pandectList, so position 1 reads index 0.
        	activity.downloadVoices(activity.pandectList.get(position-1));
			DIYBean diyBean = new DIYBean();
        	diyBean.setAudioUrl(activity.pandectList.get(position-1).getVoiceUrl());
        	// A duration that is not an integer string makes parseInt throw NumberFormatException
        	// here.
        	diyBean.setAudioDuration(Integer.parseInt(activity.pandectList.get(position-1).getDuration()));
        	diyBean.setWhich(0);
        	activity.showDiyDialog(diyBean,activity.pandectList.get(position-1));
        }
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

	private final ReleasePandectActivity activity;
}
