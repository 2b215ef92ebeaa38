/*
 * Acts on the choices confirmed in the voice setting dialog for one item: a plain download, or
 * setting the voice as ringtone, notification sound, or both. If the voice is already cached the
 * sound is set at once; otherwise a "getHer" AudioTask downloads it and a DownloadListener applies
 * the same choices when it completes.
 */
package cn.galnerel.levoice.adapter;

import android.text.TextUtils;

import cn.galnerel.levoice.audio.RingtoneSetter;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.service.AudioTask;
import cn.galnerel.levoice.view.SelectionCallback;

class SettingDialogListener implements SelectionCallback {
	
	final SettingClickListener owner;
	
	private final MarketDataBean item;
	
	SettingDialogListener(SettingClickListener mySettingClickListener, MarketDataBean data) {
		owner = mySettingClickListener;
		this.item= data;
	}

	@Override
	public void onCancel() {
		
	}

	@Override
	public void onConfirm(boolean bl, boolean bl2, boolean bl3, boolean bl4) {
		// bl3 wins: when it is set only the "download" task runs and bl and bl2 are ignored; if
		// none of bl, bl2 or bl3 is set, nothing happens.
		if (bl3)
		{
			owner.adapter.downloadTask = new AudioTask(this.item.getTitle(), owner.adapter.context, this.item.getVoiceUrl(), "download");
			owner.adapter.downloadTask.execute(new Void[0]);
		} else if ((bl) || (bl2))
		{
			RingtoneSetter ringtoneSetter = new RingtoneSetter(owner.adapter.context);
			if (!TextUtils.isEmpty(owner.adapter.getLocalVoicePath(this.item.getVoiceUrl()))) {
				// bl2 selects the notification sound and bl the ringtone; both can apply to the
				// same file.
				if (bl2) {
					ringtoneSetter.setNotificationSound(owner.adapter.getLocalVoicePath(this.item.getVoiceUrl()));
				}
				if (bl) {
					ringtoneSetter.setRingtone(owner.adapter.getLocalVoicePath(this.item.getVoiceUrl()));
				}
			} else {
				// download the voice first, then apply it when the task completes
				owner.adapter.downloadTask = new AudioTask(this.item.getTitle(), owner.adapter.context, this.item.getVoiceUrl(), "getHer");
				owner.adapter.downloadTask.execute(new Void[0]);
				// Arguments are passed as bl2, bl, so DownloadListener gets the notification
				// choice first and the ringtone choice second.
				owner.adapter.downloadTask.setCompleteCallback(new DownloadListener(this, item, bl2, bl));
			}
		}
	}

}
