/*
 * Shows the "hottest" market list in a grid with pull-to-refresh and load-more, a video area above
 * it, and a row of share, download, comment and praise buttons. It overrides the base fragment's
 * findViews, initData and initListeners hooks: initData builds the adapter and, when the network
 * is up, sends the first list request. Each listener and callback is a separate class that
 * receives this fragment and works on its package-visible fields, such as dataList, firstPage,
 * maxId, pageNum, currentBean and coinPending. requestMarketList reads the paging fields, so
 * reloadList resets them before it asks for the first page again. The visibility hooks show or
 * pause the video and clear the button animations.
 */
package cn.galnerel.levoice.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.activity.IndexActivity;
import cn.galnerel.levoice.adapter.HottestAdapter;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.net.MarketActionHelper;
import cn.galnerel.levoice.net.RequestParams;
import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.view.ConfirmDialog;
import cn.galnerel.levoice.view.MyVideoView;
import cn.galnerel.levoice.view.RefreshLayout;

import com.velnovik.android.util.Logger;

import java.util.ArrayList;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public class MarketHottestFragment extends BaseFragment {
	/**
	 * Icons of the function row, kept so onFragmentHidden can clear their animations.
	 */
	ImageView praiseIcon, commentIcon, downIcon, shareIcon;
	IndexActivity indexActivity;

	GridView gridView;// 用于显示最热的内容列表
	ArrayList<MarketDataBean> dataList;// 内容列表数据源
	HottestAdapter adapter;
	RefreshLayout refreshLayout;// 下拉刷新控件
	ProgressBar progressBar;
	ImageView thumbnailView;// 顶部显示的缩略图
	MyVideoView videoView;
	MediaController mediaController;
	RelativeLayout videoLayout;
	TextView noDataView;// 无数据时的文字提醒控件

	/**
	 * Set in onCreateView. Until it is true, onFragmentVisible does nothing, so visibility changes
	 * that arrive before the view exists are ignored.
	 */
	private boolean viewCreated;
	private String type = "2";// 热门页面请求的数据类型是2
	private View rootView;

	protected LinearLayout functionRootView;

	/**
	 * Last mark passed to postLoad. It is stored before HottestLoadTask is posted, so the flag is
	 * already set when the task runs.
	 */
	Boolean pendingFlag = false;
	private RelativeLayout shareLayout;
	RelativeLayout downLayout;
	private RelativeLayout commentLayout;
	private RelativeLayout praiseLayout;
	/**
	 * A non-empty value means a video exists; onFragmentVisible and showVideo show the video
	 * layout only in that case.
	 */
	String videoUrl = "";
	String playedUrl = "";
	/**
	 * While true, requestMarketList sends no pagenum or maxid, so the server returns the first
	 * page. reloadList sets it back to true and both cursors back to "0".
	 */
	boolean firstPage = true;
	int pageIndex = 0;
	int lastPosition = -1;
	/**
	 * Paging cursors kept as strings and sent only when firstPage is false.
	 */
	String maxId = "0";
	String pageNum = "0";
	String searchText = "";// 用户搜索时需要传递搜索内容给服务器
	MarketDataBean currentBean;
	int tapCount = 0;
	/**
	 * Set to true in collectItem when the item costs coins, before the confirm dialog is shown.
	 */
	boolean coinPending = false;

	Animation marketAnim, diyAnim;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof IndexActivity) {
			indexActivity = (IndexActivity) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With attachToRoot false the container only supplies layout params. rootView is kept
		// because findViews does every lookup through it, so findViews can only work after this
		// method.
		rootView = inflater.inflate(R.layout.lv_market_hotest_layout, container, false);
		viewCreated = true;
		return rootView;
	}

	/**
	 * 查找相关的控件id
	 */
	@Override
	protected void findViews() {
		noDataView = (TextView) rootView.findViewById(R.id.noDataTv);
		gridView = (GridView) rootView.findViewById(R.id.hotest_swipe_gv);
		videoLayout = (RelativeLayout) rootView.findViewById(R.id.myvFl);
		progressBar = (ProgressBar) rootView.findViewById(R.id.lv_hottest_roundPb1);
		thumbnailView = (ImageView) rootView.findViewById(R.id.lv_hottest_thumbnail);
		videoView = (MyVideoView) rootView.findViewById(R.id.lv_hottest_vV);

		refreshLayout = (RefreshLayout) rootView.findViewById(R.id.hotest_swipe_layout);
		// Four colors cycled by the refresh spinner.
		refreshLayout.setColorScheme(R.color.color_pb01, R.color.color_pb02, R.color.color_pb03, R.color.color_pb04);

		functionRootView = (LinearLayout) rootView.findViewById(R.id.lv_hotest_functionRootView);
		shareLayout = (RelativeLayout) rootView.findViewById(R.id.lv_hotest_function_shareRl);
		downLayout = (RelativeLayout) rootView.findViewById(R.id.lv_hotest_function_downRl);
		commentLayout = (RelativeLayout) rootView.findViewById(R.id.lv_hotest_function_commentRl);
		praiseLayout = (RelativeLayout) rootView.findViewById(R.id.lv_hotest_function_praiseRl);

		shareIcon = (ImageView) rootView.findViewById(R.id.lv_hotest_function_shareIv);
		downIcon = (ImageView) rootView.findViewById(R.id.lv_hotest_function_downIv);
		commentIcon = (ImageView) rootView.findViewById(R.id.lv_hotest_function_commentIv);
		praiseIcon = (ImageView) rootView.findViewById(R.id.lv_hotest_function_praiseIv);
	}

	/**
	 * 记录标记后投递加载任务
	 */
	@SuppressLint("NewApi")
	public void postLoad(Boolean mark) {
		Logger.debug("", "==========where=>>" + mark);
		pendingFlag = mark;
		// A new Handler binds to the calling thread's looper, so the task runs on a later pass of
		// that loop rather than inside this call.
		new Handler().post(new HottestLoadTask(this));
	}

	/**
	 * 初始化控件对应的数据
	 */
	@Override
	protected void initData() {
		// dataList starts empty here, and the adapter receives functionRootView, which findViews
		// must already have found.
		dataList = new ArrayList<MarketDataBean>();

		indexActivity.onMarketFragmentShown();
		adapter = new HottestAdapter(activity);
		gridView.setAdapter(adapter);
		adapter.setFunctionRootView(functionRootView);

		videoView.setOnPreparedListener(new HottestVideoPreparedListener(this));
		videoView.setOnErrorListener(new HottestVideoErrorListener(this));

		// Without a network no request is sent and only the bad-network tip is shown, so the grid
		// stays empty.
		if (!ImageIntents.isNetworkConnected(activity)) {
			// 没有网络时,显示对应的错误提示
			showTip(noDataView, true, R.string.badNetwork);
		} else {
			// The spinner is turned on before the request so that loading is visible during the
			// first fetch.
			refreshLayout.setRefreshing(true);// 开始时的自动刷新

			requestMarketList();
		}
	}

	/**
	 * 初始化相关的监听器
	 */
	@Override
	protected void initListeners() {
		// 刷新时的操作监听器
		refreshLayout.setOnRefreshListener(new HottestRefreshListener(this));

		// 加载更多时数据的监听
		refreshLayout.setOnLoadMoreListener(new HottestLoadMoreListener(this));

		// 点击顶部缩略图时的监听器
		thumbnailView.setOnClickListener(new HottestThumbnailClickListener(this));
		// Universal Image Loader's PauseOnScrollListener pauses image loading while the grid
		// scrolls and while it flings (both flags true), and resumes loading when scrolling stops.
		gridView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));

		// Alpha animations are loaded once here. setFillAfter(false) returns the view to its
		// normal state after each run.
		marketAnim = AnimationUtils.loadAnimation(activity, R.anim.lv_market_alpha);
		marketAnim.setFillAfter(false);

		diyAnim = AnimationUtils.loadAnimation(activity, R.anim.lv_diy_alpha);
		diyAnim.setFillAfter(false);

		gridView.setOnItemClickListener(new HottestItemClickListener(this));

		gridView.setOnItemLongClickListener(new HottestItemLongClickListener(this));

		shareLayout.setOnClickListener(new HottestShareClickListener(this));

		downLayout.setOnClickListener(new HottestDownClickListener(this));

		commentLayout.setOnClickListener(new HottestCommentClickListener(this));

		praiseLayout.setOnClickListener(new HottestPraiseClickListener(this));

	}

	/*
	 * 请求热门内容列表
	 */
	public void requestMarketList() {
		// Builds the request from the token, the list type, an optional search term and, after the
		// first page, the paging cursors. For example, right after reloadList firstPage is true,
		// so only hhptoken, type and any search are sent. HottestListCallback handles the reply.
		RequestParams params = new RequestParams();
		params.put("hhptoken", userInfo.getToken());
		params.put("type", type);
		// TextUtils.isEmpty treats null and "" alike, so setting searchText to either drops the
		// search parameter.
		if (!TextUtils.isEmpty(searchText)) {
			params.put("search", searchText);
		}
		if (!firstPage) {
			params.put("pagenum", pageNum);
			params.put("maxid", maxId);
		}

		http.request("http://app.example/index.php?m=app&c=market&a=market_list", params,
				new HottestListCallback(this, "HotestFragment", activity, false));
	}

	/**
	 * Shows the dialog first and then attaches its listeners. The hhpId is handed to the confirm
	 * listener, which acts on it.
	 */
	public void showReportDialog(final String hhpId) {
		final ConfirmDialog dialog = new ConfirmDialog(activity);
		dialog.setTitleText(activity.getResources().getString(R.string.lv_isReport_title));
		dialog.setCancelText((activity.getResources().getString(R.string.lv_btn_cancelTv)));
		dialog.setOkText((activity.getResources().getString(R.string.lv_report_ok)));
		dialog.show();
		dialog.setCancelClickListener(new HottestReportCancelListener(this, dialog));
		dialog.setOkClickListener(new HottestReportConfirmListener(this, dialog, hhpId));
	}

	/**
	 * A price of "0" collects right away through MarketActionHelper.collect with
	 * HottestCollectCallback. Any other value, including null, takes the coin branch and asks for
	 * confirmation first.
	 */
	public void collectItem(MarketDataBean bean, int position) {
		final ConfirmDialog dialog = new ConfirmDialog(activity);
		if ("0".equals(bean.getHhpb())) {
			String hhpId = bean.getHhpid();
			String roomID = bean.getRoomid();
			MarketActionHelper.collect("HotestFragment", activity, http, userInfo, hhpId, roomID, position,
					new HottestCollectCallback(this, bean));
		} else {
			// The title is the resource text followed by the price and a fixed suffix; a price of
			// "5" appends "5" and then the suffix.
			String str = new StringBuilder(String.valueOf(activity.getResources().getString(R.string.lv_collection_titleWithCoin)))
					.append(bean.getHhpb()).append("个币哦!").toString();
			coinPending = true;
			dialog.setTitleText(str);
			dialog.setCancelText(activity.getResources().getString(R.string.lv_cancleBtn));
			dialog.setOkText(activity.getResources().getString(R.string.lv_okBtn));
			dialog.show();
		}
		// The listeners are attached in both branches, but the dialog is shown only in the coin
		// branch.
		dialog.setCancelClickListener(new HottestCoinCancelListener(this, dialog));
		dialog.setOkClickListener(new HottestCoinConfirmListener(this, dialog, bean, position));
	}

	/**
	 * 增加分享的数额
	 */
	public void incrementShareCount() {
		// The share count is stored as a decimal string, so "12" becomes "13". Integer.parseInt
		// throws NumberFormatException if the value is not numeric. The row comes from the
		// adapter's selected position.
		if (dataList != null && !dataList.isEmpty()) {
			int position = adapter.getSelectedPosition();
			if (dataList.size() >= position) {
				String currentShare = dataList.get(position).getShare();
				dataList.get(position).setShare(Integer.parseInt(currentShare) + 1 + "");
				adapter.notifyDataSetChanged();
			}
		}
	}

	public void clearList() {
		// The adapter is cleared with null before dataList is emptied. The null check covers calls
		// made before initData creates the list.
		adapter.setData(null);
		if (dataList != null)
			dataList.clear();
	}

	public void reloadList() {
		// Shows the spinner and resets paging to the first page before requesting. The search text
		// is kept, so a reload after setSearchText fetches the first page of the search results.
		refreshLayout.setRefreshing(true);
		firstPage = true;
		maxId = "0";
		pageNum = "0";
		requestMarketList();
	}

	public void setSearchText(String searchText) {
		// Only stores the value; it takes effect on the next requestMarketList, for example
		// through reloadList.
		this.searchText = searchText;
	}

	@Override
	protected void onFragmentVisible() {
		// Tells the activity the market page is shown and, when a video URL is known, reveals the
		// video area through showVideo(false); otherwise it hides the area.
		if (viewCreated && visible) {
			if (indexActivity != null) {
				indexActivity.onMarketFragmentShown();
			}
			if (!TextUtils.isEmpty(videoUrl)) {
				videoLayout.setVisibility(View.VISIBLE);
				showVideo(false);
			} else {
				videoLayout.setVisibility(View.GONE);
			}
		}

	}

	@Override
	protected void onFragmentHidden() {
		// The activity is notified in two calls, then the animations on the function row and its
		// icons are cleared, and the video is paused. Checking shareIcon alone stands for all four
		// icons because findViews sets them together.
		super.onFragmentHidden();
		if (indexActivity != null) {
			indexActivity.onMarketFragmentHidden();
			indexActivity.afterMarketFragmentHidden();
		}

		if (functionRootView != null && shareIcon != null) {
			functionRootView.clearAnimation();
			shareIcon.clearAnimation();
			downIcon.clearAnimation();
			commentIcon.clearAnimation();
			praiseIcon.clearAnimation();
		}

		pauseVideo();
	}

	/**
	 * When a URL exists, it reveals the layout, posts the load task with mark and shows the video
	 * view. It then pauses videoView whenever that view is not null, whether or not a URL exists.
	 */
	public void showVideo(Boolean mark) {
		if (!TextUtils.isEmpty(videoUrl)) {
			videoLayout.setVisibility(View.VISIBLE);
			postLoad(mark);
			videoView.setVisibility(View.VISIBLE);
		}
		if (videoView != null)
			pauseVideo();
	}

	public void pauseVideo() {
		if (videoView != null)
			videoView.pause();
	}

	@Override
	public void onStop() {
		super.onStop();
		// The app-wide player is stopped only when background play is off and it is playing;
		// otherwise audio keeps playing after the fragment stops.
		if (!((HHApplication) activity.getApplicationContext()).isBackgroundPlayEnabled()) {
			if (((HHApplication) activity.getApplicationContext()).player.isPlaying()) {
				((HHApplication) activity.getApplicationContext()).player.stop();
			}
		}
	}
}
