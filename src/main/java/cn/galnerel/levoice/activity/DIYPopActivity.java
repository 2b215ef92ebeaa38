/*
 * Shows a bottom pop-up for one DIY item passed in the launch intent, with delete, copy, replace
 * and background-music actions. Each click is handled by a separate listener class that receives
 * this activity and works through its package-visible fields, such as diyBean, position and the
 * music views. loadData reads the item and shows either the music button or the no-music button,
 * so initView has to run before it. Playback events come back through a player callback registered
 * on sessionHelper. Back and close leave with a slide-down transition.
 */
package cn.galnerel.levoice.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.DIYBean;

import com.umeng.analytics.MobclickAgent;

public class DIYPopActivity extends HHBaseActivity {

	private RelativeLayout rootView;
	private TextView delBtn, copyBtn, replaceBtn, noBgMusicBtn;
	TextView bgMusicBtn;
	RelativeLayout bgMusicRl, bgMusicPlayRl;
	Animation enterAnim, exitAnim, exitAnimBg, enterAnimBottom;
	AnimationDrawable loadingAnim;
	ImageView bgMusicPlayIcon, bgMusicDeleteBtn;
	private ImageView bgMusicIcon;
	
	/**
	 * Holds the launch intent's extras; it stays null when the activity was started without any.
	 */
	private Bundle extras = null;
	DIYBean diyBean = null;
	/**
	 * Starts empty so that, without extras, loadData treats the item as having no background
	 * music.
	 */
	private String bgMusicUrl = "";
	/**
	 * Read from the extra key "Postion" with a default of 0, so the sender must use that exact
	 * key.
	 */
	int position;
	/**
	 * Package-visible so the playback listener and callback classes can read and change it.
	 */
	boolean played = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it is already in place for anything the base
		// class does there.
		setContentView(R.layout.lv_diy_pop_layout);
		super.onCreate(savedInstanceState);
		((HHApplication) this.getApplication()).addActivity(this);
	}

	@Override
	protected void initView() {
		rootView = (RelativeLayout)findViewById(R.id.lv_diyPopRootView);
		delBtn = (TextView)findViewById(R.id.lv_diyPopDelBtn);
		copyBtn = (TextView)findViewById(R.id.lv_diyPopCopyBtn);
		replaceBtn = (TextView)findViewById(R.id.lv_diyPopReplaceBtn);
		bgMusicBtn = (TextView)findViewById(R.id.lv_diyPopBgMusicBtn);
		noBgMusicBtn = (TextView)findViewById(R.id.lv_diyPopBgNoMusicBtn);
		bgMusicRl = (RelativeLayout)findViewById(R.id.lv_diyBgMusicRl);
		bgMusicPlayRl = (RelativeLayout)findViewById(R.id.lb_bgMusicPlayRl);
		bgMusicPlayIcon = (ImageView)findViewById(R.id.lv_bgMusicPlayIcon);
		bgMusicIcon = (ImageView)findViewById(R.id.lv_bgMusicBtn);
		bgMusicDeleteBtn = (ImageView)findViewById(R.id.lv_bgMusicDeleteBtn);
	}

	@Override
	protected void loadData() {
		extras = getIntent().getExtras();
		if (extras != null) {
			// The bean comes in serialized, so this is the activity's own copy of the item.
			diyBean = (DIYBean)extras.getSerializable("DIYBean");
			position = extras.getInt("Postion", 0);
			bgMusicUrl = diyBean.getBgMusicUrl();
		}
		// Each animation is loaded as its own object, even when two use the same resource, so two
		// views can animate at once without sharing one instance's state.
		enterAnim = AnimationUtils.loadAnimation(activityContext, R.anim.lv_in_from_bottom);
		exitAnim = AnimationUtils.loadAnimation(activityContext, R.anim.lv_out_from_bottom);
		exitAnimBg = AnimationUtils.loadAnimation(activityContext, R.anim.lv_out_from_bottom);
		enterAnimBottom = AnimationUtils.loadAnimation(activityContext, R.anim.lv_in_from_bottom);
		// TextUtils.isEmpty treats null and "" alike, so exactly one of the two music buttons is
		// visible; INVISIBLE keeps the hidden one's layout space.
		if(!TextUtils.isEmpty(bgMusicUrl)) {
			bgMusicBtn.setVisibility(View.VISIBLE);
			noBgMusicBtn.setVisibility(View.INVISIBLE);
		} else {
			bgMusicBtn.setVisibility(View.INVISIBLE);
			noBgMusicBtn.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	protected void bindEvents() {
		// A tap anywhere on the root view closes the pop-up.
		rootView.setOnClickListener(new DIYPopCloseListener(this));
		delBtn.setOnClickListener(new DIYPopDeleteListener(this));
		copyBtn.setOnClickListener(new DIYPopCopyListener(this));
		replaceBtn.setOnClickListener(new DIYPopReplaceListener(this));
		bgMusicBtn.setOnClickListener(new DIYPopFlipListener(this));
		noBgMusicBtn.setOnClickListener(new DIYPopPickBgMusicListener(this));
		bgMusicPlayRl.setOnClickListener(new DIYPopPlayBgMusicListener(this));
		// The player callback is registered on the shared sessionHelper, so playback state changes
		// are reported back to this pop-up.
		sessionHelper.setPlayerCallback(new DIYPopBgMusicPlayerCallback(this));
		bgMusicIcon.setOnClickListener(new DIYPopShowAnimListener(this));
		bgMusicDeleteBtn.setOnClickListener(new DIYPopRemoveBgMusicListener(this));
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
	public void onBackPressed() {
		// The default handling finishes the activity, and exitWithAnimation then sets the
		// slide-down transition for that exit.
		super.onBackPressed();
		exitWithAnimation();
	}

	final void exitWithAnimation() {
		finish();
    	// The transition has to be set right after finish() to take effect; it enters from the
    	// bottom and exits toward the bottom.
    	overridePendingTransition(R.anim.lv_in_from_bottom, R.anim.lv_out_from_bottom);
	}
}
