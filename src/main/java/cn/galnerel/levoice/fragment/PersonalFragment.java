/*
 * Shows the logged-in user's profile page. Cached session values fill the name, background,
 * avatar, coin count, follow and fan counts and signature, and each row or icon gets its own click
 * listener. A refresh scrolls to the top and, when logged in, posts the token to the user-info
 * endpoint. saveUserInfo writes a returned user bean back into the session manager in the same
 * text form initData reads. uploadImage sends an image file in a field chosen by isHeadImage, and
 * a sound pool built on resume plays the coin sound until the view is destroyed.
 */
package cn.galnerel.levoice.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.FaceBean;
import cn.galnerel.levoice.bean.LvUserInfoBean;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.view.LoginPromptDialog;
import cn.galnerel.levoice.view.MaskImage;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.velnovik.android.util.DensityUtil;
import com.velnovik.android.util.Logger;
import com.velnovik.android.view.ReboundScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * 个人信息页
 */
public class PersonalFragment extends BaseFragment {

	/**
	 * Static, so every instance shares it; each initData call replaces it with a new empty list.
	 */
	public static List<FaceBean> faceList;
	public static String userName = "";
	public static String userId = "";
	public static String userToken = "";
	private RelativeLayout productionLayout, collectionLayout, infoLayout,
			costDetailLayout, coinRuleLayout;
	TextView newFansNumText;
	ImageView newProductionFlag, newAttentionFlag;

	/**
	 * Set once the layout is inflated; refreshData checks it together with visibility before
	 * touching any view.
	 */
	private boolean viewCreated;
	private View rootView;
	/** 滚动视图 */
	private ReboundScrollView scrollView;
	/** 昵称 */
	TextView nameText;
	/** 背景图片 */
	ImageView bgImage;
	/** 阴影 */
	private View shadeView;
	/** 设置图标 */
	private ImageView settingIcon;
	/** 加好友图标 */
	private ImageView addIcon;
	/** 头像 */
	MaskImage avatarImage;
	/** 优币 */
	TextView coinNumText,coinNumAddText;
	/** 关注 */
	TextView attentionText;
	/** 粉丝 */
	TextView fansText;
	/** 个性签名 */
	TextView markText;
	/** 我的粉丝 */
	private RelativeLayout fansLayout;
	/** 我的关注 */
	private RelativeLayout attentionLayout;
	// 图片加载配置
	DisplayImageOptions bgOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.lv_personal_bg)
			.showImageForEmptyUri(R.drawable.lv_personal_bg)
			.showImageOnFail(R.drawable.lv_personal_bg).bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
			.cacheOnDisk(true).build();
	/**
	 * Uses the small default avatar for loading, for an empty URI and on failure. RGB_565 takes 2
	 * bytes per pixel against 4 for ARGB_8888, and results are cached in memory and on disk.
	 */
	DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.lv_small_avatar_default)
			.showImageForEmptyUri(R.drawable.lv_small_avatar_default)
			.showImageOnFail(R.drawable.lv_small_avatar_default).bitmapConfig(Bitmap.Config.RGB_565)
			.cacheInMemory(true).cacheOnDisk(true).build();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with attachToRoot false so the fragment manager does the attaching; the root is
		// kept because initViews looks up its children through it.
		rootView = inflater.inflate(R.layout.lv_personal_layout, container,
				false);
		viewCreated = true;
		return rootView;
	}

	@Override
	protected void initViews() {

		scrollView = (ReboundScrollView) rootView
				.findViewById(R.id.personalSv);
		bgImage = (ImageView) rootView.findViewById(R.id.lv_personalBgIv);
		shadeView = rootView.findViewById(R.id.lv_personalShadeView);
		nameText = (TextView) rootView.findViewById(R.id.lv_personal_nameTv);
		settingIcon = (ImageView) rootView
				.findViewById(R.id.lv_personal_settingIv);
		addIcon = (ImageView) rootView.findViewById(R.id.lv_personal_addIv);
		avatarImage = (MaskImage) rootView
				.findViewById(R.id.lv_personal_avatarIv);
		coinNumText = (TextView) rootView
				.findViewById(R.id.lv_personal_coinNumTv);
		coinNumAddText=(TextView) getView().findViewById(R.id.lv_coinNumAddTv);
		attentionText = (TextView) rootView
				.findViewById(R.id.lv_personal_attentionTv);
		fansText = (TextView) rootView.findViewById(R.id.lv_personal_fansTv);
		markText = (TextView) rootView.findViewById(R.id.lv_personal_markTv);
		fansLayout = (RelativeLayout) rootView
				.findViewById(R.id.lv_personal_myFansRl);
		attentionLayout = (RelativeLayout) rootView
				.findViewById(R.id.lv_personal_myAttentionRl);
		productionLayout = (RelativeLayout) rootView
				.findViewById(R.id.lv_personal_myProductionRl);
		newProductionFlag = (ImageView) rootView
				.findViewById(R.id.lv_personal_newProductionFlag);
		collectionLayout = (RelativeLayout) rootView
				.findViewById(R.id.lv_personal_myCollectionRl);
		infoLayout = (RelativeLayout) rootView
				.findViewById(R.id.lv_personal_myInfoRl);
		costDetailLayout = (RelativeLayout) rootView
				.findViewById(R.id.lv_personal_costDetailRl);
		coinRuleLayout = (RelativeLayout) rootView
				.findViewById(R.id.lv_personal_coinRuleRl);

		newFansNumText = (TextView) rootView
				.findViewById(R.id.lv_personal_newFansNumTv);
		newAttentionFlag = (ImageView) rootView
				.findViewById(R.id.lv_personal_newAttentionFlagIv);
	}

	@Override
	protected void initData() {

		faceList = new ArrayList<FaceBean>();
		nameText.setText(sessionManager.getUserName());
		// ImageViewAware gets false, so the loader does not take the target size from the view's
		// measured dimensions.
		imageLoader.displayImage(sessionManager.getUserBgUrl(),new ImageViewAware(bgImage, false), bgOptions);
		imageLoader.displayImage(sessionManager.getUserImgUrl(),new ImageViewAware(avatarImage, false), avatarOptions);
		// A null or empty coin value falls back to the text 0, so the field is never blank.
		String coinNum = sessionManager.getUserHhpb();
		if (!TextUtils.isEmpty(coinNum)) {
			coinNumText.setText(coinNum);
		} else {
			coinNumText.setText("0");
		}
		String attention = sessionManager.getUserAttention();
		if (!TextUtils.isEmpty(attention)) {
			attentionText.setText(attention);
		} else {
			// The fallback text uses the same label-count-slash format that saveUserInfo stores,
			// so an empty session value reads as a count of 0.
			attentionText
					.setText("关注  0 /");
		}
		String fans = sessionManager.getUserFans();
		if (!TextUtils.isEmpty(fans)) {
			fansText.setText(fans);
		} else {
			// Same as the follow text: the fallback matches the fan format saveUserInfo writes.
			fansText.setText(" 粉丝  0");
		}

		String tag = sessionManager.getUserTag();
		if (!TextUtils.isEmpty(tag)) {
			markText.setText(tag);
		} else {
			// With no signature stored, the hint string resource is shown instead.
			markText.setText(getResources().getString(R.string.lv_personalTagHint));
		}
		// setCompoundDrawables draws nothing for a drawable without bounds, unlike the
		// WithIntrinsicBounds variant, so the coin icon is given 22 dp square in pixels. For
		// example, at density 2.0 the icon is 44 by 44 px.
		Drawable photo = getResources().getDrawable(R.drawable.lv_coin_icon);
		photo.setBounds(0, 0, DensityUtil.dpToPx(activity, 22.0F),
				DensityUtil.dpToPx(activity, 22.0F));
		coinNumText.setCompoundDrawables(null, null, photo, null);
	
		//根据参数判断是否显示新的制作标志
		Bundle bundle = getArguments();
			// Only the exact argument value show makes the new-production marker visible. A null
			// bundle, a missing key or any other value hides it.
			if(bundle!=null&&"show".equals(bundle.getString("newProductionFlag"))){
				newProductionFlag.setVisibility(View.VISIBLE);
			}else{				
				newProductionFlag.setVisibility(View.GONE);
			}
	}

	@Override
	protected void initListeners() {
		shadeView.setOnClickListener(new PersonalThemeClickListener(this));
		settingIcon.setOnClickListener(new PersonalSettingClickListener(this));
		addIcon.setOnClickListener(new PersonalAddFriendClickListener(this));
		avatarImage.setOnClickListener(new PersonalAvatarSetClickListener(this));
		markText.setOnClickListener(new PersonalMarkClickListener(this));
		fansLayout.setOnClickListener(new PersonalFansClickListener(this));
		attentionLayout.setOnClickListener(new PersonalAttentionClickListener(this));
		productionLayout.setOnClickListener(new PersonalWorksClickListener(this));
		collectionLayout.setOnClickListener(new PersonalCollectionClickListener(this));
		infoLayout.setOnClickListener(new PersonalMyInfoClickListener(this));
		costDetailLayout.setOnClickListener(new PersonalCostDetailClickListener(this));
		coinRuleLayout.setOnClickListener(new PersonalCoinRuleClickListener(this));

	}

	/**
	 * 请求用户个人信息
	 */
	private void requestUserInfo() {

		// 任务参数
		RequestParamsBuilder params = new RequestParamsBuilder();
		// The session token is the only parameter sent with this request.
		params.addParam("hhptoken", sessionManager.getUserToken());

		dataManager.post("http://server.example/index.php?m=app&c=user&a=userinfo", params,
				new PersonalInfoCallback(this, "PersonalFragment",
						activity, false));
	}

	/**
	 * 用户基本信息保存
	 * 
	 * @param infoBean
	 */
	void saveUserInfo(LvUserInfoBean infoBean) {
		// Copies each listed bean field into the session manager, with hhpid stored as both the
		// user id and the account. Follow and fan counts are saved already formatted as display
		// text. For example, a follow value of 12 becomes the follow label, 12 and a trailing
		// slash, which initData then shows unchanged.
		sessionManager.setUserBgUrl(infoBean.getBackimg());
		sessionManager.setUserImgUrl(infoBean.getHeadimg());
		sessionManager.setUserName(infoBean.getName());
		sessionManager.setUserSex(infoBean.getSex());
		sessionManager.setUserBirthday(infoBean.getBirthday());
		sessionManager.setUserHhpb(infoBean.getHhpb());

		sessionManager.setUserEmail(infoBean.getEmail());
		sessionManager.setUserPhone(infoBean.getPhonenum());
		sessionManager.setUserAddress(infoBean.getSite());
		sessionManager.setUserId(infoBean.getHhpid());
		sessionManager.setUserTag(infoBean.getTag());
		sessionManager.setAccount(infoBean.getHhpid());
		sessionManager.setSuggestHhpb(infoBean.getSuggest_hhpb());
		sessionManager.setUserAttention("关注  " + infoBean.getFollow() + " /");
		sessionManager.setUserFans(" 粉丝  " + infoBean.getFans());
	}

	/**
	 * Builds a two-button prompt with the given message, both labels coming from string resources.
	 * The click listeners are attached after show and each one holds this fragment and the dialog.
	 */
	final void showImageChooser(String message) {
		// 提示框
		final LoginPromptDialog dialog = new LoginPromptDialog(activity);

		dialog.setContentText(message);
		dialog.setLeftText(getResources().getString(R.string.lv_pic_chooseDialog_ablum));
		dialog.setRightText(getResources().getString(
				R.string.lv_pic_chooseDialog_camera));

		dialog.show();

		dialog.setLeftClickListener(new PersonalPhotoClickListener(this,dialog));
		dialog.setRightClickListener(new PersonalAlbumClickListener(this,dialog));
	}

	/**
	 * 刷新界面
	 */
	public void refreshData2() {
		// Always scrolls back to the top. The network request is skipped when no user is logged
		// in, which leaves the cached values on screen.
		scrollView.smoothScrollTo(0, 0);
		if (sessionManager.isLogin()) {
			requestUserInfo();
		}
		
	}
	/**
	 * Chooses the upload field in uploadImage: false sends the file as backimg, true as headimg.
	 * Nothing here resets it, so the value set last decides the next upload.
	 */
	public boolean isHeadImage = false;
	/**
	 * 上传图片
	 * 
	 * @param path
	 */
	public void uploadImage(String path) {

		// 任务参数
		RequestParamsBuilder params = new RequestParamsBuilder();
		params.addParam("hhptoken", sessionManager.getUserToken());
		// The file field name is the only thing that differs between a background upload and an
		// avatar upload.
		params.addFile(!isHeadImage ? "backimg" : "headimg",
				path);

		// Unlike the info request, the callback gets true as its last constructor argument.
		dataManager.post("http://server.example/index.php?m=app&c=user&a=modinfo", params,
				new PersonalInfoLoadCallback(this, "PersonalFragment",
						activity, true));
	}

	private SoundPool soundPool;// 声明一个SoundPool
	private SparseIntArray coinSounds;// 声音资源映射
	
	private void initSoundPool(){
		// At most 2 streams play at once; the last argument, sample-rate quality, is 0 as the
		// platform expects.
		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);// 创建第一个参数为2个
		coinSounds = new SparseIntArray();// 创建map
		// Key 1 maps to the sound id that load returns. load is asynchronous, so a play call made
		// soon after may find the sample not yet ready.
		coinSounds.put(1, soundPool.load(activity, R.raw.coin_voice, 1));// 添加声音
	}

	/**
	 * video is the key into coinSounds, where only key 1 is loaded; an unknown key makes
	 * SparseIntArray return sound id 0. loops goes straight to play, where 0 plays once and -1
	 * repeats. Both channels use the application's sound volume at priority 1 and normal rate. Any
	 * exception, for example a null pool after the view is destroyed, is logged instead of thrown.
	 */
	void playCoinSound(int video, int loops) {
		try {
			// 第一个参数soundID
			// 第二个参数leftVolumn为左侧音量值（范围= 0.0到1.0）
			// 第三个参数rightVolumn为右侧的音量值（范围= 0.0到1.0）
			// 第四个参数priorty（流的优先级-值越大，优先级高，不为0）
			// 第五个参数loop（0为不循环，-1为循环）
			// 第六个参数rate为回放速度 ，范围0.5-2.0（0.5为一半速率，1.0为正常速率，2.0为两倍速率）
			soundPool.play(coinSounds.get(video),
					((HHApplication) activity.getApplicationContext())
							.getSoundVolume(),
					((HHApplication) activity.getApplicationContext())
							.getSoundVolume(), 1, loops, 1f);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error("PersonalFragment", "播放音效" + e.getMessage());
		}
	}
	
	@Override
	protected void refreshData() {
		// visible comes from the base class; both conditions must hold before any view or network
		// work is done.
		if (viewCreated && visible) {
			this.refreshData2();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		 MobclickAgent.onPageStart("PersonalFragment"); //统计页面
		 // The pool is built on resume only when it is absent, because onDestroyView releases it
		 // and sets it to null. A resume after a plain pause reuses the existing pool.
		 if (soundPool == null) {
			 initSoundPool();
		 }
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PersonalFragment");
	}
	

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		try{
			// Unload, release and null happen in that order so that a later resume sees null and
			// builds a new pool. The key map is cleared and dropped only when it has entries.
			if(soundPool!=null){
				soundPool.unload(coinSounds.get(1));
				soundPool.release();
				soundPool = null;
				if(coinSounds!=null&&coinSounds.size()>0){
					coinSounds.clear();
					coinSounds = null;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			Logger.error("PersonalFragment", "卸载声音资源失败："+e.getMessage().toString());
		}
	}
}
