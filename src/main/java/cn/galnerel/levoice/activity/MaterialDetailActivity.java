/*
 * Second-level resource screen for one library category, configured entirely from Intent extras
 * read in loadData. When itemPosition is 0 it loads a paged flat resource list at once and hides
 * the tab bar; otherwise it loads category tabs, which renderTabs turns into clickable TextViews.
 * A pull-to-refresh ListView and a pull-to-refresh ExpandableListView share the screen, and
 * loadResources shows only the flat one. Every request posts through cacheManager with a callback
 * object that receives this activity, and the package-visible paging fields are what those helpers
 * and the request methods share. isGroupMode selects which paging pair loadGroupResources sends
 * and which adapter onPause stops.
 */
package cn.galnerel.levoice.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.adapter.MaterialDetailExpAdapter;
import cn.galnerel.levoice.adapter.MaterialDetailListAdapter;
import cn.galnerel.levoice.bean.MaterialDetailBean;
import cn.galnerel.levoice.bean.MaterialDetailClassBean;
import cn.galnerel.levoice.bean.MaterialLibraryBean;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.view.TitleLayout;

import com.velnovik.android.util.DensityUtil;
import com.velnovik.android.view.ReboundHorizontalScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/***
 * 
 * 资料库二级界面：分类资源列表界面
 * 
 */
public class MaterialDetailActivity extends HHBaseActivity
{

	private RelativeLayout rootLayout;

	private TitleLayout titleLayout;
	private ReboundHorizontalScrollView topScrollView;
	private LinearLayout topLayout;

	/**
	 * Each entry becomes one tab in renderTabs, and a tab's tag is its index into this list.
	 */
	ArrayList<MaterialLibraryBean> libraries;
	/**
	 * Receives every tab TextView that renderTabs creates.
	 */
	private ArrayList<TextView> tabViews;

	ArrayList<MaterialDetailBean> resources;

	PullToRefreshExpandableListView expListRefresh;
	ExpandableListView expListView;
	MaterialDetailExpAdapter expAdapter;
	ArrayList<MaterialDetailClassBean> groups;
	ArrayList<MaterialDetailBean> groupItems;

	// List View
	PullToRefreshListView listRefresh;
	private ListView listView;
	MaterialDetailListAdapter listAdapter;

	/**
	 * Read from the "type" extra and passed to both adapters.
	 */
	private String type;

	int pageIndex = 0;
	/**
	 * Starts at "0" but is replaced in loadData by the PARENT_ID extra, which is null if the extra
	 * is missing.
	 */
	private String parentId = "0";
	/**
	 * The int extra converted to text; when the extra is missing it is 0, giving "0", which
	 * loadResources treats as no category filter.
	 */
	String pageId;

	/**
	 * Paging cursor for the flat list; "0" and "0" ask for the first page.
	 */
	String maxId = "0", pageNum = "0";
	TextView noDataText;

	// resource分页参数
	boolean resourceFirstPage = true;
	/**
	 * Set to true by loadGroupResources when it restarts from the first page outside group mode.
	 */
	int resourcePage = 0;
	int pendingIndex = -1;

	// group分页参数
	String groupPageNum = "0", groupMaxId = "0";
	/**
	 * The group-mode counterpart of resourceFirstPage.
	 */
	boolean groupFirstPage = true;
	int groupPage;

	// groupItem分页参数
	int groupIndex = -1;
	int itemIndex = 0;
	int groupPosition;
	int childPosition;

	/**
	 * 是否处于分组模式
	 */
	boolean isGroupMode = false;

	/**
	 * 0 selects the direct resource load without tabs; -1 is used when the extra is absent.
	 */
	int itemPosition = -1;
	private int diyPopPosition;
	private String fromActivity = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The layout is set before super.onCreate, so any view lookup made while the base class is
		// created finds these views.
		setContentView(R.layout.lv_material_detail_layout);
		super.onCreate(savedInstanceState);
		((HHApplication) getApplication()).addActivity(this);
	}

	@Override
	protected void initView()
	{
		rootLayout = (RelativeLayout) findViewById(R.id.lv_material_detail);
		titleLayout = (TitleLayout) findViewById(R.id.lv_materialDetail_titleLayout);
		topLayout = (LinearLayout) findViewById(R.id.lv_materialDetailTopLl);
		listRefresh = (PullToRefreshListView) findViewById(R.id.lv_materialDetail_refreshResLv);
		// The inner ListView receives the adapter and the scroll listener; the wrapper handles the
		// pull gesture.
		listView = listRefresh.getRefreshableView();
		expListRefresh = (PullToRefreshExpandableListView) findViewById(R.id.lv_materialDetail_refreshExpLv);
		expListView = expListRefresh.getRefreshableView();

		// Removes the default expand arrow from group rows.
		expListView.setGroupIndicator(null);// 设置分组指示器为空
		noDataText = (TextView) findViewById(R.id.noDataTv);
		topScrollView = (ReboundHorizontalScrollView) findViewById(R.id.lv_materialDetailTopSv);
	}

	@Override
	protected void loadData()
	{
		setViewBackground(rootLayout, R.drawable.lv_all_bg);
		tabViews = new ArrayList<TextView>();

		// The title has to be set before the adapters are built, because both read it back from
		// titleLayout.
		titleLayout.setTitle(getIntent().getStringExtra("TYPE_NAME"));

		parentId = getIntent().getStringExtra("PARENT_ID");
		pageId = getIntent().getIntExtra("pageId", 0) + "";
		itemPosition = getIntent().getIntExtra("itemPosition", -1);
		type = getIntent().getStringExtra("type");
		fromActivity = getIntent().getStringExtra("ComFrom");
		groupPosition = getIntent().getIntExtra("groupPosition", -1);

		childPosition = getIntent().getIntExtra("childPosition", -1);

		diyPopPosition = getIntent().getIntExtra("DIYPopPostion", -1);

		libraries = new ArrayList<MaterialLibraryBean>();
		groupItems = new ArrayList<MaterialDetailBean>();
		groups = new ArrayList<MaterialDetailClassBean>();
		resources = new ArrayList<MaterialDetailBean>();

		// Both adapters receive the same Intent values, so each row can identify its category,
		// page and position without calling back into this activity.
		listAdapter = new MaterialDetailListAdapter(activityContext, parentId, titleLayout.getTitle().toString(), pageId,
				itemPosition, type, diyPopPosition);
		listView.setAdapter(listAdapter);

		expAdapter = new MaterialDetailExpAdapter(activityContext, groups, parentId, titleLayout.getTitle().toString(),
				pageId, itemPosition, type, diyPopPosition);
		expListView.setAdapter(expAdapter);

		// Example: itemPosition 0 with pageId "5" loads resources filtered by "5", turns on
		// adapter caching and hides the tab bar; any other value shows the tab bar and requests
		// the category list.
		if (itemPosition == 0)
		{
			loadResources(pageId);
			listAdapter.setCaching(true);
			topScrollView.setVisibility(View.GONE);
		}
		else
		{
			topScrollView.setVisibility(View.VISIBLE);
			loadTypes();
		}

		// These are set after a request may already be in flight; both adapters still receive the
		// same caller value.
		expAdapter.setCaller(fromActivity);
		listAdapter.setFromActivity(fromActivity);

	}

	@Override
	protected void bindEvents()
	{
		titleLayout.setLeftClickListener(new MaterialDetailFinishClickListener(this));

		// The flat list refreshes through one listener, while the expandable list uses a load-more
		// listener.
		listRefresh.setOnRefreshListener(new MaterialPullRefreshListener(this));
		// Image loading pauses while the list scrolls or flings, which reduces work during fast
		// scrolling.
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
		expListRefresh.setOnRefreshListener(new MaterialPullLoadMoreListener(this));

		expListView.setOnGroupClickListener(new MaterialDetailGroupClickListener(this));
	}

	/***
	 * 加载分类标签
	 */
	private void loadTypes()
	{

		RequestParamsBuilder params = new RequestParamsBuilder();

		params.addParam("hhptoken", appSettings.getUserToken());
		// The parent category id selects which child types the server returns.
		params.addParam("pid", parentId);

		cacheManager.post("http://server.example/index.php?m=app&c=sys_res&a=sys_type", params,
				new MaterialDetailLibraryCallback(this, "MaterialDetailActivity", activityContext, false));
	}

	void loadResources(String categoryId)
	{
		// Only the flat list stays visible once resources load this way.
		expListRefresh.setVisibility(View.GONE);
		listRefresh.setVisibility(View.VISIBLE);

		RequestParamsBuilder params = new RequestParamsBuilder();
		params.addParam("hhptoken", appSettings.getUserToken());

		params.addParam("pagenum", pageNum);
		params.addParam("maxid", maxId);

		// Example: categoryId "0" sends only the token and the paging cursor, so the result is
		// unfiltered; "12" adds gfatid=12.
		if (!"0".equals(categoryId))
		{
			params.addParam("gfatid", categoryId);
		}

		cacheManager.post("http://server.example/index.php?m=app&c=sys_res&a=sys_resource_used", params,
				new MaterialDetailPageCallback(this, "MaterialDetailActivity", activityContext, true));
	}

	/***
	 * 按分类请求资源，分页参数取决于是否处于分组模式
	 */
	void loadGroupResources(String pid, String issubtype,
			String isfulldata, boolean paging)
	{

		RequestParamsBuilder params = new RequestParamsBuilder();
		params.addParam("hhptoken", appSettings.getUserToken());
		params.addParam("pid", pid);
		params.addParam("issubtype", issubtype);
		params.addParam("isfulldata", isfulldata);

		// Example: in group mode with paging false, the request sends "0" and "0" and sets
		// groupFirstPage to true, but groupPageNum and groupMaxId keep their old values; paging
		// true sends the stored pair unchanged.
		if (isGroupMode)
		{
			if (paging)
			{
				params.addParam("pagenum", groupPageNum);
				params.addParam("maxid", groupMaxId);
			}
			else
			{
				params.addParam("pagenum", "0");
				params.addParam("maxid", "0");
				groupFirstPage = true;
			}
		}
		else
		{
			if (paging)
			{
				params.addParam("pagenum", pageNum);
				params.addParam("maxid", maxId);
			}
			else
			{
				params.addParam("pagenum", "0");
				params.addParam("maxid", "0");
				resourceFirstPage = true;
			}
		}

		cacheManager.post("http://server.example/index.php?m=app&c=sys_res&a=sys_resource", params,
				new MaterialDetailRefreshCallback(this, "MaterialDetailActivity", activityContext, true));

	}

	/***
	 * 300毫秒以后刷新
	 */
	final void refreshListDelayed()
	{
		// The no-argument Handler binds to the calling thread's Looper, so this must be called
		// from a thread that has one, such as the main thread.
		Handler handler = new Handler();
		handler.postDelayed(new MaterialDetailListRefreshTask(this), 300);
	}

	/***
	 * 300毫秒以后刷新
	 */
	final void refreshGridDelayed()
	{
		Handler handler = new Handler();
		handler.postDelayed(new MaterialDetailGridRefreshTask(this), 300);
	}

	/**
	 * Uses the same endpoint as loadGroupResources but without paging, and passes the row position
	 * and view to the callback so it can update that row.
	 */
	void requestResourceDetail(String isfulldata, String pid, final int itemPosition, View view)
	{

		RequestParamsBuilder params = new RequestParamsBuilder();
		params.addParam("hhptoken", appSettings.getUserToken());
		params.addParam("pid", pid);
		params.addParam("isfulldata", isfulldata);

		cacheManager.post("http://server.example/index.php?m=app&c=sys_res&a=sys_resource", params,
				new MaterialClassCallback(this, "MaterialDetailActivity", activityContext, true, itemPosition, view));
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{

		// Stops playback in whichever list is active before the activity loses focus.
		if (isGroupMode)
		{
			expAdapter.releasePlayer();
		}
		else
		{
			listAdapter.stopPlayback();
		}

		super.onPause();
		MobclickAgent.onPause(this);
	}

	void renderTabs(int index)
	{
		// Old tabs are removed so that repeated calls rebuild the row rather than append to it.
		if (topLayout.getChildCount() > 0)
		{
			topLayout.removeAllViews();
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		params.gravity = Gravity.CENTER;
		// Horizontal margins and padding are converted from 15dp to pixels; the vertical padding
		// of 10 is in raw pixels.
		params.setMargins(DensityUtil.dpToPx(activityContext, 15), 0, DensityUtil.dpToPx(activityContext, 15), 0);

		TextView textView;
		int size = libraries.size();
		for (int i = 0; i < size; i++)
		{
			textView = new TextView(activityContext);

			textView.setLayoutParams(params);
			textView.setPadding(DensityUtil.dpToPx(activityContext, 15), 10, DensityUtil.dpToPx(activityContext, 15), 10);
			textView.setText(libraries.get(i).getName());
			textView.setTag(i);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			// 默认字体颜色都是白色
			textView.setTextColor(activityContext.getResources().getColor(R.color.color_white));

			// Example: with three libraries and index 1, only the middle tab gets the filled
			// background; an index outside the range highlights none.
			if (index == i)
			{
				textView.setBackgroundDrawable(activityContext.getResources()
						.getDrawable(R.drawable.lv_tabbar_full_bg));

			}
			topLayout.addView(textView);
			tabViews.add(textView);
			textView.setOnClickListener(new MaterialTabClickListener(this));
		}
	}

}
