/*
 * Shows the signed-in user's own market entries in a pull-to-refresh list and opens a chosen one
 * for editing in DIYActivity. loadData either shows the bad-network empty view or calls
 * requestList, which posts to the my_list endpoint with MineDataResponseHandler as the callback.
 * Refresh and item clicks go through listener classes that hold this fragment.
 * downloadMissingAudio fetches any voice or background-music files not yet on disk, and opens the
 * editor through openDiyActivity only when none are missing. Paging state is kept in isFirstPage,
 * pageNum and maxId.
 */
package cn.galnerel.levoice.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.galnerel.levoice.HHBaseFragment;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.activity.DIYActivity;
import cn.galnerel.levoice.adapter.MineItemAdapter;
import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.bean.AudioToJsonBean;
import cn.galnerel.levoice.bean.DIYBean;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.service.AudioTask;

import com.velnovik.android.util.SdCardUtil;
import com.velnovik.android.util.ToastHelper;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MineFragment extends HHBaseFragment {

	private View rootView;
	PullToRefreshListView refreshListView;
	private ListView listView;
	MineItemAdapter adapter;
	ArrayList<MarketDataBean> marketList;

	/**
	 * Holds only the most recently started download; each downloadAudio call replaces it.
	 */
	AudioTask downloadTask;
	TextView emptyView;
	/**
	 * While true, requestList sends just the token, so the first request carries no pagenum or
	 * maxid cursor.
	 */
	boolean isFirstPage = true;
	int count = 0;
	int position = -1;
	String maxId = "0";
	String pageNum = "0";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.lv_mine_layout, container, false);
		return rootView;
	}

	@Override
	protected void initView() {
		emptyView = (TextView) getView().findViewById(R.id.noDataTv);
		refreshListView = (PullToRefreshListView) getView().findViewById(
				R.id.lv_mine_refreshLv);
		listView = refreshListView.getRefreshableView();
	}

	@Override
	protected void loadData() {
		// Relies on listView having been set by initView; the list and adapter are recreated empty
		// on every call.
		marketList = new ArrayList<>();
		adapter = new MineItemAdapter(activityContext);
		listView.setAdapter(adapter);

		if (!ImageIntents.isNetworkConnected(activityContext)) {
			showEmptyView(emptyView, true, R.string.badNetwork);
		} else {
			requestList();
		}
	}

	@Override
	protected void bindEvents() {
		refreshListView.setOnRefreshListener(new MineRefreshListener(this));
		// 设置listView滑动时不加载图片
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
		listView.setOnItemClickListener(new MineItemClickListener(this));
	}

	/**
	 * 向后台请求数据
	 */
	final void requestList() {
		RequestParamsBuilder params = new RequestParamsBuilder();
		params.addParam("hhptoken", appSettings.getUserToken());
		// Later pages send the current pageNum and maxId as the paging cursor.
		if (!isFirstPage) {
			params.addParam("pagenum", pageNum);
			params.addParam("maxid", maxId);
		}
		// 设置回调
		cacheManager.post("http://server.example/index.php?m=app&c=market&a=my_list", params,
				new MineDataResponseHandler(this, "MineFragment",
						activityContext, false));
	}

	final void delayRefresh() {
		// The Handler is bound to the calling thread's Looper, and MineRefreshCompleteRunnable
		// runs 300 ms later.
		new Handler().postDelayed(new MineRefreshCompleteRunnable(this), 300);
	}

	/**
	 * 下载缺少的音频文件
	 */
	public void downloadMissingAudio(MarketDataBean bean) {
		boolean isTask = false;
		// voicesall can hold several JSON arrays joined by ]###[; swapping the joiner for a comma
		// merges them, e.g. [a]###[b] becomes [a,b], which Gson parses as one list.
		String voiceResult = bean.getVoicesall().replace("]###[", ",");
		Gson gson = new Gson();
		List<AudioToJsonBean> voiceList = gson.fromJson(voiceResult,
				new MineVoiceListTypeToken(this).getType());
		// A null or empty list returns without opening the editor.
		if (voiceList == null || voiceList.size() == 0) {
			return;
		}
		for (int i = 0, len = voiceList.size(); i < len; i++) {
			// An entry without an audio URL stops the whole method with a toast, so the editor is
			// not opened, though downloads started for earlier entries keep running.
			if (TextUtils.isEmpty(voiceList.get(i).getAudioUrl())) {
				ToastHelper.show(activityContext, "数据错误");
				return;
			}

			// A file counts as missing when audioDir plus its local name does not exist; each
			// missing file starts its own download.
			if (!AudioCacheManager.fileExists(AudioCacheManager.audioDir
					+ voiceList.get(i).getLocalUrl())) {
				isTask = true;
				downloadAudio(voiceList.get(i).getAudioUrl(), voiceList.get(i)
						.getLocalUrl(), bean);
			}
			// 下载背景音乐
			if (!TextUtils.isEmpty(voiceList.get(i).getBgMusicUrl())) {
				if (!SdCardUtil.fileExists(AudioCacheManager.audioDir
						+ voiceList.get(i).getBgLocalMusicUrl())) {
					isTask = true;
					downloadAudio(voiceList.get(i).getBgMusicUrl(), voiceList
							.get(i).getBgLocalMusicUrl(), bean);
				}

			}
		}
		/**
		 * 不存在缺失文件时直接打开编辑界面
		 */
		if (!isTask) {
			// isTask stays false only when every voice and background file already exists locally.
			openDiyActivity(bean);
		}
	}

	/**
	 * 下载音频
	 */
	private void downloadAudio(String url, String name,
			final MarketDataBean bean) {
		// 下载音频文件
		downloadTask = (AudioTask) new AudioTask(activityContext, url, name,
				"DIY").execute();
		// Configured right after execute(); every task gets its own MineDownloadCheckCallback
		// bound to the same bean.
		downloadTask.setShowToast(false);
		downloadTask
				.setCompleteCallback(new MineDownloadCheckCallback(this, bean));
	}

	String resolveLocalPath(String audioPath) {
		String localPath = AudioCacheManager.audioDir
				+ audioPath.substring(audioPath.lastIndexOf("/") + 1,
						audioPath.length());
		if (!new File(localPath).exists()) {
			// A missing file yields an empty string rather than a path.
			return "";
		}
		return localPath;
	}

	/**
	 * 打开DIY编辑界面
	 */
	final void openDiyActivity(final MarketDataBean bean) {
		// Stops any playback before leaving for the editor.
		if (shareHelper.isPlaying()) {
			shareHelper.stop();
		}
		// 获取本地音频路径
		String localPath = resolveLocalPath(bean.getVoiceUrl());
		Bundle bundle = new Bundle();
		DIYBean diyBean = new DIYBean();
		diyBean.setAudioUrl(bean.getVoiceUrl());

		// An empty duration becomes 0; otherwise the string has to parse as an int.
		if (bean.getDuration().isEmpty()) {
			diyBean.setAudioDuration(0);
		} else {
			diyBean.setAudioDuration(Integer.parseInt(bean.getDuration()));
		}
		diyBean.setLocalUrl(localPath);
		diyBean.setWhich(0);
		// DIYActivity reads these four keys; voiceType is fixed to voiceTypeEdit for this entry
		// point.
		bundle.putSerializable("Pandect", diyBean);
		bundle.putString("voicesAll", bean.getVoicesall());
		bundle.putSerializable("DIY_EDIT", bean);
		bundle.putString("voiceType", "voiceTypeEdit");
		Intent intent = new Intent(activityContext, DIYActivity.class);
		// CLEAR_TOP removes any activities above an existing DIYActivity in the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtras(bundle);
		activityContext.startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// onPageStart and onPageEnd are paired under the same page name.
		MobclickAgent.onPageStart("MineFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MineFragment");
	}
}
