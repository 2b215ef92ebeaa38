/*
 * Hosts two fragments, a message list and a suggestion list, in one container, and switches
 * between them by hiding and showing rather than replacing. loadData creates both fragments, picks
 * the starting one from the PARENT_PAGE extra, records it in currentTab and resets the static
 * appCache. The tab and back listener classes built in bindEvents each receive this activity.
 * Leaving by back press or by refresh sets RESULT_OK for the caller.
 */
package cn.galnerel.levoice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RelativeLayout;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.callback.CallbackHandler;
import cn.galnerel.levoice.fragment.NewsBoxFragment;
import cn.galnerel.levoice.fragment.Refreshable;
import cn.galnerel.levoice.fragment.SuggustFragment;
import cn.galnerel.levoice.view.SlideBtn;
import cn.galnerel.levoice.view.TitleLayout;

import com.umeng.analytics.MobclickAgent;

/**
 * 消息的盒子
 */
public class NewsBoxActivity extends HHBaseActivity implements Refreshable {

	private TitleLayout titleLayout;
	SlideBtn slideBtn;
	NewsBoxFragment newsBoxFragment;
	SuggustFragment suggustFragment;
	/**
	 * Public static and replaced with a new CallbackHandler each time loadData runs. Its value
	 * outlives this activity and is visible to any code in the process.
	 */
	public static CallbackHandler appCache;
	FragmentManager fragmentManager = getSupportFragmentManager();
	NewsBoxTab currentTab = NewsBoxTab.NEWS_BOX;
	private Fragment currentFragment;

	private RelativeLayout rootView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.lv_news_box_layout);
		super.onCreate(savedInstanceState);
		((HHApplication) getApplication()).addActivity(NewsBoxActivity.this);
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void initView() {
		rootView = (RelativeLayout) findViewById(R.id.newBox_rootView);
		titleLayout = (TitleLayout) findViewById(R.id.title_layout);
		slideBtn = (SlideBtn) findViewById(R.id.lv_news_box_slideBtn);

	}

	/**
	 * 加载数据
	 */
	@Override
	protected void loadData() {
		newsBoxFragment = new NewsBoxFragment();
		suggustFragment = new SuggustFragment();
		// 是否是从首页点击启动
		if ("indexPage".equals(getIntent().getStringExtra("PARENT_PAGE"))) {
			slideBtn.setSelectedPart(3);
			switchFragment(suggustFragment);
			currentTab = NewsBoxTab.SUGGUST;
		} else {
			slideBtn.setSelectedPart(1);
			switchFragment(newsBoxFragment);
			currentTab = NewsBoxTab.NEWS_BOX;
		}
		appCache = new CallbackHandler();
	}

	/**
	 * 绑定事件
	 */
	@Override
	protected void bindEvents() {
		titleLayout.setLeftClickListener(new NewsBoxBackClickListener(
				NewsBoxActivity.this));
		slideBtn.setLeftClickListener(new NewsBoxTabClickListener(NewsBoxActivity.this));
		slideBtn.setRightClickListener(new NewsBoxSuggestTabClickListener(
				NewsBoxActivity.this));
	}

	/**
	 * Adds the target to the container only the first time. It then hides the current fragment and
	 * shows the target in one transaction, so each fragment keeps its views across switches.
	 * Passing the current fragment hides and shows it in that same transaction, so it stays
	 * visible.
	 */
	void switchFragment(Fragment to) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (!to.isAdded()) {
			transaction.add(R.id.hh_news_box_fl, to);
		}
		if (currentFragment != null) {
			transaction.hide(currentFragment);
		}
		transaction.show(to);
		// Allows the switch even after instance state has been saved, though such a change may be
		// lost if the activity is recreated.
		transaction.commitAllowingStateLoss();
		// Remembered so the next switch knows which fragment to hide.
		currentFragment = to;

	}

	@Override
	public void onBackPressed() {
		// The caller gets RESULT_OK on back as well as on refresh.
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	@Override
	public void refresh() {
		// A refresh request closes this screen with RESULT_OK rather than reloading it in place.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		// The support library's FragmentActivity forwards results from here to a fragment that
		// started the request.
		super.onActivityResult(requestCode, resultCode, data);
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
		// Recycles the root view before the superclass tears the activity down.
		recycleView(rootView);
		super.onDestroy();
	}
}
