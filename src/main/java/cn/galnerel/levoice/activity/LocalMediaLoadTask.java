/*
 * Loads local media sorted by title off the UI thread through the search activity's
 * queryLocalMedia. Then, on the UI thread, it stores the list in localList, gives it to
 * localAdapter and shows "无数据" when nothing came back.
 */
package cn.galnerel.levoice.activity;

import android.os.AsyncTask;

import cn.galnerel.levoice.bean.LocalMediaLibraryBean;

import com.velnovik.android.util.ToastHelper;

import java.util.ArrayList;

class LocalMediaLoadTask extends AsyncTask<Integer, Integer, ArrayList<LocalMediaLibraryBean>> {
	LocalMediaLoadTask(ResourceSearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
    protected ArrayList<LocalMediaLibraryBean> doInBackground(Integer... arg0) {
        // 查询本地媒体文件，按标题排序
		ArrayList<LocalMediaLibraryBean> mediaList = activity.queryLocalMedia(activity.activityContext,
                "title");
        return mediaList;
    }
	
	@Override
	protected void onPostExecute(ArrayList<LocalMediaLibraryBean> result) {
		super.onPostExecute(result);
		// The result is stored and passed on even when it is null, so the adapter may receive
		// null.
		activity.localList = result;
		activity.localAdapter.setData(activity.localList);
        if (activity.localList == null || activity.localList.size() == 0) {
            ToastHelper.show(activity.activityContext, "无数据");
        }
	}

	private final ResourceSearchActivity activity;
}
