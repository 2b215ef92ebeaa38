/*
 * When the task completes, restyles the row's action button with the used selector, the "使用" text
 * and blue color, then calls notifyDataSetChanged so the visible rows rebind.
 */
package cn.galnerel.levoice.adapter;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.service.CompleteCallback;

class MaterialUsedCallback implements CompleteCallback {

	private final MaterialItemHolder holder;
	final VoiceLibraryAdapter adapter;

	MaterialUsedCallback(VoiceLibraryAdapter voiceLibraryAdapter, MaterialItemHolder holder) {
		this.adapter = voiceLibraryAdapter;
		this.holder = holder;
	}

	@Override
	public void onComplete() {
		holder.actionButton.setBackgroundDrawable(this.adapter.context
				.getResources().getDrawable(R.drawable.lv_used_selector));
		holder.actionButton.setText("使用");
		holder.actionButton.setTextColor(this.adapter.context.getResources()
				.getColor(R.color.color_blue));
		this.adapter.notifyDataSetChanged();
	}

}
