/*
 * Hosts the four main tabs in a ViewPager and keeps the tab labels, the pager and the news badge
 * in step. loadData picks the first page from the "ComFrom" extra, may hand the personal page its
 * arguments, and may open the share screen for a just-published work. bindEvents wires the tab
 * clicks, the page changes and the "indexNewsChange" broadcast that refreshes the badge. Image
 * results for the personal page come back through onActivityResult, which chains the crop and the
 * upload, and Back closes the whole app rather than just this screen.
 */
package cn.galnerel.levoice.activity;

import android.content.Intent;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import com.velnovik.android.util.ToastHelper;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.ShareContentBean;
import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.fragment.MarketFragment;
import cn.galnerel.levoice.fragment.MaterialLibraryFragment;
import cn.galnerel.levoice.fragment.NewsFragment;
import cn.galnerel.levoice.fragment.PersonalFragment;

/**
 * 首页：市场、素材、消息、我的四个标签页。页面放在ViewPager里，由FragmentPagerAdapter设置各页的
 * 可见状态（BaseFragment据此刷新数据）。"ComFrom"说明从哪个页面回来，决定先显示哪一页。
 */
public class IndexActivity extends HHBaseActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener {

	/**
	 * These page indexes must match both the order the fragments are added to the list in loadData
	 * and the order of tabViews.
	 */
	static final int TAB_MARKET = 0, TAB_MATERIAL = 1, TAB_NEWS = 2, TAB_PERSONAL = 3;

	ViewPager viewPager;
	private TextView[] tabViews;
	ImageView newsTag;// 消息页的新消息标志

	MarketFragment marketFragment;
	MaterialLibraryFragment materialFragment;
	NewsFragment newsFragment;
	PersonalFragment personalFragment;

	private IndexNewsChangeReceiver newsReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is set before super.onCreate because the base class runs initView
		// inside it.
		setContentView(R.layout.lv_index_layout);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		viewPager = (ViewPager) findViewById(R.id.lv_index_viewPager);
		// The array order is the page order, so onClick and selectTab can use the array index as
		// the page index.
		tabViews = new TextView[] {
				(TextView) findViewById(R.id.lv_index_marketTab),
				(TextView) findViewById(R.id.lv_index_materialTab),
				(TextView) findViewById(R.id.lv_index_newsTab),
				(TextView) findViewById(R.id.lv_index_personalTab) };
		newsTag = (ImageView) findViewById(R.id.lv_index_newsTagIv);
	}

	@Override
	protected void loadData() {
		((HHApplication) getApplication()).addActivity(this);
		marketFragment = new MarketFragment();
		materialFragment = new MaterialLibraryFragment();
		newsFragment = new NewsFragment();
		personalFragment = new PersonalFragment();

		// Example: with ComFrom "VoiceSubmitActivity" the personal page gets
		// newProductionFlag=show and tab becomes 3; with no extras or an unknown ComFrom it stays
		// 0.
		int tab = TAB_MARKET;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String comFrom = extras.getString("ComFrom");
			if ("DIYActivity".equals(comFrom)) {// DIY选素材或背景音乐
				tab = TAB_MATERIAL;
			} else if ("MyInfoActivity".equals(comFrom)) {
				tab = TAB_PERSONAL;
			} else if ("VoiceSubmitActivity".equals(comFrom)
					|| "launchShare".equals(extras.getString("LAUNCH_SHARE"))) {// 刚发布了作品
				// Arguments must be set before the fragment is added, which is why this runs
				// before setAdapter.
				Bundle args = new Bundle();
				args.putString("newProductionFlag", "show");
				personalFragment.setArguments(args);
				tab = TAB_PERSONAL;
			}
		}

		final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(marketFragment);
		fragments.add(materialFragment);
		fragments.add(newsFragment);
		fragments.add(personalFragment);
		// A limit of 3 keeps the other three pages' fragments around while any one page is shown.
		viewPager.setOffscreenPageLimit(fragments.size() - 1);
		viewPager.setAdapter(new IndexPagerAdapter(getSupportFragmentManager(), fragments));
		// false switches pages without the scroll animation.
		viewPager.setCurrentItem(tab, false);
		selectTab(tab);
		if (tab != TAB_MARKET) {// 市场页建好视图时自己加载；别的页在视图建好之前已设为可见，建好后再让它加载
			final int shown = tab;
			viewPager.post(new Runnable() {
				@Override
				public void run() {
					fragments.get(shown).setUserVisibleHint(true);
				}
			});
		}
		// Sets the badge from the saved settings once at start; later changes arrive through the
		// broadcast.
		refreshNewsTag();

		// 发布成功后分享新作品
		if (extras != null && "launchShare".equals(extras.getString("LAUNCH_SHARE"))) {
			HHApplication app = (HHApplication) getApplicationContext();
			// Stores "MarketFragment", "1" and the ID extra in the application before
			// ShareActivity starts; the title and the voice URL travel in the SHARE_CONTENT extra.
			app.setAccessToken("MarketFragment");
			app.setShareType("1");
			app.setNickname(extras.getString("ID"));
			ShareContentBean shareContent = new ShareContentBean();
			shareContent.setContent(extras.getString("TITLE"));
			shareContent.setVoiceUrl(extras.getString("VOICE_SAHRE_URL"));
			Intent intent = new Intent(this, ShareActivity.class);
			intent.putExtra("SHARE_CONTENT", shareContent);
			startActivity(intent);
			// Must follow startActivity to apply this slide-from-bottom pair to that transition.
			overridePendingTransition(R.anim.lv_in_from_bottom, R.anim.lv_out_from_bottom);
		}
	}

	@Override
	protected void bindEvents() {
		for (TextView tabView : tabViews) {
			tabView.setOnClickListener(this);
		}
		viewPager.setOnPageChangeListener(this);
		newsReceiver = new IndexNewsChangeReceiver(this);
		// Local broadcasts only reach receivers in this process; the matching unregister is in
		// onDestroy.
		LocalBroadcastManager.getInstance(this).registerReceiver(newsReceiver,
				new IntentFilter("indexNewsChange"));
	}

	/**
	 * 刚登录回来还没有自己的资料（id、昵称、手机号）时，由"我的"页请求并保存
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// getView() is null until the pager has created the personal page's view, so refreshData2
		// is skipped on an early resume.
		if (appSettings.isLogin() && TextUtils.isEmpty(appSettings.getUserId())
				&& personalFragment.getView() != null) {
			personalFragment.refreshData2();
		}
	}

	@Override
	public void onClick(View v) {
		// Matches the label by identity, and its index is the page index, so clicking the current
		// tab changes nothing.
		for (int i = 0; i < tabViews.length; i++) {
			if (tabViews[i] == v) {
				viewPager.setCurrentItem(i, false);
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		// 离开素材页时停止本地音频播放
		if (position != TAB_MATERIAL) {
			// Every page except material stops its local audio, so leaving the material page for
			// any tab ends playback.
			materialFragment.stopLocalMedia();
		}
		if (position == TAB_NEWS) {
			// Unread mail is checked each time the news page comes into view.
			newsFragment.checkUnreadMail();
		}
		selectTab(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabViews.length; i++) {
			// Exactly one label is selected for a valid position; an out-of-range position clears
			// them all.
			tabViews[i].setSelected(i == position);
		}
	}

	/**
	 * 显示"我的"页
	 */
	public void showPersonalTab() {
		viewPager.setCurrentItem(TAB_PERSONAL, false);
	}

	/**
	 * 有未读的信件、私信或房间消息时，消息页标签上显示标志
	 */
	void refreshNewsTag() {
		// The badge shows if the new-mail flag is set or any of the three stored strings is
		// non-empty; if all are false or empty, it hides.
		boolean hasNew = appSettings.isHaveNewEmail()
				|| !TextUtils.isEmpty(appSettings.getPrivateChat())
				|| !TextUtils.isEmpty(appSettings.getSendPandect())
				|| !TextUtils.isEmpty(appSettings.getHotPandect());
		// INVISIBLE keeps its space, so the tab row does not shift when the badge toggles.
		newsTag.setVisibility(hasNew ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * "我的"页换头像或主题：相册（6）或相机（5）的图片先裁剪（102），裁好后上传
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code, including 2.
		if (RESULT_OK != resultCode) {
			return;
		}
		// isHeadImage is read from the personal page when the result arrives, so it must already
		// be set there when the picker is opened.
		String cropSize = personalFragment.isHeadImage ? null : "cropSize";// 主题按屏幕比例裁剪
		try {
			switch (requestCode) {
			case 5:
				// Camera result: the photo is read from AudioCacheManager.imageFile, not from
				// data, and goes to the crop screen with request 102.
				Intent intent = new Intent("android.intent.action.CROP");
				intent.putExtra("iamge_uri", Uri.fromFile(AudioCacheManager.imageFile));
				intent.putExtra("cropSize", cropSize);
				intent.putExtra("chooseCamera", "chooseCamera");
				startActivityForResult(intent, 102);
				break;
			case 6:
				// Gallery result: data carries the picked image, which goes to
				// ImageIntents.cropImage with the same cropSize.
				ImageIntents.cropImage(activityContext, data, cropSize);
				break;
			case 102:
				// If data or its crop_image_uri is null this throws, and the catch below shows the
				// failure toast instead of uploading.
				Uri uri = (Uri) data.getParcelableExtra("crop_image_uri");
				personalFragment.uploadImage(uri.getPath());
				break;
			case 2:// 设置页退出登录后去登录
				startActivity(new Intent(activityContext, LoginActivity.class));
				break;
			}
		} catch (Exception e) {
			// Any exception in these steps, including one from request 2, shows the same
			// picture-failure toast.
			ToastHelper.show(activityContext, "图片选择失败,请重选");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			((HHApplication) getApplication()).exitApp(this);
			// Returning true skips the default Back handling, since exitApp has already finished
			// this screen and the registered ones.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the register call in bindEvents; without it the broadcast manager would keep
		// holding this finished activity through the receiver.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(newsReceiver);
		super.onDestroy();
	}
}
