package cn.galnerel.levoice.activity;

import android.media.audiofx.Visualizer;

/**
 * Passes captured waveform data to the visualizer view (from class:
 * VisualizerDataListener)
 * 
 */
class VisualizerDataListener implements
		Visualizer.OnDataCaptureListener {
	final DIYActivity activity;

	/**
	 * Passes captured waveform data to the visualizer view (Constructor of
	 * class: VisualizerDataListener)
	 * 
	 */
	VisualizerDataListener(final DIYActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onWaveFormDataCapture(final Visualizer v, final byte[] waveform,
			final int rate) {
		// The view is a static field and may be null when no visualizer is showing.
		if (null != DIYActivity.playerView) {
			DIYActivity.playerView.setWaveData(waveform);
		}
	}

	@Override
	public void onFftDataCapture(final Visualizer visualizer,
			final byte[] fft, final int samplingRate) {
	}
}
