/*
 * Shows the "newest" market list in a grid with pull-to-refresh, load-more and a share, download,
 * comment and praise button row. It follows the same hook pattern as the hottest page: findViews,
 * then initData, which posts NewestLoadTask after a short delay instead of requesting right away,
 * then initListeners. Listener and callback classes receive this fragment and share its
 * package-visible fields, such as dataList, firstPage, maxId, pageNum, currentBean and
 * coinPending. requestMarketList reads the paging fields, and reloadList resets them before it
 * asks for the first page again. This page has no video, so the visibility hooks only notify the
 * activity and clear the button animations.
 */
package cn.galnerel.levoice.fragment;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.activity.IndexActivity;
import cn.galnerel.levoice.adapter.NewestAdapter;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.net.MarketActionHelper;
import cn.galnerel.levoice.net.RequestParams;
import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.view.ConfirmDialog;
import cn.galnerel.levoice.view.RefreshLayout;

import java.util.ArrayList;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public class MarketNewseastFragment extends BaseFragment {
	IndexActivity indexActivity;

	private RelativeLayout commentLayout, shareLayout, praiseLayout;// 功能点击控件
	RelativeLayout downLayout;
	/**
	 * Icons of the function row, kept so onFragmentHidden can clear their animations.
	 */
	ImageView praiseIcon, commentIcon, downIcon, shareIcon;
	protected LinearLayout functionRootView;

	GridView gridView;
	ArrayList<MarketDataBean> dataList;
	NewestAdapter adapter;
	RefreshLayout refreshLayout;
	TextView noDataView;// 无数据时的文字提醒控件

	/**
	 * Set in onCreateView; onFragmentVisible ignores visibility changes until it is true.
	 */
	private boolean viewCreated;
	private View rootView;
	/**
	 * 是否为第一页
	 */
	boolean firstPage = true;
	int pageIndex = 0;
	int lastPosition = -1;
	private String type = "1";// 最新页面为1
	/**
	 * Paging cursors kept as strings and sent only when firstPage is false; reloadList resets both
	 * to "0".
	 */
	String maxId = "0";
	String pageNum = "0";
	private String searchText = "";// 搜索内容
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
		// rootView is kept because findViews does every lookup through it.
		rootView = inflater.inflate(R.layout.lv_market_newest_layout, container, false);
		viewCreated = true;
		return rootView;
	}

	/**
	 * 查找相关的控件id
	 */
	@Override
	protected void findViews() {
		noDataView = (TextView) rootView.findViewById(R.id.noDataTv);
		gridView = (GridView) rootView.findViewById(R.id.lv_newest_rgv);
		// Fast scroll adds a draggable thumb for jumping through long lists.
		gridView.setFastScrollEnabled(true);
		refreshLayout = (RefreshLayout) rootView.findViewById(R.id.newest_swipe_layout);
		refreshLayout.setColorScheme(R.color.color_pb01, R.color.color_pb02, R.color.color_pb03, R.color.color_pb04);

		functionRootView = (LinearLayout) rootView.findViewById(R.id.lv_newest_functionRootView);
		shareLayout = (RelativeLayout) rootView.findViewById(R.id.lv_newest_function_shareRl);
		downLayout = (RelativeLayout) rootView.findViewById(R.id.lv_newest_function_downRl);
		commentLayout = (RelativeLayout) rootView.findViewById(R.id.lv_newest_function_commentRl);
		praiseLayout = (RelativeLayout) rootView.findViewById(R.id.lv_newest_function_praiseRl);

		shareIcon = (ImageView) rootView.findViewById(R.id.lv_newest_function_shareIv);
		downIcon = (ImageView) rootView.findViewById(R.id.lv_newest_function_downIv);
		commentIcon = (ImageView) rootView.findViewById(R.id.lv_newest_function_commentIv);
		praiseIcon = (ImageView) rootView.findViewById(R.id.lv_newest_function_praiseIv);
	}

	/**
	 * 初始化控件对应的数据
	 */
	@Override
	protected void initData() {
		// The adapter receives functionRootView, so findViews must run before this method.
		indexActivity.onMarketFragmentShown();
		dataList = new ArrayList<MarketDataBean>();
		adapter = new NewestAdapter(activity);
		gridView.setAdapter(adapter);
		adapter.setFunctionRootView(functionRootView);

		if (!ImageIntents.isNetworkConnected(activity)) {
			// 没有网络时,显示对应的错误提示
			showTip(noDataView, true, R.string.badNetwork);
		} else {
			// Without a network only the bad-network tip is shown. Otherwise NewestLoadTask is
			// posted to the calling thread's looper and runs 200 ms later, not inside this call.
			new Handler().postDelayed(new NewestLoadTask(this), 200);
		}
	}

	/**
	 * 初始化相关的监听器
	 */
	@Override
	protected void initListeners() {
		// 刷新时的操作监听器
		refreshLayout.setOnRefreshListener(new NewestRefreshListener(this));
		refreshLayout.setOnLoadMoreListener(new NewestLoadMoreListener(this));
		// Alpha animations are loaded once here. setFillAfter(false) returns the view to its
		// normal state after each run.
		marketAnim = AnimationUtils.loadAnimation(activity, R.anim.lv_market_alpha);
		marketAnim.setFillAfter(false);

		diyAnim = AnimationUtils.loadAnimation(activity, R.anim.lv_diy_alpha);
		diyAnim.setFillAfter(false);

		gridView.setOnItemClickListener(new NewestItemClickListener(this));

		gridView.setOnItemLongClickListener(new NewestItemLongClickListener(this));

		// Universal Image Loader pauses image loading while the grid scrolls and while it flings,
		// and resumes when scrolling stops.
		gridView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));

		shareLayout.setOnClickListener(new NewestShareClickListener(this));

		downLayout.setOnClickListener(new NewestDownClickListener(this));

		commentLayout.setOnClickListener(new NewestCommentClickListener(this));

		praiseLayout.setOnClickListener(new NewestPraiseClickListener(this));

	}

	/*
	 * 请求最新内容列表
	 */
	public void requestMarketList() {

		// Sends the token, type "1" and an optional search term, and adds pagenum and maxid only
		// after the first page. For example, right after reloadList only hhptoken and type (plus
		// any search) are sent. NewestListCallback handles the reply.
		RequestParams params = new RequestParams();
		params.put("hhptoken", userInfo.getToken());
		params.put("type", type);// 类型：1最新，2最热
		// TextUtils.isEmpty treats null and "" alike, so either value drops the search parameter.
		if (!TextUtils.isEmpty(searchText)) {
			params.put("search", searchText);
		}
		if (!firstPage) {
			params.put("pagenum", pageNum);
			params.put("maxid", maxId);
		}

		http.request("http://app.example/index.php?m=app&c=market&a=market_list", params,
				new NewestListCallback(this, "NewseastFragment", activity, false));

	}

	/**
	 * Shows the dialog first and then attaches its listeners; the hhpId goes to the confirm
	 * listener.
	 */
	public void showReportDialog(final String hhpId) {
		final ConfirmDialog dialog = new ConfirmDialog(activity);
		dialog.setTitleText(activity.getResources().getString(R.string.lv_isReport_title));
		dialog.setCancelText((activity.getResources().getString(R.string.lv_btn_cancelTv)));
		dialog.setOkText((activity.getResources().getString(R.string.lv_report_ok)));
		dialog.show();

		dialog.setCancelClickListener(new NewestReportCancelListener(this, dialog));
		dialog.setOkClickListener(new NewestReportConfirmListener(this, dialog, hhpId));

	}

	/**
	 * A price of "0" collects at once through MarketActionHelper.collect with
	 * NewestCollectCallback. Any other value, including null, builds a title from the resource
	 * text, the price and a fixed suffix, marks coinPending and shows the dialog. The listeners
	 * are attached in both branches.
	 */
	public void collectItem(MarketDataBean bean, int position) {
		final ConfirmDialog dialog = new ConfirmDialog(activity);
		if ("0".equals(bean.getHhpb())) {
			String hhpId = bean.getHhpid();
			String roomID = bean.getRoomid();
			MarketActionHelper.collect("NewseastFragment", activity, http, userInfo, hhpId, roomID, position,
					new NewestCollectCallback(this, bean));
		} else {
			String str = new StringBuilder(String.valueOf(activity.getResources().getString(R.string.lv_collection_titleWithCoin)))
					.append(bean.getHhpb()).append("个币哦!").toString();
			coinPending = true;
			dialog.setTitleText(str);
			dialog.setCancelText(activity.getResources().getString(R.string.lv_cancleBtn));
			dialog.setOkText(activity.getResources().getString(R.string.lv_okBtn));
			dialog.show();
		}
		dialog.setCancelClickListener(new NewestCoinCancelListener(this, dialog));
		dialog.setOkClickListener(new NewestCoinConfirmListener(this, dialog, bean, position));
	}

	/**
	 * 增加分享的数额
	 */
	public void incrementShareCount() {
		// The share count is stored as a decimal string, so "7" becomes "8". Integer.parseInt
		// throws NumberFormatException on a non-numeric value. The row is the adapter's selected
		// position.
		if (dataList != null && !dataList.isEmpty()) {
			int position = adapter.getSelectedPosition();
			String currentShare = dataList.get(position).getShare();
			dataList.get(position).setShare(Integer.parseInt(currentShare) + 1 + "");
			adapter.notifyDataSetChanged();
		}
	}

	public void clearList() {
		// The adapter is cleared with null before dataList is emptied; the null check covers calls
		// made before initData.
		adapter.setData(null);
		if (dataList != null)
			dataList.clear();
	}

	public void reloadList() {
		// Shows the spinner and resets paging before requesting. searchText is kept, so the reload
		// returns the first page of the current search.
		refreshLayout.setRefreshing(true);
		firstPage = true;
		maxId = "0";
		pageNum = "0";
		requestMarketList();
	}

	public void setSearchText(String searchText) {
		// Only stores the value; it takes effect on the next requestMarketList.
		this.searchText = searchText;
	}

	/**
	 * 当fragment可见时的处理
	 */
	@Override
	protected void onFragmentVisible() {
		if (viewCreated && visible) {
			if (indexActivity != null) {
				indexActivity.onMarketFragmentShown();
			}
		}
	}

	/**
	 * 当fragment不可见时的处理
	 */
	@Override
	protected void onFragmentHidden() {
		super.onFragmentHidden();
		// The activity is notified in two calls, then the animations on the function row and its
		// icons are cleared. Checking shareIcon alone stands for all four icons because findViews
		// sets them together.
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
	}

	@Override
	public void onStop() {
		super.onStop();
		// The app-wide player is stopped only when background play is off and it is playing.
		if (!((HHApplication) activity.getApplicationContext()).isBackgroundPlayEnabled()) {
			if (((HHApplication) activity.getApplicationContext()).player.isPlaying()) {
				((HHApplication) activity.getApplicationContext()).player.stop();
			}
		}
	}
}
