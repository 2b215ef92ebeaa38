/*
 * Shows a guessing page where the user picks a coin amount on a wheel and submits it for the room
 * id passed in the starting intent. loadData builds the 1-to-50 adapter for user types other than
 * "0", styles the wheel and loads a coin sound into a SoundPool. submitBet sends the token, the
 * room id and the picked value to the server. The click listeners and the submit callback receive
 * this activity. The sound resources created in loadData are released in onDestroy, and pressing
 * back finishes the page with a bottom slide animation.
 */
package cn.galnerel.levoice.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.view.WheelView;

import com.velnovik.android.util.Logger;
import com.umeng.analytics.MobclickAgent;

/**
 * 竞猜页面
 */
public class BetActivity extends HHBaseActivity {
	
	//界面根布局
	private RelativeLayout rootView;
	
	//滚动文字选择器控件
	WheelView wheelView;
	
	//提交按钮
	private Button submitBtn;
	
	//数字文字适配器
	private com.velnovik.android.wheelview.ArrayWheelAdapter<Integer> numberWheelAdapter;
	
	//房间ID
	String roomId;
	
	//铜币掉落声音
	private SoundPool soundPool2;
	
	//声音表
	private SparseIntArray soundMap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//不显示标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature must come before setContentView, because Android rejects window
		// features once content has been added.
		setContentView(R.layout.hh_bet_layout);
		super.onCreate(savedInstanceState);
		
		((HHApplication)getApplication()).addActivity(BetActivity.this);
	}

	@Override
	protected void initView() {
		
		this.rootView=(RelativeLayout)this.findViewById(R.id.betRootView);
		this.wheelView=(WheelView)this.findViewById(R.id.lv_bet_coinNum);
		this.submitBtn=(Button)this.findViewById(R.id.lv_bet_submitBtn);
	}

	@Override
	protected void loadData() {
		
		//设置背景图片
		setViewBackground(this.rootView, R.drawable.lv_content_more);
		
		//取得房间ID
		roomId=getIntent().getStringExtra("roomID");
		
		//角色类型不为"0"时创建1到50的数字适配器
		if(!"0".equals(appSettings.getUserType())){
			// Item i holds i+1, so index 0 shows 1 and index 49 shows 50.
			Integer[] number=new Integer[50];
			for(int i=0;i<50;i++){
				number[i]=i+1;
			}
			numberWheelAdapter=new com.velnovik.android.wheelview.ArrayWheelAdapter<Integer>(getApplicationContext(), number);
			numberWheelAdapter.setTextColor(Color.rgb(255, 231, 148));
		}
		
		// A cyclic wheel wraps around, so scrolling past 50 continues at 1.
		wheelView.setCyclic(true);
		
		wheelView.setVisibleItems(5);
		
		// Index 1 starts the wheel on the value 2, without animation.
		wheelView.setCurrentItem(1, false);
		
		//设置WheelViewItem的风格
		wheelView.setStyle(14, getResources().getDrawable(R.drawable.lv_wheelview_val), 
				getResources().getDrawable(R.drawable.hh_wheelview_gold_bg), 
				new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.rgb(36, 20, 20),Color.rgb(50, 32, 30)}),
				new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.rgb(50, 32, 30),Color.rgb(36, 20, 20)}));
		
		//为控件设置显示数据的适配器
		wheelView.setAdapter(numberWheelAdapter);
		
		//初始化声音
		initSound();
	}

	@Override
	protected void bindEvents() {
		this.rootView.setOnClickListener(new BetFirstClickListener(this));
		this.submitBtn.setOnClickListener(new BetSecondClickListener(this));
	}
	
	/**
	 * 提交竞猜
	 */
	final void submitBet(){
		
		RequestParamsBuilder params=new RequestParamsBuilder();
		params.addParam("hhptoken", this.appSettings.getUserToken());
		params.addParam("roomid", this.roomId);
		// The amount is the wheel index plus one, matching the adapter values, so index 1 sends
		// "2".
		params.addParam("hhpb", String.valueOf(wheelView.getCurrentItem()+1));
		this.cacheManager.post("http://server.example/index.php?m=app&c=market&a=bet", params, new BetSubmitCallback(this,"BetActivity",activityContext,true));
	}
	
	/**
	 * 初始化铜币掉落声音
	 */
	private void initSound(){
		// At most 2 streams play at once on the music stream, and the quality argument 0 is the
		// default.
		soundPool2 = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);    
		soundMap = new SparseIntArray();    
		// Key 1 maps to the sound id that load returns, and playCoinSound looks sounds up by this
		// key.
		soundMap.put(1, soundPool2.load(activityContext, R.raw.coin_voice, 1));
	}
	
	/**
	 * 播放音效
	 * @param id 声音表中的音效编号
	 * @param repeat 循环次数
	 */
	final void playCoinSound(int id,int repeat){
		try{
			// Both channels use the application's sound volume, with priority 1 and normal rate 1,
			// and repeat is the loop count passed in. Any failure is caught and logged, so
			// playback problems do not stop the page.
			soundPool2.play(soundMap.get(id), ((HHApplication)this.activityContext.getApplicationContext()).getSoundVolume(), 
					((HHApplication)activityContext.getApplicationContext()).getSoundVolume(), 1, repeat, 1);
		}catch(Exception e){
			e.printStackTrace();
			Logger.error("BetActivity", "播放音效"+e.getMessage());
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		recycleView(rootView);
		try{
			//卸载声音资源
			soundPool2.unload(soundMap.get(1));
			soundPool2.release();
			soundPool2=null;
			soundMap.clear();
			soundMap=null;
		}catch(Exception e){
			e.printStackTrace();
			Logger.error("BetActivity", "卸载声音资源失败："+e.getMessage().toString());
		}
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		closeWithAnimation();
	}
	
	/**
	 * 显示动画并关闭页面
	 */
	final void closeWithAnimation(){
		finish();
		// The transition override follows finish so that the closing uses the bottom slide
		// animations instead of the default one.
		overridePendingTransition(R.anim.lv_in_from_bottom, R.anim.lv_out_from_bottom);
	}
}
