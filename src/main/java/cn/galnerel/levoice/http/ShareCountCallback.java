/*
 * Handles the response to a share request. On success it parses JSON with status, message and
 * info. When status is "1" and info has a "share" key, it sends a local broadcast telling one of
 * three screens to update its share count; the action is chosen from the value held in
 * HHApplication's access-token field. Any other status shows the server message as a toast.
 * Success and failure both finish by clearing the app's access token, share type, nickname and
 * avatar URL, while dialog handling comes from the parent.
 */
package cn.galnerel.levoice.http;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.audio.JsonUtils;
import cn.galnerel.levoice.view.ToastUtils;
import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONObject;

class ShareCountCallback extends LoadingCallback {

    private final Context context;

    private final String logTag;

    /**
     * Two contexts are used: the first drives the inherited dialog and failure toasts, the second
     * reaches application state and sends broadcasts.
     */
    ShareCountCallback(String tag, Context context, boolean dialogShowing, Context context2, String logTag) {
        super(tag, context, dialogShowing);
        this.context = context2;
        this.logTag = logTag;
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        // The parent dismisses the dialog and shows the failure toast before the app fields are
        // cleared.
        super.onFailure(e, msg);
        ((HHApplication) context.getApplicationContext()).setAccessToken("");
        ((HHApplication) context.getApplicationContext()).setShareType("");
        ((HHApplication) context.getApplicationContext()).setNickname("");
        ((HHApplication) context.getApplicationContext()).setAvatarUrl("");
    }

    @Override
    public void onSuccess(ResponseInfo<String> t) {
        super.onSuccess(t);
        String result = t.result;
        // The raw response is logged with an empty tag.
        Logger.info("", result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = JsonUtils.optString(jsonObject, "status");
            String msg = JsonUtils.optString(jsonObject, "message");
            // Status is compared as the string "1", so a missing status counts as a failure.
            if ("1".equals(status) && jsonObject.has("info")) {
                JSONObject info = JsonUtils.optJsonObject(jsonObject, "info");
                if (info.has("share")) {
                    // The access-token field serves as a screen marker: "MarketFragment" selects
                    // the market action, "MyCollectionActivity" the collection action, and any
                    // other value, including empty, the center action.
                    String whichActivity = ((HHApplication) context.getApplicationContext()).getAccessToken();
                    Intent intent = new Intent();
                    if ("MarketFragment".equals(whichActivity)) {
                        intent.setAction("updateShareNumMarket");
                    } else if ("MyCollectionActivity".equals(whichActivity)) {
                        intent.setAction("updateShareNumCollect");
                    } else {
                        intent.setAction("updateShareNumCenter");
                    }
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            } else {
                ToastUtils.showToast(context, msg, false);
            }
        } catch (Exception e) {
            // Any exception while parsing, such as malformed JSON, is logged with a preset toast,
            // and the four fields are still cleared afterwards.
            Logger.error(logTag, e.getMessage());
            ToastHelper.showFifthPreset(context);
        }
        ((HHApplication) context.getApplicationContext()).setAccessToken("");
        ((HHApplication) context.getApplicationContext()).setShareType("");
        ((HHApplication) context.getApplicationContext()).setNickname("");
        ((HHApplication) context.getApplicationContext()).setAvatarUrl("");
    }
}
