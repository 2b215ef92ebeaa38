/*
 * Shows the fragment's update panel with its spinning icon while a load runs, hides it when the
 * load ends, then starts a LocalMediaLoadTask.
 */
package cn.galnerel.levoice.fragment;

import android.view.View;

import com.velnovik.android.util.SdCardUtil;

class LocalMediaPanelListener implements LoadStateListener {
	final LocalMediaLibraryFragment fragment;

	LocalMediaPanelListener(LocalMediaLibraryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadStart() {
		fragment.updateLayout.setVisibility(View.VISIBLE);
		fragment.updateIcon.startAnimation(fragment.updateAnimation);
	}

	@Override
	public void onLoadEnd() {
		fragment.updateLayout.setVisibility(View.GONE);
		// Without an SD card the panel only closes and no task starts.
		if (SdCardUtil.isSdCardAvailable())
			new LocalMediaLoadTask(fragment).execute(new Integer[0]);
	}
}
