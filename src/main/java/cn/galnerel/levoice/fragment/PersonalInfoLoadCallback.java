/*
 * Handles the server reply to a head or background image upload. Each callback runs the superclass
 * first. On success the JSON body is read, and status "1" with an info object loads the new image
 * into the avatar or background view, chosen by the fragment's isHeadImage flag. A parsed reply
 * always ends with its message shown as a success or failure toast.
 */
package cn.galnerel.levoice.fragment;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import cn.galnerel.levoice.audio.JsonUtils;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.lidroid.xutils.exception.HttpException;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 设置头像或背景图结果的HTTP回调
 */
class PersonalInfoLoadCallback extends LoadingCallback {
	final PersonalFragment fragment;

	PersonalInfoLoadCallback(PersonalFragment fragment,
			String tag, Context context, boolean showDialog) {
		super(tag, context, showDialog);
		this.fragment = fragment;
	}

	/**
	 * Only the superclass handling runs, and the image views keep their old pictures.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		super.onSuccess(responseInfo);
		String str = responseInfo.result;
		Logger.info("PersonalFragment", str);
		// A null or empty body shows ToastHelper's fifth preset instead of being parsed.
		if (!TextUtils.isEmpty(str)) {
			try {
				JSONObject jsonObject = new JSONObject(str);
				String statuString = JsonUtils.optString(jsonObject,
						"status");
				String message = JsonUtils.optString(jsonObject, "message");
				if ("1".equals(statuString)) {
					if (jsonObject.has("info")) {
						JSONObject info = JsonUtils.optJsonObject(
								jsonObject, "info");
						// With isHeadImage false the URL is also stored through
						// sessionManager.setUserBgUrl. The headimg URL is only displayed.
						if (!fragment.isHeadImage) {
							String str3 = JsonUtils.optString(info,
									"backimg");
							fragment.sessionManager.setUserBgUrl(str3);
							// Passing false to ImageViewAware turns off the check of the view's
							// actual size.
							this.fragment.imageLoader.displayImage(str3, new ImageViewAware(
									fragment.bgImage, false), fragment.bgOptions);
						} else {
							String str3 = JsonUtils.optString(info,
									"headimg");
							fragment.imageLoader.displayImage(str3, new ImageViewAware(
									fragment.avatarImage, false),
									fragment.avatarOptions);
						}

					}
					ToastUtils.showToast(fragment.activity, message, true);
				} else {
					ToastUtils.showToast(fragment.activity, message, false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			ToastHelper.showFifthPreset(fragment.activity);
		}
	}
}
