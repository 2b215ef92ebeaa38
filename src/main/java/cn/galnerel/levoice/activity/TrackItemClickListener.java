/*
 * Handles a tap on a track row in the drag list. During preview the tap only stops playback.
 * Otherwise it plays that one track through the adapter, selects it for trimming, switches the
 * bottom button to the cut image and registers a callback that sends message 42 to the UI handler
 * when the adapter is ready. The next release on the bottom button then cuts this track.
 */
package cn.galnerel.levoice.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.view.VolumeCircleView;

/**
 * Track item click listener (from class: TrackItemClickListener)
 * 
 */
class TrackItemClickListener implements AdapterView.OnItemClickListener {
	final DIYActivity activity;

	/**
	 * Track item click listener (Constructor of class: TrackItemClickListener)
	 * 
	 */
	TrackItemClickListener(final DIYActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		if (DIYActivity.isPreviewing) {
			DIYActivity.isPreviewing = false;
			activity.isStopOnBack = true;
			activity.stopPlayback();
		} else {
			// getChildAt takes an index among visible rows: with row 7 tapped while row 5 is first
			// on screen, child 2 is used.
			final ViewGroup child = (ViewGroup) activity.dragListView
					.getChildAt(position - activity.dragListView
							.getFirstVisiblePosition());
			final ProgressBar progressBar = (ProgressBar) child
					.findViewById(3333333);
			final ImageView imageView = (ImageView) child
					.findViewById(1111111);
			final VolumeCircleView circleView = (VolumeCircleView) child
					.findViewById(2222222);
			activity.diyAdapter
					.playItem(progressBar, HHApplication.diyList.get(position),
							position, imageView, circleView);
			activity.trimMode = false;
			// trimStartMs is reset to 0 here and is overwritten from the playback position when
			// the bottom button is released.
			activity.trimIndex = position;
			activity.trimStartMs = 0;
			activity.stopImage.setImageResource(R.drawable.lv_diy_bottom_cut_selector);
			activity.trimMode = true;
			activity.startPlayAnim();
			/** 回调 */
			activity.diyAdapter.setCallback(new TrimFinishCallback(this));
		}
	}
}
