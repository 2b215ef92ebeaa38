/*
 * Handles the reply to MyVoiceFragment's voice list request: the body is parsed with Gson into a
 * page of VoiceLibraryBean, paging fields including minId are written back, and rows replace the
 * list on a first page or are appended later. A status other than "1" shows the server message,
 * while an empty or unparsable body shows a preset toast. Success and failure alike close the
 * refresh spinner and, on a first page, show the no-data hint only when voiceList holds no rows.
 */
package cn.galnerel.levoice.fragment;

import android.content.Context;
import android.text.TextUtils;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.VoiceLibraryBean;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.audio.UmengEventTimer;
import cn.galnerel.levoice.view.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

class MyVoiceDataResponseHandler extends LoadingCallback {
    final MyVoiceFragment fragment;

    MyVoiceDataResponseHandler(MyVoiceFragment fragment, String text, Context ctx, boolean showToast) {
        super(text, ctx, showToast);
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        // Closing the spinner here keeps it from spinning on after a failed request.
        fragment.refreshListView.onRefreshComplete();
        if (fragment.isFirstPage) {
            if (fragment.voiceList != null && !fragment.voiceList.isEmpty()) {
                fragment.showEmptyView(fragment.emptyView, false, R.string.lv_mine_noDataTip);
            } else {
                fragment.showEmptyView(fragment.emptyView, true, R.string.lv_mine_noDataTip);
            }
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        super.onSuccess(response);
        fragment.refreshListView.onRefreshComplete();

        String result = response.result;
        Logger.info("MyVoiceFragment", result);

        if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            BaseDataBean<BaseDataListBean<VoiceLibraryBean>> mData = null;

            try {
                // A JsonSyntaxException is only logged and leaves mData null, which falls to the
                // preset toast.
                mData = gson.fromJson(result, new MyVoiceBeanTypeToken(this).getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            if (mData == null) {
                ToastHelper.showFifthPreset(fragment.activityContext);
            } else if ("1".equals(mData.getStatus())) {
                fragment.position = mData.getInfo().getIsover();
                fragment.maxId = mData.getInfo().getMaxid();
                fragment.pageNum = mData.getInfo().getNextpage();
                // This reply also carries a minimum id, saved into minId alongside maxId and
                // pageNum.
                fragment.minId = mData.getInfo().getMin();

                if (fragment.isFirstPage) {
                    fragment.voiceList = mData.getInfo().getList();
                    fragment.adapter.setData(fragment.voiceList);
                } else {
                    fragment.adapter.appendData(mData.getInfo().getList());
                }

                MobclickAgent.onEvent(fragment.activityContext, "MYSELF_MATERIAL");
                UmengEventTimer.startEvent(fragment.activityContext, "MYSELF_MATERIAL");
            } else {
                ToastUtils.showToast(fragment.activityContext, mData.getMessage(), false);
            }
        } else {
            // An empty body ends in the same preset toast as an unparsable one.
            ToastHelper.showFifthPreset(fragment.activityContext);
        }

        // Runs after every success path; e.g. a first page whose list is empty or null shows the
        // hint, one with rows hides it.
        if (fragment.isFirstPage) {
            if (fragment.voiceList != null && !fragment.voiceList.isEmpty()) {
                fragment.showEmptyView(fragment.emptyView, false, R.string.lv_mine_noDataTip);
            } else {
                fragment.showEmptyView(fragment.emptyView, true, R.string.lv_mine_noDataTip);
            }
        }
    }
}
