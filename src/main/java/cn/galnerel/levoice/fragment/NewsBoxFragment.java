/*
 * Shows the user's mail list in a pull-to-refresh list. A host that is a NewsBoxActivity is also
 * kept as a Refreshable listener. loadData registers two event listeners on the shared
 * NewsBoxActivity.appCache and then either shows the bad-network view or calls requestNewsList,
 * which posts the token and user id, plus min after the first page, with
 * NewsBoxDataResponseHandler as the callback. The list is re-requested whenever the fragment is
 * shown again while it is still empty.
 */
package cn.galnerel.levoice.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.galnerel.levoice.HHBaseFragment;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.activity.NewsBoxActivity;
import cn.galnerel.levoice.adapter.NewsBoxListAdapter;
import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.bean.NewsBoxBean;
import cn.galnerel.levoice.http.RequestParamsBuilder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class NewsBoxFragment extends HHBaseFragment {

	PullToRefreshListView refreshListView;
	NewsBoxListAdapter adapter;
	ArrayList<NewsBoxBean> newsList;
	private ListView listView;
	TextView emptyView;

	boolean isFirstPage = true;
	boolean isLoading = false;
	int count = 0;
	int position = -1;
	Refreshable listener;
	String minId;

	/**
	 * 判断宿主Acitivity是否实现了该接口
	 */
	@Override
	public void onAttach(Activity activity) {
		// Only a NewsBoxActivity host is cast; if it does not implement Refreshable, the
		// ClassCastException is printed and listener stays null.
		if (activity instanceof NewsBoxActivity) {
			try {
				listener = (Refreshable) activity;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.lv_news_box_list_layout, container,
				false);
	}

	@Override
	protected void initView() {
		emptyView = (TextView) getView().findViewById(R.id.noDataTv);
		refreshListView = (PullToRefreshListView) getView().findViewById(
				R.id.hh_news_box_list_rf_listview);
		listView = refreshListView.getRefreshableView();
	}

	@Override
	protected void loadData() {
		newsList = new ArrayList<>();
		adapter = new NewsBoxListAdapter(activityContext);
		listView.setAdapter(adapter);

		// Registers under keys 41 and 42 on the static appCache, so the listeners keep a reference
		// to this fragment.
		NewsBoxActivity.appCache.register(41,
				new NewsBoxEventListener(this));
		NewsBoxActivity.appCache.register(42,
				new NewsBoxRefreshEventListener(this));

		if (!ImageIntents.isNetworkConnected(activityContext)) {
			showEmptyView(emptyView, true, R.string.badNetwork);
		} else {
			requestNewsList();
		}
	}

	@Override
	protected void bindEvents() {
		refreshListView.setOnRefreshListener(new NewsBoxRefreshListener(this));
		// 设置listView滑动时不加载图片
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
	}

	/**
	 * 向后台请求资讯内容
	 */
	public void requestNewsList() {
		RequestParamsBuilder params = new RequestParamsBuilder();

		// The first request sends no min; later ones send the current minId.
		if (!isFirstPage) {
			params.addParam("min", minId);
		}
		params.addParam("hhptoken", appSettings.getUserToken());
		params.addParam("hhpid", appSettings.getUserId());
		// 设置回调
		cacheManager.post("http://server.example/index.php?m=app&c=user_mail&a=user_mail_list", params,
				new NewsBoxDataResponseHandler(this, "NewsBoxFragment",
						activityContext, false));
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("NewsBoxFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("NewsBoxFragment");
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The null check skips the case before loadData has created the list; only a created but
		// empty list triggers a new request.
		if (!hidden && newsList != null && newsList.isEmpty()) {
			requestNewsList();
		}
	}
}
