/*
 * Shows the user's collected dubbing works in a pull-to-refresh list. loadData creates the
 * adapter, passes it the ComFrom argument as its source, and requests the first page. Every
 * request carries the token, pageNum and maxId, and minId is added only when firstLoad is false.
 * refreshDelayed runs a refresh task 300 ms later through a new Handler.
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/*
 * 收藏配音作品列表界面
 */
public class VoiceCollectFragment extends HHBaseFragment {

	PullToRefreshListView refreshListView;
	private ListView listView;

	String minId;

	ArrayList<VoiceLibraryBean> voiceList;

	VoiceLibraryAdapter adapter;
	TextView emptyText;
	boolean firstLoad = true;
	int pageIndex = 0;
	int selectedIndex = -1;
	/**
	 * maxId and pageNum both start as the string 0 and are sent on every request.
	 */
	String maxId = "0";
	String pageNum = "0";

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, the root's XML layout params are not applied; the lint warning about
		// this is suppressed.
		return inflater.inflate(R.layout.lv_voice_collect_fragment, null);
	}

	@Override
	protected void initView() {
		refreshListView = (PullToRefreshListView) getView().findViewById(
				R.id.lv_voice_collect_refreshExpLv);
		listView = refreshListView.getRefreshableView();
		emptyText = (TextView) getView().findViewById(R.id.noDataTv);
	}

	@Override
	protected void loadData() {
		voiceList = new ArrayList<VoiceLibraryBean>();
		adapter = new VoiceLibraryAdapter(activityContext);
		listView.setAdapter(adapter);
		// The fragment must be given arguments, since getArguments returning null would throw
		// here; a missing ComFrom key only passes null to the adapter.
		adapter.setSource(getArguments().getString("ComFrom"));

		loadCollectList();
	}

	@Override
	protected void bindEvents() {
		refreshListView
				.setOnRefreshListener(new VoiceCollectRefreshListener(this));
		// Pauses image loading while the list is scrolled or flung, and resumes it when scrolling
		// stops.
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
	}

	/**
	 * 加载收藏的声音列表
	 * 
	 * 
	 */
	final void loadCollectList() {
		// 任务参数
		RequestParamsBuilder params = new RequestParamsBuilder();
		if (!firstLoad) {
			params.addParam("min", minId);
		}
		params.addParam("hhptoken", appSettings.getUserToken());
		params.addParam("pagenum", pageNum);
		params.addParam("maxid", maxId);

		cacheManager.post("http://server.example/index.php?m=app&c=market&a=my_collect_list", params,
				new VoiceCollectCallback(this, "VoiceCollectFragment",
						activityContext, true));
	}

	/**
	 * 延迟刷新
	 */
	final void refreshDelayed() {
		// 延迟刷新
		new Handler().postDelayed(new VoiceCollectRefreshTask(this), 300);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("VoiceCollectFragment"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("VoiceCollectFragment");
	}

	/**
	 * Only stops the adapter's playback; the list data is not touched.
	 */
	public void notifyAdapterChanged() {
		// 取消播放
		adapter.stopPlayback();
	}

}
