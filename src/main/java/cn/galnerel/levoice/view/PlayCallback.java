/*
 * Mirrors player events for one audio id onto a MarketRoundRecordView. Each event records the
 * status for that id in the view's shared statusMap and then calls updateStatus with the same
 * value. onStopped also sets the application's playing audio id to an empty string.
 */
package cn.galnerel.levoice.view;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.bean.AudioStatus;

/**
 * Keeps a MarketRoundRecordView's status in step with the player's events for one audio id.
 */
class PlayCallback implements cn.galnerel.levoice.audio.PlayCallback {

	final MarketRoundRecordView recordView;
	/**
	 * Each callback is bound to a single id, while statusMap can hold entries for several ids.
	 */
	private final String audioId;

	PlayCallback(MarketRoundRecordView recordView, String audioId) {
		this.recordView = recordView;
		this.audioId = audioId;
	}

	@Override
	public void onPreparing() {
		recordView.statusMap.put(audioId, AudioStatus.PREPARE);
		recordView.updateStatus(AudioStatus.PREPARE);
	}

	@Override
	public void onReady() {
		recordView.statusMap.put(audioId, AudioStatus.IS_PLAYING);
		recordView.updateStatus(AudioStatus.IS_PLAYING);
	}

	@Override
	public void onStopped() {
		recordView.statusMap.put(audioId, AudioStatus.NOT_PLAY);
		((HHApplication) recordView.context.getApplicationContext()).setPlayingAudioId("");
		recordView.updateStatus(AudioStatus.NOT_PLAY);
	}
}
