/*
 * Handles the server reply to a draft request that takes a production off the shelf. A reply with
 * status "1" records the analytics events, shows the message as success, removes the row at the
 * stored index and refreshes the list. Any other status shows the message as a failure. A JSON
 * error is only logged, and an empty reply shows a preset toast.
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

class OffShelfCallback extends LoadingCallback {

    final MyProductionAdapter adapter;
    /**
     * Index captured when the request was made; removal assumes the list has not shifted since
     * then.
     */
    private final int position;

    OffShelfCallback(final MyProductionAdapter adapter, final String tag, final Context context, final boolean isShow, final int position) {
        super(tag, context, isShow);
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onFailure(final HttpException error, final String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(final ResponseInfo<String> stringResponse) {
        // The base class runs first, so its handling happens before the row is removed.
        super.onSuccess(stringResponse);
        final String response = stringResponse.result;
        Logger.info("MyProductionAdapter", response);
        if (!TextUtils.isEmpty(response)) {
            try {
                final JSONObject json = new JSONObject(response);
                // getString throws JSONException if status or message is absent, which lands in
                // the catch below.
                final String code = json.getString("status");
                final String message = json.getString("message");
                if ("1".equals(code)) {
                    MobclickAgent.onEvent(adapter.context, "ROOM_EXIT");
                    UmengEventTimer.startEvent(adapter.context, "ROOM_EXIT");
                    ToastUtils.showToast(adapter.context, message, true);
                    adapter.getItems().remove(this.position);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(adapter.context, message, false);
                }
            } catch (final JSONException e) {
                Logger.error("MyProductionAdapter", "下架房间json解析错误" + e.toString());
            }
        } else {
            ToastHelper.showFifthPreset(adapter.context);
        }
    }
}
