/*
 * Clear button for the search screen: empties the search text and the list for the current mode,
 * online when searchType is "searchOnline" and local otherwise. In local mode it also stops
 * playback.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.bean.LocalMediaLibraryBean;
import cn.galnerel.levoice.bean.MaterialDetailBean;

import java.util.ArrayList;

class SearchClearClickListener implements View.OnClickListener {
	SearchClearClickListener(ResourceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if ("searchOnline".equals(activity.searchType)) {
			// 清除输入框及列表
			activity.searchEdit.setText("");
			// A new empty list is assigned instead of clearing the old one in place.
			activity.onlineList = new ArrayList<MaterialDetailBean>();
            activity.onlineAdapter.setData(activity.onlineList);
        } else {
			// 清除输入框及列表
			activity.searchEdit.setText("");
			activity.localList = new ArrayList<LocalMediaLibraryBean>();
            activity.localAdapter.setData(activity.localList);
			activity.localAdapter.stopPlaying();
        }
	}

	private final ResourceSearchActivity activity;
}
