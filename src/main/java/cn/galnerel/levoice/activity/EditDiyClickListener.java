/*
 * On click, closes the prompt dialog and opens DIYActivity with a Bundle carrying the DIY bean
 * under "Pandect", the market item under "DIY_EDIT", its voicesall string under "voicesAll" and
 * "voiceTypeEdit" under "voiceType".
 */
package cn.galnerel.levoice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.galnerel.levoice.bean.DIYBean;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.view.LoginPromptDialog;

class EditDiyClickListener implements View.OnClickListener {
	EditDiyClickListener(ReleasePandectActivity activity, LoginPromptDialog dialog, DIYBean bean, MarketDataBean pdBean) {
		this.activity = activity;
		this.dialog = dialog;
		this.bean = bean;
		this.pandectData = pdBean;
	}

    @Override
    public void onClick(View v) {
    	dialog.dismiss();
    	dialog.releaseSound();
    	// The receiving screen has to read these same keys; renaming one here means that value is
    	// never picked up.
    	Bundle bundle = new Bundle();
		bundle.putSerializable("Pandect", bean);
		bundle.putString("voicesAll", pandectData.getVoicesall());
		bundle.putSerializable("DIY_EDIT", pandectData );
		bundle.putString("voiceType", "voiceTypeEdit");
		Intent intent = new Intent(activity.activityContext, DIYActivity.class);
		intent.putExtras(bundle);
		// FLAG_ACTIVITY_CLEAR_TOP brings an existing DIYActivity in the task forward and closes
		// everything above it, instead of stacking another one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.activityContext.startActivity(intent);
    }

	private final ReleasePandectActivity activity;
	private final DIYBean bean;
	private final LoginPromptDialog dialog;
	private final MarketDataBean pandectData;
}
