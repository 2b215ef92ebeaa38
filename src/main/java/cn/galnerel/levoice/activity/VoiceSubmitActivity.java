/*
 * Screen where a composed voice gets a title, a category and a coin price before it is transcoded
 * and uploaded. loadData builds the category tags and a picker of the numbers 0 to 999, and shows
 * one button set for a new voice and another for an edit. submitVoice checks the title and
 * category, disables the buttons and calls transVoice, which starts saveAudio jobs reporting to
 * TranscodeListener for each recorded segment in HHApplication.diyList and for the main voice, all
 * limited to 40 seconds in total. uploadVoice builds a multipart request from the same list and
 * posts it as a create or, for state "3", an update.
 */
package cn.galnerel.levoice.activity;

import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.view.RoundProgressBar;
import cn.galnerel.levoice.view.StringListPopup;
import cn.galnerel.levoice.view.TitleLayout;
import cn.galnerel.levoice.view.ToastUtils;

import com.example.ffmpegnative.AudioUtils;
import com.example.ffmpegnative.OperatingUnit;
import com.velnovik.android.util.DensityUtil;
import com.velnovik.android.util.DeviceInfo;
import com.velnovik.android.util.Logger;
import com.velnovik.android.view.ReboundHorizontalScrollView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

public class VoiceSubmitActivity extends HHBaseActivity {
	private TitleLayout titleLayout;
	/**
	 * 声音的描述
	 */
	EditText descriptEdit;
	TextView descriptTipView;
	/**
	 * 分类
	 */
	TextView typeView;
	
	/**
	 * 金币的个数
	 */
	TextView coinNumView;
	/**
	 * Lists the numbers 0 to 999, built in loadData, and reports the pick to RewardCoinsListener.
	 */
	StringListPopup typePicker;
	private ArrayList<String> numberList;
	/**
	 * Category tag strip; hidden when an existing voice is being edited.
	 */
	ReboundHorizontalScrollView scrollView;
	
	private LinearLayout markTypeLayout;
	/**
	 * 只更新
	 */
	private Button onlyUpdateButton;
	/**
	 * 提交
	 */
	private Button uploadButton;
	/**
	 * 草稿
	 */
	private Button draftButton;
	
	private RelativeLayout rootView;
	
	/**
	 * Directory that receives each segment's transcoded _trans.aac file.
	 */
	private File voiceDir;
	
	/**
	 * While this is visible, onKeyDown treats the screen as busy transcoding.
	 */
	RelativeLayout roundLayout;
	RoundProgressBar roundProgressBar;
	TextView roundTextView;
	private AudioUtils audioUtils;
	
	private SoundPool soundPool4;
	/**
	 * Key 1 maps to the sample id returned by SoundPool.load for the submit sound.
	 */
	private SparseIntArray soundMap;

	/**
	 * Empty for a new voice; set from the saved edit id and sent as Id on updates.
	 */
	private String voiceId = "";
	/**
	 * Starts as the intent's voiceUrl; transVoice replaces it with the transcoded path that
	 * uploadVoice sends as the voices file.
	 */
	private String voiceUrl;
	private String voicesAll;
	private String currentMode = "";
	/**
	 * Coin price as text, sent as hhpb; stays "0" unless a saved edit or the picker changes it.
	 */
	String  coinNum = "0";	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.lv_voice_submit_layout);
		// The layout is set before super.onCreate so its views already exist for anything the base
		// class runs there.
		super.onCreate(savedInstanceState);
		((HHApplication) getApplication()).addActivity(this);
		voiceDir = new File(AudioCacheManager.audioDir);
		 
	}

	@Override
	protected void initView() {
	    audioUtils = new AudioUtils(activityContext);
	    
		rootView = (RelativeLayout) findViewById(R.id.voiceSubmitRootView);
	    titleLayout = (TitleLayout)findViewById(R.id.lv_voiceSubmit_titleLayout);
	    descriptEdit = (EditText) findViewById(R.id.lv_voiceSubmit_descriptEt);
	    descriptTipView = (TextView) findViewById(R.id.lv_voiceSubmit_descriptTipTv);
	    typeView = (TextView) findViewById(R.id.lv_voiceSubmit_typeTv);
	    coinNumView = (TextView) findViewById(R.id.lv_voiceSubmit_getCoinNumTv);
	    scrollView= (ReboundHorizontalScrollView) findViewById(R.id.lv_voiceSubmit_sv);
	    markTypeLayout = (LinearLayout) findViewById(R.id.lv_voiceSubmit_markTypeLl);
	    onlyUpdateButton = (Button) findViewById(R.id.lv_voiceSubmit_onlyUpdateBtn);
	    uploadButton = (Button) findViewById(R.id.lv_voiceSubmit_uploadBtn);
	    draftButton = (Button) findViewById(R.id.lv_voiceSubmit_draft);
	    
	    roundLayout = (RelativeLayout) findViewById(R.id.submit_roundRl);
	    roundProgressBar = (RoundProgressBar) findViewById(R.id.submit_roundPb);
	    roundTextView = (TextView) findViewById(R.id.submit_roundTv);
	}

	@Override
	protected void loadData() {
		setViewBackground(rootView, R.drawable.lv_all_bg);
        		 
		initSound();

		 		 
		// setCompoundDrawables draws with the drawable's own bounds, so they are first set to a 20
		// dp square.
		Drawable drawable = activityContext.getResources().getDrawable(
				R.drawable.lv_coin_icon);
		drawable.setBounds(0, 0, DensityUtil.dpToPx(activityContext, 20),
				DensityUtil.dpToPx(activityContext, 20));
		coinNumView.setCompoundDrawables(null, null, drawable, null);
		coinNumView.setText("收取金币：  " +"0");
				
		// The second comma-separated field of the screen size picks fixed pixel sizes for the
		// tags: 720 gives 120x60, and any unlisted value falls back to 160x75, the same as 1080; a
		// non-numeric field throws NumberFormatException.
		int fontScale = Integer.parseInt(DeviceInfo.getScreenSize(activityContext).split(",")[1]);
		LinearLayout.LayoutParams params;
		if(480 == fontScale){
		    params = new LinearLayout.LayoutParams(90,35);
		}else if(540 == fontScale){
		    params = new LinearLayout.LayoutParams(100,40);
		}else if(720 == fontScale){
		    params = new LinearLayout.LayoutParams(120,60);
		}else if(800 == fontScale){
		    params = new LinearLayout.LayoutParams(120,62);
		}else if(1080 == fontScale){
		    params = new LinearLayout.LayoutParams(160,75);
		}else{
		    params = new LinearLayout.LayoutParams(160,75);
		}

		// One params object is shared by every tag, so the margins set inside the loop apply to
		// all of them.
		params.gravity = Gravity.CENTER;

		String[] voiceTypes = getResources().getStringArray(R.array.voiceTypeArray);
		for (int i = 0; i < voiceTypes.length; i++) {
			TextView textView = new TextView(activityContext);
			textView.setLayoutParams(params);
			textView.setText(voiceTypes[i]);
			// The tag holds this view's index into voiceTypes.
			textView.setTag(i);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			textView.setTextColor(getResources().getColor(R.color.grayTextColor));
			params.setMargins(10, 10, 0, 10);
			textView.setGravity(Gravity.CENTER);
			textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.lv_type_bg));

			markTypeLayout.addView(textView);
			textView.setOnClickListener(new VoiceTypeItemClickListener(this,voiceTypes));
		}

		// Edit mode with saved state "2" shows draft and upload; other edit states show only the
		// update button; a new voice shows draft and upload.
		currentMode = appSettings.getDiyIsEdit();
		
		if("voiceTypeEdit".equals(currentMode)){
		    if("2".equals(appSettings.getDiyEditState())){
  				onlyUpdateButton.setVisibility(View.GONE);
  				draftButton.setVisibility(View.VISIBLE);
  				uploadButton.setVisibility(View.VISIBLE);
		    }else{
  				onlyUpdateButton.setVisibility(View.VISIBLE);
  				draftButton.setVisibility(View.GONE);
  				uploadButton.setVisibility(View.GONE);
		    }
		}else {
			onlyUpdateButton.setVisibility(View.GONE);
			draftButton.setVisibility(View.VISIBLE);
			uploadButton.setVisibility(View.VISIBLE);
		}
		 
		// getExtras() is null when the intent carries no extras, and these calls then throw, so
		// the caller must supply voiceUrl and voicesAll.
		voiceUrl =getIntent().getExtras().getString("voiceUrl");
		voicesAll =getIntent().getExtras().getString("voicesAll");

		numberList = new ArrayList<String>();
		// Fills "0" through "999", 1000 entries in all.
		for (int i = 0; i < 1000; i++) {
			numberList.add(String.valueOf(i));}
		typePicker  = new StringListPopup(activityContext);
		typePicker.setItems(numberList);
		// The width is in raw pixels, while the height is 200 dp converted to pixels.
		typePicker .setWidth(220);
		typePicker .setHeight((int) DensityUtil.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				200, activityContext));
		
		// A non-empty saved edit id means an existing voice: its title, id, coin price and
		// category are restored, the category strip is hidden and the coin view is shown.
		if(!TextUtils.isEmpty(appSettings.getDiyEditId())){
		    descriptEdit.setText( appSettings.getDiyEditTitle());
		    voiceId = appSettings.getDiyEditId();
		    coinNumView.setText("收取金币：  " +appSettings.getDiyEditGold());
		    coinNum = appSettings.getDiyEditGold();
            typeView.setText(appSettings.getDiyEditType());
            
            scrollView.setVisibility(View.GONE);
            coinNumView.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	protected void bindEvents() {
		titleLayout.setLeftClickListener(new VoiceSubmitBackClickListener(this));
		descriptEdit.addTextChangedListener(new TitleLengthWatcher(this));
		typeView.setOnClickListener(new VoiceSubmitBackToFormListener(this));
		coinNumView.setOnClickListener(new VoiceSubmitPublishClickListener(this));
		onlyUpdateButton.setOnClickListener(new VoiceSubmitOption3Listener(this));
		uploadButton.setOnClickListener(new VoiceSubmitOption0Listener(this));
		draftButton.setOnClickListener(new VoiceSubmitOption2Listener(this));
		// typePicker is created in loadData, so bindEvents has to run after it or this line
		// throws.
		typePicker.setListener(new RewardCoinsListener(this));

	}

	/**
	 * Static entry point for the package's listener classes; delegates to uploadVoice.
	 */
	static void callUploadVoice(VoiceSubmitActivity activity, String title, String showTag, String state) {
		activity.uploadVoice(title, showTag, state);
	}

	/**
	 * Builds and posts the upload request from voiceUrl and each segment's local url, which
	 * transVoice sets to the transcoded paths.
	 */
	void uploadVoice(final String title, String showTag, final String state) {
		RequestParamsBuilder params = new RequestParamsBuilder();
		params.addParam("hhptoken", appSettings.getUserToken());
		params.addParam("title", title);
        params.addParam("showtag", showTag);
        params.addParam("hhpb", coinNum);
        params.addFile("voices", voiceUrl);
        params.addParam("voicesall", voicesAll);
        String url = null;
		// State "3" updates the voice named by voiceId and resends the saved edit state; any other
		// state creates a voice with that state.
		if("3".equals(state)){
			params.addParam("Id", voiceId);
			params.addParam("state", appSettings.getDiyEditState());
			url = "http://voice-market.example/index.php?m=app&c=market&a=update";
		}else{
			params.addParam("state", state);
			 url = "http://voice-market.example/index.php?m=app&c=market&a=create";
		}
		
        String path = appSettings.getBgImagePath();
        // A remote background image is sent as a text value; a local one is uploaded as a file.
        if(!TextUtils.isEmpty(path)){
        	if(path.contains("http://")){
        		params.addParam("pictures", path);
        	}else{
        		params.addFile("pictures", path);
        	}
        }

		int totalDuration = 0;
		String localUrls = "";
		String audioDurations = "0";
		String orders = "";
		String bgMusics = "";
		String bgLocalMusics = "";
		try {
		    
		    // Every item gets order i, but only segments whose audioFrom is 0 or 4 are uploaded,
		    // so indices stay contiguous: sources 0, 1, 0 give clientfiles[0] and clientfiles[1]
		    // with orders "0,2,".
		    int count = HHApplication.diyList.size();
		    int fileIndex = 0;
		    for (int i = 0; i < count; i++) {
				HHApplication.diyList.get(i).setOrder(i);				
				if (HHApplication.diyList.get(i).getAudioFrom() == 0
						||4 ==HHApplication.diyList.get(i).getAudioFrom()) {
					
						// 如果大于40S 则截取 40S
						// 如果小于40S 则按原有的时间上传
					params.addFile("clientfiles["+fileIndex+"]", HHApplication.diyList.get(i).getLocalUrl());
					fileIndex++;
					localUrls = localUrls
							+ AudioCacheManager.getFileName(activityContext, HHApplication.diyList.get(i).getLocalUrl())
							+ ",";
					
					// Durations are clipped so the running total stops at 40: with 30 already
					// counted, a 20 s segment is listed as 10.
					if(HHApplication.diyList.get(i).getAudioDuration() + totalDuration > 40){
						audioDurations = audioDurations
								+ (40 - totalDuration)
								+ ",";
						
					}else{
						audioDurations = audioDurations
								+ HHApplication.diyList.get(i).getAudioDuration()
								+ ",";
					}
					
					bgMusics = bgMusics + HHApplication.diyList.get(i).getBgMusicNetUrl()
							+ ",";
					
					bgLocalMusics = bgLocalMusics
							+ AudioCacheManager.getFileName(activityContext, HHApplication.diyList.get(i).getBgMusicUrl())
							+ ",";
					orders = orders + i + ",";
				} 
				
				// The total counts every item, including those not uploaded, so they still use up
				// the 40-second budget.
				totalDuration = totalDuration + HHApplication.diyList.get(i).getAudioDuration();
			}
		} catch (Exception e) {
			Logger.error("VoiceSubmitActivity", "音频文件上传失败:"+e.toString());

		}
		// Capped to match the 40-second limit used when transcoding.
		if (totalDuration > 40) {
			totalDuration = 40;
		}
		params.addParam("duration",String.valueOf(totalDuration));
		
		params.addParam("localUrl", String.valueOf(localUrls));
		
		params.addParam("audioDuration", String.valueOf(audioDurations));
		params.addParam("order", String.valueOf(orders));
		
		params.addParam("bgMusic", bgMusics);
		params.addParam("bgLocalMusic", bgLocalMusics);
		

		// The callback receives state and title for handling the server reply.
		cacheManager.post(url, params,
				new VoiceSubmitRequestCallback(this, "VoiceSubmitActivity",activityContext, true, state,title));
	}


 
	/**
	 * 初始化声音
	 * 
	 */
	private void initSound(){
		
		// At most two streams play at once, on the music stream.
		soundPool4 = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		soundMap = new SparseIntArray();
		soundMap.put(1,
				soundPool4.load(activityContext, R.raw.lv_voice_submit, 1));
	}
	
	/**
	 * 
	 * @param soundId
	 *            声音的标示。
	 * @param loop
	 *            loop为0时不循环，-1时循环。
	 */
	final void playSoundEffect(int soundId, int loop) {
		// An unknown soundId reads as 0 from SparseIntArray; once onDestroy has nulled the pool
		// this call throws, and the error is caught and logged.
		try {
			// Both channels use the application's sound volume, with priority 1 and normal rate.
			soundPool4.play(soundMap.get(soundId),
					((HHApplication) activityContext.getApplicationContext()).getSoundVolume(),
					((HHApplication) activityContext.getApplicationContext()).getSoundVolume(),
					1, loop, 1.0f);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error("VoiceSubmitActivity", "播放音效" + e.getMessage());
		}
	}
	

	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with the call in onPause so the analytics session covers the time in the
		// foreground.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		recycleView(rootView);
		// Unloads only when the submit sound was registered.
		if(null != soundMap && 0 < soundMap.size()){
			soundPool4.unload(soundMap.get(1));
			soundPool4 = null;
			soundMap.clear();
			soundMap = null;
		}      
		super.onDestroy();
	}

	/**
	 * Static entry point for listener classes; delegates to submitVoice.
	 */
	static void callSubmitVoice(VoiceSubmitActivity activity, String state) {
		activity.submitVoice(state);
	}

	/**
	 * 提交声音
	 * @param state
	 * 状态
	 */
	void submitVoice(String state) {
		String title = descriptEdit.getText().toString();
		if (TextUtils.isEmpty(title)) {
			ToastUtils.showToast(activityContext, "起个名字吧", false);
			return;
		}
		
		// "请添加分类" is the placeholder category text, so seeing it means no category was chosen.
		String showTag = typeView.getText().toString();
		if("请添加分类".equals(showTag)){
			ToastUtils.showToast(activityContext,"请添加分类", false);
			return;
		}
		 
		// Only clickability is removed here; setButtonsEnabled(true) restores it along with the
		// enabled state and background.
		onlyUpdateButton.setClickable(false);
		uploadButton.setClickable(false);
		draftButton.setClickable(false);

		// The original path comes from the intent rather than voiceUrl, because transVoice
		// overwrites that field with the transcoded path.
		transVoice(getIntent().getExtras().getString("voiceUrl"),title, showTag, state);
	}

	/**
	 * Set true at the start of transVoice and cleared when back cancels it.
	 */
	boolean playing = true;
	/**
	 * Counts segment jobs started by transVoice; reset to 0 when back cancels or the key is
	 * handled with the overlay hidden.
	 */
	int pendingCount = 0;
	int playPosition = 0;
	public String transVoice(String url,final String title, final String showTag, final String state) {
	    

		playing = true;
		
		int totalDuration = 0;
		
		int count = HHApplication.diyList.size();
		for (int i = 0; i < count; i++) {
			
			if (4 ==HHApplication.diyList.get(i).getAudioFrom()
					||HHApplication.diyList.get(i).getAudioFrom() == 0) {

				// The output name is the input's last path segment with ".wav" replaced, e.g.
				// rec1.wav becomes rec1_trans.aac in voiceDir.
				String [] outs = HHApplication.diyList.get(i).getAudioCache().getOperatingPath().split("/");
				String outPath = voiceDir.getAbsolutePath() +"/"+ outs[outs.length-1].replace(".wav", "_trans.aac");
				// Stored now so uploadVoice later sends the transcoded file.
				HHApplication.diyList.get(i).setLocalUrl(outPath);
				
				// 总时长超过40秒时，只转码到第40秒
				if(HHApplication.diyList.get(i).getAudioDuration() + totalDuration > 40){
					
					// Keeps only what is left of 40 seconds, in milliseconds: with 30 s counted,
					// only 0 to 10000 ms is kept; Math.max stops the end from going below zero
					// once 40 s are used.
					audioUtils.saveAudio(HHApplication.diyList.get(i).getAudioCache(), 
							outPath, 0, Math.max(0, 40 - totalDuration) * 1000, 
							new TranscodeListener(this, false, title, showTag, state, "trans1"));
						
				}else{
					
					audioUtils.saveAudio(HHApplication.diyList.get(i).getAudioCache(), 
							outPath,  
							new TranscodeListener(this, false, title, showTag, state, "trans1"));
					
				}
				pendingCount++;
			} 
			
			// Every item counts toward the total, even sources that are not transcoded.
			totalDuration = totalDuration + HHApplication.diyList.get(i).getAudioDuration();
		}
		
		OperatingUnit coverts = new OperatingUnit();
		coverts.setOperatingPath(url);
		// e.g. a.wav becomes a_voice_trans.aac; the main voice is always limited to its first
		// 40000 ms, and its listener is flagged true.
		voiceUrl = url.replace(".wav",
				"_voice_trans.aac");
		audioUtils.saveAudio(coverts, voiceUrl, 0, 40*1000, 
				new TranscodeListener(this, true, title, showTag, state, "trans"));

		return voiceUrl;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view handles hide the keyboard and are consumed.
        ImageIntents.hideSoftInput(this);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// With the progress overlay visible, only a first back press is acted on; other keys
		// return false without default handling.
		if (roundLayout.getVisibility() == View.VISIBLE) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				// 转码进行中时按返回键取消转码
				if (playing) {
					// Cancels transcoding and returns the screen to its idle state without leaving
					// it.
					audioUtils.stopDoing(1);
					playing = false;
					roundLayout.setVisibility(View.GONE);
					roundProgressBar.setProgress(0);
					setButtonsEnabled(true);
					playPosition = 0;
					pendingCount = 0;
				} else {
				    // Overlay shown but not transcoding: back gets the default handling.
				    result = super.onKeyDown(keyCode, event);
				}
			}
		} else {
			// Overlay hidden: the counters reset and the key gets the default handling.
			playPosition = 0;
			pendingCount = 0;
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Static entry point for listener classes; delegates to setButtonsEnabled.
	 */
	static void callSetButtonsEnabled(VoiceSubmitActivity activity, boolean action) {
		activity.setButtonsEnabled(action);
	}

	/**
	 * Clickability, enabled state and background always change together: green selector when
	 * enabled, gray background when not.
	 */
	void setButtonsEnabled(boolean action){
		if(action){
			onlyUpdateButton.setClickable(true);
			uploadButton.setClickable(true);
			draftButton.setClickable(true);
			onlyUpdateButton.setEnabled(true);
			uploadButton.setEnabled(true);
			draftButton.setEnabled(true);
			onlyUpdateButton.setBackgroundResource(R.drawable.lv_green_btn_selector);
			uploadButton.setBackgroundResource(R.drawable.lv_green_btn_selector);
			draftButton.setBackgroundResource(R.drawable.lv_green_btn_selector);
		}else{
			onlyUpdateButton.setClickable(false);
			uploadButton.setClickable(false);
			draftButton.setClickable(false);
			onlyUpdateButton.setEnabled(false);
			uploadButton.setEnabled(false);
			draftButton.setEnabled(false);
			onlyUpdateButton.setBackgroundResource(R.drawable.lv_fullbtn_gray_bg_s);
			uploadButton.setBackgroundResource(R.drawable.lv_fullbtn_gray_bg_s);
			draftButton.setBackgroundResource(R.drawable.lv_fullbtn_gray_bg_s);
		}
	}

	

}
