/*
 * Processes the paged collection list reply for the voice collect fragment. On success it parses
 * the envelope and stores isover, maxid, nextpage and min as cursors. It then replaces or appends
 * the adapter data depending on firstLoad and logs an analytics event. Both outcomes end the
 * pull-to-refresh and, on a first load, set the empty text from voiceList.
 */
package cn.galnerel.levoice.fragment;

import android.content.Context;
import android.text.TextUtils;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.audio.UmengEventTimer;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class VoiceCollectCallback extends LoadingCallback {
	final VoiceCollectFragment fragment;

	VoiceCollectCallback(VoiceCollectFragment collectFragment,
			String requestTag, Context context, boolean showDialog) {
		super(requestTag, context, showDialog);
		fragment = collectFragment;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
		fragment.refreshListView.onRefreshComplete();
		// A failed later page leaves the empty view alone.
		if (fragment.firstLoad) {
			if ((fragment.voiceList != null)
					&& (!fragment.voiceList.isEmpty())) {
				// The same message id is passed in both branches; only the visibility flag
				// differs.
				fragment.showEmptyView(fragment.emptyText, false,
						R.string.lv_voiceCollect_noDataTip);
				return;
			}
			fragment.showEmptyView(fragment.emptyText, true,
					R.string.lv_voiceCollect_noDataTip);
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		super.onSuccess(response);
		fragment.refreshListView.onRefreshComplete();
		String result = response.result;
		Logger.info("VoiceCollectFragment", result);
		if (TextUtils.isEmpty(result)) {
			ToastHelper.showFifthPreset(fragment.activityContext);
		} else {
			BaseDataBean bean = null;
			try {
				bean = (BaseDataBean) new Gson().fromJson(result,
						new VoiceCollectTypeToken(this).getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}

			if (bean == null) {
				ToastHelper.showFifthPreset(fragment.activityContext);
			} else if ("1".equals(bean.getStatus())) {
				fragment.selectedIndex = ((BaseDataListBean) bean.getInfo())
						.getIsover();

				fragment.maxId = ((BaseDataListBean) bean.getInfo())
						.getMaxid();

				fragment.pageNum = ((BaseDataListBean) bean.getInfo())
						.getNextpage();

				fragment.minId = ((BaseDataListBean) bean.getInfo())
						.getMin();

				// A first load replaces voiceList and the adapter data; later loads only append to
				// the adapter, leaving voiceList at the first page.
				if (fragment.firstLoad) {
					fragment.voiceList = ((BaseDataListBean) bean.getInfo())
							.getList();
					fragment.adapter.setData(fragment.voiceList);
				} else {
					fragment.adapter
							.appendData(((BaseDataListBean) bean.getInfo())
									.getList());
				}
				// The analytics event fires on every successful page, first or later.
				MobclickAgent.onEvent(fragment.activityContext, "MYSELF_MATERIAL");
				UmengEventTimer.startEvent(fragment.activityContext,
						"MYSELF_MATERIAL");
			} else {
				// A status other than "1" shows the server message and keeps the existing rows.
				ToastUtils.showToast(fragment.activityContext, bean.getMessage(),
						false);
			}
		}
		// Also runs after empty or unparsable bodies, where voiceList is unchanged.
		if (fragment.firstLoad) {
			if ((fragment.voiceList != null)
					&& (!fragment.voiceList.isEmpty())) {
				fragment.showEmptyView(fragment.emptyText, false,
						R.string.lv_voiceCollect_noDataTip);
				return;
			}
			fragment.showEmptyView(fragment.emptyText, true,
					R.string.lv_voiceCollect_noDataTip);
		}
	}
}
