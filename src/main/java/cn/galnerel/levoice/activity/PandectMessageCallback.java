/*
 * HTTP callback that reports the server's reply to a pandect-screen request as a toast. An empty
 * body or unparseable JSON shows the fifth preset toast; otherwise the server message is shown,
 * with true for status "1" and false for any other status. Failure handling is left to
 * LoadingCallback.
 */
package cn.galnerel.levoice.activity;

import android.content.Context;
import android.text.TextUtils;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class PandectMessageCallback extends LoadingCallback {
	final JanuaryPandectActivity activity;

	PandectMessageCallback(JanuaryPandectActivity activity, String text, Context context, boolean isCancel) {
		super(text, context, isCancel);
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
	}

	@Override
	public void onSuccess(ResponseInfo<String> t) {
		super.onSuccess(t);
		BaseDataBean<String> baseDataBean = null;
		String result = t.result;
		Logger.info("JanuaryPandectActivity", result);
		if (!TextUtils.isEmpty(result)) {
			try {
				Gson gson = new Gson();
				// A JsonSyntaxException leaves baseDataBean null, which the next check turns into
				// the preset toast.
				baseDataBean = gson.fromJson(result,new MessageTypeToken().getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			
			if (baseDataBean == null) {
				ToastHelper.showFifthPreset(activity.activityContext);
			} else if ("1".equals(baseDataBean.getStatus())) {
				// The two branches show the same server message and differ only in the boolean
				// passed.
				ToastUtils.showToast(activity.activityContext,
						baseDataBean.getMessage(), true);
			} else {
				ToastUtils.showToast(activity.activityContext,
						baseDataBean.getMessage(), false);
			}
		} else {
			ToastHelper.showFifthPreset(activity.activityContext);
		}
	}

}
