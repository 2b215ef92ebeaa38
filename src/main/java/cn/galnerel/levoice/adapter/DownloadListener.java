/*
 * Applies a downloaded voice as notification sound, ringtone, or both once its download task
 * reports completion. It reaches the collection adapter through the listener that created it, and
 * uses the adapter to find the cached file path and the context.
 */
package cn.galnerel.levoice.adapter;

import cn.galnerel.levoice.audio.RingtoneSetter;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.service.CompleteCallback;

class DownloadListener implements CompleteCallback {
	
	final SettingDialogListener owner;
	private final MarketDataBean item;
	private final boolean firstFlag;
	private final boolean secondFlag;
	
	DownloadListener(SettingDialogListener settingDialogListener,
			MarketDataBean item, boolean bl2, boolean bl) {
		owner = settingDialogListener;
		this.item = item;
		firstFlag = bl2;
		secondFlag = bl;
	}

	@Override
	public void onComplete() {
		RingtoneSetter ringtoneSetter = new RingtoneSetter(owner.owner.adapter.context);
		
		String localVoicePath = owner.owner.adapter.getLocalVoicePath(this.item.getVoiceUrl());
		
		// firstFlag holds the notification choice and secondFlag the ringtone choice, because
		// SettingDialogListener passes bl2 before bl; both can apply.
		if (firstFlag)
		{
			ringtoneSetter.setNotificationSound(localVoicePath);
		}
		if (secondFlag)
		{
			ringtoneSetter.setRingtone(localVoicePath);
		}
	}

}
