/*
 * Shows a list of users the current user may know: loadData attaches a RecommendFriAdapter and
 * posts one request with type "0", and RecommendFriCallback receives the response. The activity
 * registers itself as the adapter's empty-list listener and closes itself when the adapter reports
 * no rows.
 */
package cn.galnerel.levoice.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.adapter.EmptyListListener;
import cn.galnerel.levoice.adapter.RecommendFriAdapter;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.view.TitleLayout;

import com.velnovik.android.sortlistview.SortModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 可能认识的好友界面
 */
public class RecommendFriActivity extends HHBaseActivity implements
		EmptyListListener {

	private RelativeLayout rootView;

	private TitleLayout titleLayout;

	private ListView listView;

	RecommendFriAdapter adapter;

	ArrayList<SortModel> sortModels;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The layout is set before super.onCreate so the views exist for anything the base class
		// does during onCreate.
		setContentView(R.layout.lv_recommend_fri_layout);

		super.onCreate(savedInstanceState);

		((HHApplication) getApplication())
				.addActivity(RecommendFriActivity.this);

	}

	@Override
	protected void initView() {

		rootView = (RelativeLayout) findViewById(R.id.recommend_fri_rootView);

		titleLayout = (TitleLayout) findViewById(R.id.title_Layout);

		listView = (ListView) findViewById(R.id.lv_recommendLv);

	}

	@Override
	protected void loadData() {

		setViewBackground(rootView, R.drawable.lv_all_bg);

		// The list is created empty here; nothing in this class adds to it.
		sortModels = new ArrayList<SortModel>();

		adapter = new RecommendFriAdapter(activityContext);

		listView.setAdapter(adapter);

		// With this listener set, an adapter that reports an empty list ends the screen through
		// onListEmpty.
		adapter.setEmptyListener(RecommendFriActivity.this);

		requestRecommendList();

	}

	@Override
	protected void bindEvents() {

		titleLayout.setLeftClickListener(new RecommendFinishClickListener(this));

	}

	/**
	 * 请求可能关注的用户列表
	 * 
	 */
	private void requestRecommendList() {

		final RequestParamsBuilder paramsBuilder = new RequestParamsBuilder();

		paramsBuilder.addParam("hhptoken", appSettings.getUserToken());

		// The type parameter is always sent as "0".
		paramsBuilder.addParam("type", String.valueOf(0));

		cacheManager.post("http://server.example/index.php?m=app&c=user_focus&a=possible_focus", paramsBuilder,
				new RecommendFriCallback(RecommendFriActivity.this,
						RecommendFriActivity.class.getSimpleName(),
						activityContext, true));

	}

	@Override
	public void onResume() {

		super.onResume();

		MobclickAgent.onResume(RecommendFriActivity.this);

	}

	@Override
	public void onPause() {

		super.onPause();

		MobclickAgent.onPause(RecommendFriActivity.this);

	}

	@Override
	protected void onDestroy() {

		// recycleView runs on the root view before the adapter is detached, and both happen before
		// super.onDestroy.
		recycleView(rootView);

		listView.setAdapter(null);
		
		super.onDestroy();

	}

	@Override
	public void onListEmpty() {

		// There is nothing to show without recommendations, so the screen simply closes.
		finish();

	}

}
