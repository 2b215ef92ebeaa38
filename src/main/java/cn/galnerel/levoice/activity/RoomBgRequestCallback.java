/*
 * Handles the response to a room background request. After the loading base class runs, an empty
 * body clears hasCustomBg and a body with an info object sets it. When info.room_bg exists, its
 * URL is stored as the voice background in app settings and loaded into the background image with
 * the activity's display options. Parse errors only print a stack trace.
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
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.lidroid.xutils.http.ResponseInfo;

class RoomBgRequestCallback extends LoadingCallback {
	final DIYActivity activity;

	RoomBgRequestCallback(final DIYActivity activity, final String url,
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
		if (TextUtils.isEmpty(response)) {
			activity.hasCustomBg = false;
			return;
		}
		try {
			final JSONObject root = new JSONObject(response);
			if (root.has("info")) {
				// Set as soon as info exists, even without room_bg; a body lacking info leaves the
				// flag unchanged. ExitClickListener clears the stored background on exit when this
				// flag is set and the track list is empty.
				activity.hasCustomBg = true;
				final JSONObject infoObject = JsonUtils.optJsonObject(
						root, "info");
				if (infoObject.has("room_bg")) {
					final String roomBgUrl = JsonUtils.optString(infoObject,
							"room_bg");
					activity.appSettings.setVoiceBg(roomBgUrl);
					activity.imageLoader.displayImage(roomBgUrl,
							new ImageViewAware(activity.bgImage, false),
							activity.displayOptions);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
