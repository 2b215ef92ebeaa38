/*
 * Handles the server reply to a collect report for one material row. A status of "1" starts an
 * AudioTask in "getHer" mode on the item's remote path, stores it as the adapter's player, plays
 * the coin sound, and attaches a PlayFinishCallback that switches the row to 使用 when the task
 * completes; any other status shows the server message.
 */
package cn.galnerel.levoice.adapter;

import android.content.Context;

import cn.galnerel.levoice.bean.MaterialDetailBean;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.service.AudioTask;
import cn.galnerel.levoice.service.CompleteCallback;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;

import org.json.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class UsedReportCallback extends LoadingCallback {

    private final MaterialDetailBean bean;
    final MaterialDetailExpAdapter outerAdapter;
    private final ChildViewHolder holder;

    UsedReportCallback(
            MaterialDetailExpAdapter outerAdapter, String tag, Context context,
            boolean showLoading, MaterialDetailBean bean, ChildViewHolder holder) {
        super(tag, context, showLoading);
        this.outerAdapter = outerAdapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        super.onSuccess(response);
        String result = response.result;
        Logger.info("MaterialDetailExpAdapter", result);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result);
            // getString throws when status or message is missing; that and any other parse error
            // land in the catch below, are printed and leave the row as it was.
            String status = jsonObject.getString("status");
            String message = jsonObject.getString("message");
            if ("1".equals(status)) {
                // Replacing outerAdapter.player here means releasePlayer and PlayClickListener act
                // on this task afterwards.
                outerAdapter.player = (AudioTask) new AudioTask("", outerAdapter.context,
                        bean.getPath(), "getHer").execute();
                // 播放成功音效
                outerAdapter.playCoinSound(1, 0);

                CompleteCallback cb = new PlayFinishCallback(this, holder);
                outerAdapter.player.setCompleteCallback(cb);
            } else {
                ToastUtils.showToast(outerAdapter.context, message, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
