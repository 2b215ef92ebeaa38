/*
 * Handles the reply carrying the unread private-message count for NewsFragment. When status is "1"
 * and the count is positive, it shows the message tag and stores the new-mail flag as true; any
 * other count hides the tag and stores false. Both cases send a local "indexNewsChange" broadcast
 * so other screens can update, and then call refreshMsgTags. Any other status shows the server's
 * message as a toast, and JSON that cannot be read is only logged.
 */
package cn.galnerel.levoice.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class NewsUnreadCountCallback extends LoadingCallback {
    final NewsFragment fragment;

    NewsUnreadCountCallback(final NewsFragment fragment, String url, final Context context, boolean isShowDialog) {
        super(url, context, isShowDialog);
        this.fragment = fragment;
    }

    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    public void onSuccess(ResponseInfo<String> responseInfo) {
        super.onSuccess(responseInfo);
        String str = responseInfo.result;
        Logger.info("NewsFragment", str);
        // An empty or null body returns here without a toast or a change to the tag.
        if (TextUtils.isEmpty(str)) return;
        try {
            JSONObject jsonObject = new JSONObject(str);
            // getString throws JSONException when status or message is missing, so such replies
            // reach the log branch below with the tag unchanged.
            String sStatus = jsonObject.getString("status");
            String sMessage = jsonObject.getString("message");
            if ("1".equals(sStatus)) {
                JSONObject info = jsonObject.getJSONObject("info");
                // A count of 0 or less counts as no new mail; a count of 3 shows the tag.
                if (0 < info.getInt("count")) {
                    fragment.privateMsgTag.setVisibility(View.VISIBLE);
                    fragment.sessionManager.setHaveNewEmail(true);

                    Intent intent = new Intent("indexNewsChange");
                    LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);
                } else {
                    fragment.privateMsgTag.setVisibility(View.INVISIBLE);
                    fragment.sessionManager.setHaveNewEmail(false);

                    Intent intent = new Intent("indexNewsChange");
                    LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);
                }

                fragment.refreshMsgTags();
            } else {
                ToastUtils.showToast(fragment.activity, sMessage, false);
            }
        } catch (JSONException e) {
            Logger.error("NewsFragment", "json解析错误" + e.toString());
        }
    }
}
