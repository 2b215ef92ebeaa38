/*
 * Handles the other-user profile response: Gson reads it as BaseDataBean<LvUserInfoBean>, status
 * "1" opens OtherCenterActivity with the profile as the "userbean" extra, another status toasts
 * the server message, and any exception is logged and shows a preset toast.
 */
package cn.galnerel.levoice.http;

import android.content.Context;
import android.content.Intent;

import cn.galnerel.levoice.activity.OtherCenterActivity;
import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.LvUserInfoBean;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class OtherUserInfoCallback extends LoadingCallback {

	/**
	 * The first tag and context feed LoadingCallback; the second pair is kept for logging and
	 * starting the activity.
	 */
	OtherUserInfoCallback(String tag, Context context, boolean isNeedLoading,
			String tagArg, Context contextArg) {
		super(tag, context, isNeedLoading);
		this.tag = tagArg;
		this.context = contextArg;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		super.onSuccess(response);
		String result = response.result;
		Logger.info(this.tag, result);
		try {
			Gson gson = new Gson();
			// The TypeToken subclass keeps the generic argument, so Gson fills info with
			// LvUserInfoBean.
			Type idtbeanType = new OtherUserInfoTypeToken(this).getType();
			BaseDataBean<LvUserInfoBean> bean = gson.fromJson(result,
					idtbeanType);
			if ("1".equals(bean.getStatus())) {
				LvUserInfoBean otherInfoBean = bean.getInfo();
				Intent intent = new Intent(context, OtherCenterActivity.class);
				intent.putExtra("userbean", otherInfoBean);
				context.startActivity(intent);
			} else {
				ToastUtils.showToast(context, bean.getMessage(), false);
			}
		} catch (Exception e) {
			Logger.error(tag, e.getMessage());
			ToastHelper.showFifthPreset(context);
		}
	}

	private final String tag;
	private final Context context;

}
