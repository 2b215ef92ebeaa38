/*
 * Handles the reply to a chat request that reports the reject state between the user and
 * activity.receiverId. On a non-empty body it reads status, message and optional info.is_reject,
 * keeps PersonalFragment.userId (a comma-joined id list) and PersonalFragment.userToken in step
 * with that flag, and writes a mapped value to the private chat list. It then either posts a
 * ReplyMessage to ChatActivity.chatHandler or shows the server's message.
 */
package cn.galnerel.levoice.activity;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import cn.galnerel.levoice.db.DBUtil;
import cn.galnerel.levoice.fragment.PersonalFragment;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.callback.ReplyMessage;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class RejectStatusCallback extends LoadingCallback {
    final ChatActivity activity;
    
    RejectStatusCallback(ChatActivity activity, String loggerTag,
            Context context, boolean start) {
        super(loggerTag, context, start);
        this.activity = activity;
    }
    
    @Override
    public void onFailure(HttpException error, String data) {
        // Failure handling is left entirely to LoadingCallback.
        super.onFailure(error, data);
    }
    
    @Override
    public void onSuccess(ResponseInfo<String> data) {
        super.onSuccess(data);
        String json = data.result;
        Logger.info("ChatActivity", "==>>" + json);
        // Both stay empty if parsing fails before they are read; an empty status then leads to the
        // toast branch, possibly with an empty message.
        String status = "";
        String msg = "";
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject statusObject = new JSONObject(json);
                status = statusObject.getString("status");
                msg = statusObject.getString("message");
                // Cleared first so a reply without info leaves no flag from an earlier reply.
                activity.rejectFlag = "";
                if (statusObject.has("info")) {
                    JSONObject info = statusObject.getJSONObject("info");
                    activity.rejectFlag = info.getString("is_reject");
                    
                    if ("1".equals(activity.rejectFlag)) {
                        // Flag "1" appends the receiver once, e.g. "a,b" with receiver "c" becomes
                        // "a,b,c".
                        if (!PersonalFragment.userId
                                .contains(activity.receiverId)) {
                            PersonalFragment.userId = PersonalFragment.userId
                                    + "," + activity.receiverId;
                        }
                    }
                    else if ("2".equals(activity.rejectFlag)) {
                        if (PersonalFragment.userId
                                .contains(activity.receiverId)) {
                            // Flag "2" adds a trailing comma so a last entry also matches ",id,",
                            // then drops it again, e.g. "a,c,b" becomes "a,c,b,", then "a,b,",
                            // then "a,b".
                            String ids = (PersonalFragment.userId + ",").replace(
                                    "," + activity.receiverId + ",", ",");
                            PersonalFragment.userId = ids.substring(0, ids.length() - 1);
                        }
                    }
                    // The stored value is mapped, not copied: flag "2" stores "1", while "1", an
                    // empty flag or any other value stores "2".
                    if ("2".equals(activity.rejectFlag)) {
                        DBUtil.updatePrivateChatList(activity.activityContext,
                                activity.receiverId, "1");
                        PersonalFragment.userToken = "1";
                    }
                    else {
                        PersonalFragment.userToken = "2";
                        DBUtil.updatePrivateChatList(activity.activityContext,
                                activity.receiverId, "2");
                    }
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            // Status "1" posts a ReplyMessage with code 33 and arg1 1, but only when chatHandler
            // exists; any other status shows the server message.
            if ("1".equals(status)) {
                ReplyMessage msgModel = new ReplyMessage(33);
                if (ChatActivity.chatHandler != null) {
                    Message msgs = ChatActivity.chatHandler
                            .obtainMessage();
                    msgModel.setArg1(1);
                    msgs.obj = msgModel;
                    ChatActivity.chatHandler.sendMessage(msgs);
                }
            }
            else {
                ToastUtils
                        .showToast(activity.activityContext, msg, false);
            }
            
        }
        else {
            // An empty body shows a preset toast and changes no state.
            ToastHelper.showFifthPreset(activity.activityContext);
        }
    }
    
}
