/*
 * Handles the server reply to a follow request sent by RecommendFriAdapter.followUser. The row's
 * item is captured when the handler is built. On a reply whose status is "1", the handler shows
 * the message, removes that item, refreshes the list and fires the empty-list callback once no
 * rows remain. Other statuses only show the message, and an empty body shows a preset toast.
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

class RecommendFocusHandler extends LoadingCallback {
    final RecommendFriAdapter outer;
    private final int position;
    private final Object item;

    RecommendFocusHandler(RecommendFriAdapter outer, String cls, Context context, boolean showDialog, int position) {
        super(cls, context, showDialog);
        this.outer = outer;
        this.position = position;
        // Taken now rather than when the reply arrives, since the list may change while the
        // request runs; an out-of-range position gives null.
        this.item = position >= 0 && position < outer.getItems().size() ? outer.getItems().get(position) : null;
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        super.onFailure(e, msg);
    }

    @Override
    public void onSuccess(ResponseInfo<String> t) {
        super.onSuccess(t);
        String jsonStr = t.result;
        Logger.info("RecommendFriAdapter", jsonStr);
        if (!TextUtils
                .isEmpty(jsonStr)) {
            JSONObject dataObj;
            try {
                dataObj = new JSONObject(jsonStr);
                String status = JsonUtils.optString(dataObj, "status");
                String msg = JsonUtils.optString(dataObj, "message");
                if (status.equals("1")) {
                    ToastUtils.showToast(outer.context,msg,true);
                    // Removes the row item captured when the request was made, wherever it now sits.
                    outer.getItems().remove(item);
                    outer.notifyDataSetChanged();
                    if(outer.getItems().isEmpty()){
                        outer.emptyListener.onListEmpty();
                    }
                } else {
                    ToastUtils.showToast(outer.context, msg, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastHelper.showFifthPreset(outer.context);
        }
    }
}
