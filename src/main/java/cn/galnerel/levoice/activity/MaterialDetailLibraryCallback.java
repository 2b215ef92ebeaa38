/*
 * Handles the response that lists material libraries. On status "1" it stores the list, draws the
 * tabs with index 0 selected and starts loading that first library's groups. Any other status, a
 * parse error or a thrown exception shows a toast and hides both the grouped and the flat list.
 * Failure hides both lists after LoadingCallback has done its own handling.
 */
package cn.galnerel.levoice.activity;

import android.content.Context;
import android.view.View;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.MaterialLibraryBean;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class MaterialDetailLibraryCallback extends LoadingCallback {

	private MaterialDetailActivity activity;

	MaterialDetailLibraryCallback(MaterialDetailActivity activity,
			String loadingTag, Context context, boolean isLoadingUsed) {
		super(loadingTag, context, isLoadingUsed);
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
		activity.expListRefresh.setVisibility(View.GONE);
		activity.listRefresh.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		super.onSuccess(response);
		String result = response.result;
		Logger.info("MaterialDetailActivity", result);
		try {
			Gson gson = new Gson();
			BaseDataBean<BaseDataListBean<MaterialLibraryBean>> libraryEntity = gson
					.fromJson(result, new MaterialDetailLibraryTypeToken().getType());
			if ("1".equals(libraryEntity.getStatus())) {
				activity.libraries = libraryEntity.getInfo().getList();
				activity.renderTabs(0);
				// The first library's id and issubtype are passed with "0" and false. An empty
				// list makes get(0) throw, which the catch below turns into the toast and hidden
				// lists.
				activity.loadGroupResources(activity.libraries.get(0).getId(), activity.libraries.get(0).getIssubtype(), "0", false);
			} else {
				ToastUtils.showToast(activity.activityContext,
						libraryEntity.getMessage(), false);
				activity.expListRefresh.setVisibility(View.GONE);
				activity.listRefresh.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			ToastHelper.showFifthPreset(activity.activityContext);
			activity.expListRefresh.setVisibility(View.GONE);
			activity.listRefresh.setVisibility(View.GONE);
		}
	}

}
