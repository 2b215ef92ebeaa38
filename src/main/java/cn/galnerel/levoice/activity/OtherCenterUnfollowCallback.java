/*
 * Handles the reply to an unfollow request from OtherCenterActivity, parsing it with Gson into
 * BaseDataBean<String>. Status "1" sets isFollowed to "0" and shows the add icon with a success
 * toast. Any other status sets isFollowed back to "1" and shows a failure toast.
 */
package cn.galnerel.levoice.activity;

import android.content.Context;
import android.text.TextUtils;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class OtherCenterUnfollowCallback extends LoadingCallback
{
    final OtherCenterActivity activity;

    OtherCenterUnfollowCallback(OtherCenterActivity activity, String tag, Context context, boolean showDialog)
    {
        super(tag, context, showDialog);
        this.activity = activity;
    }

    public void onFailure(HttpException error, String msg)
    {
        super.onFailure(error, msg);
    }

    public void onSuccess(ResponseInfo<String> response)
    {
        super.onSuccess(response);
        String result = response.result;
        Logger.info("OtherCenterActivity", result);
        if (!TextUtils.isEmpty(result))
        {
            BaseDataBean bean = null;
            try
            {
                // A JsonSyntaxException leaves bean null, which then falls to the same preset
                // toast as an empty body.
                bean = (BaseDataBean)new Gson().fromJson(result, new OtherCenterUnfollowTypeToken(this).getType());
            }
            catch (JsonSyntaxException e)
            {
                e.printStackTrace();
            }
            if (bean == null)
            {
                ToastHelper.showFifthPreset(this.activity.activityContext);
            }
            else if ("1".equals(bean.getStatus()))
            {
                // Only a confirmed unfollow swaps followIv to the add icon.
                this.activity.isFollowed = "0";
                this.activity.followIv.setImageResource(R.drawable.lv_add_icon);
                ToastUtils.showToast(this.activity.activityContext, bean.getMessage(), true);
            }
            else
            {
                // A refused unfollow restores the followed flag, while followIv keeps whatever
                // image it already had.
                this.activity.isFollowed = "1";
                ToastUtils.showToast(this.activity.activityContext, bean.getMessage(), false);
            }
        }
        else
        {
            ToastHelper.showFifthPreset(this.activity.activityContext);
        }
    }
}
