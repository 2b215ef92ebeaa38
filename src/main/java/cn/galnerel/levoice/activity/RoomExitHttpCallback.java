/*
 * Handles the HTTP reply to a room exit request. A non-empty body is read as JSON with "status"
 * and "message". Status "1" records the ROOM_EXIT analytics event, starts its timer, shows the
 * message and finishes the activity. Any other status only shows the message.
 */
package cn.galnerel.levoice.activity;

import android.content.Context;
import android.text.TextUtils;

import cn.galnerel.levoice.audio.UmengEventTimer;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class RoomExitHttpCallback extends LoadingCallback {
    final RoomChatActivity activity;

    RoomExitHttpCallback(RoomChatActivity activity, String url, Context context, boolean showLoading) {
        super(url, context, showLoading);
        this.activity = activity;
    }

    public void onFailure(HttpException error, String message)
    {
        super.onFailure(error, message);
    }

    public void onSuccess(ResponseInfo<String> response)
    {
        super.onSuccess(response);
        String result = response.result;
        Logger.info("RoomChatActivity", result);
        // An empty body skips parsing and shows a preset toast instead.
        if (!(TextUtils.isEmpty(result)))
            try {
                JSONObject json = new JSONObject(result);
                // Both keys are required. If either is missing, getString throws JSONException,
                // which is only logged, so no toast appears.
                String status = json.getString("status");
                String str = json.getString("message");
                if ("1".equals(status)) {
                    MobclickAgent.onEvent(activity.activityContext, "ROOM_EXIT");
                    UmengEventTimer.startEvent(activity.activityContext, "ROOM_EXIT");
                    ToastUtils.showToast(activity.activityContext, str, true);
                    // finish() is called only after the toast is queued; the toast uses the
                    // activity context passed in.
                    activity.finish();
                }else{
                    ToastUtils.showToast(activity.activityContext, str, false);
                }
            }catch(JSONException e){
                Logger.error("RoomChatActivity", "退出房间json解析错误" + e.toString());
            }
        else
            ToastHelper.showFifthPreset(activity.activityContext);
    }
}
