/*
 * Runs the feedback chat page inside NewsBoxActivity. It lists past feedback messages and lets the
 * user send text, a recorded voice clip and cached images in one request. Photo results come back
 * through onActivityResult, where a decoded bitmap is handed to the application's executor for
 * saving. sendOpinion reads image paths from the static pathCache in AudioCacheManager. The list
 * reloads on every resume, with the minId and curId cursors added only when firstPage is false,
 * and hiding the page stops playback, resets audio states, dismisses the loading dialog and closes
 * the input panels.
 */
package cn.galnerel.levoice.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseFragment;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.activity.NewsBoxActivity;
import cn.galnerel.levoice.adapter.ChatListAdapter;
import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.audio.AudioPlayerManager;
import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.bean.AudioBean;
import cn.galnerel.levoice.bean.AudioStatus;
import cn.galnerel.levoice.bean.ChatMessage;
import cn.galnerel.levoice.bean.SuggustBean;
import cn.galnerel.levoice.face.ContentInputView;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.view.LoadingDialog;
import cn.galnerel.levoice.view.LoginPromptDialog;

import com.velnovik.android.util.BitmapUtil;
import com.velnovik.android.util.DeviceInfo;
import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Map;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * 意见反馈
 */
public class SuggustFragment extends HHBaseFragment {

	ArrayList<SuggustBean> suggustList;
	ArrayList<ChatMessage> chatMessages;
	NewsBoxActivity newsBoxActivity;
	private RelativeLayout rootLayout;
	private TextView tipText;
	PullToRefreshListView refreshListView;
	private ListView listView;
	ChatListAdapter adapter;
	ContentInputView inputView;
	private LoadingDialog popupDialog;
	AudioBean recordAudio;
	/**
	 * Paging cursors that loadOpinionList sends only when firstPage is false.
	 */
	String minId, curId;

	AudioPlayerManager recordHelper;
	String audioPath;
	boolean firstPage = true; // 是否为第一页
	int pageIndex = 0;
	int selectedIndex = -1;

	@Override
	public void onAttach(Activity activity) {

		// Keeps a typed reference only when the host is a NewsBoxActivity; in any other host
		// newsBoxActivity stays null.
		if (activity instanceof NewsBoxActivity) {
			try {
				newsBoxActivity = (NewsBoxActivity) activity;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.lv_suggust_layout, container, false);
	}

	@Override
	protected void initView() {
		rootLayout = (RelativeLayout) getView().findViewById(
				R.id.suggustRootView);
		tipText = (TextView) getView().findViewById(R.id.text_tip);
		refreshListView = (PullToRefreshListView) getView().findViewById(
				R.id.hh_suggust_rf_listview);
		listView = refreshListView.getRefreshableView();
		inputView = (ContentInputView) getView().findViewById(
				R.id.hh_suggust_inputView);
		inputView.hideDiyButton();
	}

	@Override
	protected void loadData() {

		// The audio manager instance is obtained with the host activity. bindEvents installs the
		// record callback on recordHelper, so it relies on this line having run.
		recordHelper = AudioPlayerManager.getInstance(newsBoxActivity);
		setViewBackground(rootLayout, R.drawable.lv_all_bg);
		suggustList = new ArrayList<SuggustBean>();
		chatMessages = new ArrayList<ChatMessage>();
		adapter = new ChatListAdapter(newsBoxActivity);
		listView.setAdapter(adapter);
	}

	@Override
	protected void bindEvents() {
		inputView.setRecordLongClickListener(new SuggustLongClickListener(this));
		inputView.setRecordTouchListener(new SuggustRecordTouchListener(this));
		
		recordHelper.setRecordCallback(new SuggustAudioPlayCallback(this));
		
		inputView.setAlbumClickListener(new SuggustImagePickClickListener(this));

		inputView.setCameraClickListener(new SuggustCameraClickListener(this));
		inputView.setSendClickListener(new SuggustRefreshClickListener(this));
		refreshListView.setOnRefreshListener(new SuggustRefreshListener(this));
		
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
		listView.setOnTouchListener(new SuggustTouchListener(this));
	}

	/**
	 * 发送留言请求
	 */
	final void sendOpinion() {
		RequestParamsBuilder params = new RequestParamsBuilder();
		params.addParam("hhptoken", appSettings.getUserToken());
		Logger.error("", "send_Opinion=======>>");

		// The voice clip is optional. If reading its duration or URI throws, the error is logged
		// and the message still goes out without the clip.
		if (recordAudio != null) {
			try {
				params.addParam("duration", recordAudio.getRecordDuration());
				params.addFile("voices", recordAudio.getRecordUri());
			} catch (Exception e) {
				Logger.error("SuggustFragment",
						"音频文件上传失败:" + e.toString());
			}
		}

		// Images are sent as indexed fields in cache order; for example, three cached paths give
		// img[0], img[1] and img[2]. An exception stops adding further images but does not stop
		// the request.
		if (!AudioCacheManager.pathCache.isEmpty()) {
			try {
				int length = AudioCacheManager.pathCache.size();
				for (int i = 0; i < length; i++) {
					params.addFile("img[" + i + "]",
							AudioCacheManager.pathCache.get(i));
				}
			} catch (Exception e) {
				Logger.error("SuggustFragment", "图片文件上传失败:" + e.toString());
			}
		}

		// The text is trimmed and left out when empty, so a voice-only or image-only message sends
		// no content field.
		String content = inputView.getInputText().toString().trim();
		if (!TextUtils.isEmpty(content)) {
			params.addParam("content", content);
		}
		// 上传留言
		cacheManager.post("http://server.example/index.php?m=app&c=user_opinion&a=send_opinion", params,
				new SuggustDeleteCallback(this, "SuggustFragment",
						newsBoxActivity, false));
	}

	/**
	 * 加载反馈列表
	 */
	final void loadOpinionList() {
		RequestParamsBuilder params = new RequestParamsBuilder();
		params.addParam("hhptoken", appSettings.getUserToken());
		// The first page sends only the token; later pages add the min and cur_id cursors.
		if (!firstPage) {
			params.addParam("min", minId);
			params.addParam("cur_id", curId);
		}
		Logger.error("", "getOpinion_List=======>>");

		// 加载消息
		cacheManager.post("http://server.example/index.php?m=app&c=user_opinion&a=opinion_list", params,
				new SuggustListCallback(this, "SuggustFragment",
						newsBoxActivity, true));
	}

	// 统计
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SuggustFragment");
		// The tip text comes from the stored suggestion value, and the list is requested again on
		// every resume, not just the first.
		tipText.setText(appSettings.getSuggestHhpb());
		 loadOpinionList();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SuggustFragment");

		// A recording still running when the page pauses is stopped and its result thrown away, so
		// sendOpinion finds no clip to attach.
		if (recordHelper.isRecording()) {
			recordAudio = recordHelper.stopRecording();
			if (recordAudio != null) {
				recordAudio = null;
			}
		}
	}

	// 获取照片回调
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			switch (requestCode) {
			// Request code 5 handles a photo result. The file at lastImagePath is decoded
			// downsampled, to 300 by 400 for one device brand (compared ignoring case) and 400 by
			// 600 otherwise. The bitmap is queued for saving only when decoding returned one and
			// fewer than nine image paths are cached.
			case 5:
				if (Activity.RESULT_OK == resultCode) {
					Bitmap bitmap = null;
					if (DeviceInfo.getBrand().equalsIgnoreCase("Xiaomi")) {
						bitmap = BitmapUtil.decodeSampledFile(
								AudioCacheManager.lastImagePath, 300, 400);
					} else {
						bitmap = BitmapUtil.decodeSampledFile(
								AudioCacheManager.lastImagePath, 400, 600);
					}
					if (null != bitmap
							&& AudioCacheManager.pathCache.size() < 9) {
						((HHApplication) newsBoxActivity
								.getApplicationContext()).getExecutor().execute(
								new SuggustPhotoSaveRunnable(this, bitmap));
					}
				}
				break;
			// Request code 6 sends the opinion straight away, but only when at least one image
			// path is cached.
			case 6:

				if (AudioCacheManager.pathCache.size() > 0) {
					sendOpinion();
				}
				break;
			default:
				break;
			}

		} catch (Exception e) {
			// Any exception while handling a result shows a toast asking the user to pick again
			// and logs the error.
			ToastHelper.show(newsBoxActivity, "图片选择失败,请重选");
			Logger.error("SuggustFragment", e.getStackTrace().toString());
		}

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			// Shared playback is stopped before the audio statuses are reset. The list is then
			// redrawn so its rows reflect the reset statuses.
			if (shareHelper.isPlaying()) {
				shareHelper.stop();
			}

			// The dialog is dropped after dismissal so a later hide does not dismiss it twice.
			if (popupDialog != null && popupDialog.isShowing()) {
				popupDialog.dismissLoading();
				popupDialog = null;
			}
			Map<String, AudioStatus> map = adapter.getAudioStatuses();

			if (map != null && !map.isEmpty()) {
				shareHelper.resetStatus(map);
				adapter.notifyDataSetChanged();
			}

			inputView.hideFacePanel();
			inputView.hideAddPanel();
			ImageIntents.hideSoftInput(getActivity());
		}
	}

	/**
	 * 显示录音权限提示框
	 */
	final void showRecordPermissionDialog() {
		// A two-button prompt about the record permission; each button listener gets the dialog so
		// it can act on it.
		LoginPromptDialog dialog = new LoginPromptDialog(getActivity());
		dialog.setContentText("录音权限未打开或没采集到声音！");
		dialog.setLeftText("取消");
		dialog.setRightText("确定");
		dialog.show();
		dialog.setLeftClickListener(new SuggustDismissListener(this,dialog));
		dialog.setRightClickListener(new SuggustPermissionClickListener(this,dialog));
	}

}
