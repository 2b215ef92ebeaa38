/*
 * Shows the market room list fetched from the server, with search, three category tabs,
 * pull-to-refresh and long-press reporting. Loading goes through refreshData, which acts only once
 * the view exists and the fragment is visible. requestMarketList then posts the token, type,
 * search text and paging values, and MarketListCallback handles the reply. The listener and
 * callback classes receive this fragment and work on its package-private fields, such as
 * requestType, firstPage, pageNum and maxId. A local broadcast receiver for share-count updates is
 * registered in initData and onResume and unregistered in onStop.
 */
package cn.galnerel.levoice.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.activity.IndexActivity;
import cn.galnerel.levoice.activity.RoomChatActivity;
import cn.galnerel.levoice.adapter.MarketPandectAdapter;
import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.view.CountDownLabelTimer;
import cn.galnerel.levoice.view.LoginPromptDialog;
import cn.galnerel.levoice.view.SearchEditView;
import cn.galnerel.levoice.view.SlideBtn;
import cn.galnerel.levoice.view.TitleLayout;

import com.velnovik.android.util.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * 描述：交易广场Fragment
 * 
 */
public class MarketFragment extends BaseFragment {
	private View contentView;
	/**
	 * Set in onCreateView; together with visible it gates every list load.
	 */
	private boolean viewCreated;

	private RelativeLayout rootView;

	IndexActivity indexActivity;

	ArrayList<MarketDataBean> marketData;
	MarketPandectAdapter adapter;

	int pageIndex = 0;
	PullToRefreshListView listRefresh;
	ListView listView;

	TextView hotTimeText;
	RelativeLayout hotTimeLayout;
	SearchEditView searchView;
	TitleLayout titleLayout;
	SlideBtn slideButton;

	TextView noDataText;
	/**
	 * Keeps register and unregister paired, so neither runs twice in a row.
	 */
	private boolean receiverRegistered = false;

	int lastRoomId = -1;

	/**
	 * While true, the paging parameters are left out of the request.
	 */
	boolean firstPage = true;
	String requestType = "2";
	String maxId = "0";
	String pageNum = "0";
	CountDownLabelTimer loadingDialog;
	private BroadcastReceiver shareReceiver = new ShareCountReceiver(this);

	public ArrayList<MarketDataBean> getMarketData() {
		return marketData;
	}

	public void setMarketData(ArrayList<MarketDataBean> marketData) {
		this.marketData = marketData;

	}

	public void refreshAdapter() {
		// Gives the current list to the adapter and redraws; the adapter exists only after
		// initData.
		adapter.setData(marketData);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// indexActivity stays null when the host is any other activity.
		if (activity instanceof IndexActivity) {
			indexActivity = (IndexActivity) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstancestate) {
		contentView = inflater.inflate(R.layout.lv_market_layout, container,
				false);
		viewCreated = true;
		return contentView;
	}

	@Override
	protected void refreshData() {
		// The visibility hint can trigger this before the view exists; in that case the only
		// effect is closing any loading dialog.
		if (viewCreated && visible) {
			// With no connection, no request is sent and the empty view shows the bad-network
			// message instead.
			if (!ImageIntents.isNetworkConnected(activity)) {
				showEmptyView(noDataText, true, R.string.badNetwork);
			} else {
				requestMarketList();
			}

			if (sessionManager.isLogin()) {
				// For logged-in users, EmptyRunnable runs 200 ms later through a Handler.
				new Handler().postDelayed(new EmptyRunnable(this), 200L);
			}
		} else {
			dismissLoading();
		}
	}

	@Override
	protected void initViews() {
		rootView = (RelativeLayout) contentView
				.findViewById(R.id.marketRootView);
		searchView = (SearchEditView) contentView
				.findViewById(R.id.lv_market_searchView);
		titleLayout = (TitleLayout) contentView
				.findViewById(R.id.lv_market_titleLayout);
		titleLayout.setRightVisible(true);
		slideButton = (SlideBtn) contentView
				.findViewById(R.id.lv_market_slideBtn);
		hotTimeLayout = (RelativeLayout) contentView
				.findViewById(R.id.lv_hotTimeRl);
		hotTimeText = (TextView) contentView.findViewById(R.id.lv_hotTime);

		noDataText = (TextView) contentView.findViewById(R.id.noDataTv);
		listRefresh = (PullToRefreshListView) contentView
				.findViewById(R.id.hh_market_list_rf_listview);

		listView = listRefresh.getRefreshableView();
	}

	@Override
	protected void initData() {
		setViewBackground(rootView, R.drawable.lv_all_bg);
		// Also called from onResume; the receiverRegistered flag turns the second call into a
		// no-op.
		registerShareReceiver();

		marketData = new ArrayList<MarketDataBean>();
		adapter = new MarketPandectAdapter(activity);
		listView.setAdapter(adapter);
		// Registers a static chat callback on RoomChatActivity that is bound to this fragment.
		RoomChatActivity.setChatListener(new MarketResetCallbackListener(this));
		// First load; it does nothing until the visible hint is also true.
		refreshData();
	}

	@Override
	protected void initListeners() {
		titleLayout.setRightClickListener(new MarketSearchCloseListener(this));
		searchView.setBackClickListener(new MarketSearchOpenListener(this));
		searchView.setSearchClickListener(new MarketRefreshClickListener(this));

		slideButton.setLeftClickListener(new MarketHotTabListener(this));
		slideButton.setMidClickListener(new MarketNewTabListener(this));
		slideButton.setRightClickListener(new MarketAttentionTabListener(this));

		listView.setOnItemLongClickListener(new MarketItemLongClickListener(this));
		listRefresh.setOnRefreshListener(new MarketPullListener(this));
		// Pauses image loading while the list scrolls or flings.
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader,
				true, true));
		searchView.setDeleteClickListener(new MarketClearSearchListener(this));

	}

	final void requestMarketList() {// 请求市场数据列表
		// Any earlier empty or error message is cleared before a new request.
		if (noDataText.isShown()) {
			noDataText.setVisibility(View.GONE);
		}

		RequestParamsBuilder params = new RequestParamsBuilder();
		params.addParam("hhptoken",
				sessionManager.getUserToken());
		params.addParam("type", requestType);
		if (!TextUtils.isEmpty(searchView.getSearchText())) {
			params.addParam("search",
					searchView.getSearchText());
		}
		// Only follow-up pages carry pagenum and maxid; the first page is requested without them.
		if (!firstPage) {
			params.addParam("pagenum", pageNum);
			params.addParam("maxid", maxId);
		}
		dataManager.post("http://server.example/index.php?m=app&c=market&a=market_list", params, new MarketListCallback(this, "MarketFragment", activity , false));
	}

	final void delayRefresh() {
		// Runs MarketRefreshTask 300 ms later through a Handler.
		new Handler().postDelayed(new MarketRefreshTask(this), 300L);
	}

	private void registerShareReceiver() {
		if (receiverRegistered == false) {
			IntentFilter filter = new IntentFilter("updateShareNumMarket");
			LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
					shareReceiver, filter);
			receiverRegistered = true;
			Logger.info("MarketFragment", "广播注册成功：updateShareNumMarket");
		}
	}

	private void unregisterShareReceiver() {
		if (receiverRegistered == true) {
			LocalBroadcastManager.getInstance(getActivity())
					.unregisterReceiver(shareReceiver);
			receiverRegistered = false;
			Logger.info("MarketFragment", "广播注销成功：updateShareNumMarket");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MarketFragment");
		registerShareReceiver();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MarketFragment");
	}

	@Override
	public void onStop() {
		super.onStop();
		// Audio playback stops when the screen stops, and share-count broadcasts are not received
		// until onResume registers again.
		if (cacheManager.isPlaying()) {
			cacheManager.stop();
		}
		unregisterShareReceiver();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Views are recycled first, then the list's adapter is detached.
		recycleView(rootView);
		listRefresh.setAdapter(null);
	}

	public void showReportDialog(final String room_id) {

		final LoginPromptDialog dialog = new LoginPromptDialog(activity);
		dialog.setContentText(activity.getResources().getString(
				R.string.lv_isReport_title));
		dialog.setLeftText(activity.getResources().getString(
				R.string.lv_btn_cancelTv));
		dialog.setRightText(activity.getResources().getString(
				R.string.lv_report_ok));
		dialog.show();
		// Both buttons get the dialog; the confirm listener also gets the room id to report.
		dialog.setLeftClickListener(new LoginPromptCancelListener(this, dialog));

		dialog.setRightClickListener(new ReportConfirmListener(this, dialog,
				room_id));
	}

	/**
	 * 举报某个房间
	 * 
	 * @param roomId
	 * @param content
	 *            举报的理由
	 */
	void reportRoom(String roomId, String content) {
		RequestParamsBuilder params = new RequestParamsBuilder();
		params.addParam("hhptoken",
				sessionManager.getUserToken());
		params.addParam("room_id", roomId);
		params.addParam("type", "0");
		params.addParam("content", content);
		// The report request is sent with type "0"; its reply goes to MarketActionCallback.
		dataManager.post("http://server.example/index.php?m=app&c=user_opinion&a=report", params,
				new MarketActionCallback(this , "MarketFragment", activity , true));
	}
	
	public void dismissLoading() {
		// Clearing the field after cancelling makes repeated calls do nothing.
		if (loadingDialog != null) {
			loadingDialog.cancel();
			loadingDialog = null;
		}
	}

	
}
