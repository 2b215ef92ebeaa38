/*
 * Acts as an xUtils request callback that can show a loading dialog while a request runs and turns
 * failures into toasts. The three-argument constructor creates and shows the dialog, onStart marks
 * it as shown, and success or failure calls closeDlg to dismiss it once. Subclasses call super in
 * onSuccess and onFailure to keep this dialog handling.
 */
package cn.galnerel.levoice.http;

import cn.galnerel.levoice.view.ToastUtils;
import cn.galnerel.levoice.R;
import android.content.Context;

import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.view.LoadingDialog;
import com.velnovik.android.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class LoadingCallback extends RequestCallBack<String> {

    private Context mContext;
    private String tag;

    private LoadingDialog mLoadingDialog;

    private boolean isDlgShow = false;

    public LoadingCallback(Context context) {
        mContext = context;
    }

    /**
     * When showDialog is true, the dialog appears immediately, before the request starts.
     */
    public LoadingCallback(String tag, Context context, boolean showDialog) {
        this.tag = tag;
        mContext = context;
        if (showDialog) {
            if (mLoadingDialog == null) mLoadingDialog = new LoadingDialog(context);
            mLoadingDialog.show();
        }
    }

    /**
     * These pass-through constructors leave tag, context and dialog unset.
     */
    public LoadingCallback(int bufferSize, Object streamListener) {
        super(bufferSize, streamListener);
    }

    public LoadingCallback(int bufferSize) {
        super(bufferSize);
    }

    public LoadingCallback(Object streamListener) {
        super(streamListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // isDlgShow is set only here, so closeDlg dismisses the dialog only once onStart has run.
        if (mLoadingDialog != null && !isDlgShow) {
            mLoadingDialog.show();
            isDlgShow = true;
        }
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        closeDlg();
        Logger.error(tag, e.getExceptionCode() + ":" + msg);
        // The toast depends on connectivity: the bad-network text when offline, otherwise a
        // generic failure text.
        if (!ImageIntents.isNetworkConnected(mContext)) {
            ToastUtils.showToast(mContext, R.string.badNetwork, false);
        } else {
            ToastUtils.showToast(mContext, R.string.status_failed, false);
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> t) {
        closeDlg();
    }

    private void closeDlg() {
        if (mLoadingDialog != null && isDlgShow && mContext != null) {
            mLoadingDialog.dismissLoading();
            // The reference is dropped so that later closeDlg calls do nothing.
            mLoadingDialog = null;
            isDlgShow = false;
        }
    }
}
