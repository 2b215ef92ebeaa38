/*
 * Handles the server reply to removing an entry from an AttentionAdapter list. The entry is
 * fetched at construction, so the position must be valid then. A JSON status of "1" toasts the
 * message, drops that entry and refreshes the list; any other status only toasts the message.
 */
package cn.galnerel.levoice.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class FansRemoveCallback extends LoadingCallback {

    private final int position;
    private final Object item;
    final AttentionAdapter adapter;

    FansRemoveCallback(AttentionAdapter adapter, String tag, Context context, boolean needProgress, int position) {
        super(tag, context, needProgress);
        this.adapter = adapter;
        this.position = position;
        // Capturing the object now means inserts or removals made before the reply do not change
        // which entry is removed.
        this.item = adapter.getItems().get(position);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        super.onSuccess(response);
        String result = response.result;
        Logger.info("FansAdapter", result);
        if (!TextUtils.isEmpty(result)) {

            try {
                JSONObject jsonObject = new JSONObject(result);
                // getString throws if status or message is missing; that JSONException is only
                // printed, so the user sees no toast.
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                if ("1".equals(status)) {
                    ToastUtils.showToast(adapter.context, message, true);
                    // The row captured when the request was made is removed, wherever it now sits.
                    adapter.getItems().remove(item);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(adapter.context, message, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // An empty or null body shows a preset toast instead.
            ToastHelper.showFifthPreset(adapter.context);
        }
    }
}
