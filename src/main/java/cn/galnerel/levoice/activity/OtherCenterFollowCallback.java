/*
 * Handles the server reply to a request sent from OtherCenterActivity's input panel. A JSON reply
 * with status "1" sets followStatus to "1", clears and hides the content panel, shows the header,
 * sets pull mode on and deselects the give button. It also shows the empty-state text if otherList
 * is empty and plays a coin sound. Other statuses show the server message as a failure toast.
 */
package cn.galnerel.levoice.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class OtherCenterFollowCallback extends LoadingCallback
{
    final OtherCenterActivity activity;

    OtherCenterFollowCallback(OtherCenterActivity activity, String tag, Context context, boolean showDialog)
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
                // getString throws when status or message is missing, so such a reply is only
                // logged as a parse error and the screen is left unchanged.
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                if ("1".equals(status))
                {
                    ToastUtils.showToast(this.activity.activityContext, message, true);
                    this.activity.followStatus = "1";
                    this.activity.hhpbContentEt.setText("");
                    this.activity.contentRl.setVisibility(View.GONE);
                    this.activity.headLl.setVisibility(View.VISIBLE);
                    this.activity.setPullMode(true);
                    this.activity.giveHhpbBtn.setSelected(false);
                    // The empty-state text is only shown here and never hidden, so a non-empty
                    // list keeps its current visibility.
                    if ((this.activity.otherList == null) || (this.activity.otherList.size() == 0))
                        this.activity.showEmptyView(this.activity.noDataTv, true, R.string.lv_otherCenter_noDataTip);
                    this.activity.playCoinSound(1, 0);
                }
                else
                {
                    ToastUtils.showToast(this.activity.activityContext, message, false);
                }
            }
            catch (JSONException e)
            {
                Logger.error("OtherCenterActivity", "json解析错误" + e.toString());
            }
        }
        else
        {
            // An empty body shows the fifth preset toast.
            ToastHelper.showFifthPreset(this.activity.activityContext);
        }
    }
}
