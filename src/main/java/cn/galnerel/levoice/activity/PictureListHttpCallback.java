/*
 * Handles the HTTP response listing uploaded pictures for the room chat screen. A non-empty body
 * with status "1", parsed as BaseDataBean<BaseDataListBean<ImageInfoBean>>, replaces the
 * activity's pictures list and clears the audio cache. It then hands the sending to
 * PictureUploadTask on the application's executor. Other outcomes show a toast.
 */
package cn.galnerel.levoice.activity;

import android.content.Context;
import android.text.TextUtils;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class PictureListHttpCallback extends LoadingCallback {
    final RoomChatActivity activity;

    PictureListHttpCallback(RoomChatActivity activity, String url, Context context, boolean showLoading) {
        super(url, context, showLoading);
        this.activity = activity;
    }

    public void onFailure(HttpException error, String message)
    {
        super.onFailure(error, message);
    }

    public void onSuccess(ResponseInfo<String> response)
    {
        super.onSuccess(response);
        String result = response.result;
        Logger.info("RoomChatActivity", result);
        if (!(TextUtils.isEmpty(result))) {
            BaseDataBean bean = null;
            try
            {
                // A JsonSyntaxException is only printed; bean stays null and the "send failed"
                // toast below is shown.
                bean = (BaseDataBean)new Gson().fromJson(result, new PictureListTypeToken(this).getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (bean != null && "1".equals(bean.getStatus())) {
                // pictures must be assigned before the task is queued, because PictureUploadTask
                // reads it through this callback's activity.
                activity.pictures = ((BaseDataListBean)bean.getInfo()).getPicture();
                // The application context must be an HHApplication for the executor lookup that
                // follows; the per-picture sends then run through that executor rather than inside
                // this callback.
                AudioCacheManager.clearCache();
                ((HHApplication)activity.getApplicationContext()).getExecutor().execute(new PictureUploadTask(this));
            } else {
                ToastUtils.showToast(activity.activityContext, "发送失败", false);
            }
        } else {
            ToastHelper.showFifthPreset(activity.activityContext);
        }
    }
}
