/*
 * Handles the server reply to the used request sent by MaterialDetailListAdapter.markUsed. The
 * reply is parsed as JSON with status and message fields. Status "1" starts the row's download
 * with no error message and plays the coin sound once. Any other status shows the server message
 * as a toast.
 */
package cn.galnerel.levoice.adapter;

import android.content.Context;

import cn.galnerel.levoice.bean.MaterialDetailBean;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.view.ToastUtils;
import com.velnovik.android.util.Logger;

import org.json.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class UsedRequestCallback extends LoadingCallback {
    private final ViewHolder holder;
    final MaterialDetailListAdapter adapter;
    private final MaterialDetailBean bean;

    UsedRequestCallback(MaterialDetailListAdapter adapter,
            String tag, Context context, boolean flag,
            MaterialDetailBean bean, ViewHolder holder) {
        super(tag, context, flag);
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onFailure(HttpException httpException, String msg) {
        // Failure handling is left entirely to LoadingCallback; the row keeps its current label.
        super.onFailure(httpException, msg);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        super.onSuccess(responseInfo);
        String result = responseInfo.result;
        Logger.info("MaterialDetailListAdapter", result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getString throws when a key is missing. The catch below swallows that, as it does
            // malformed JSON, so the row stays unchanged.
            String status = jsonObject.getString("status");
            String msg = jsonObject.getString("message");
            if ("1".equals(status))
            {
                // 采集成功，开始下载并播放音效
                adapter.startDownload(bean, holder, null);
                // Key 1 is the coin sound loaded in initSoundPool, and loop count 0 plays it once.
                adapter.playSound(1, 0);
            }
            else
            { ToastUtils.showToast(adapter.context, msg, false); }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
