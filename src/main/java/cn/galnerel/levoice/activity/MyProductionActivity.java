/*
 * Lists the user's own market items in a pull-to-refresh list, fetched from the my_list endpoint
 * with the token, search keyword and type "2". Requests carry pagenum and maxid only when
 * isFirstLoad is false. Those values come from package-private fields that the listener and
 * callback classes can reach, since each is given this activity. A local broadcast receiver for
 * share-count updates is registered in onResume and removed in onStop. Two static listener hooks
 * are set in bindEvents and cleared in onDestroy.
 */
package cn.galnerel.levoice.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.adapter.MyProductionAdapter;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.view.SlideBtn;
import cn.galnerel.levoice.view.TitleLayout;
import cn.galnerel.levoice.view.VoiceSettingDialog;

import com.velnovik.android.util.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public class MyProductionActivity extends HHBaseActivity {

	private TitleLayout titleLayout;
	SlideBtn slideBtn;
	PullToRefreshListView refreshListView;
	ListView listView;
	TextView noDataTv;

	private RelativeLayout rootView;
	ArrayList<MarketDataBean> dataList;
	MyProductionAdapter adapter;
	/**
	 * Request type sent with every list call; it is fixed at "2" in this class.
	 */
	String type = "2";
	/**
	 * While true, loadProductList sends only token, search and type. Nothing in this class sets it
	 * to false.
	 */
	boolean isFirstLoad = true;
	int pageNum = 0;
	int position = -1;
	/**
	 * Never changed in this class, so search always goes out as an empty string here.
	 */
	private String searchKeyword = "";
	/**
	 * maxId and pageNumParam are sent as maxid and pagenum, only when isFirstLoad is false.
	 */
	String maxId = "0";
	String pageNumParam = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the superclass onCreate runs, so these views exist for anything
		// the superclass does during its own onCreate.
		setContentView(R.layout.lv_myproduction_layout);
		super.onCreate(savedInstanceState);
		((HHApplication) getApplication()).addActivity(MyProductionActivity.this);
	}

	@Override
	protected void initView() {
		rootView = (RelativeLayout) findViewById(R.id.myProductionRootView);
		titleLayout = (TitleLayout) findViewById(R.id.lv_myProduction_titleLayout);
		slideBtn = (SlideBtn) findViewById(R.id.lv_myProduction_slideBtn);
		noDataTv = (TextView) findViewById(R.id.noDataTv);
		refreshListView = (PullToRefreshListView) findViewById(R.id.lv_myProduction_list_rf_listview);
		// Adapter and scroll listener go on this inner ListView. Refresh events and the adapter
		// reset in onDestroy use the pull-to-refresh wrapper.
		listView = refreshListView.getRefreshableView();

	}

	@Override
	protected void loadData() {
		setViewBackground(rootView, R.drawable.lv_all_bg);
		dataList = new ArrayList<MarketDataBean>();
		adapter = new MyProductionAdapter(activityContext, this);
		listView.setAdapter(adapter);
		// The first fetch starts as soon as the adapter is attached.
		loadProductList();
	}

	@Override
	protected void bindEvents() {
		titleLayout.setLeftClickListener(new MyProductBackClickListener(MyProductionActivity.this));
		slideBtn.setLeftClickListener(new MyProductResetClickListener(MyProductionActivity.this));
		slideBtn.setRightClickListener(new MyProductFilterClickListener(MyProductionActivity.this));
		refreshListView.setOnRefreshListener(new MyProductRefreshListener(MyProductionActivity.this));
		// Universal Image Loader pauses image loading while the list scrolls and while it flings,
		// the two true flags.
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));

		// Both hooks are static. They keep a reference to this activity until onDestroy sets them
		// back to null.
		VoiceSettingDialog.setGlobalListener(new MyProductSelfTabListener(this));

		RoomChatActivity.setRoomListener(new MyProductOtherTabListener(this));

	}

	final void loadProductList() {
		RequestParamsBuilder requestParamsBuilder = new RequestParamsBuilder();
		requestParamsBuilder.addParam("hhptoken", appSettings.getUserToken());
		requestParamsBuilder.addParam("search", searchKeyword);
		if (!isFirstLoad) {
			requestParamsBuilder.addParam("pagenum", pageNumParam);
			requestParamsBuilder.addParam("maxid", maxId);
		}

		requestParamsBuilder.addParam("type", type);

		String url = "http://api.voiceapp.example/index.php?m=app&c=market&a=my_list";
		// MyProductListCallback receives this activity and handles the reply.
		cacheManager.post(url, requestParamsBuilder, new MyProductListCallback(this, "MyProductActivity", activityContext, false));
	}

	final void loadDataDelayed() {
		// new Handler() binds to the calling thread's looper, so the task runs on that thread 300
		// ms later.
		new Handler().postDelayed(new MyProductRefreshCompleteTask(this), 300L);
	}

	// 注册广播接收者
	private boolean isReceiverRegistered = false;
	private BroadcastReceiver shareReceiver = new MyProductShareReceiver(MyProductionActivity.this);

	private void registerShareReceiver() {
		// onResume can run again without an onStop in between, such as after a pause that never
		// stopped the activity. The flag keeps the receiver from being registered twice.
		if (!isReceiverRegistered) {
			IntentFilter intentFilter = new IntentFilter("updateShareNumCollect");
			LocalBroadcastManager.getInstance(this).registerReceiver(shareReceiver, intentFilter);
			isReceiverRegistered = true;
			Logger.info("MyProductActivity", "广播注册成功：updateShareNumCollect");
		}
	}

	private void unregisterShareReceiver() {
		if (isReceiverRegistered) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(shareReceiver);
			isReceiverRegistered = false;
			Logger.info("MyProductActivity", "广播注销成功：updateShareNumCollect");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		registerShareReceiver();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Unregistering in onStop rather than onPause keeps share-count updates arriving while the
		// activity is only partly covered.
		unregisterShareReceiver();
	}

	@Override
	protected void onDestroy() {
		// Clears the static hooks first so they stop referring to this activity once it is
		// destroyed.
		VoiceSettingDialog.setGlobalListener(null);
		RoomChatActivity.setRoomListener(null);
		recycleView(rootView);
		refreshListView.setAdapter(null);
		super.onDestroy();
	}

}
