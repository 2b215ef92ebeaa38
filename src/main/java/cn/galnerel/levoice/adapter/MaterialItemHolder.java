/*
 * Looks up the views of one material list row (name, duration, coin count, play icon, action
 * button, two layouts and a progress bar) and tags the row with the holder.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.R;

class MaterialItemHolder {
	int index;
	TextView nameView;
	TextView durationView;
	TextView coinNumView;
	ImageView playIcon;
	Button actionButton;
	RelativeLayout contentLayout;
	RelativeLayout buttonLayout;
	ProgressBar progressBar;
	final VoiceLibraryAdapter adapter;

	public MaterialItemHolder(VoiceLibraryAdapter voiceLibraryAdapter, View view) {
		this.adapter = voiceLibraryAdapter;
		this.nameView = ((TextView) view.findViewById(R.id.lv_materialDetailListItem_nameTv));
		this.durationView = ((TextView) view.findViewById(R.id.lv_materialDetailListItem_durationTv));
		this.coinNumView = ((TextView) view.findViewById(R.id.lv_materialDetailListItem_coinNumTv));
		this.playIcon = ((ImageView) view.findViewById(R.id.lv_materialDetailListItem_playIv));
		this.actionButton = ((Button) view.findViewById(R.id.lv_materialDetailListItem_btn));
		this.contentLayout = ((RelativeLayout) view.findViewById(R.id.lv_materialDetailListItem_rl));
		this.buttonLayout = ((RelativeLayout) view.findViewById(R.id.lv_materialDetailListItem_btnRl));
		this.progressBar = ((ProgressBar) view.findViewById(R.id.lv_materialDetailListItem_pro));
		// Because tagging happens here, a caller only constructs the holder for a newly inflated
		// row; recycled rows give it back through getTag.
		view.setTag(this);
	}
}
