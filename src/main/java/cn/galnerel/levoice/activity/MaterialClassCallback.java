/*
 * HTTP callback that loads the child items of one group in the material detail screen's expandable
 * list. On success it parses the JSON into a status wrapper around a list page of
 * MaterialDetailBean. With status "1" and a non-empty list it stores the list on the activity,
 * attaches it to the group at the given position, refreshes the adapter and expands that group.
 * Loading-dialog handling comes from LoadingCallback through the super calls.
 */
package cn.galnerel.levoice.activity;

import android.content.Context;
import android.view.View;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.MaterialDetailBean;
import cn.galnerel.levoice.bean.MaterialDetailClassBean;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class MaterialClassCallback extends LoadingCallback {
	final MaterialDetailActivity activity;
	private final int position;
	private final View view;

	MaterialClassCallback(MaterialDetailActivity activity, String text, Context context, boolean isCancel, int position,
			View view) {
		super(text, context, isCancel);
		this.activity = activity;
		this.position = position;
		this.view = view;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
	}

	@Override
	public void onSuccess(ResponseInfo<String> t) {
		super.onSuccess(t);
		BaseDataBean<BaseDataListBean<MaterialDetailBean>> resultDataBean = null;
		String result = t.result;
		Logger.info("MaterialDetailActivity", result);
		try {
			Gson gson = new Gson();
			// A parse failure, a null bean or a missing info block throws inside this try and is
			// only printed, leaving the screen unchanged.
			resultDataBean = gson.fromJson(result, new MaterialClassTypeToken().getType());
			
			if ("1".equals(resultDataBean.getStatus())) {
				// groupItems is overwritten even when the new list is null or empty.
				activity.groupItems = resultDataBean.getInfo().getList();
				if (activity.groupItems != null
						&& !activity.groupItems.isEmpty()) {
					MaterialDetailClassBean detailClassBean = activity.groups.get(position);
					detailClassBean.setData(activity.groupItems);
					// Removing and reinserting at the same index keeps the updated group at
					// position.
					activity.groups.remove(position);
					activity.groups.add(position, detailClassBean);
					activity.expAdapter.notifyDataSetChanged();
					activity.expListView.expandGroup(position);
					// With a clicked view, that view is marked selected; without one, the child at
					// childPosition in this group is selected instead.
					if(view != null){
						view.setSelected(true);
					}else{
						activity.expListView.setSelectedChild(position, activity.childPosition, true);
					}
		
				} else {
					ToastHelper.show(activity.activityContext,"暂无数据");
				}
			} else {
				ToastUtils.showToast(activity.activityContext, resultDataBean.getMessage(), false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

}
