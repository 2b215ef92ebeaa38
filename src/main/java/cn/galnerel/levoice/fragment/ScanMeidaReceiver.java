/*
 * Reacts to media scanner start and finish broadcasts. Start sets the static AppSettings.debugMode
 * to true and finish sets it to false. Each then notifies LocalMediaLibraryFragment's static
 * callback, if one is set, that loading started or ended. Other actions are ignored.
 */
package cn.galnerel.levoice.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.galnerel.levoice.config.AppSettings;

public class ScanMeidaReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(Intent.ACTION_MEDIA_SCANNER_STARTED.equals(action)){
			AppSettings.debugMode = true;
			if(LocalMediaLibraryFragment.mediaScanCallback != null)
				LocalMediaLibraryFragment.mediaScanCallback.onLoadStart();
		}else if(Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(action)){
			AppSettings.debugMode = false;
			if(LocalMediaLibraryFragment.mediaScanCallback != null)
				LocalMediaLibraryFragment.mediaScanCallback.onLoadEnd();
		}
	}
}
