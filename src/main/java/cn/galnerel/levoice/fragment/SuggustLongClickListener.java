package cn.galnerel.levoice.fragment;

import android.view.View;

import cn.galnerel.levoice.bean.AudioStatus;
import cn.galnerel.levoice.view.RecordDialog;

import java.util.Map;

/**
 * Description:语音录制
 */
class SuggustLongClickListener implements View.OnLongClickListener {
	/**
	 * Long press starts voice recording; the voice rows are reset to not playing first.
	 */
	final SuggustFragment fragment;

	SuggustLongClickListener(SuggustFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onLongClick(View v) {
		Map<String, AudioStatus> audioStatuses = this.fragment.adapter.getAudioStatuses();
		// A null or empty map skips the reset and the list refresh.
		if ((audioStatuses != null) && (!audioStatuses.isEmpty())) {
			this.fragment.shareHelper.resetStatus(audioStatuses);
			this.fragment.adapter.notifyDataSetChanged();
		}
		RecordDialog recordDialog = new RecordDialog(
				this.fragment.newsBoxActivity);
		this.fragment.recordHelper.setRecordDialog(recordDialog);
		this.fragment.recordHelper.startRecording(true, false);
		// Returning false leaves the event unconsumed, so other handlers on the view still receive
		// it.
		return false;
	}
}
