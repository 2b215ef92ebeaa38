/*
 * Shows a pull-to-refresh list of the signed-in user's fans, paged from the focus_list endpoint.
 * loadFans builds the request from the user token, type 0, and, after the first page, the min id.
 * It posts the request through cacheManager to a FansListCallback bound to this activity. Refresh
 * gestures and the back button go to listener classes that also receive the activity and use its
 * package-visible fields. scheduleRefresh ends a refresh after a short delay.
 */
package cn.galnerel.levoice.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.adapter.FansAdapter;
import cn.galnerel.levoice.bean.FocusUserBean;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.view.TitleLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class FansActivity extends HHBaseActivity {

	private RelativeLayout rootView;
	private TitleLayout titleLayout;
	TextView emptyTv;
	FansAdapter adapter;
	PullToRefreshListView refreshListView;
	ArrayList<FocusUserBean> fansList;
	private ListView listView;
	/**
	 * Sent as the "min" paging parameter, but only when isFirstPage is false.
	 */
	String minId;
	boolean isFirstPage = true;
    /**
     * Zero-based page counter, starting at the first page.
     */
    int pageIndex = 0;
    /**
     * -1 means no list row is selected.
     */
    int selectedIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.lv_fans_layout);
		super.onCreate(savedInstanceState);
		((HHApplication) this.getApplication()).addActivity(this);
	}

	@Override
	protected void initView() {
		rootView = (RelativeLayout) findViewById(R.id.fansRootView);
		titleLayout = (TitleLayout) findViewById(R.id.lv_fans_titleLayout);
		emptyTv = (TextView)findViewById(R.id.noDataTv);
		refreshListView = (PullToRefreshListView) findViewById(R.id.lv_fans_refreshLv);
		listView = refreshListView.getRefreshableView();
	}

	@Override
	protected void loadData() {
		setViewBackground(rootView, R.drawable.lv_all_bg);
		
		// Starts empty; the adapter is created without data and filled later from the list
		// response.
		fansList = new ArrayList<FocusUserBean>();
		adapter = new FansAdapter(activityContext);
		listView.setAdapter(adapter);
		
		loadFans();
	}

	@Override
	protected void bindEvents() {
		titleLayout.setLeftClickListener(new FansBackListener(this));
		refreshListView.setOnRefreshListener(new FansRefreshListener(this));
		// The image loader is paused during both scrolling and flinging, so thumbnails load only
		// when the list settles.
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
	}
	
	final void loadFans() {
		final RequestParamsBuilder paramsBuilder = new RequestParamsBuilder();
		// The first request leaves out "min", so the server returns the newest page.
		if(!isFirstPage) {
			paramsBuilder.addParam("min", minId);
		}
		paramsBuilder.addParam("hhptoken", appSettings.getUserToken());
		// Type 0 is the value this screen sends to focus_list for its fans list.
		paramsBuilder.addParam("type", String.valueOf(0));
		cacheManager.post("http://api.example/index.php?m=app&c=user_focus&a=focus_list", paramsBuilder, new FansListCallback(this, "FansActivity", activityContext, false));
	}
	
	final void scheduleRefresh() {
		// new Handler() binds to the calling thread's looper, so this must run on a thread that
		// has one, such as the UI thread; the runnable fires 300 ms later.
		new Handler().postDelayed(new FansRefreshCompleteRunnable(FansActivity.this), 300);
    }

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		// Views are released and the adapter detached before the base teardown runs.
		recycleView(rootView);
		refreshListView.setAdapter(null);
		super.onDestroy();
	}
}
