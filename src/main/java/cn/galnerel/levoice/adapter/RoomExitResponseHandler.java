/*
 * Handles the server reply to a draft request, with loading handled by LoadingCallback. A status
 * of "1" records the ROOM_EXIT analytics event, shows the server message and removes the row at
 * the stored position. Any other status only shows the message. An empty body shows a preset
 * toast, and malformed JSON is only logged.
 */
package cn.galnerel.levoice.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import cn.galnerel.levoice.audio.UmengEventTimer;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.view.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class RoomExitResponseHandler extends LoadingCallback {
    final MarketPandectAdapter adapter;
    private final int position;

    RoomExitResponseHandler(MarketPandectAdapter adapter, String logTag, Context context, boolean showLoading, int position){
        super( logTag, context, showLoading);
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onFailure(HttpException error, String message) {
        // Failure handling is left entirely to LoadingCallback.
        super.onFailure(error, message);
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        // The base class handles the response before the body is parsed here.
        super.onSuccess(response);
        String responseBody = response.result;
        Logger.info("MarketPandectAdapter", responseBody);

        if (!TextUtils.isEmpty(responseBody)) {
            try {
                JSONObject obj = new JSONObject(responseBody);
                // getString throws JSONException when status or message is missing; the catch
                // below only logs it, so the user sees nothing.
                String status = obj.getString("status");
                String message = obj.getString("message");
                if ("1".equals(status)) {

                    MobclickAgent.onEvent(adapter.context, "ROOM_EXIT");
                    UmengEventTimer.startEvent( adapter.context,
                            "ROOM_EXIT");

                    ToastUtils.showToast( adapter.context,  message, true);
                    // position is an int, so this calls List.remove(int) and drops the row by
                    // index in the adapter's own list before the redraw.
                    adapter.getItems().remove(position);
                    adapter.notifyDataSetChanged();

                } else {
                    ToastUtils.showToast( adapter.context,  message, false);
                }
            } catch (JSONException e) {
                Logger.error( "MarketPandectAdapter", "下架房间json解析错误" + e.toString());
            }
        } else {
            ToastHelper.showFifthPreset( adapter.context);
        }
    }
}
