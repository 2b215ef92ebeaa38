/*
 * Shows the official material library: a banner pager with dot indicators above a grid, inside a
 * pull-to-refresh scroll view. refreshMaterials resets paging and calls loadType(1), which posts
 * to the sys_type endpoint with OfficialLibraryCallback as the callback. fillViewPager turns
 * pagerData into banner images and calls updateDots to rebuild the indicator row. Touch, page and
 * grid events go through listener classes that hold this fragment, and delayInit runs
 * OfficialRefreshCompleteTask after 300 ms.
 */
package cn.galnerel.levoice.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseFragment;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.adapter.MaterialGridAdapter;
import cn.galnerel.levoice.adapter.MaterialViewpagerAdapter;
import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.bean.MaterialLibraryBean;
import cn.galnerel.levoice.bean.MaterialPagerData;
import cn.galnerel.levoice.http.RequestParamsBuilder;

import com.velnovik.android.view.HackyViewPager;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class OfficialFragment extends HHBaseFragment {

	private View rootView;
	PullToRefreshScrollView refreshScrollView;
	private TextView emptyView;

	private HackyViewPager viewPager;
	private LinearLayout dotLayout;
	ImageView[] dots;
	ArrayList<MaterialPagerData> pagerData;
	private ArrayList<ImageView> pageViews;
	private MaterialViewpagerAdapter pagerAdapter;

	private GridView gridView;
	MaterialGridAdapter gridAdapter;
	ArrayList<MaterialLibraryBean> libraryList;

	int pageIndex = 1;
	boolean isFirstPage = true;
	int count = 0;
	int position = -1;
	String pageNum = "0";
	String comFrom = "";

	/**
	 * While true, loadType adds head=1 to the request; refreshMaterials sets it back to true.
	 */
	boolean needHead = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.lv_official_layout, container,
				false);
		return rootView;
	}

	@Override
	protected void initView() {
		refreshScrollView = (PullToRefreshScrollView) rootView
				.findViewById(R.id.lv_officialSv);
		viewPager = (HackyViewPager) rootView
				.findViewById(R.id.lv_offcialMaterial_viewPager);
		dotLayout = (LinearLayout) rootView
				.findViewById(R.id.lv_offcialMaterial_dotLl);
		gridView = (GridView) rootView
				.findViewById(R.id.lv_officialMaterial_gridView);
		emptyView = (TextView) rootView.findViewById(R.id.noDataTv);
	}

	@Override
	protected void loadData() {
		pagerData = new ArrayList<>();
		pageViews = new ArrayList<>();
		libraryList = new ArrayList<>();

		comFrom = getArguments().getString("ComFrom");
		gridAdapter = new MaterialGridAdapter(activityContext);
		gridView.setAdapter(gridAdapter);

		// Loads at once only when the TYPE argument is VoiceLibraryActivity; otherwise nothing is
		// requested until refreshMaterials is called from outside.
		if ("VoiceLibraryActivity".equals(getArguments().getString("TYPE"))) {
			refreshMaterials();
		}

	}

	@Override
	protected void bindEvents() {
		refreshScrollView
				.setOnRefreshListener(new OfficialPullToRefreshListener(this));
		// 设置滑动监听事件
		viewPager.setOnPageChangeListener(new OfficialPageChangeListener(this));
		gridView.setOnItemClickListener(new OfficialLibraryItemClickListener(
				this));

	}

	/**
	 * 根据pid获取内容
	 */
	public void loadType(int pid) {
		// Hides a bad-network or empty message left from an earlier attempt before the new
		// request.
		if (emptyView.isShown()) {
			emptyView.setVisibility(View.GONE);
		}
		RequestParamsBuilder params = new RequestParamsBuilder();
		params.addParam("hhptoken", appSettings.getUserToken());
		params.addParam("pid", String.valueOf(pid));
		params.addParam("leve", "2");
		// leve is always 2, and pagenum carries the current pageNum string.
		params.addParam("pagenum", pageNum);

		if (needHead) {
			params.addParam("head", "1");
		}
		cacheManager.post("http://server.example/index.php?m=app&c=sys_res&a=sys_type", params,
				new OfficialLibraryCallback(this, "OfficialFragment",
						activityContext, true));
	}

	/**
	 * Rebuilds the banner pages from pagerData.
	 */
	final void fillViewPager() {
		// Rebuilt from scratch each time: one ImageView per pagerData entry, so an empty pagerData
		// gives a pager with no pages and no dots.
		pageViews.clear();
		ImageView imageView = null;
		for (int i = 0, len = pagerData.size(); i < len; i++) {
			imageView = new ImageView(activityContext);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageLoader.displayImage(pagerData.get(i)
					.getPic(), new ImageViewAware(imageView, false));
			// The tag holds the banner's index in pagerData for OfficialBannerClickListener.
			imageView.setTag(i);
			pageViews.add(imageView);
			// 设置点击事件
			imageView.setOnClickListener(new OfficialBannerClickListener(this,
					imageView));
		}
		// A new adapter is created on every rebuild instead of updating the old one.
		pagerAdapter = new MaterialViewpagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		// 设置指示点
		updateDots();
	}

	private void updateDots() {
		if (dotLayout.getChildCount() > 0) {
			dotLayout.removeAllViews();
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins are in pixels: 10 on the left and 10 on the right of each dot.
		params.setMargins(10, 0, 10, 0);
		// dots is sized to pagerData so that each banner page has exactly one indicator.
		dots = new ImageView[pagerData.size()];
		for (int i = 0, len = pagerData.size(); i < len; i++) {
			ImageView imageView = new ImageView(activityContext);
			imageView.setLayoutParams(params);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

			// The first dot starts selected (white) and the rest gray, matching a pager that shows
			// page 0 after a new adapter is set.
			if (i == 0) {
				// 设置选中指示器
				imageView.setImageResource(R.drawable.lv_white_dot);
			} else {
				imageView.setImageResource(R.drawable.lv_gray_dot);
			}
			dots[i] = imageView;
			dotLayout.addView(dots[i]);
		}
	}

	public void refreshGrid() {
		HHApplication.isNetworkReady = false;
		gridAdapter.notifyDataSetChanged();
	}

	// 延迟刷新视图
	final void delayInit() {
		// OfficialRefreshCompleteTask runs 300 ms later on the calling thread's Looper.
		new Handler().postDelayed(new OfficialRefreshCompleteTask(this), 300);
	}

	/**
	 * 刷新素材库
	 */
	public void refreshMaterials() {
		if (!ImageIntents.isNetworkConnected(activityContext)) {
			showEmptyView(emptyView, true, R.string.badNetwork);
		} else {
			// Resets to the first page with the banner head requested, then scrolls back to the
			// top.
			isFirstPage = true;
			needHead = true;
			pageNum = "0";
			refreshScrollView.smooth2Top();
			// Keeps the grid from taking focus inside the scroll view.
			gridView.setFocusable(false);
			// Always starts from pid 1.
			loadType(1);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("OfficialFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("OfficialFragment");
	}
}
