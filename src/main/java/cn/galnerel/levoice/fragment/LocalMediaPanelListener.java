package cn.galnerel.levoice.fragment;

import com.velnovik.android.util.FileUtil2;

/**
 * Shows the updating banner while loading, then reloads local media if storage is present.
 */
class LocalMediaPanelListener implements LoadStateListener {
	final LocalMediaLibraryFragment fragment;

	LocalMediaPanelListener(LocalMediaLibraryFragment paramLocalMediaLibraryFragment) {
		this.fragment = paramLocalMediaLibraryFragment;
	}

	@Override
	public void onLoadStart() {
		// Visibility 0 is VISIBLE and 8 is GONE.
		fragment.updateLayout.setVisibility(0);
		fragment.updateIcon.startAnimation(fragment.updateAnimation);
	}

	@Override
	public void onLoadEnd() {
		fragment.updateLayout.setVisibility(8);
		if (FileUtil2.isSdCardAvailable())
			new LocalMediaLoadTask(fragment).execute(new Integer[0]);
	}
}
