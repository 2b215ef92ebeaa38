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
import cn.galnerel.levoice.bean.UserInfoBean;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.view.LoginPromptDialog;
import cn.galnerel.levoice.view.MaskImage;

import com.b.a.b.d_2;
import com.b.a.b.f_2;
import com.velnovik.android.util.DensityUtil;
import com.velnovik.android.util.Logger;
import com.velnovik.android.view.ReboundScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息页
 */
public class PersonalFragment extends BaseFragment {

	public static List<FaceBean> faceList;
	public static String userName = "";
	public static String userId = "";
	public static String userToken = "";
	private RelativeLayout productionLayout, collectionLayout, infoLayout,
			costDetailLayout, coinRuleLayout;
	TextView newFansNumText;
	ImageView newProductionFlag, newAttentionFlag;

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
	d_2 bgOptions = new f_2()
			.a(R.drawable.lv_personal_bg)
			.b(R.drawable.lv_personal_bg)
			.c(R.drawable.lv_personal_bg).a(Bitmap.Config.RGB_565).a(true)
			.b(true).a();
	d_2 avatarOptions = new f_2()
			.a(R.drawable.lv_small_avatar_default)
			.b(R.drawable.lv_small_avatar_default)
			.c(R.drawable.lv_small_avatar_default).a(Bitmap.Config.RGB_565)
			.a(true).b(true).a();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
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
		nameText.setText(sessionManager.u());
		imageLoader.a(sessionManager.v(),new com.b.a.b.e.b(bgImage, false), bgOptions);
		imageLoader.a(sessionManager.r(),new com.b.a.b.e.b(avatarImage, false), avatarOptions);
		String coinNum = sessionManager.w();
		if (!TextUtils.isEmpty(coinNum)) {
			coinNumText.setText(coinNum);
		} else {
			coinNumText.setText("0");
		}
		String attention = sessionManager.C();
		if (!TextUtils.isEmpty(attention)) {
			attentionText.setText(attention);
		} else {
			attentionText
					.setText("关注  0 /");
		}
		String fans = sessionManager.D();
		if (!TextUtils.isEmpty(fans)) {
			fansText.setText(fans);
		} else {
			fansText.setText(" 粉丝  0");
		}

		String tag = sessionManager.B();
		if (!TextUtils.isEmpty(tag)) {
			markText.setText(tag);
		} else {
			markText.setText(getResources().getString(R.string.lv_personalTagHint));
		}
		Drawable photo = getResources().getDrawable(R.drawable.lv_coin_icon);
		photo.setBounds(0, 0, DensityUtil.dpToPx(activity, 22.0F),
				DensityUtil.dpToPx(activity, 22.0F));
		coinNumText.setCompoundDrawables(null, null, photo, null);
	
		//根据参数判断是否显示新的制作标志
		Bundle bundle = getArguments();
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
		markText.setOnClickListener(new PersonalMyInfoClickListener2(this));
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
		params.a("hhptoken", sessionManager.o());

		dataManager.a("http://server.example/index.php?m=app&c=user&a=userinfo", params,
				new PersonalInfoCallback(this, "PersonalFragment",
						activity, false));
	}

	static void access$4300(PersonalFragment fragment, UserInfoBean infoBean) {
		fragment.saveUserInfo(infoBean);
	}

	/**
	 * 用户基本信息保存
	 * 
	 * @param infoBean
	 */
	private void saveUserInfo(UserInfoBean infoBean) {
		sessionManager.j(infoBean.getBackimg());
		sessionManager.g(infoBean.getHeadimg());
		sessionManager.i(infoBean.getName());
		sessionManager.l(infoBean.getSex());
		sessionManager.m(infoBean.getBirthday());
		sessionManager.k(infoBean.getHhpb());

		sessionManager.n(infoBean.getEmail());
		sessionManager.h(infoBean.getPhonenum());
		sessionManager.o(infoBean.getSite());
		sessionManager.f(infoBean.getHhpid());
		sessionManager.p(infoBean.getTag());
		sessionManager.c(infoBean.getHhpid());
		sessionManager.s(infoBean.getSuggest_hhpb());
		sessionManager.q("关注  " + infoBean.getFollow() + " /");
		sessionManager.r(" 粉丝  " + infoBean.getFans());
	}

	final void showImageChooser(String message) {
		// 提示框
		final LoginPromptDialog dialog = new LoginPromptDialog(activity);

		dialog.a(message);
		dialog.b(getResources().getString(R.string.lv_pic_chooseDialog_ablum));
		dialog.c(getResources().getString(
				R.string.lv_pic_chooseDialog_camera));

		dialog.show();

		dialog.a(new PersonalPhotoClickListener(this,dialog));
		dialog.b(new PersonalAlbumClickListener(this,dialog));
	}

	/**
	 * 刷新界面
	 */
	public void refreshData2() {
		scrollView.smoothScrollTo(0, 0);
		if (sessionManager.m()) {
			requestUserInfo();
		}
		
	}
	public boolean isHeadImage = false;
	/**
	 * 上传图片
	 * 
	 * @param path
	 */
	public void uploadImage(String path) {

		// 任务参数
		RequestParamsBuilder params = new RequestParamsBuilder();
		params.a("hhptoken", sessionManager.o());
		params.b(!isHeadImage ? "backimg" : "headimg",
				path);

		dataManager.a("http://server.example/index.php?m=app&c=user&a=modinfo", params,
				new PersonalInfoLoadCallback(this, "PersonalFragment",
						activity, true));
	}

	private SoundPool soundPool;// 声明一个SoundPool
	private SparseIntArray coinSounds;// 声音资源映射
	
	private void initSoundPool(){
		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);// 创建第一个参数为2个
		coinSounds = new SparseIntArray();// 创建map
		coinSounds.put(1, soundPool.load(activity, R.raw.coin_voice, 1));// 添加声音
	}

	static void access$4500(PersonalFragment fragment, int video, int loops) {
		fragment.playCoinSound(video, loops);
	}

	private void playCoinSound(int video, int loops) {
		try {
			// 第一个参数soundID
			// 第二个参数leftVolumn为左侧音量值（范围= 0.0到1.0）
			// 第三个参数rightVolumn为右侧的音量值（范围= 0.0到1.0）
			// 第四个参数priorty（流的优先级-值越大，优先级高，不为0）
			// 第五个参数loop（0为不循环，-1为循环）
			// 第六个参数rate为回放速度 ，范围0.5-2.0（0.5为一半速率，1.0为正常速率，2.0为两倍速率）
			soundPool.play(coinSounds.get(video),
					((HHApplication) activity.getApplicationContext())
							.getFontScale(),
					((HHApplication) activity.getApplicationContext())
							.getFontScale(), 1, loops, 1f);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error("PersonalFragment", "播放音效" + e.getMessage());
		}
	}
	
	@Override
	protected void refreshData() {
		if (viewCreated && visible) {
			this.refreshData2();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		 MobclickAgent.onPageStart("PersonalFragment"); //统计页面
		 initSoundPool();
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
			if(soundPool!=null){
				soundPool.unload(R.raw.coin_voice);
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
