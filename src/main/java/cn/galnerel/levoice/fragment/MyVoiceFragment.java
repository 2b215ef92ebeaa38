/*
 * Lists the user's own voices from the same my_list endpoint in a pull-to-refresh list backed by
 * VoiceLibraryAdapter. loadData passes the ComFrom argument to the adapter as its source and calls
 * requestVoices, whose reply goes to MyVoiceDataResponseHandler. Pull-to-refresh is routed through
 * MyVoiceRefreshListener, and delayRefresh defers MyVoiceRefreshCompleteRunnable by 300 ms. Paging
 * state lives in isFirstPage, minId, pageNum and maxId.
 */
package cn.galnerel.levoice.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.galnerel.levoice.HHBaseFragment;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.adapter.VoiceLibraryAdapter;
import cn.galnerel.levoice.bean.VoiceLibraryBean;
import cn.galnerel.levoice.http.RequestParamsBuilder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class MyVoiceFragment extends HHBaseFragment {

	PullToRefreshListView refreshListView;
	private ListView listView;
	VoiceLibraryAdapter adapter;
	ArrayList<VoiceLibraryBean> voiceList;
	TextView emptyView;

	boolean isFirstPage = true;
	int count = 0;
	int position = -1;
	String minId;
	String maxId = "0";
	String pageNum = "0";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null root drops the layout parameters of the root element; the lint
		// warning for this is suppressed on the class.
		return inflater.inflate(R.layout.lv_voice_myself_fragment, null);
	}

	@Override
	protected void initView() {
		// 初始化listView
		refreshListView = (PullToRefreshListView) getView().findViewById(
				R.id.lv_voice_myself_refreshExpLv);
		listView = refreshListView.getRefreshableView();
		emptyView = (TextView) getView().findViewById(R.id.noDataTv);
	}

	@Override
	protected void loadData() {
		voiceList = new ArrayList<>();
		adapter = new VoiceLibraryAdapter(activityContext);
		listView.setAdapter(adapter);
		// Requires the fragment to have been created with arguments.
		adapter.setSource(getArguments().getString("ComFrom"));
		requestVoices();
	}

	@Override
	protected void bindEvents() {
		refreshListView.setOnRefreshListener(new MyVoiceRefreshListener(this));
		// 设置listView滑动时不加载图片
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
	}

	/**
	 * 向后台请求音频数据
	 */
	final void requestVoices() {
		RequestParamsBuilder params = new RequestParamsBuilder();
		// min is added only after the first page, while pagenum and maxid go out on every request.
		if (!isFirstPage) {
			params.addParam("min", minId);
		}
		params.addParam("hhptoken", appSettings.getUserToken());
		params.addParam("pagenum", pageNum);
		params.addParam("maxid", maxId);


		// 设置回调
		cacheManager.post(
				"http://server.example/index.php?m=app&c=market&a=my_list",
				params,
				new MyVoiceDataResponseHandler(this, "MyVoiceFragment", activityContext, true));
	}

	// 延迟刷新视图
	final void delayRefresh() {
		new Handler().postDelayed(new MyVoiceRefreshCompleteRunnable(this), 300);
	}

	public void refreshAdapter() {
		// Only stops the adapter's playback; the list data is left unchanged.
		adapter.stopPlayback();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyVoiceFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyVoiceFragment");
	}
}
