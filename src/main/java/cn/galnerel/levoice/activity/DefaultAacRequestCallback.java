/*
 * Handles the response to a request for a default audio track. The loading base class is updated
 * first, then the body is parsed as JSON and, if info.default_aac holds a non-empty URL, the
 * activity starts an audio task for it. An empty body, a missing key or a parse error ends without
 * any action, and failures only reach the base class.
 */
package cn.galnerel.levoice.activity;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import cn.galnerel.levoice.audio.JsonUtils;
import cn.galnerel.levoice.http.LoadingCallback;

import com.velnovik.android.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class DefaultAacRequestCallback extends LoadingCallback {
	final DIYActivity activity;

	DefaultAacRequestCallback(final DIYActivity activity, final String url,
			final Context activityContext, final boolean showLoading) {
		super(url, activityContext, showLoading);
		this.activity = activity;
	}

	@Override
	public void onFailure(final HttpException error, final String msg) {
		super.onFailure(error, msg);
	}

	@Override
	public void onSuccess(final ResponseInfo<String> httpResponse) {
		super.onSuccess(httpResponse);
		final String response = httpResponse.result;
		Logger.info("DIYActivity", response);
		// Returning early keeps an empty body from reaching the JSONObject constructor, which
		// would throw on it.
		if (TextUtils.isEmpty(response)) {
			return;
		}
		try {
			final JSONObject root = new JSONObject(response);
			if (root.has("info")) {
				final JSONObject infoObject = JsonUtils.optJsonObject(
						root, "info");
				if (infoObject.has("default_aac")) {
					final String aacUrl = JsonUtils
							.optString(infoObject, "default_aac");
					if (!TextUtils.isEmpty(aacUrl)) {
						activity.startAudioTask(aacUrl, "", null, true);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
