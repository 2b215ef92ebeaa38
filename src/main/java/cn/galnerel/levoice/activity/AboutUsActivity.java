/*
 * Shows the about page. It sets its layout and registers itself with the application object. It
 * then fills in the logo images and the version label and hands the title's left action and the
 * phone row to listener objects that receive this activity. It reports resume and pause to the
 * Umeng analytics agent and recycles its views on destroy.
 */
package cn.galnerel.levoice.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.view.TitleLayout;

import com.velnovik.android.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于我们页面
 */
public class AboutUsActivity extends HHBaseActivity{
	

	//标题布局
	private TitleLayout titleLayout;
	
	//界面根布局
	private RelativeLayout rootView;
	
	//约定logo
	private ImageView icon;
	
	//版本
	private TextView versionText;
	
	//logo图标
	private ImageView logoIntroIcon;
	
	//拨打电话布局
	private LinearLayout telLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base class's onCreate runs, so the content view is already
		// present for any view lookup made from there.
		setContentView(R.layout.lv_about_us_layout);
		super.onCreate(savedInstanceState);
		
		((HHApplication)getApplication()).addActivity(AboutUsActivity.this);
	}
	
	@Override
	protected void initView() {
		
		this.titleLayout=(TitleLayout)findViewById(R.id.lv_aboutUs_titleLayout);
		this.rootView=(RelativeLayout)findViewById(R.id.aboutUsRootView);
		this.icon=(ImageView)findViewById(R.id.lv_aboutUs_icon);
		this.versionText=(TextView)findViewById(R.id.lv_aboutUs_versionTv);
		this.logoIntroIcon=(ImageView)findViewById(R.id.lv_logoIntroIv);
		this.telLayout=(LinearLayout)findViewById(R.id.lv_aboutUs_telLl);	
	}

	/**
	 * Fills the static content. The version label becomes the fixed prefix followed by the version
	 * name that AppUtils reads for this context.
	 */
	@Override
	protected void loadData(){
		
		//设置logo图标
		setViewBackground(icon, R.drawable.lv_logo);
		
		//设置版本号
		versionText.setText("版本号："+AppUtils.getVersionName(activityContext));
		
		setViewBackground(this.logoIntroIcon, R.drawable.lv_logo_intro_icon);
	}

	@Override
	protected void bindEvents() {
		
		//关闭当前页面
		this.titleLayout.setLeftClickListener(new AboutUsFinishListener(this));
		
		//拨打电话
		this.telLayout.setOnClickListener(new CallPhoneClickListener(this));
	}
	
	@Override
	public void onResume() {
		super.onResume();	
		// Each resume is paired with the pause below so the analytics agent can time this page.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		// Views are recycled while the activity is still alive, before the base teardown runs.
		recycleView(this.rootView);
		super.onDestroy();
	};
}
