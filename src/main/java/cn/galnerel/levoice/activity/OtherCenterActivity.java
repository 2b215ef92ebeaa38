/*
 * Shows another user's profile: a header view filled from the LvUserInfoBean in the launching
 * Intent, above a pull-to-refresh list filled by a paged request for that user's items. Views are
 * looked up in initView, filled in loadData, and given listeners in bindEvents. Each listener and
 * request callback receives this activity. The paging values (isFirstPage, minId, maxId, pageNum)
 * are fields that loadOtherList reads on each request. A local broadcast receiver is active from
 * onResume to onStop, and the SoundPool built in loadData is unloaded in onDestroy.
 */
package cn.galnerel.levoice.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.adapter.OtherCenterAdapter;
import cn.galnerel.levoice.bean.LvUserInfoBean;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.view.MaskImage;
import cn.galnerel.levoice.view.StringListPopup;
import cn.galnerel.levoice.view.TitleLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.velnovik.android.util.BitmapUtil;
import com.velnovik.android.util.DensityUtil;
import com.velnovik.android.util.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * 其他人信息界面
 */
public class OtherCenterActivity extends HHBaseActivity {

	private RelativeLayout rootView;

	private TitleLayout titleLayout;

	PullToRefreshListView pullListView;

	private View headView;

	private ImageView headIv;

	private MaskImage avatarIv;

	ImageView followIv;

	private TextView attentionTv;

	private TextView fansTv;

	private TextView signatureTv;

	private ImageView privateChatIv;

	Button giveHhpbBtn;

	private TextView nickTv;

	private TextView idTv;

	private TextView birthdayTv;

	LinearLayout headLl;

	private ListView innerListView;

	private RelativeLayout listContainerRl;

	RelativeLayout contentRl;

	/**
	 * 适配器
	 */
	OtherCenterAdapter mAdapter;

	/**
	 * 数据list
	 */
	ArrayList<MarketDataBean> otherList;

	LvUserInfoBean userInfo;

	/**
	 * Starts as "0"; loadData sets it to "1" whatever isFollowed holds.
	 */
	String followStatus = "0";

	/**
	 * While true, loadOtherList leaves out the min parameter; once false, minId is sent as min.
	 */
	boolean isFirstPage = true;

	int offset = 0;

	int selectedPosition = -1;

	/**
	 * Sent as maxid on every list request, starting from "0".
	 */
	String maxId = "0";

	/**
	 * 最小的ID
	 */
	String minId;

	/**
	 * Sent as pagenum on every list request, starting from "0".
	 */
	String pageNum = "0";

	/**
	 * 图片加载配置
	 */
	protected DisplayImageOptions avatarOptions;
	protected DisplayImageOptions backgroundOptions;

	EditText hhpbContentEt;

	TextView giveHhpbNumTv;

	private Button giveHhpbCompleteBtn;

	private RelativeLayout giveHhpbRl;

	StringListPopup loadingDialog;

	ArrayList<String> goldList;

	ArrayList<String> goldIdList;

	private SoundPool soundPool3;

	/**
	 * Maps the key used by playCoinSound to the sample ID that SoundPool.load returned; only key 1
	 * is put.
	 */
	private SparseIntArray soundMap;

	TextView noDataTv;

	/**
	 * Copied from the bean in loadData; only the exact string "1" switches followIv to the
	 * followed image.
	 */
	String isFollowed;

	/**
	 * 广播是否已注册
	 */
	private boolean shareReceiverRegistered = false;

	/**
	 * 广播
	 */
	private BroadcastReceiver shareNumReceiver = new OtherCenterShareReceiver(
			OtherCenterActivity.this);

	/**
	 * The layout is set before super.onCreate, so the views already exist if the base class looks
	 * them up during its own onCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.lv_other_center_layout);

		super.onCreate(savedInstanceState);

		((HHApplication) getApplication()).addActivity(OtherCenterActivity.this);

	}

	@Override
	protected void initView() {

		rootView = (RelativeLayout) findViewById(R.id.otherCenterRootView);

		titleLayout = (TitleLayout) findViewById(R.id.lv_other_center_title);

		pullListView = (PullToRefreshListView) findViewById(R.id.lv_other_center_lv);

		noDataTv = (TextView) findViewById(R.id.noDataTv);

		contentRl = (RelativeLayout) findViewById(R.id.lv_other_center_rl);

		hhpbContentEt = (EditText) findViewById(R.id.lv_other_center_give_hhpb_et);

		giveHhpbCompleteBtn = (Button) findViewById(R.id.lv_other_center_give_hhpb_complete_btn);

		giveHhpbNumTv = (TextView) findViewById(R.id.lv_other_center_give_hhpb_num_tv);

		giveHhpbRl = (RelativeLayout) findViewById(R.id.lv_other_center_give_hhpb_Rl);

		listContainerRl = (RelativeLayout) findViewById(R.id.lv_other_center_layout_lv_rl);

		// The header is inflated with no parent, so it is attached only when loadData adds it to
		// the inner ListView.
		headView = View.inflate(activityContext,
				R.layout.lv_other_center_head, null);

		headIv = (ImageView) headView.findViewById(R.id.lv_other_center_headIv);

		avatarIv = (MaskImage) headView
				.findViewById(R.id.lv_other_center_avatarIv);

		followIv = (ImageView) headView.findViewById(R.id.lv_other_center_addIv);

		attentionTv = (TextView) headView
				.findViewById(R.id.lv_other_center_attentionTv);

		fansTv = (TextView) headView.findViewById(R.id.lv_other_center_fansTv);

		signatureTv = (TextView) headView
				.findViewById(R.id.lv_other_center_signature_tv);

		privateChatIv = (ImageView) headView
				.findViewById(R.id.lv_other_center_private_chat);

		giveHhpbBtn = (Button) headView
				.findViewById(R.id.lv_other_center_give_hhpb_btn);

		nickTv = (TextView) headView
				.findViewById(R.id.lv_other_center_head_nick_tv);

		idTv = (TextView) headView
				.findViewById(R.id.lv_other_center_head_ID_tv);

		birthdayTv = (TextView) headView
				.findViewById(R.id.lv_other_center_head_birthday_tv);

		headLl = (LinearLayout) headView
				.findViewById(R.id.lv_other_center_head_ll);

		// KITKAT_WATCH is API 20, so this branch runs on API 21 and up. The new params replace
		// whatever the XML gave the container, with MATCH_PARENT in both directions.
		if (Build.VERSION_CODES.KITKAT_WATCH < android.os.Build.VERSION.SDK_INT) {
			// API 版本大于 20 时，给列表容器加上顶部边距
			RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			// getDimension returns pixels as a float, and the cast truncates, so 72.75 becomes 72.
			int statusBarHeight = (int) getResources().getDimension(
					R.dimen.other_center_lv_margin_top);
			rp.setMargins(0, statusBarHeight, 0, 0);
			listContainerRl.setLayoutParams(rp);
		}

	}

	@Override
	protected void loadData() {

		initSoundPool();

		setViewBackground(rootView, R.drawable.lv_all_bg);

		// userInfo is dereferenced on the next line, so the Intent must carry a LvUserInfoBean
		// under "userbean" or this throws a NullPointerException.
		userInfo = (LvUserInfoBean) getIntent()
				.getSerializableExtra("userbean");

		isFollowed = userInfo.getIsFoucs();

		otherList = new ArrayList<MarketDataBean>();

		mAdapter = new OtherCenterAdapter(activityContext,
				OtherCenterActivity.this);

		innerListView = pullListView.getRefreshableView();

		// The header is added before setAdapter because ListView rejects addHeaderView after an
		// adapter is set on releases before KitKat.
		innerListView.addHeaderView(headView);

		innerListView.setAdapter(mAdapter);

		// RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha. The default avatar covers
		// loading, an empty URI and failure, and results are cached in memory and on disk after a
		// 100 ms delay.
		avatarOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.lv_small_avatar_default)
				.showImageForEmptyUri(R.drawable.lv_small_avatar_default)
				.showImageOnFail(R.drawable.lv_small_avatar_default)
				.bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(100).cacheInMemory(true).cacheOnDisk(true).build();

		backgroundOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.lv_personal_bg)
				.showImageForEmptyUri(R.drawable.lv_personal_bg)
				.showImageOnFail(R.drawable.lv_personal_bg)
				.bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(100).cacheInMemory(true).cacheOnDisk(true).build();

		// 加载背景
		headIv.setImageDrawable(BitmapUtil.getResourceDrawable(
				activityContext, R.drawable.lv_personal_bg));
		// The placeholder is set directly first so the header has a background at once. The false
		// flag tells the image loader to size from layout params instead of the view's measured
		// size.
		imageLoader.displayImage(userInfo.getBackimg(),
				new ImageViewAware(headIv, false), backgroundOptions);

		// 加载头像
		imageLoader.displayImage(userInfo.getHeadimg(),
				new ImageViewAware(avatarIv, false), avatarOptions);

		titleLayout.setTitle(userInfo.getName());

		// The two views read as one line; follow "12" and feats "34" show "关注12 / 粉丝34".
		attentionTv.setText("关注" + userInfo.getFollow() + " ");

		fansTv.setText("/ 粉丝" + userInfo.getFeats());

		final String tag = userInfo.getTag();

		if (!TextUtils.isEmpty(tag)) {

			// The tag is wrapped in Chinese quotation marks; a null or empty tag shows the hint
			// string instead.
			signatureTv.setText("“" + tag + "”");

		} else {

			signatureTv.setText(getResources().getString(
					R.string.lv_otherPersonalTagHint));

		}

		nickTv.setText(userInfo.getName());

		idTv.setText(userInfo.getHhpid());

		final String birthday = userInfo.getBirthday();

		if (!TextUtils.isEmpty(birthday)) {

			birthdayTv.setText(birthday);

		} else {

			birthdayTv.setText("不详");

		}

		// 性别（0:女 ,  1:男）
		if ("1".equals(userInfo.getSex())) {

			// 显示男性图片
			Drawable drawable = getResources().getDrawable(
					R.drawable.lv_sex_man_icon);
			// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, DensityUtil.dpToPx(activityContext, 10.0F),
					DensityUtil.dpToPx(activityContext, 10.0F));// 图片宽高
			nickTv.setCompoundDrawables(null, null, drawable, null);

		} else if ("0".equals(userInfo.getSex())) {

			// 显示女性图片
			Drawable drawable = getResources().getDrawable(
					R.drawable.lv_sex_woman_icon);
			// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, DensityUtil.dpToPx(activityContext, 10.0F),
					DensityUtil.dpToPx(activityContext, 10.0F));// 图片宽高
			nickTv.setCompoundDrawables(null, null, drawable, null);

		}

		// The coin count starts at "1" and the give button starts unselected each time data loads.
		giveHhpbBtn.setSelected(false);

		loadingDialog = new StringListPopup(activityContext);

		giveHhpbNumTv.setText("1");

		followStatus = "1";

		// Any value other than "1", including null, keeps the follow image from the layout.
		if (!TextUtils.isEmpty(isFollowed) && isFollowed.equals("1")) {

			followIv.setImageResource(R.drawable.followed);

		}

		// This is the first-page request, since isFirstPage is still true.
		loadOtherList(userInfo.getHhpid());

	}

	@Override
	protected void bindEvents() {

		// Each listener receives this activity so it can act on its fields and methods.
		titleLayout.setLeftClickListener(new OtherCenterFinishClickListener(this));

		// 赠送互惠币
		giveHhpbBtn.setOnClickListener(new ToggleSearchClickListener(this));

		giveHhpbRl.setOnClickListener(new OtherCenterViewClickListener(this));

		loadingDialog.setListener(new NumberSelectListener(this));

		privateChatIv.setOnClickListener(new PrivateChatClickListener(this));

		// 赠送互惠币完成
		giveHhpbCompleteBtn.setOnClickListener(new ContactClickListener(this));

		followIv.setOnClickListener(new ToggleClickListener(this));

		pullListView
				.setOnRefreshListener(new PullRefreshListener(OtherCenterActivity.this));

		// Both touch listeners receive this activity; touches on the header and on the content
		// area are routed to them.
		headView.setOnTouchListener(new OtherCenterKeyboardHideListener(this));

		contentRl.setOnTouchListener(new OtherCenterKeyboardHideTouchListener(
				this));

	}

	/**
	 * 互惠币的数量列表
	 * 
	 */
	final void loadGoldList(View view) {

		// 存放接口的字段
		RequestParamsBuilder paramsBuilder = new RequestParamsBuilder();

		// The coin-list request sends only the token; the clicked view goes to the callback with
		// it.
		paramsBuilder.addParam("hhptoken", appSettings.getUserToken());

		cacheManager.post("http://server.example/index.php?m=app&c=public_port&a=gold_list", paramsBuilder,
				new OtherCenterRewardCallback(OtherCenterActivity.this,
						OtherCenterActivity.class.getSimpleName(),
						activityContext, true, view));

	}

	/**
	 * 赠送互惠币
	 */
	void sendHhpb(String hhpid, String gold_id) {

		// 存放接口的字段
		RequestParamsBuilder paramsBuilder = new RequestParamsBuilder();

		paramsBuilder.addParam("hhptoken", appSettings.getUserToken());

		paramsBuilder.addParam("hhpid", hhpid);

		paramsBuilder.addParam("hhpb", gold_id);

		final String hhpbContent = hhpbContentEt.getText().toString();

		// The message is sent only when it is non-empty and the field is visible, so text left in
		// a hidden field is not sent.
		if (!TextUtils.isEmpty(hhpbContent)
				&& hhpbContentEt.getVisibility() == View.VISIBLE) {

			paramsBuilder.addParam("content", hhpbContent);
		}

		cacheManager.post("http://server.example/index.php?m=app&c=user&a=send_hhpb", paramsBuilder,
				new OtherCenterFollowCallback(OtherCenterActivity.this,
						OtherCenterActivity.class.getSimpleName(),
						activityContext, true));

	}

	/**
	 * 关注用户接口
	 */
	final void requestFollow() {

		// The follow and unfollow requests carry the same token and hhpid and differ only in
		// action and callback.
		final RequestParamsBuilder paramsBuilder = new RequestParamsBuilder();

		paramsBuilder.addParam("hhptoken", appSettings.getUserToken());

		paramsBuilder.addParam("hhpid", userInfo.getHhpid());

		cacheManager.post("http://server.example/index.php?m=app&c=user_focus&a=user_focus", paramsBuilder,
				new OtherCenterFollowStateCallback(OtherCenterActivity.this,
						OtherCenterActivity.class.getSimpleName(),
						activityContext, true));

	}

	/**
	 * 取消关注
	 */
	final void requestUnfollow() {

		final RequestParamsBuilder paramsBuilder = new RequestParamsBuilder();

		paramsBuilder.addParam("hhptoken", appSettings.getUserToken());

		paramsBuilder.addParam("hhpid", userInfo.getHhpid());

		cacheManager.post("http://server.example/index.php?m=app&c=user_focus&a=user_focus_cancel", paramsBuilder,
				new OtherCenterUnfollowCallback(OtherCenterActivity.this,
						OtherCenterActivity.class.getSimpleName(),
						activityContext, true));

	}

	void loadOtherList(String hhpid) {

		// 存放接口的字段
		RequestParamsBuilder paramsBuilder = new RequestParamsBuilder();

		// On the first page no min is sent; later pages pass minId alongside pagenum and maxid,
		// using whatever values the fields hold at call time.
		if (!isFirstPage) {

			// 设置填写对应的参数
			paramsBuilder.addParam("min", minId);
		}

		paramsBuilder.addParam("hhptoken", appSettings.getUserToken());

		paramsBuilder.addParam("pagenum", pageNum);

		paramsBuilder.addParam("maxid", maxId);

		paramsBuilder.addParam("hhpid", hhpid);

		cacheManager.post("http://server.example/index.php?m=app&c=market&a=other_list", paramsBuilder,
				new OtherCenterListCallback(OtherCenterActivity.this,
						OtherCenterActivity.class.getSimpleName(),
						activityContext, true));

	}

	final void refreshDelayed() {

		// A Handler made with no arguments binds to the calling thread's Looper, so this must run
		// on a Looper thread such as the main thread. RefreshCompleteTask runs 300 ms later.
		final Handler handler = new Handler();
		handler.postDelayed(new RefreshCompleteTask(OtherCenterActivity.this),
				300);

	}

	/**
	 * 设置下拉刷新的模式：true 时允许从顶部下拉，false 时回到顶部并禁用刷新
	 * 
	 */
	void setPullMode(boolean topItemFirst) {

		// True enables pulling from the top with a pass-through touch listener. False first jumps
		// the list to position 0, then disables pulling and installs a listener that consumes
		// touches.
		if (topItemFirst) {

			pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

			innerListView.setOnTouchListener(new PassThroughTouchListener(
					OtherCenterActivity.this));

		} else {

			innerListView.setSelection(0);

			pullListView.setMode(PullToRefreshBase.Mode.DISABLED);

			innerListView.setOnTouchListener(new ConsumeTouchListener(
					(OtherCenterActivity.this)));

		}

	}

	/**
	 * 注册分享监听
	 */
	private void registerShareReceiver() {

		// The flag stops a second registration when onResume runs again before onStop.
		// LocalBroadcastManager delivers only broadcasts sent inside this process.
		if (!shareReceiverRegistered) {

			IntentFilter filter = new IntentFilter("updateShareNumCenter");

			LocalBroadcastManager.getInstance(OtherCenterActivity.this)
					.registerReceiver(shareNumReceiver, filter);

			shareReceiverRegistered = true;

			Logger.info(
					OtherCenterActivity.class.getSimpleName(),
					"广播注册成功：updateShareNumCenter");

		}

	}

	/**
	 * 注销分享监听
	 */
	private void unregisterShareReceiver() {

		// The flag makes this a no-op when nothing is registered, so onStop can call it every
		// time.
		if (shareReceiverRegistered) {

			LocalBroadcastManager.getInstance(OtherCenterActivity.this)
					.unregisterReceiver(shareNumReceiver);

			shareReceiverRegistered = false;

			Logger.info(
					OtherCenterActivity.class.getSimpleName(),
					"广播注销成功：updateShareNumCenter");

		}

	}

	/**
	 * At most 2 streams play at once. Loading is asynchronous, so a play call made before loading
	 * finishes may produce no sound.
	 */
	private void initSoundPool() {

		// 创建SoundPool管理多个音频资源
		// STREAM_MUSIC表示分配音频的音频类型
		soundPool3 = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		// 创建SparseIntArray用来存储声音ID
		soundMap = new SparseIntArray();

		// 将资源添加到SoundPool中，得到SoundID
		soundMap.put(1, soundPool3.load(activityContext, R.raw.coin_voice, 1));// 声音ID，程序会自己分配不同的ID

	}

	/**
	 * 播放音效的方法
	 * 
	 */
	final void playCoinSound(int soundID, int number) {

		try {

			// soundID is a soundMap key; a missing key yields 0. number is the loop count: 0 plays
			// once, 2 plays three times, -1 loops forever. Both channels use the application's
			// sound volume, at priority 1 and normal rate.
			soundPool3.play(
					soundMap.get(soundID),
					((HHApplication) activityContext.getApplicationContext())
							.getSoundVolume(),
					((HHApplication) activityContext.getApplicationContext())
							.getSoundVolume(), 1, number, (float) 1.0);

		} catch (final Exception e) {

			// The catch also covers a call after onDestroy, when soundPool3 is null and play
			// throws a NullPointerException.
			e.printStackTrace();

			Logger.error(OtherCenterActivity.class.getSimpleName(), "播放音效"
					+ e.getMessage());

		}

	}

	@Override
	public void onResume() {

		super.onResume();

		MobclickAgent.onResume(OtherCenterActivity.this);

		registerShareReceiver();

	}

	@Override
	public void onPause() {

		super.onPause();

		MobclickAgent.onPause(OtherCenterActivity.this);

	}

	@Override
	protected void onStop() {

		super.onStop();

		unregisterShareReceiver();

	}

	@Override
	protected void onDestroy() {

		pullListView.setAdapter(null);

		// The guard skips cleanup when loadData never built the pool. Key 1 is the only sample
		// loaded.
		if (null != soundMap && soundMap.size() > 0) {

			soundPool3.unload(soundMap.get(1));
			soundPool3 = null;
			soundMap.clear();
			soundMap = null;

		}

		super.onDestroy();

	}

}
