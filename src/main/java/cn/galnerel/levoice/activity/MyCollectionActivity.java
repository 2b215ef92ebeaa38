/*
 * Paged list of the user's collected market items, shown in a pull-to-refresh list backed by
 * MyCollectionAdapter. loadCollections posts the request through cacheManager to
 * MyCollectionCallback and adds the paging cursor (pageNum, maxId) only after the first page,
 * based on firstPage; these package-visible fields are read here and not advanced by this class. A
 * receiver for the local "updateShareNumCollect" broadcast is registered in onResume and removed
 * in onStop, where any shareHelper playback also stops.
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
import cn.galnerel.levoice.adapter.MyCollectionAdapter;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.view.TitleLayout;

import com.velnovik.android.util.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/***
 * 
 * 我收藏的商品列表
 * 
 */
public class MyCollectionActivity extends HHBaseActivity
{

	private RelativeLayout rootLayout;

	private TitleLayout titleLayout;
	PullToRefreshListView listRefresh;
	private ListView listView;
	TextView noDataText;

	ArrayList<MarketDataBean> items;
	MyCollectionAdapter adapter;
	/**
	 * While true, requests omit pagenum and maxid.
	 */
	boolean firstPage = true;
	int pageIndex = 0;
	int selectedPosition = -1;
	/**
	 * Never changed in this class, so every request sends an empty search term.
	 */
	private String search = "";
	String maxId = "0", pageNum = "0";

	/**
	 * Keeps the receiver from being registered twice, since onResume runs on every return to the
	 * screen.
	 */
	private boolean shareReceiverRegistered = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The layout is set before super.onCreate, so any view lookup made while the base class is
		// created finds these views.
		setContentView(R.layout.lv_mycollection_layout);
		super.onCreate(savedInstanceState);
		((HHApplication) getApplication()).addActivity(this);
	}

	@Override
	protected void initView()
	{
		rootLayout = (RelativeLayout) findViewById(R.id.myCollectionRootView);

		titleLayout = (TitleLayout) findViewById(R.id.lv_myCollection_titleLayout);
		noDataText = (TextView) findViewById(R.id.noDataTv);

		listRefresh = (PullToRefreshListView) findViewById(R.id.lv_myCollection_list_rf_listview);
		// The inner ListView receives the adapter and the scroll listener.
		listView = listRefresh.getRefreshableView();
	}

	@Override
	protected void loadData()
	{
		setViewBackground(rootLayout, R.drawable.lv_all_bg);
		items = new ArrayList<MarketDataBean>();
		adapter = new MyCollectionAdapter(activityContext, this);
		listView.setAdapter(adapter);
		// The first page is requested as soon as the adapter is attached.
		loadCollections();
	}

	@Override
	protected void bindEvents()
	{
		titleLayout.setLeftClickListener(new MyCollectionBackListener(this));

		listRefresh.setOnRefreshListener(new MyCollectionRefreshListener(this));
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
	}

	final void loadCollections()
	{

		RequestParamsBuilder params = new RequestParamsBuilder();
		params.addParam("hhptoken", appSettings.getUserToken());
		params.addParam("search", search);

		// Example: the first call sends only hhptoken and search; once firstPage is false, pagenum
		// and maxid are added as well.
		if (!firstPage)
		{
			params.addParam("pagenum", pageNum);
			params.addParam("maxid", maxId);
		}

		cacheManager.post("http://server.example/index.php?m=app&c=market&a=my_collect_list", params,
				new MyCollectionCallback(this, "MyCollectionActivity", activityContext, false));

	}

	/***
	 * 300毫秒以后刷新
	 */
	final void refreshDelayed()
	{
		// The no-argument Handler binds to the calling thread's Looper, so this must run on a
		// thread that has one.
		Handler handler = new Handler();
		handler.postDelayed(new MyCollectionRefreshTask(this), 300);
	}

	private BroadcastReceiver shareReceiver = new MyCollectionShareReceiver(this);

	private void registerShareReceiver()
	{
		if (!shareReceiverRegistered)
		{
			// Only local broadcasts with the action "updateShareNumCollect" reach the receiver.
			IntentFilter filter = new IntentFilter("updateShareNumCollect");
			LocalBroadcastManager.getInstance(this).registerReceiver(shareReceiver, filter);
			shareReceiverRegistered = true;
			Logger.info("MyCollectionActivity", "广播注册成功：updateShareNumCollect");
		}
	}

	private void unregisterShareReceiver()
	{
		if (shareReceiverRegistered)
		{
			LocalBroadcastManager.getInstance(this).unregisterReceiver(shareReceiver);
			shareReceiverRegistered = false;
			Logger.info("MyCollectionActivity", "广播注销成功：updateShareNumCollect");
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		// Registered on each resume and removed in onStop, so the receiver is active only while
		// the screen is visible.
		registerShareReceiver();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();

		// Playback is stopped only if it is running, then the receiver is removed.
		if (shareHelper.isPlaying())
		{
			shareHelper.stop();
		}

		unregisterShareReceiver();
	}

	@Override
	protected void onDestroy()
	{
		recycleView(rootLayout);
		// Detaching the adapter before super.onDestroy releases the list's hold on it.
		listRefresh.setAdapter(null);
		super.onDestroy();
	}

}
