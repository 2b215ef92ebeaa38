/*
 * Handles the server reply to a market action by parsing it as a status-and-message envelope and
 * showing the message in a toast. Failures are left to the base loading callback.
 */
package cn.galnerel.levoice.fragment;

import android.content.Context;
import android.text.TextUtils;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class MarketActionCallback extends LoadingCallback {
	final MarketFragment fragment;

	MarketActionCallback(MarketFragment marketFragment,
			String requestTag, Context context, boolean showDialog) {
		super(requestTag, context, showDialog);
		fragment = marketFragment;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		super.onSuccess(response);
		String respContent = response.result;
		Logger.info("MarketFragment", respContent);
		// An empty or null body ends the call silently, with no toast.
		if (TextUtils.isEmpty(respContent)) {
			return;
		}
		BaseDataBean<String> baseBean = null;
		try {
			// A malformed body is only logged; baseBean stays null and the method returns below.
			baseBean = new Gson().fromJson(respContent,
					new MarketActionTypeToken(this).getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		if (baseBean == null) {
			return;
		}
		// Status "1" passes true to the toast helper, and any other status passes false.
		if ("1".equals(baseBean.getStatus())) {
			ToastUtils.showToast(fragment.activity, baseBean.getMessage(), true);
		} else {
			ToastUtils.showToast(fragment.activity, baseBean.getMessage(), false);
		}
	}
}
