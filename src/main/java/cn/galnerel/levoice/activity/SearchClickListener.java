/*
 * Search button. Online mode restarts paging from "0" and requests with the typed text. Local mode
 * reloads local media in a LocalMediaLoadTask, which does not take the typed text. Each mode then
 * stops its own adapter's playback.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
	SearchClickListener(ResourceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if ("searchOnline".equals(activity.searchType)) {
			// 在线资源查询
			activity.isFirstPage = true;
			activity.maxId = "0";
			activity.pageNum = "0";
			activity.requestOnlineSearch(activity.searchEdit.getText().toString());
            activity.onlineAdapter.stopPlayback();
        } else {
			// 本地资源查询
			new LocalMediaLoadTask(activity).execute();
            activity.localAdapter.stopPlaying();
        }
	}

	private final ResourceSearchActivity activity;
}
