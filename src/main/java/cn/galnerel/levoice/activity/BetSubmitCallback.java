/*
 * Handles the bet submission reply for BetActivity by reading status and message from the JSON
 * body. Status "1" plays a coin sound, records the room id and the chosen wheel option in static
 * HHApplication fields, toasts the message as a success and closes the screen. Any other status
 * toasts the message as a failure, and an empty body shows a preset toast.
 */
package cn.galnerel.levoice.activity;

import android.content.Context;
import android.text.TextUtils;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.audio.JsonUtils;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONObject;

class BetSubmitCallback extends LoadingCallback {
	final BetActivity activity;

	BetSubmitCallback(BetActivity activity, String url, Context context,
			boolean showLoading) {
		super(url, context, showLoading);
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		super.onFailure(arg0, arg1);
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		super.onSuccess(arg0);
		String json = arg0.result;
		Logger.info("BetActivity", json);
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject jb = new JSONObject(json);
				String status = JsonUtils.optString(jb, "status");
				String message = JsonUtils.optString(jb, "message");

				if ("1".equals(status)) {
					activity.playCoinSound(1,0);
					HHApplication.sessionToken = activity.roomId;
					HHApplication.isInitialized = true;
					// The wheel index is zero-based and the stored value is one-based, so item 0
					// is stored as "1" and item 2 as "3".
					HHApplication.sessionSecret = String.valueOf(activity.wheelView.getCurrentItem() + 1);
					ToastUtils.showToast(activity.activityContext, message, true);
					activity.closeWithAnimation();
				} else {
					ToastUtils.showToast(activity.activityContext, message, false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			ToastHelper.showFifthPreset(activity.activityContext);
		}
	}
}
