/*
 * Turns the market list reply into list state for the fragment. On success it parses the envelope,
 * saves the paging cursors, stores a changed update stamp and type ids in the session, then
 * replaces or appends rows depending on firstPage. It also logs a per-type analytics event and,
 * for type "2", may start a countdown in the hot bar. Both outcomes end the pull-to-refresh and,
 * on a first page, choose the empty-state text from marketData.
 */
package cn.galnerel.levoice.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.audio.UmengEventTimer;
import cn.galnerel.levoice.view.CountDownLabelTimer;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.DensityUtil;
import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

class MarketListCallback extends LoadingCallback {
	final MarketFragment fragment;

	MarketListCallback(MarketFragment marketFragment,
			String requestTag, Context context, boolean showDialog) {
		super(requestTag, context, showDialog);
		fragment = marketFragment;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
		fragment.listRefresh.onRefreshComplete();
		// Only a first-page failure touches the empty view; a failed later page keeps the rows
		// that are shown.
		if (fragment.firstPage) {
			if ((fragment.marketData != null)
					&& (!fragment.marketData.isEmpty())) {
				fragment.showEmptyView(fragment.noDataText, false, 0);
				return;
			}
			// With no cached rows, type "3" gets its own no-data text and the other types pass 0.
			if ("3".equals(fragment.requestType)) {
				fragment.showEmptyView(fragment.noDataText, true,
						R.string.lv_marketNoDataStr);
				return;
			}
			fragment.showEmptyView(fragment.noDataText, true, 0);
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		super.onSuccess(response);
		fragment.listRefresh.onRefreshComplete();
		String result = response.result;
		Logger.info("MarketFragment", result);
		// An empty body and unparsable JSON both end in the same preset toast, then reach the
		// empty-view check below.
		if (TextUtils.isEmpty(result)) {
			ToastHelper.showFifthPreset(fragment.activity);
		} else {
			BaseDataBean bean;
			try {
				bean = (BaseDataBean) new Gson().fromJson(result,
						new MarketListTypeToken(this).getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				bean = null;
			}

			if (bean == null) {
				ToastHelper.showFifthPreset(fragment.activity);
			} else if ("1".equals(bean.getStatus())) {
				// lastRoomId takes the isover value, which the pull-up listener compares with
				// pageIndex before loading more.
				fragment.lastRoomId = ((BaseDataListBean) bean.getInfo())
						.getIsover();

				fragment.maxId = ((BaseDataListBean) bean.getInfo())
						.getMaxid();

				fragment.pageNum = ((BaseDataListBean) bean.getInfo())
						.getNextpage();

				// the server reports a new update stamp: store it and refresh the type ids
				String update = bean.getUpdate();
				if (!fragment.sessionManager.getMaterialUpdateTime().equals(update)) {
					fragment.sessionManager.setMaterialUpdateTime(update);
					String systypeids = bean.getSystypeids();
					// Type ids are stored wrapped in commas, so "3,5" becomes ",3,5,".
					fragment.sessionManager.setWhichMaterial("," + systypeids
							+ ",");
					HHApplication.isNetworkReady = true;
				}

				// A first page replaces both the adapter data and marketData; later pages only
				// append to the adapter, so marketData keeps the first page.
				if (fragment.firstPage) {
					fragment.marketData = ((BaseDataListBean) bean.getInfo())
							.getList();
					fragment.adapter.setData(fragment.marketData);
					fragment.setMarketData(fragment.marketData);
				} else {
					fragment.adapter
							.appendData(((BaseDataListBean) bean.getInfo())
									.getList());
				}

				if ("1".equals(fragment.requestType)) {
					MobclickAgent.onEvent(fragment.activity, "NEW");
					UmengEventTimer.startEvent(fragment.activity, "NEW");
				} else if ("2".equals(fragment.requestType)) {
					MobclickAgent.onEvent(fragment.activity, "HOT");
					UmengEventTimer.startEvent(fragment.activity, "HOT");
					// The countdown needs a non-empty first page and an empty search text.
					if ((fragment.marketData != null)
							&& (!fragment.marketData.isEmpty())
							&& (fragment.firstPage)
							&& (TextUtils.isEmpty(fragment.searchView
									.getSearchText()))) {
						fragment.dismissLoading();

						// count down the time left until the server's end time
						long remaining = Long
								.parseLong(((BaseDataListBean) bean.getInfo())
										.getEnd_time())
								- Long.parseLong(((BaseDataListBean) bean
										.getInfo()).getCur_time());
						// Seconds left become milliseconds: an end time of 1000 and a current time
						// of 940 give 60, so the timer runs 60000 ms and ticks every 1000 ms.
						// Non-numeric times make parseLong throw.
						fragment.loadingDialog = new CountDownLabelTimer(
								fragment.activity, remaining * 1000L, 1000L,
								fragment.hotTimeText);

						fragment.loadingDialog.start();

						fragment.loadingDialog.setState(1);
						fragment.hotTimeLayout
								.setBackgroundResource(R.drawable.lv_market_title_time_bg);
						Drawable drawable = fragment.activity.getResources()
								.getDrawable(R.drawable.lv_clock_icon);
						// Bounds are set to 12dp square because setCompoundDrawables draws the
						// icon at the bounds it is given.
						drawable.setBounds(0, 0,
								DensityUtil.dpToPx(fragment.activity, 12.0F),
								DensityUtil.dpToPx(fragment.activity, 12.0F));

						fragment.hotTimeText.setCompoundDrawables(drawable,
								null, null, null);

						fragment.hotTimeLayout.setVisibility(View.VISIBLE);
					}
				} else if ("3".equals(fragment.requestType)) {
					MobclickAgent.onEvent(fragment.activity, "ATTENTION");
					UmengEventTimer.startEvent(fragment.activity, "ATTENTION");
				}
			} else {
				ToastUtils.showToast(fragment.activity, bean.getMessage(),
						false);
			}
		}

		// Runs after every success path, including empty or bad bodies, where marketData is
		// unchanged.
		if (fragment.firstPage) {
			if ((fragment.marketData != null)
					&& (!fragment.marketData.isEmpty())) {
				fragment.showEmptyView(fragment.noDataText, false, 0);
				return;
			}
			if ("3".equals(fragment.requestType)) {
				fragment.showEmptyView(fragment.noDataText, true,
						R.string.lv_marketNoDataStr);
				return;
			}
			fragment.showEmptyView(fragment.noDataText, true, 0);
		}
	}
}
