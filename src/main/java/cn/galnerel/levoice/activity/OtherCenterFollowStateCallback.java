/*
 * Handles the reply to a follow request from OtherCenterActivity. Status "1" sets isFollowed to
 * "1", shows the message as a success toast and swaps followIv to the followed drawable. Any other
 * status sets isFollowed to "0" and shows a failure toast.
 */
package cn.galnerel.levoice.activity;

import android.content.Context;
import android.text.TextUtils;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class OtherCenterFollowStateCallback extends LoadingCallback
{
    final OtherCenterActivity activity;

    OtherCenterFollowStateCallback(OtherCenterActivity activity, String tag, Context context, boolean showDialog)
    {
        super(tag, context, showDialog);
        this.activity = activity;
    }

    public void onFailure(HttpException requestError, String msg)
    {
        super.onFailure(requestError, msg);
    }

    public void onSuccess(ResponseInfo<String> response)
    {
        super.onSuccess(response);
        String result = response.result;
        Logger.info("OtherCenterActivity", result);
        if (!TextUtils.isEmpty(result))
        {
            try
            {
                JSONObject jsonObject = new JSONObject(result);
                // A missing status or message makes getString throw, so the exception is only
                // printed and isFollowed keeps its previous value.
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                if ("1".equals(status))
                {
                    this.activity.isFollowed = "1";
                    ToastUtils.showToast(this.activity.activityContext, message, true);
                    this.activity.followIv.setImageResource(R.drawable.followed);
                }
                else
                {
                    // On failure only the flag changes; the icon is left as it was.
                    this.activity.isFollowed = "0";
                    ToastUtils.showToast(this.activity.activityContext, message, false);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            // An empty body shows the fifth preset toast and leaves isFollowed unchanged.
            ToastHelper.showFifthPreset(this.activity.activityContext);
        }
    }
}
