/*
 * Looks up the views of one local-media row and tags the row view with itself.
 * LocalMediaAdapter.getView relies on that tag to reuse the holder for recycled rows.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.R;

class LocalMediaViewHolder {
	final LocalMediaAdapter adapter;
	
	TextView titleView;
	TextView timeView;
	Button useButton;
	TextView nameView;
	RelativeLayout itemLayout;
	ImageView playIcon;
	RelativeLayout useLayout;

	public LocalMediaViewHolder(LocalMediaAdapter adapter, View parent){
		this.adapter = adapter;
		titleView = (TextView) parent
				.findViewById(R.id.lv_local_media_library_titelTv);
		timeView = (TextView) parent
				.findViewById(R.id.lv_local_media_library_timeTv);
		useButton = (Button) parent
				.findViewById(R.id.lv_local_media_library_useBtn);
		nameView = (TextView) parent
				.findViewById(R.id.lv_local_media_library_nameTv);
		itemLayout = (RelativeLayout) parent
				.findViewById(R.id.lv_local_media_library_rl);
		playIcon = (ImageView) parent
				.findViewById(R.id.lv_local_media_library_playIv);
		useLayout = (RelativeLayout) parent
				.findViewById(R.id.lv_local_media_library_useRl);
		// This must run for every new row, because getView reads the holder only through getTag,
		// even right after constructing it.
		parent.setTag(this);
	}
}
