/*
 * Handles the server reply to a type change for the address-book entry at position. On a non-empty
 * reply it parses the JSON, and when status is "1" it copies info.type onto the matching sort
 * model, shows the server message and refreshes the adapter; any other status only shows the
 * message. An empty reply shows a preset toast, and failures are passed straight to
 * LoadingCallback.
 */
package cn.galnerel.levoice.adapter;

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
import com.lidroid.xutils.http.ResponseInfo;

class TypeUpdateCallback extends LoadingCallback {

    private final int position;
    final AddressBookAdapter outerAdapter;

    TypeUpdateCallback(
            AddressBookAdapter outerAdapter,
            String tag,
            Context context,
            boolean showLoading,
            int position) {
        super(tag, context, showLoading);
        this.outerAdapter = outerAdapter;
        this.position = position;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        super.onSuccess(response);
        String result = response.result;
        Logger.info("AddressBookSortAdapter", result);
        // An empty result never reaches the JSON parser.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject object = new JSONObject(result);
                String status = JsonUtils.optString(object, "status");
                String message = JsonUtils.optString(object, "message");

                if (status.equals("1")) {
                    JSONObject jsonObject = JsonUtils.optJsonObject(object, "info");
                    String type = JsonUtils.optString(jsonObject, "type");
                    // The type is written to the model at the position captured when the request
                    // was made, so the list order must not have changed in the meantime.
                    outerAdapter.getSortModel(position).setType(type);
                    ToastUtils.showToast(outerAdapter.context, message, true);
                    outerAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(outerAdapter.context, message,
                            false);
                }

            } catch (JSONException e) {
                // Malformed JSON is printed and leaves the entry and the list unchanged.
                e.printStackTrace();
            }

        } else {
            ToastHelper.showFifthPreset(outerAdapter.context);
        }
    }
}
