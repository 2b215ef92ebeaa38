/*
 * Shows the market recommendation list in a grid with pull-to-refresh and load-more, plus a panel
 * of share, download, comment and praise buttons that pass the current item to the adapter.
 * loadRecommend posts the request and AttentionListCallback handles the reply; firstLoad decides
 * whether the paging values pageNum and maxId are sent. Visibility changes are forwarded to the
 * host IndexActivity, which initData also calls directly. The report and collect dialogs post
 * their own requests, and collecting updates dataList on success.
 */
package cn.galnerel.levoice.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.activity.IndexActivity;
import cn.galnerel.levoice.adapter.MarketAttentionAdapter;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.net.DefaultHttpCallbackImp;
import cn.galnerel.levoice.net.MarketActionHelper;
import cn.galnerel.levoice.net.OnMarketActionListener;
import cn.galnerel.levoice.net.RequestParams;
import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.view.ConfirmDialog;
import cn.galnerel.levoice.view.ToastUtils;
import cn.galnerel.levoice.view.RefreshLayout;
import cn.galnerel.levoice.view.RefreshLayout.OnLoadMoreListener;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import org.json.JSONObject;

import java.util.ArrayList;

public class MarketAttentionFragment extends BaseFragment {
	
	ImageView shareIcon;
	ImageView downIcon;
	ImageView commentIcon;
	ImageView praiseIcon;
	MarketDataBean currentBean;
	
	/**
	 * Set once the view is inflated; onVisible does nothing before that.
	 */
	private boolean viewCreated;

	protected LinearLayout functionLayout ;
	IndexActivity indexActivity;
	
	private View rootView;

	RefreshLayout refreshLayout;
	GridView gridView;
	TextView noDataTv;

	ArrayList<MarketDataBean> dataList;
	MarketAttentionAdapter adapter;
	Animation marketAnim;
	Animation diyAnim;
	private RelativeLayout shareLayout ;
	RelativeLayout downLayout;
	private RelativeLayout commentLayout ;
	private RelativeLayout praiseLayout;

	/**
	 * True for a fresh load, which omits paging values; false for load-more, which sends pageNum
	 * and maxId.
	 */
	boolean firstLoad = true;
	int pageIndex =0;
	int lastIndex = -1;

	/**
	 * Paging values sent on load-more; refreshData resets both to "0".
	 */
	String maxId = "0";
	String pageNum = "0";
	/**
	 * Sent as the search parameter only when non-empty.
	 */
	private String searchKey = "";
	
	int pageSize = 0;
    
	boolean coinDialogShown = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Only an IndexActivity host is stored; otherwise indexActivity stays null.
		if (activity instanceof IndexActivity) {
			this.indexActivity = (IndexActivity) activity;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.lv_market_attention_layout,
				container, false);
		viewCreated = true;
		return rootView;
	}

	@Override
	protected void findViews() {
		noDataTv = (TextView) rootView.findViewById(R.id.noDataTv);
		gridView = (GridView) rootView.findViewById(R.id.attention_swipe_gv);
		gridView.setFastScrollEnabled(true);
		refreshLayout = (RefreshLayout) rootView
				.findViewById(R.id.market_attention_swipe_layout);
		refreshLayout.setColorScheme(R.color.color_pb01, R.color.color_pb02,
				R.color.color_pb03, R.color.color_pb04);

		functionLayout = (LinearLayout) rootView.findViewById(R.id.lv_attention_functionRootView);
		shareLayout = (RelativeLayout) rootView.findViewById(R.id.lv_attention_function_shareRl);
		downLayout = (RelativeLayout) rootView.findViewById(R.id.lv_attention_function_downRl);
		commentLayout = (RelativeLayout) rootView.findViewById(R.id.lv_attention_function_commentRl);
		praiseLayout = (RelativeLayout) rootView.findViewById(R.id.lv_attention_function_praiseRl);

		shareIcon = (ImageView) rootView.findViewById(R.id.lv_attention_function_shareIv) ;
		downIcon = (ImageView) rootView.findViewById(R.id.lv_attention_function_downIv) ;
		commentIcon = (ImageView) rootView
				.findViewById(R.id.lv_attention_function_commentIv);
		praiseIcon = (ImageView) rootView
				.findViewById(R.id.lv_attention_function_praiseIv);
	}

	@Override
	protected void initData() {
		// indexActivity is not null-checked here, so the host must be an IndexActivity by the time
		// initData runs.
		indexActivity.onMarketPageVisible();
		dataList = new ArrayList<MarketDataBean>();
		adapter = new MarketAttentionAdapter(context);
		gridView.setAdapter(adapter);
		adapter.setFunctionLayout(functionLayout);
		// Without a network only the bad-network tip is shown and no request is made; otherwise
		// the first load starts after 200 ms with the refresh spinner on.
		if (!ImageIntents.isNetworkConnected(context)) {
			showNoDataTip(noDataTv, true, R.string.badNetwork);
		} else {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshLayout.setRefreshing(true);
					loadRecommend();
				}
			}, 200);
		}
	}

	@Override
	protected void setListeners() {
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull clears the list, hides the function panel and scrolls to the top, then
				// reloads with firstLoad true; pageNum and maxId keep their values but are not
				// sent.
				firstLoad = true;
				functionLayout.setVisibility(View.GONE);
				gridView.setSelection(0);
				dataList.clear();
				adapter.notifyDataSetChanged();
				refreshLayout.setRefreshing(true);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						loadRecommend();
					}
				}, 200);
			}
		});

		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				refreshLayout.setRefreshing(true);
				// Load-more sets firstLoad to false so the next request carries the current
				// pageNum and maxId.
				firstLoad = false;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						loadRecommend();
					}
				}, 200);
			}
		});

		marketAnim = AnimationUtils.loadAnimation(context, R.anim.lv_market_alpha);
		// Both animations return their views to normal when they finish instead of holding the
		// last frame.
		marketAnim.setFillAfter(false);
		diyAnim = AnimationUtils.loadAnimation(context, R.anim.lv_diy_alpha);
		diyAnim.setFillAfter(false);
		
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Selection is handled by the adapter, which was also given the function panel in
				// initData.
				adapter.selectItem(arg1);
			}
		});
		gridView.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Returning false leaves the long press unhandled here.
				return false;
			}
		});
		// Image loading pauses while the grid is dragged and while it flings, and resumes when
		// scrolling stops.
		gridView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true,
				true));

		shareLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Codes 1 to 4 tell performFunction which action to run, matching the share,
				// download, comment and praise buttons in that order.
				adapter.performFunction(currentBean, 1);
			}
		});
		downLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				adapter.performFunction(currentBean, 2);
			}
		});
		commentLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				adapter.performFunction(currentBean, 3);
			}
		});
		praiseLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				adapter.performFunction(currentBean, 4);
			}
		});
	}

	/**
	 * Always sends the token; the search key is added only when set, and paging values only on
	 * load-more. The reply goes to AttentionListCallback together with this fragment.
	 */
	public void loadRecommend() {
		RequestParams params = new RequestParams();
		params.put("hhptoken", preferences.getToken());
		if(!TextUtils.isEmpty(searchKey)){
			params.put("search", searchKey);
		}
		if(!firstLoad){
			params.put("pagenum", pageNum);
			params.put("maxid", maxId);
		}
		httpClient.post("http://api.example/index.php?m=app&c=market&a=recommed",
				params, new AttentionListCallback(this,
						"AttentionFragment", context, false));
	}

	/**
	 * Asks for confirmation; only OK posts the report for the given id, and a toast appears only
	 * when the reply's head is "10001".
	 */
	public void showReportDialog(final String id) {
		final ConfirmDialog isReport = new ConfirmDialog(context);
		isReport.setContentText(context.getResources().getString(R.string.lv_isReport_title));
		isReport.setCancelText(context.getResources().getString(R.string.lv_btn_cancelTv));
		isReport.setOkText(context.getResources().getString(R.string.lv_report_ok));
		isReport.show();

		isReport.setCancelListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isReport.dismiss();
			}
		});
		isReport.setOkListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isReport.dismiss();

				RequestParams params = new RequestParams();
				params.put("hhptoken", preferences.getToken());
				params.put("hhpid", id);
				httpClient.post("http://api.example/index.php?m=app&c=market&a=report", params,
						new DefaultHttpCallbackImp("reportA", context, false) {
							@Override
								public void onSuccess(JSONObject t) {
								super.onSuccess(t);
								String head = t.optString("head");
								if ("10001".equals(head)) {
									ToastUtils.showToast(context,R.string.lv_hint_reportOk, false);
								}
							}
						});
			}
		});
	}

	public void showCollectDialog(final MarketDataBean bean, final int position) {
		final ConfirmDialog isCollect = new ConfirmDialog(context);
		// A free topic with hhpb "0" is collected at once without showing the dialog; any other
		// value shows the cost and collects only after OK. Both listeners are attached in either
		// case, but the dialog is shown only for a paid topic.
		if ("0".equals(bean.getHhpb())) {
			MarketActionHelper.collect(
					"AttentionFragment", context, httpClient, preferences, bean.getHhpid(), bean.getRoomid(),
					position, new OnMarketActionListener() {
						@Override
						public void onAction() {
							// On success the bean is marked collected with isshou 1, its content
							// text is replaced, and it is inserted at the top of the list.
							bean.setIsshou(1);
							bean.setContent("你收藏了他的话题");
							dataList.add(0, bean);
							adapter.notifyDataSetChanged();
						}
					});
		} else {
			// For hhpb "5" this appends "5个币哦!" to the title string.
			String coinTv = context.getResources().getString(R.string.lv_collection_titleWithCoin)
					+ bean.getHhpb()+"个币哦!";
			coinDialogShown = true;
			isCollect.setContentText(coinTv);
			isCollect.setCancelText(context.getResources().getString(R.string.lv_cancleBtn));
			isCollect.setOkText(context.getResources().getString(R.string.lv_okBtn));
			isCollect.show();
		}

		isCollect.setCancelListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isCollect.dismiss();
			}
		});

		isCollect.setOkListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isCollect.dismiss();
				MarketActionHelper.collect(
						"AttentionFragment", context, httpClient, preferences, bean.getHhpid(), bean.getRoomid(),
						position, new OnMarketActionListener() {
							@Override
							public void onAction() {
								bean.setIsshou(1);
								bean.setContent("你收藏了他的话题");
								dataList.add(0, bean);
								adapter.notifyDataSetChanged();
							}
						});
			}
		});
	}
	
	/**
	 * Adds one to the share count of the adapter's selected item, so "7" becomes "8". An empty or
	 * null list is skipped; a non-numeric count makes parseInt throw NumberFormatException.
	 */
	public void incrementShare() {
		if (dataList != null && !dataList.isEmpty()) {
			int posi = adapter.getSelectedPosition();
			String shareStr = dataList.get(posi).getShare();
			int currentShare = Integer.parseInt(shareStr);

			dataList.get(posi).setShare((currentShare + 1) + "");
			adapter.notifyDataSetChanged();
		}
	}

	
	public void clearData() {
		// Clears both the adapter's data and the local list; dataList is null-checked because this
		// can be called before initData has created it.
		adapter.setData((ArrayList<MarketDataBean>) null);
		if (dataList != null) {
			dataList.clear();
		}
	}
	
	
	/**
	 * Unlike a pull, this resets pageNum and maxId to "0" and sends the request at once without
	 * clearing the list first.
	 */
	public void refreshData(){
		refreshLayout.setRefreshing(true);
		firstLoad = true;
		maxId = "0";
		pageNum = "0";
		loadRecommend();
	}
	
	public void setSearchKey(String key){
		this.searchKey = key;
	}

	@Override
	protected void onVisible() {
		// Forwards only after the view exists, the page is visible to the user and the host is an
		// IndexActivity.
		if (viewCreated && visibleToUser && indexActivity != null) {
			indexActivity.onMarketPageVisible();
		}
	}

	@Override
	protected void onInvisible() {
		super.onInvisible();
		// Tells the host the market page is hidden and resets it, then stops running animations on
		// the panel and its icons; a non-null shareIcon shows that findViews has run.
		if (indexActivity != null) {
			indexActivity.onMarketPageInvisible();
			indexActivity.resetMarketPage();
		}
		if (functionLayout != null && shareIcon!=null) {
			functionLayout.clearAnimation();
			shareIcon.clearAnimation();
			downIcon.clearAnimation();
			commentIcon.clearAnimation();
			praiseIcon.clearAnimation();
		}

	}

	@Override
	public void onStop() {
		super.onStop();
		// When the application is set to keep playing, playback continues; otherwise the shared
		// voice player is stopped if it is playing.
		if( ((HHApplication)context.getApplicationContext()).isKeepPlaying() ){
			return;
		}
		if( ((HHApplication)context.getApplicationContext()).voicePlayer.isPlaying() ){
			((HHApplication)context.getApplicationContext()).voicePlayer.stop();
		}
	}

}
