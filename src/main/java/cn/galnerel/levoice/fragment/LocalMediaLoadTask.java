/*
 * Loads the local media list off the main thread and hands it to the fragment's adapter.
 * doInBackground queries with the fragment's current sort clause. onPostExecute stores the result
 * in the fragment, toggles the empty-state text and pushes the list to the adapter.
 */
package cn.galnerel.levoice.fragment;

import android.os.AsyncTask;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.LocalMediaLibraryBean;

import java.util.ArrayList;

class LocalMediaLoadTask extends
		AsyncTask<Integer, Void, ArrayList<LocalMediaLibraryBean>> {
	final LocalMediaLibraryFragment fragment;

	LocalMediaLoadTask(LocalMediaLibraryFragment libraryFragment) {
		fragment = libraryFragment;
	}

	@Override
	protected ArrayList<LocalMediaLibraryBean> doInBackground(
			Integer... params) {
		return fragment.queryMedia(fragment.sortClause);
	}

	@Override
	protected void onPostExecute(ArrayList<LocalMediaLibraryBean> list) {
		super.onPostExecute(list);
		fragment.mediaList = list;
		// A null list and an empty list both show the empty text, and the adapter still receives
		// the list.
		if ((fragment.mediaList != null) && (fragment.mediaList.size() != 0)) {
			fragment.showEmptyView(fragment.noDataText, false,
					R.string.lv_local_no_file);
			fragment.adapter.setData(fragment.mediaList);
			return;
		}
		fragment.showEmptyView(fragment.noDataText, true,
				R.string.lv_local_no_file);
		fragment.adapter.setData(fragment.mediaList);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
