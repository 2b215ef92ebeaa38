/*
 * Shows the rooms the user has joined in a pull-to-refresh list and lets a logged-in user report a
 * room by long press. requestList posts to the join_list endpoint, and firstPage decides its
 * parameters: the first page sends the locally kept room ids, and later pages send pagenum and
 * maxid. The reply goes to PandectLoadCallback, and mergeRedRooms moves the locally kept rooms to
 * the top of pandectList. onResume resets the paging fields and reloads each time the screen comes
 * back, and both refresh directions end early through delayRefresh when there is no network.
 */
package cn.galnerel.levoice.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.adapter.PandectAdapter;
import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.view.LoginPromptDialog;
import cn.galnerel.levoice.view.TitleLayout;
import cn.galnerel.levoice.view.ToastUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;
import com.velnovik.android.util.ToastHelper;

import java.util.ArrayList;

/**
 * 活跃房间：我进入过的房间
 */
public class JanuaryPandectActivity extends HHBaseActivity {
	private RelativeLayout rootLayout;
	private TitleLayout titleLayout;
	PullToRefreshListView pullListView;
	private ListView listView;
	TextView noDataView;

	/**
	 * Set by the pull direction and reset to true in onResume; requestList reads it to choose
	 * which parameters to send.
	 */
	boolean firstPage = true;
	PandectAdapter pandectAdapter;
	ArrayList<MarketDataBean> pandectList;
	/**
	 * A pull-up loads only when pageIndex equals lastRoomIndex. They start at 0 and -1 and this
	 * class never assigns them, so until other code changes them a pull-up shows
	 * ToastHelper.showSecondPreset instead of loading.
	 */
	int pageIndex = 0;
	int lastRoomIndex = -1;
	/**
	 * Both are sent as text with later pages and are reset to "0" in onResume.
	 */
	String maxId = "0";
	String pageNumText = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.lv_januarypandect_layout);
		super.onCreate(savedInstanceState);
		((HHApplication) getApplication()).addActivity(this);
	}

	@Override
	protected void initView() {
		rootLayout = (RelativeLayout) findViewById(R.id.january_rootView);
		titleLayout = (TitleLayout) findViewById(R.id.januarypandect_title_layout);
		noDataView = (TextView) findViewById(R.id.noDataTv);
		pullListView = (PullToRefreshListView) findViewById(R.id.hh_januarypandect_list_rf_listview);
		listView = pullListView.getRefreshableView();
	}

	@Override
	protected void loadData() {
		setViewBackground(rootLayout, R.drawable.lv_all_bg);
		pandectList = new ArrayList<MarketDataBean>();
		pandectAdapter = new PandectAdapter(this);
		listView.setAdapter(pandectAdapter);
	}

	@Override
	protected void bindEvents() {
		titleLayout.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// When offline the spinner still has to be ended, so it is ended after a delay and
				// a bad-network toast takes the place of the request.
				if (!ImageIntents.isNetworkConnected(activityContext)) {
					delayRefresh();
					ToastUtils.showToast(activityContext, R.string.badNetwork, false);
					return;
				}
				firstPage = true;
				requestList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (!ImageIntents.isNetworkConnected(activityContext)) {
					delayRefresh();
					ToastUtils.showToast(activityContext, R.string.badNetwork, false);
					return;
				}
				firstPage = false;
				if (pageIndex == lastRoomIndex) {
					requestList();
				} else {
					delayRefresh();
					ToastHelper.showSecondPreset(activityContext);
				}
			}
		});
		// PauseOnScrollListener pauses image loading while the list scrolls or flings and resumes
		// it when the list stops.
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
		// 长按举报房间
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (!appSettings.isLogin()) {
					new LoginPromptDialog(activityContext).showLoginPrompt();
				} else {
					// The pull-to-refresh list counts its header row, so position 1 is pandectList
					// index 0.
					showReportDialog(pandectList.get(position - 1).getRoomid());
				}
				// Returning true consumes the long press, so no click follows it.
				return true;
			}
		});
	}

	final void requestList() {
		RequestParamsBuilder params = new RequestParamsBuilder();
		params.addParam("hhptoken", appSettings.getUserToken());
		// Later pages send an empty red_add_room, so the local rooms go to the server only with
		// the first page.
		if (!firstPage) {
			params.addParam("pagenum", pageNumText);
			params.addParam("maxid", maxId);
			params.addParam("red_add_room", "");
		} else {
			// Local ids are stored separated by semicolons and sent separated by commas, so
			// "12;34" is sent as "12,34".
			params.addParam("red_add_room", appSettings.getHotPandect().replace(";", ","));
		}
		cacheManager.post("http://server.example/index.php?m=app&c=market&a=join_list", params,
				new PandectLoadCallback(this, "JanuaryPandectActivity", activityContext, false));
	}

	final void delayRefresh() {
		// The Handler is bound to the calling thread's looper, which is the UI thread for the
		// refresh callbacks, and the runnable ends the spinner 300 ms later.
		new Handler().postDelayed(new JanuaryPandectRefreshCompleteRunnable(this), 300L);
	}

	/**
	 * 本地记录的房间放到列表最前面
	 */
	void mergeRedRooms(BaseDataBean<BaseDataListBean<MarketDataBean>> result) {
		// Every list entry whose id matches any locally kept id is dropped first.
		String[] localIds = appSettings.getHotPandect().split(";");
		for (String localId : localIds) {
			// The loop walks backwards so indexes stay valid after remove(j); walking forwards
			// would skip the element after each removal.
			for (int j = pandectList.size() - 1; j >= 0; j--) {
				if (pandectList.get(j).getId().equals(localId)) {
					pandectList.remove(j);
				}
			}
		}
		ArrayList<MarketDataBean> added = result.getInfo().getRed_add_room();
		// If red_add_room is null, the list is left without the local rooms.
		if (added != null) {
			for (int i = 0; i < added.size(); i++) {
				// Each item is inserted at index 0, so the returned order is reversed: [A, B] ends
				// up as B, A, followed by the rest.
				pandectList.add(0, added.get(i));
			}
		}
	}

	void showReportDialog(String roomId) {
		LoginPromptDialog dialog = new LoginPromptDialog(activityContext);
		dialog.setContentText(getResources().getString(R.string.lv_isReport_title));
		dialog.setLeftText(getResources().getString(R.string.lv_btn_cancelTv));
		dialog.setRightText(getResources().getString(R.string.lv_report_ok));
		dialog.show();
		// Cancel only closes the dialog; confirm hands the room id to DialogConfirmClickListener.
		dialog.setLeftClickListener(new JanuaryPandectDismissDialogClickListener(dialog));
		dialog.setRightClickListener(new DialogConfirmClickListener(this, dialog, roomId));
	}

	/**
	 * 举报房间
	 */
	void promoterShare(String roomId, String content) {
		// Posts the report with the user token, the room id, the fixed type "0" and the given
		// text; PandectMessageCallback handles the reply.
		RequestParamsBuilder params = new RequestParamsBuilder();
		params.addParam("hhptoken", appSettings.getUserToken());
		params.addParam("room_id", roomId);
		params.addParam("type", "0");
		params.addParam("content", content);
		cacheManager.post("http://server.example/index.php?m=app&c=user_opinion&a=report", params,
				new PandectMessageCallback(this, "JanuaryPandectActivity", activityContext, true));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every return to the screen starts again from the first page, with maxid and pagenum set
		// back to "0".
		firstPage = true;
		maxId = "0";
		pageNumText = "0";
		if (!ImageIntents.isNetworkConnected(activityContext)) {
			// When offline, the bad-network empty view is shown and no request is made.
			showEmptyView(noDataView, true, R.string.badNetwork);
		} else {
			requestList();
		}
		// Umeng analytics pairs this call with onPause to time the page.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		recycleView(rootLayout);
		// Detaches the adapter from the list before the activity goes away.
		pullListView.setAdapter(null);
		super.onDestroy();
	}
}
