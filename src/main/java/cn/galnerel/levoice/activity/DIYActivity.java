/*
 * Runs the screen where the user assembles a voice piece from up to ten clips whose total length
 * is capped at 40 seconds. Clips live in the static list HHApplication.diyList, which this
 * activity, its adapter and several helper listeners all read and change. loadData reads the
 * launch extras and either queues background runnables or transcodes background music.
 * onActivityResult adds, removes or highlights clips, and addDiyItem measures each clip and
 * inserts it. startMixing trims and mixes the clips through AudioUtils, startProgress plays the
 * result with a polling timer, and goToSubmit serialises the clips to JSON and opens
 * VoiceSubmitActivity.
 */
package cn.galnerel.levoice.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.adapter.DIYAdapter;
import cn.galnerel.levoice.adapter.PlaybackListener;
import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.bean.AudioBean;
import cn.galnerel.levoice.bean.AudioToJsonBean;
import cn.galnerel.levoice.bean.DIYBean;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.service.AudioTask;
import cn.galnerel.levoice.view.DIYView;
import cn.galnerel.levoice.view.DragListView;
import cn.galnerel.levoice.view.LoginPromptDialog;
import cn.galnerel.levoice.view.OnCompleteListener;
import cn.galnerel.levoice.view.RoundProgressBar;
import cn.galnerel.levoice.view.ToastUtils;
import cn.galnerel.levoice.view.VolumeCircleView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.example.ffmpegnative.AudioUtils;
import com.example.ffmpegnative.OperatingUnit;
import com.velnovik.android.util.BitmapUtil;
import com.velnovik.android.util.DeviceInfo;
import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class DIYActivity extends HHBaseActivity implements OnCompleteListener{
	/**
	 * Static, so it is shared by every instance; it gets onFinish when playback stops in
	 * stopPlayback and when result code 34 removes a clip.
	 */
	static PlaybackListener audioAdapterListener;
	/**
	 * Static; it is assigned only through setPlayerView.
	 */
	static VolumeCircleView playerView;
	/**
	 * Public static flag. stopPlayback passes its negation to diyAdapter.setItemsClickable, so the
	 * list items stay unclickable while it is true.
	 */
	public static boolean isCanceling = false;
	/**
	 * Public static flag, set to true by startProgress once the preview starts playing.
	 */
	public static boolean isPreviewing = false;
	DragListView dragListView;
	DIYAdapter diyAdapter;
	private RelativeLayout addButtonLayout;
	ImageView addImage;
	RelativeLayout annulLayout;
	ImageView stopImage;
	RelativeLayout saveLayout;
	ImageView saveImage;
	private RelativeLayout bottomLayout;
	private ImageView bottomImage;
	private Timer progressTimer;
	private DIYPollTimerTask progressTimerTask;
	String parentId, titleName;
	AudioBean audioBean;
	String voiceType;
	private String roomId;
	private ImageView vBgMusicGuide;
	Bitmap vBgMusicGuideBitmap;
	RelativeLayout dragGuideLayout;
	private ImageView vDragGuide;
	Bitmap vDragGuideBitmap;
	private AnimationDrawable playAnimation;
	AudioUtils audioUtils;
	private Bundle resultExtras;
	List<AudioToJsonBean> audioJsonList;
	int groupPosition, childPosition;
	DisplayImageOptions displayOptions;
	/**
	 * Units returned by audioUtils.addUnit and mixUnit. addDiyItem stores voiceUnit on each new
	 * bean as its audio cache.
	 */
	OperatingUnit bgMusicUnit, voiceUnit, mixUnit, extraUnit;
	/**
	 * Output paths for the two pieces that buildDiyBean creates from one clip: the first ends at
	 * trimStartMs, the second runs from trimStartMs to trimEndMs.
	 */
	String firstCutPath, secondCutPath;
	ImageView noDataImage;
	private Bitmap noDataBitmap;
	RelativeLayout processingLayout;
	RoundProgressBar roundProgressBar;
	TextView roundProgressText;
	/**
	 * Running end time of each clip in milliseconds, rebuilt by startProgress. For example, clips
	 * of 3000, 5000 and 2000 ms give [3000, 8000, 10000].
	 */
	int[] cumulativeMs;
	RelativeLayout diyGuideLayout;
	private ImageView vDiyGuide;
	Bitmap vDiyGuideBitmap;
	RelativeLayout bgMusicGuideLayout;
	MediaPlayer previewPlayer;
	private Visualizer visualizer;
	private RelativeLayout rootLayout, backLayout;
	RelativeLayout deleteLayout;
	private RelativeLayout topLayout, settingBgLayout;
	ImageView bgImage;
	String bgUrl;
	ImageView thumbImage;
	LinearLayout itemContainer, progressContainer;
	ProgressBar topProgressBar;
	TextView timeText;
	/**
	 * Position returned from the popup screen. It stays -1 when onActivityResult gets no data, and
	 * the add and delete branches then do nothing.
	 */
	int diyPopPosition = -1;
	/**
	 * Strip pixels per second of audio: the container width divided by 40, so a full 40 seconds
	 * fills the strip. For example, 800 px gives 20 px/s.
	 */
	int pixelsPerSecond = 0;
	String gfatid = "0";
	int itemPosition = -1;
	/**
	 * Sum of the clips' whole-second durations, compared against the 40-second cap.
	 */
	int totalSeconds = 0;
	boolean hasCustomBg = false;
	DIYBean diyBean = null;
	boolean isDirty = false;
	boolean isLoading = false;
	MarketDataBean marketData = null;
	private MarketDataBean pandectData = null;
	String voicesAllJson = "";
	String bgLocalMusicUrl = "";
	String bgMusicUrl = "";
	private int bgMusicDuration = 0;
	boolean isPlayingAnim = false;
	int processingCount = 0;
	/**
	 * Trim bounds in milliseconds that buildDiyBean uses to size the two cut pieces.
	 */
	int trimStartMs = 0;
	int trimEndMs = 0;
	private String comeFrom = "";
	int voiceDurationSec = 0;
	int bgDurationSec = 0;
	boolean isFirstPlay = true;
	boolean isStopOnBack = true;
	int progressCounter = 0;
	/**
	 * Bound to this activity; startMixing sends it message 40 before mixing with "mixAllBgNoPlay".
	 */
	public Handler uiHandler = new DiyMessageHandler(this);
	/**
	 * Running totals used by startMixing: seconds decide the mix argument, and milliseconds find
	 * the clip that crosses 40000 ms.
	 */
	int mixAccumulatedSec = 0;
	private int mixAccumulatedMs = 0;
	private boolean isTrim = false;
	/**
	 * Four parallel lists, one entry per clip, passed to audioUtils.mixUnit: the voice unit at
	 * volume 1 and the background unit at volume 0.6.
	 */
	ArrayList<OperatingUnit> mixUnits = new ArrayList<OperatingUnit>();
	ArrayList<Float> mixVolumes = new ArrayList<Float>();
	ArrayList<OperatingUnit> mixBgUnits = new ArrayList<OperatingUnit>();
	ArrayList<Float> mixBgVolumes = new ArrayList<Float>();
	boolean hasBgMusic = false;
	/**
	 * Receives the local "diy_noplay" broadcast once registerNoPlayReceiver has run.
	 */
	private BroadcastReceiver noPlayReceiver = new PlaybackToggleReceiver(this);
	/**
	 * Guard flag, so that repeated register and unregister calls from loadData, onResume and
	 * onStop change the registration only once each.
	 */
	boolean isReceiverRegistered = false;
	boolean recording = false;
	boolean saveOnStop = false;
	boolean trimMode = false;
	int trimIndex = -1;
	int itemCount = 0;
	int errorCount = 0;
	/**
	 * Created lazily by playSound on its first call that is not muted.
	 */
	private SoundPool soundPool;
	private int tipSoundId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so any view lookups the base class triggers
		// during onCreate find the inflated views.
		setContentView(R.layout.lv_diy_layout);
		super.onCreate(savedInstanceState);
		HHApplication app = ((HHApplication)getApplication());
		app.addActivity(this);
	}
	@Override
	protected void initView() {
		// Created first because loadData, addDiyItem and startMixing all call audioUtils.
		audioUtils = new AudioUtils(activityContext);
		rootLayout = (RelativeLayout)findViewById(R.id.diy_rootView);
		processingLayout = (RelativeLayout)findViewById(R.id.diy_roundRl);
		roundProgressBar = (RoundProgressBar)findViewById(R.id.diy_roundPb);
		roundProgressText = (TextView)findViewById(R.id.diy_roundTv);
		backLayout = (RelativeLayout)findViewById(R.id.btnBackRl);
		deleteLayout = (RelativeLayout)findViewById(R.id.btnDeleteRl);
		topLayout = (RelativeLayout)findViewById(R.id.lv_diy_topRl);
		settingBgLayout = (RelativeLayout)findViewById(R.id.lv_diy_audio_settingBgRl);
		bgImage = (ImageView)findViewById(R.id.lv_diyBgIv);
		thumbImage = (ImageView)findViewById(R.id.lv_diy_audio_thumbIv);
		itemContainer = (LinearLayout)findViewById(R.id.diy_top_viewLl);
		progressContainer = (LinearLayout)findViewById(R.id.diy_top_viewPbLl);
		topProgressBar = (ProgressBar)findViewById(R.id.diy_top_viewPb);
		timeText = (TextView)findViewById(R.id.diy_top_timeTv);
        dragListView = (DragListView)findViewById(R.id.lv_diy_lv);
        noDataImage = (ImageView)findViewById(R.id.lv_diy_noDataViewIv);
        addButtonLayout = (RelativeLayout)findViewById(R.id.btnAddRl);
        addImage = (ImageView)findViewById(R.id.diy_bottom_addIv);
        annulLayout = (RelativeLayout)findViewById(R.id.btnAnnulRl);
        stopImage = (ImageView)findViewById(R.id.diy_bottom_stopIv);
        saveLayout = (RelativeLayout)findViewById(R.id.btnSaveRl);
        saveImage = (ImageView)findViewById(R.id.diy_bottom_saveIv);
        bottomLayout = (RelativeLayout)findViewById(R.id.bottomRl);
        bottomImage = (ImageView)findViewById(R.id.bottomIv);
        diyGuideLayout = (RelativeLayout)findViewById(R.id.diyGuideRl);
		vDiyGuide = (ImageView)findViewById(R.id.diyGuideIv);
		dragGuideLayout = (RelativeLayout) findViewById(R.id.dragGuideRl);
		vDragGuide = (ImageView)findViewById(R.id.dragGuideIv);
		bgMusicGuideLayout = (RelativeLayout)findViewById(R.id.bgMusicGuideRl);
		vBgMusicGuide = (ImageView)findViewById(R.id.bgMusicGuideIv);
	}
	@Override
	protected void loadData() {
		// Also called from onResume; the isReceiverRegistered flag keeps the second call from
		// registering the receiver twice.
		registerNoPlayReceiver();
		// The guide image is decoded only while the setting says the guide has not been seen;
		// otherwise any bitmap already decoded is recycled to free its memory.
		if(!appSettings.isDiyGuide()){
			vDiyGuideBitmap = BitmapUtil.decodeResource(activityContext, R.drawable.lv_diy_guide1);
			vDiyGuide.setImageBitmap(vDiyGuideBitmap);
			diyGuideLayout.setVisibility(View.VISIBLE);
		}else{
			diyGuideLayout.setVisibility(View.GONE);
			if(vDiyGuideBitmap != null && !vDiyGuideBitmap.isRecycled()){
				vDiyGuideBitmap.recycle();
				vDiyGuideBitmap = null;
			}
		}
		// Every load state shows the default background. RGB_565 stores each pixel in 2 bytes
		// instead of ARGB_8888's 4, and images are cached in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.lv_diy_default_bg)
        .showImageForEmptyUri(R.drawable.lv_diy_default_bg)
        .showImageOnFail(R.drawable.lv_diy_default_bg)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .build();
		
		audioJsonList = new ArrayList<AudioToJsonBean>();
		//设置底部背景透明度
        bottomLayout.getBackground().setAlpha(150);
        bottomImage.setAlpha(150);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			voiceType = extras.getString("voiceType");
			// When this cast throws, the catch builds a fresh MarketDataBean from the same extra,
			// copying roomid into id along with hhpb, title, showtag and state.
			try {
				marketData = (MarketDataBean) extras.getSerializable("DIY_EDIT");
			} catch (Exception e) {
				marketData = new MarketDataBean();
				pandectData = (MarketDataBean) extras.getSerializable("DIY_EDIT");
				marketData.setId(pandectData.getRoomid());
				marketData.setHhpb(pandectData.getHhpb());
				marketData.setTitle(pandectData.getTitle());
				marketData.setShowtag(pandectData.getShowtag());
				marketData.setState(pandectData.getState());
			}
        }
		// With no voiceType extra the screen runs in "voiceTypeCreate" mode with an empty roomId;
		// goToSubmit sends both values on.
		if (TextUtils.isEmpty(voiceType)) {
			voiceType = "voiceTypeCreate";
			roomId = "";
		}
		
		// The default voice is fetched only when none is stored and no clips are loaded yet.
		if(TextUtils.isEmpty(appSettings.getDefaultAac()) && HHApplication.diyList.size() == 0){
			loadFirstAac();
		}
		setViewBackground(rootLayout,  R.drawable.lv_all_bg);
		String bgPath = appSettings.getBgImagePath();
		if(!TextUtils.isEmpty(bgPath)){
			hasCustomBg = true;
			if(bgPath.contains("http://")){
				imageLoader.displayImage(bgPath,new ImageViewAware(bgImage, false),displayOptions);
			}else{
				bgImage.setImageBitmap(BitmapFactory.decodeFile(bgPath));
			}
		}else{
			loadMarketBg();
		}
        // The same adapter drives both the drag handling and the list rows.
        diyAdapter = new DIYAdapter(activityContext);
        dragListView.setDragAdapter(diyAdapter);
        dragListView.setAdapter(diyAdapter);
		topProgressBar.setMax(100);
		dragListView.setOnCompleteListener(this);
		
		Bundle materialExtras = this.getIntent().getExtras();
        if (null != materialExtras) {
        	bgLocalMusicUrl = materialExtras.getString("bgLocalMusicUrl");
        	bgMusicUrl = materialExtras.getString("bgMusicUrl");
        	bgMusicDuration = materialExtras.getInt("bgMusicDur");
        	// An empty bgLocalMusicUrl means the screen was opened with a material or clip set.
        	// Otherwise it was opened to attach background music, which is transcoded below.
        	if(TextUtils.isEmpty(bgLocalMusicUrl)){
        		voicesAllJson = materialExtras.getString("voicesAll");
        		diyBean = (DIYBean) materialExtras.getSerializable("MaterialExp");
        		comeFrom = materialExtras.getString("ComFrom");
        		if (diyBean != null) {
        			// Only when a bean and the clip JSON both arrive is DelayedHandlerRunnable
        			// started on its own thread.
        			if(!TextUtils.isEmpty(voicesAllJson)){
            			new Thread(new DelayedHandlerRunnable(this)).start();
        			}
        			parentId = diyBean.getParentID();
        			titleName = diyBean.getTitleName();
        			gfatid = diyBean.getGfatid();
        			itemPosition = diyBean.getItemPosition();
        			groupPosition = diyBean.getGroupPosition();
        			childPosition = diyBean.getChildPosition();
        			// audioFrom becomes 0 for clips from LocalMediaLibraryFragment and 1
        			// otherwise, including when no source is given. Pandect beans get 2 below and
        			// trimmed pieces get 4 in buildDiyBean. goToSubmit exports only sources 1, 2
        			// and 3.
        			if(!TextUtils.isEmpty(comeFrom)){
        				if(comeFrom.equals("LocalMediaLibraryFragment")){
        					diyBean.setAudioFrom(0);
        				}else{
        					diyBean.setAudioFrom(1);
        				}
        			}else{
        				diyBean.setAudioFrom(1);
        			}
        		}else if(!TextUtils.isEmpty(voicesAllJson)){
        			new Thread(new DelayedRefreshRunnable(this)).start();
        		}else{
        			diyBean = (DIYBean) materialExtras.getSerializable("Pandect");
        			diyBean.setAudioFrom(2);
        		}
        		// Any bean found through either the MaterialExp or the Pandect extra also starts
        		// DelayedMessageRunnable on a separate thread.
        		if(diyBean != null){
        			new Thread(new DelayedMessageRunnable(this)).start();
        		}
            }else{
            	//背景音乐最多截取前40秒
            	if(bgMusicDuration>=40){
            		processingLayout.setVisibility(View.VISIBLE);
    				bgMusicUnit = audioUtils.addUnit(bgLocalMusicUrl, 0,40000,new DIYTranscodeListener(this, -1, true, "joinBgMusic", null));
            	}else{
    				bgMusicUnit = audioUtils.addUnit(bgLocalMusicUrl, new DIYTranscodeListener(this, -1, false, "joinBgMusic", null));
            	}
            }
        }else{
        	refreshItems();
        }
       	refreshItems();
        // The adapter is bound to the shared static list, so later changes to diyAdapter items go
        // through HHApplication.diyList.
        diyAdapter.setItems(HHApplication.diyList);
		dragListView.setLayoutAnimation(createLayoutAnimation());
		// The add icon is dimmed at ten or more clips, or when the total is over 40 seconds.
		if(diyAdapter.getCount()>=10){
			addImage.setImageResource(R.drawable.lv_diy_add_icon_unfocus);
		}else if(totalSeconds>40){
			addImage.setImageResource(R.drawable.lv_diy_add_icon_unfocus);
		}
		// The annul button is shown only in debug mode; each result branch below hides it again
		// and clears debug mode.
		if(HHApplication.isDebugMode){
			annulLayout.setVisibility(View.VISIBLE);
		}else{
			annulLayout.setVisibility(View.GONE);
		} 
		// Recomputes totalSeconds, updates the remaining-time label and dims the add icon once the
		// 40-second cap is reached.
		updateRemainingTime();
	}

	@Override
	protected void bindEvents() {
		// Each listener gets this activity, so the handlers can reach its fields and methods
		// directly.
		vDiyGuide.setOnClickListener(new ClearBgClickListener(this));
		vBgMusicGuide.setOnClickListener(new ClearMaskClickListener(this));
		vDragGuide.setOnClickListener(new ClearFrameClickListener(this));
		backLayout.setOnClickListener(new ExitClickListener(this));
		deleteLayout.setOnClickListener(new DeleteClickListener(this));
		settingBgLayout.setOnClickListener(new SetBackgroundClickListener(this));
		topLayout.setOnClickListener(new SetBackgroundAltClickListener(this));
		addButtonLayout.setOnClickListener(new AddItemClickListener(this));
		annulLayout.setOnClickListener(new ReloadClickListener(this));
		stopImage.setOnLongClickListener(new SelectModeLongClickListener(this));
		// The record callback and the stop listener are registered on sessionHelper, so recording
		// results and the end of playback come back to this activity.
		sessionHelper.setRecordCallback(new RecordResultCallback(this));
		stopImage.setOnTouchListener(new RecordTouchListener(this));
		itemContainer.setOnClickListener(new PlayButtonListener(this));
		saveLayout.setOnClickListener(new PlayAllClickListener(this));
		dragListView.setOnItemClickListener(new TrackItemClickListener(this));
		sessionHelper.setStopListener(new PlaybackEndListener(this));
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		super.onActivityResult(requestCode, resultCode, data);
		DIYBean material = null;
		if(data!=null){
			resultExtras = data.getExtras();
			if (resultExtras != null) {
				// When extras exist but lack DIYPopPostion, the position defaults to 0 rather than
				// -1.
				diyPopPosition = resultExtras.getInt("DIYPopPostion", 0);
				material = (DIYBean) resultExtras.getSerializable("PopBean");
				HHApplication.currentIndex = data.getIntExtra("DIYPopRealityColor", HHApplication.currentIndex);
			}
		}
		// Result code 32 adds the returned clip, 34 deletes the clip at diyPopPosition, and 38
		// highlights a row.
		switch (resultCode) {
		case 32:
        	annulLayout.setVisibility(View.GONE);
        	HHApplication.isDebugMode = false;
        	if(-1 != diyPopPosition){
        		// The add is refused when there are already ten clips or the total exceeds 40
        		// seconds; the toast says which limit was hit.
        		if(diyAdapter.getCount() >= 10){
        			addImage.setImageResource(R.drawable.lv_diy_add_icon_unfocus);
        			ToastUtils.showToast(activityContext, R.string.lv_diy_item_isfull, false);
        		}else if(totalSeconds>40){
        			addImage.setImageResource(R.drawable.lv_diy_add_icon_unfocus);
        			ToastUtils.showToast(activityContext, R.string.lv_diy_cur_isfull, false);
        		}else{
        			playSound(2, 0);
        			if(!deleteLayout.isShown()){
        				deleteLayout.setVisibility(View.VISIBLE);
        			}
        			// procePostion 32 makes addDiyItem insert the clip right after
        			// HHApplication.lastPosition.
        			addDiyItem(material, material.getWhich(), material.getAudioDuration(), material.getLocalUrl(), 32);
        		} 
        	}
			break;
		case 34:
        	annulLayout.setVisibility(View.GONE);
        	HHApplication.isDebugMode = false;
			if(-1 != diyPopPosition){
				if(sessionHelper.isPlaying()){
					sessionHelper.stop();
				}
				if (audioAdapterListener != null) {
					audioAdapterListener.onFinish();
				}
				addImage.setImageResource(R.drawable.lv_diy_add_seletor);
				//停止播放动画
				stopPlayAnim();
				// Counts the clips that share the deleted clip's which value. Only when it is the
				// last one is that value returned to selectedIds. For example, with which values
				// [2, 5, 2], deleting index 1 returns 5, while deleting index 0 returns nothing.
				int sameWhich = 0;
				for (int i = 0; i < HHApplication.diyList.size(); i++) {
					if (HHApplication.diyList.get(diyPopPosition).getWhich() == HHApplication.diyList.get(i).getWhich()){
						sameWhich++;
					}
				}
				if(sameWhich == 1){
					HHApplication.selectedIds.add(HHApplication.diyList.get(diyPopPosition).getWhich());
				}
				// The strip view and the list entry are removed at the same index; refreshItems
				// below rebuilds the strip from the list anyway.
				itemContainer.removeViewAt(diyPopPosition);
				HHApplication.diyList.remove(diyPopPosition);
				updateRemainingTime();
				// Takes the deleted clip's strip width back out of pendingCount. For example, 2500
				// ms at 20 px/s removes 50 px. pixelsPerSecond keeps the value set by the last
				// addDiyItem or buildDiyBean call.
				HHApplication.pendingCount = HHApplication.pendingCount - (material.getAudioDurationMS()*pixelsPerSecond)/1000;
				// Once the last clip is gone, the stored view ids, background path, start index
				// and icon data are cleared.
				if(HHApplication.diyList.isEmpty()){
					appSettings.setLastViewId("");
					appSettings.setLastIvId("");
					appSettings.setBgImagePath("");
					appSettings.setStartIndex("");
					appSettings.setLastIconName("");
					appSettings.setLastIconUrl("");
				}
				diyAdapter.setItems(HHApplication.diyList);
				dragListView.setLayoutAnimation(createLayoutAnimation());
        		refreshItems();//动态更新留声音显示界面
				if(HHApplication.diyList.isEmpty()){//控制底部"删除和保存按钮"的显示与隐藏
					deleteLayout.setVisibility(View.GONE);
					thumbImage.setVisibility(View.VISIBLE);
					saveImage.setImageResource(R.drawable.lv_diy_bottom_save_nofocus);
		    		saveLayout.setClickable(false);
				}else{
					// currentIndex is reset to the highest which value left in the list.
					updateMaxWhich();
				}
			}
			playSound(3, 0);
			break;
        case 38:
        	annulLayout.setVisibility(View.GONE);
        	HHApplication.isDebugMode = false;
        	playSound(3, 0);
        	// A missing "position" extra gives -1.
        	diyAdapter.setHighlightPosition(data.getIntExtra("position", -1));
        	diyAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		// RESULT_OK is -1, so these request codes are handled separately from result codes 32, 34
		// and 38 above.
		if (Activity.RESULT_OK == resultCode) {
				try {
			        switch (requestCode) {
				        // Request 5 sends the image file to the crop action with the same extra
				        // keys the crop step reads; the cropped result returns as request 102.
				        case 5:
							Intent intent = new Intent("android.intent.action.CROP");
							intent.putExtra("iamge_uri", Uri.fromFile(AudioCacheManager.imageFile));
							intent.putExtra("cropSize", "cropSize");
	        	            intent.putExtra("chooseCamera", "chooseCamera");
							startActivityForResult(intent, 102);
				            break;
				        case 6:
				        	ImageIntents.cropImage(activityContext, data,"cropSize");
				            break;
				        // Request 100 is the submission screen started by goToSubmit; a successful
				        // submit closes this screen.
				        case 100:
				        	finish();
				            break;
				        case 102:
				        	handleCropResult(data);
				            break;
				        default:
				        	break;
			        }

				} catch (Exception e) {
					ToastHelper.show(activityContext,"图片选择失败,请重选");
				}
		    }
    }

	/**
	 * Decodes the image at crop_image_uri, shows it as the background and saves it as theme.jpg in
	 * a background task. When nothing can be decoded, a toast asks for an image from the local
	 * gallery.
	 */
	private void handleCropResult(Intent result) {
		if (result != null) {  
			 Uri uri = (Uri) result.getParcelableExtra("crop_image_uri");
				Bitmap b = ImageIntents.decodeBitmapFromUri(activityContext, uri);
				if(b!=null){
					bgImage.setImageBitmap(b);
			    	hasCustomBg = true;
					new DIYSaveBitmapTask(this, "theme.jpg", b).execute(new Void[0]);
				}else{
        			ToastUtils.showToast(activityContext, "请从本地图库中选择图片", false);
				}
		}
	}
    /**
	 * 添加一条留声音并刷新列表
	 */
	public void addDiyItem(DIYBean material,int which, int audioDuration, String localUrl, int procePostion){
		// Recomputed on every add, because the container width is only known after layout.
		pixelsPerSecond = itemContainer.getWidth()/40;
		// A bean that already holds a unit reuses it, and nothing is transcoded.
		if(material.getAudioCache()!=null){
			voiceUnit = material.getAudioCache();
		}else if(41 == procePostion){
			voiceUnit = audioUtils.addUnit(localUrl, new DIYTranscodeListener(this, -2, true, "firstI2wav", null));
		}else if(33 != procePostion){
			// Codes other than 32 and 39 use listener argument -2. A start cut of -1 marks an
			// uncut clip and picks "voice2wav"; any other start picks "trainAndTrim".
			if(32 != procePostion && 39 != procePostion){
				if(-1 == material.getStartCutMs()){
					voiceUnit = audioUtils.addUnit(localUrl, new DIYTranscodeListener(this, -2, true, "voice2wav", null));
				}else{
					voiceUnit = audioUtils.addUnit(localUrl, new DIYTranscodeListener(this, -2, true, "trainAndTrim", null));
				}
			}else if(procePostion==0){
				voiceUnit = audioUtils.addUnit(localUrl, new DIYTranscodeListener(this, -3, true, "voice2wav", null));
			}else if(-1 == material.getStartCutMs()){
				voiceUnit = audioUtils.addUnit(localUrl, new DIYTranscodeListener(this, -3, true, "voice2wav", null));
			}else{
				voiceUnit = audioUtils.addUnit(localUrl, new DIYTranscodeListener(this, -3, true, "trainAndTrim", null));
			}
		}
		// This player only measures the clip. The old instance is released before a new one is
		// prepared synchronously on localUrl.
		if(previewPlayer != null){
			previewPlayer.release();
		}
		previewPlayer = new MediaPlayer();
		try {
            previewPlayer.setDataSource(localUrl);
            previewPlayer.prepare();
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        } catch (SecurityException e1) {
            e1.printStackTrace();
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
		int dur = previewPlayer.getDuration();
		// Strip width in pixels. For example, 20 px/s × 3400 ms / 1000 gives 68, and that width is
		// also added to pendingCount.
		int width = (pixelsPerSecond*dur)/1000;
		HHApplication.pendingCount = HHApplication.pendingCount+width;
		// Whole seconds round down but never fall below 1: 3400 ms gives 3, and 800 ms gives 1.
		int s = dur/1000;
		if(s == 0){
			s = 1;
		}
		// Only code 41 overwrites the bean's whole-second duration; other codes keep the bean's
		// own value and record the seconds in bgDurationSec.
		if(41 == procePostion){
			material.setAudioDuration(s);
			voiceDurationSec = s;
		}else{
			bgDurationSec = s;
		}
		material.setAudioDurationMS(dur);
		File imageFile = new File(localUrl);
		material.setTvWidth(width);
		material.setTempFile(imageFile);
		material.setAudioCache(voiceUnit);
		// The order is set to which, and which also picks one of ten colours below; which values
		// outside 0 to 9 leave the colour unchanged.
		material.setOrder(which);
		if(material.getBgMusicCache() == null){
			material.setBgMusicCache(null);
		}
		if(material.getBgMusicUrl() == null){
			material.setBgMusicUrl("");
			material.setBgMusicNetUrl("");
		}
		if(material.getLocalUrl()==null){
			material.setLocalUrl(localUrl);
		}
    	switch (which) {
		case 0:
			material.setTvColor(getResources().getColor(R.color.lv_diy_item_color00));
			break;
		case 1:
			material.setTvColor(getResources().getColor(R.color.lv_diy_item_color01));
			break;
		case 2:
			material.setTvColor(getResources().getColor(R.color.lv_diy_item_color02));
			break;
		case 3:
			material.setTvColor(getResources().getColor(R.color.lv_diy_item_color03));
			break;
		case 4:
			material.setTvColor(getResources().getColor(R.color.lv_diy_item_color04));
			break;
		case 5:
			material.setTvColor(getResources().getColor(R.color.lv_diy_item_color05));
			break;
		case 6:
			material.setTvColor(getResources().getColor(R.color.lv_diy_item_color06));
			break;
		case 7:
			material.setTvColor(getResources().getColor(R.color.lv_diy_item_color07));
			break;
		case 8:
			material.setTvColor(getResources().getColor(R.color.lv_diy_item_color08));
			break;
		case 9:
			material.setTvColor(getResources().getColor(R.color.lv_diy_item_color09));
			break;
		default:
			break;
		}
    	// For example, with lastPosition 2, code 32 inserts at index 3 and code 33 at index 2.
    	if(41 == procePostion){
			HHApplication.diyList.add(0, material);
    	}else{
    		if(32 == procePostion){
    			HHApplication.diyList.add(HHApplication.lastPosition+1,material);
    		}else if(33 == procePostion){
    			HHApplication.diyList.add(HHApplication.lastPosition,material);
    		}else{
    			if(-1 == HHApplication.lastPosition){
        			HHApplication.diyList.add(material);
    			}else{
    				if(39 == procePostion){
        			    HHApplication.diyList.add(material);
    				}else{
        			    HHApplication.diyList.add(HHApplication.lastPosition,material);
    				}
    			}
    		}

    	}
		if(HHApplication.diyList.size()>=10){//最多10组留声音
			addImage.setImageResource(R.drawable.lv_diy_add_icon_unfocus);
		}
		// For code 39, Collections.sort reorders the list by DIYBean's own natural ordering.
		if(39 == procePostion){
			Collections.sort(HHApplication.diyList);
		}
		diyAdapter.setItems(HHApplication.diyList);
		// 更新数据后需要对lv重新添加动画效果
		dragListView.setLayoutAnimation(createLayoutAnimation());
		// The drag guide is offered when the list first reaches exactly two clips, except for code
		// 39.
		if(39 != procePostion){
			if(HHApplication.diyList.size()==2){
				updateDragGuide();
			}
		}
		updateRemainingTime();
		refreshItems();
		saveLayout.setClickable(true);
	}
	/**
	 * Sums the clip totals, sizes the top bar, plays the given file and starts a timer that polls
	 * every 10 ms.
	 */
	void startProgress(String preViewVoicePath){
    	totalSeconds =0;
    	int totalWidth =0;
    	int totalMs = 0;
		cumulativeMs = new int[HHApplication.diyList.size()];
        for(int i=0;i<HHApplication.diyList.size();i++){
        	//计算Item的累计时长
        	totalSeconds = totalSeconds + HHApplication.diyList.get(i).getAudioDuration();
        	totalMs = totalMs + HHApplication.diyList.get(i).getAudioDurationMS();
        	totalWidth =totalWidth + HHApplication.diyList.get(i).getTvWidth();
        	cumulativeMs[i] = totalMs;
        }
		// Past 40 seconds, the bar is the screen width less 20 px, taken from the second
		// comma-separated field of DeviceInfo.getScreenSize. Otherwise it is exactly as wide as
		// the clip widths together.
		if(totalSeconds>40){
			String screenSize = DeviceInfo.getScreenSize(activityContext);
			int screenWidth = Integer.parseInt(screenSize.split(",")[1]);
			LinearLayout.LayoutParams pLpm = (LinearLayout.LayoutParams) topProgressBar.getLayoutParams();
			pLpm.width = screenWidth-20;
			topProgressBar.setLayoutParams(pLpm);
		}else{
			LinearLayout.LayoutParams pLpm = (LinearLayout.LayoutParams) topProgressBar.getLayoutParams();
			pLpm.width =totalWidth;
			topProgressBar.setLayoutParams(pLpm);
		}
		topProgressBar.setVisibility(View.VISIBLE);
		// The bar is handed to sessionHelper before play starts, and the visualizer attaches to
		// the media player that sessionHelper then holds.
		sessionHelper.setProgressBar(topProgressBar);
		sessionHelper.play(preViewVoicePath, activityContext,true);
		isPreviewing = true;
		startVisualizer(sessionHelper.getMediaPlayer());
		// Any earlier task is cancelled so two pollers don't run together. The new one starts at
		// once and repeats every 10 ms.
		if (progressTimerTask != null) {
			progressTimerTask.cancel();
		}
		progressTimer = new Timer();
		progressTimerTask = new DIYPollTimerTask(this);
		progressTimer.schedule(progressTimerTask, 0L, 10L);
		try {
			// This fetches the row for adapter position 0. When that row is scrolled off screen,
			// getChildAt returns null, and the exception is only logged.
			ViewGroup vg = (ViewGroup) dragListView.getChildAt(0-dragListView.getFirstVisiblePosition());
			RelativeLayout previewView = (RelativeLayout) vg.findViewById(R.id.diyItemRootView);
			ProgressBar progressBar = (ProgressBar) vg.findViewById(3333333);
			ImageView playImageView = (ImageView) vg.findViewById(1111111);
			VolumeCircleView volumeView = (VolumeCircleView) vg.findViewById(2222222);
			diyAdapter.updateLastViews(previewView,progressBar,playImageView,volumeView);
		} catch (Exception e) {
			Logger.error("", "onProgressChanged1"+e.getStackTrace());
		}
	}
    /**
     * Shows a confirm dialog: the left button dismisses it and the right button clears all clips.
     * The listeners are attached after show.
     */
    final void showDeleteAllDialog(){
    	LoginPromptDialog builder = new LoginPromptDialog(activityContext);
		builder.setContentText(getResources().getString(R.string.lv_diy_delall));
		builder.setLeftText(getResources().getString(R.string.lv_cancleBtn));
		builder.setRightText(getResources().getString(R.string.lv_okBtn));
		builder.show();
		builder.setLeftClickListener(new MenuDismissListener(this, builder));
		builder.setRightClickListener(new ClearAllClickListener(this, builder));
    }
    /**
     * The left button is labelled album and goes to SdCardSaveClickListener; the right is labelled
     * camera and goes to ShareClickListener.
     */
    final void showChoosePictureDialog(String title){
    	LoginPromptDialog builder = new LoginPromptDialog(activityContext);
		builder.setContentText(title);
		builder.setLeftText(getResources().getString(R.string.lv_pic_chooseDialog_ablum));
		builder.setRightText(getResources().getString(R.string.lv_pic_chooseDialog_camera));
		builder.show();
		builder.setLeftClickListener(new SdCardSaveClickListener(this, builder));
		builder.setRightClickListener(new ShareClickListener(this, builder));
    }
    @Override
    public void onResume() {
    	super.onResume();
    	// Registration here is balanced by the unregister in onStop, so broadcasts arrive only
    	// while the screen is visible.
    	registerNoPlayReceiver();
    	MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
    	super.onPause();
    	MobclickAgent.onPause(this);
    }
	@Override
	protected void onStop() {
		super.onStop();
		unregisterNoPlayReceiver();
	}
    @Override
    protected void onDestroy() {
    	// The measuring player and the visualizer hold native resources, so they are released
    	// before the activity goes away.
    	if(previewPlayer != null){
    		previewPlayer.release();
    		previewPlayer = null;
    	}
    	if(visualizer != null){
    		visualizer.release();
    		visualizer = null;
    	}
    	super.onDestroy();
    }
    
	/**
	 * Each row fades from 0 to 1 over 200 ms. The translation has all-zero deltas, so rows do not
	 * move, and a delay of 0.5 staggers each row by 100 ms.
	 */
	private LayoutAnimationController createLayoutAnimation(){
		AnimationSet as = new AnimationSet(true);

		Animation alphaAn = new AlphaAnimation(0f, 1f);
		alphaAn.setDuration(200);
		as.addAnimation(alphaAn);

		Animation translateAn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		translateAn.setDuration(200);
		as.addAnimation(translateAn);

		LayoutAnimationController controller = new LayoutAnimationController(as, 0.5f); 
		return controller;
	}
	/**
	 * Returns the view's [x, y] position in its window.
	 */
	public int[] getViewLocations(View v) {

		int[] windowLoc = new int[2];
		int[] screenLoc = new int[2];

		v.getLocationInWindow(windowLoc);
		v.getLocationOnScreen(screenLoc);

		return windowLoc;
	}
    /**
     * For example, clips of 12, 15 and 10 seconds show "剩余：3s". At 40 seconds or more the label
     * reads full and the add icon is dimmed. This method never switches the icon back.
     */
    final void updateRemainingTime(){
		totalSeconds = 0;
        for(int i=0;i<HHApplication.diyList.size();i++){
        	//计算Item的总时长
        	totalSeconds = totalSeconds + HHApplication.diyList.get(i).getAudioDuration();
        }
        int remainingTime = 40-totalSeconds;
        if((remainingTime)<=0){
        	timeText.setText("已经满了");
        	addImage.setImageResource(R.drawable.lv_diy_add_icon_unfocus);
        }else{
        	timeText.setText("剩余："+remainingTime+"s");
		}
	}
    /**
     * Rebuilds the top strip with one DIYView per clip, each as wide as its tvWidth. An empty list
     * shows the placeholder image and hides the delete button.
     */
    public void refreshItems(){
    	if(!HHApplication.diyList.isEmpty()){
    		updateNoDataView(false);
	    	itemContainer.removeAllViews();
	    	int count = HHApplication.diyList.size();
	    	for(int i=0;i<count;i++){
				DIYView diyView = new DIYView(activityContext);
				diyView.setBean(HHApplication.diyList.get(i));
	    		itemContainer.addView(diyView,i,new LinearLayout.LayoutParams(HHApplication.diyList.get(i).getTvWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
				}
	    	deleteLayout.setVisibility(View.VISIBLE);
	    	thumbImage.setVisibility(View.GONE);
	    	saveImage.setImageResource(R.drawable.lv_diy_bottom_save_selector);
    	}else{
    		itemContainer.removeAllViews();
    		thumbImage.setVisibility(View.VISIBLE);
    		updateNoDataView(true);
    		deleteLayout.setVisibility(View.GONE);
    	}
	}
    /**
     * For example, which values [1, 4, 2] set currentIndex to 4; an empty list leaves it
     * unchanged.
     */
    final void updateMaxWhich(){
		int maxWhich = 0;
    	if(!HHApplication.diyList.isEmpty()){
    		int count = HHApplication.diyList.size();
    		for (int i = 0; i < count; i++) {
				maxWhich = (maxWhich<HHApplication.diyList.get(i).getWhich())?HHApplication.diyList.get(i).getWhich():maxWhich;
    		}
    		HHApplication.currentIndex = maxWhich;
    	}
    }
    /**
     * Stops playback and exports only clips whose audioFrom is 1, 2 or 3. Durations are clipped so
     * the running total stays within 40 seconds, and that total also counts clips that are not
     * exported. For example, 30 s then 15 s exports 30 and 10. order is the list index.
     */
    public void goToSubmit(){
    	if(sessionHelper.isPlaying()){
    		sessionHelper.stop();
    	}
        playSound(8, 0);
    	audioJsonList.clear();
    	int count = HHApplication.diyList.size();
		int total = 0;
        for (int i = 0; i < count; i++) {
        	if(1 == HHApplication.diyList.get(i).getAudioFrom() || 2 == HHApplication.diyList.get(i).getAudioFrom() || 3 == HHApplication.diyList.get(i).getAudioFrom()){
        		AudioToJsonBean audioBean = new AudioToJsonBean();

        		if((total+HHApplication.diyList.get(i).getAudioDuration())>40){
            		audioBean.setAudioDuration(40-total);
        		}else{
            		audioBean.setAudioDuration(HHApplication.diyList.get(i).getAudioDuration());
        		}
        		audioBean.setAudioUrl(HHApplication.diyList.get(i).getAudioUrl());
        		audioBean.setOrder(i);
        		audioBean.setLocalUrl(AudioCacheManager.getFileName(activityContext,HHApplication.diyList.get(i).getLocalUrl()));
        		audioBean.setBgMusicUrl(HHApplication.diyList.get(i).getBgMusicNetUrl());
        		audioBean.setBgLocalMusicUrl(AudioCacheManager.getFileName(activityContext,HHApplication.diyList.get(i).getBgMusicUrl()));
        		audioBean.setStartCutMs(HHApplication.diyList.get(i).getStartCutMs());
        		audioBean.setEndCutMs(HHApplication.diyList.get(i).getEndCutMs());
        		audioBean.setAudioDurationMS(HHApplication.diyList.get(i).getAudioDurationMS());
        		audioJsonList.add(audioBean);
        	}
        	total = total+HHApplication.diyList.get(i).getAudioDuration();
        }
    	voicesAllJson = new Gson().toJson(audioJsonList);
        if(!HHApplication.diyList.isEmpty()){
        	totalSeconds =0;
            for(int i=0;i<HHApplication.diyList.size();i++){
            	//计算Item的累计时长
            	totalSeconds = totalSeconds + HHApplication.diyList.get(i).getAudioDuration();
            }
        	Bundle bundle = new Bundle();
        	bundle.putString("voiceType", voiceType);
        	bundle.putString("RoomID", roomId);
        	// HHApplication.operatingUnit must already be set, since its path is read without a
        	// null check.
        	bundle.putString("voiceUrl", HHApplication.operatingUnit.getOperatingPath());
        	bundle.putString("voiceBg", bgUrl);
        	bundle.putString("voiceDuration", totalSeconds+"");
        	bundle.putString("voicesAll", voicesAllJson);
			// Request code 100 makes onActivityResult finish this screen when the submission
			// returns RESULT_OK.
			startPageForResult(bundle, VoiceSubmitActivity.class,100);
        	overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }
    /**
     * The response goes to RoomBgRequestCallback, which is bound to this activity.
     */
    private void loadMarketBg() {
		RequestParamsBuilder params = new RequestParamsBuilder();
		cacheManager.post("http://voice-api.example/index.php?m=app&c=market&a=room_bg", params, new RoomBgRequestCallback(this, "DIYActivity", activityContext, false));
	}
	
	/**
	 * Posts the user token; DefaultAacRequestCallback receives the default voice.
	 */
	private void loadFirstAac() {
		RequestParamsBuilder params = new RequestParamsBuilder();
		//获取第一支DIY音频的缺省语音
		params.addParam("hhptoken", appSettings.getUserToken());
		cacheManager.post("http://voice-api.example/index.php?m=app&c=sys_res&a=firstaac", params, new DefaultAacRequestCallback(this, "DIYActivity", activityContext, false));
	}
	final void startAudioTask(String aacPath, String localUrl, MarketDataBean marketBean, boolean isClick){
		// The task starts on execute; the toast setting and the completion callback are applied to
		// the returned task afterwards.
		AudioTask audioTask = (AudioTask) new AudioTask(activityContext, aacPath, localUrl, "DIY").execute(new Void[0]);
		audioTask.setShowToast(false);
		audioTask.setCompleteCallback(new AudioFileAddedCallback(this, isClick, aacPath));
	}
	@Override
	public void onComplete() {
		refreshItems();
	}
	/**
	 * Both branches below rebuild the mix the same way. The first branch skips this only when the
	 * list matches the backup and a mixed unit already exists, in which case that unit is
	 * previewed directly.
	 */
	public void startMixing(String fromWhere){
		mixUnits.clear();
		mixVolumes.clear();
		mixBgUnits.clear();
		mixBgVolumes.clear();
		if("mixAllBgNoPlay".equals(fromWhere)){
			uiHandler.sendEmptyMessage(40);
		}
		if(isSameAsBackup()){
			if(HHApplication.operatingUnit == null){
				 mixAccumulatedSec = 0;
				 mixAccumulatedMs = 0;
				 int count = HHApplication.diyList.size();
					// Clips are summed in milliseconds; the clip that brings the sum to 40000 or
					// more is trimmed to the time left. For example, with 35000 ms before it and
					// an 8000 ms clip, it is cut to 40000 − 35000 = 5000 ms and written to a
					// "_trim.wav" path. The cache path then points at the trimmed file, and the
					// sum restarts at 0.
					for (int i = 0; i < count; i++) {
						mixAccumulatedMs = mixAccumulatedMs+HHApplication.diyList.get(i).getAudioDurationMS();
						//超过40秒的部分截掉
						if(mixAccumulatedMs>=40000){
							isTrim = true;
							String preOutPutPath = HHApplication.diyList.get(i).getAudioCache().getOperatingPath();
							String preOutPutPath1 = preOutPutPath.replace(".wav", "_trim.wav");
							// The listener tag follows fromWhere: "mixTrimNoPlay", "mixTrimTrans"
							// or "mixTrim".
							if("mixAllBgNoPlay".equals(fromWhere)){
								audioUtils.trimAudio(preOutPutPath, preOutPutPath1,0, 40000-(mixAccumulatedMs-HHApplication.diyList.get(i).getAudioDurationMS()), new DIYTranscodeListener(this, 2, true, "mixTrimNoPlay", null));
							}else{
								if("mixAllBgTrans".equals(fromWhere)){
									audioUtils.trimAudio(preOutPutPath, preOutPutPath1,0, 40000-(mixAccumulatedMs-HHApplication.diyList.get(i).getAudioDurationMS()), new DIYTranscodeListener(this, 2, true, "mixTrimTrans", null));
								}else{
									audioUtils.trimAudio(preOutPutPath, preOutPutPath1,0, 40000-(mixAccumulatedMs-HHApplication.diyList.get(i).getAudioDurationMS()), new DIYTranscodeListener(this, 2, true, "mixTrim", null));
								}
							}
							HHApplication.diyList.get(i).getAudioCache().setOperatingPath(preOutPutPath1);
							mixAccumulatedMs = 0;
						}
						// Every clip is added, including the trimmed one, with voice volume 1 and
						// background volume 0.6.
						mixUnits.add(HHApplication.diyList.get(i).getAudioCache());
						mixVolumes.add(1f);
						mixBgUnits.add(HHApplication.diyList.get(i).getBgMusicCache());
						mixBgVolumes.add(0.6f);
						mixAccumulatedSec = mixAccumulatedSec+HHApplication.diyList.get(i).getAudioDuration();
					}
					hasBgMusic = true;
					// When a trim was started, no mix call is made here. Otherwise pieces longer
					// than 10 seconds pass 1000 to mixUnit and shorter ones pass 500.
					if(!isTrim){
						if(mixAccumulatedSec>10){
							mixAccumulatedSec = 0;
							mixUnit = audioUtils.mixUnit(mixUnits, mixVolumes, mixBgUnits, mixBgVolumes, -1, 1000, new DIYTranscodeListener(this, -1, hasBgMusic, fromWhere, null));
						}else{
							mixAccumulatedSec = 0;
							mixUnit = audioUtils.mixUnit(mixUnits, mixVolumes, mixBgUnits, mixBgVolumes, -1, 500, new DIYTranscodeListener(this, -1, hasBgMusic, fromWhere, null));
						}
					}
			}else{
				startProgress(HHApplication.operatingUnit.getOperatingPath());
			}
		}else{
			 mixAccumulatedSec = 0;
			 mixAccumulatedMs = 0;
			 int count = HHApplication.diyList.size();
				for (int i = 0; i < count; i++) {
					mixAccumulatedMs = mixAccumulatedMs+HHApplication.diyList.get(i).getAudioDurationMS();
					//超过40秒的部分截掉
					if(mixAccumulatedMs>=40000){
						isTrim = true;
						String preOutPutPath = HHApplication.diyList.get(i).getAudioCache().getOperatingPath();
						String preOutPutPath1 = preOutPutPath.replace(".wav", "_trim.wav");
						if("mixAllBgNoPlay".equals(fromWhere)){
							audioUtils.trimAudio(preOutPutPath, preOutPutPath1,0, 40000-(mixAccumulatedMs-HHApplication.diyList.get(i).getAudioDurationMS()), new DIYTranscodeListener(this, 2, true, "mixTrimNoPlay", null));
						}else{
							if("mixAllBgTrans".equals(fromWhere)){
								audioUtils.trimAudio(preOutPutPath, preOutPutPath1,0, 40000-(mixAccumulatedMs-HHApplication.diyList.get(i).getAudioDurationMS()), new DIYTranscodeListener(this, 2, true, "mixTrimTrans", null));
							}else{
								audioUtils.trimAudio(preOutPutPath, preOutPutPath1,0, 40000-(mixAccumulatedMs-HHApplication.diyList.get(i).getAudioDurationMS()), new DIYTranscodeListener(this, 2, true, "mixTrim", null));
							}
						}
						HHApplication.diyList.get(i).getAudioCache().setOperatingPath(preOutPutPath1);
						mixAccumulatedMs = 0;
					}
					// Every clip is queued for the mix with voice volume 1 and background volume
					// 0.6.
					mixUnits.add(HHApplication.diyList.get(i).getAudioCache());
					mixVolumes.add(1f);
					mixBgUnits.add(HHApplication.diyList.get(i).getBgMusicCache());
					mixBgVolumes.add(0.6f);
					mixAccumulatedSec = mixAccumulatedSec+HHApplication.diyList.get(i).getAudioDuration();
				}
				hasBgMusic = true;
				// As above, mixUnit is called only when no trim was started, with 1000 for totals
				// over 10 seconds and 500 otherwise.
				if(!isTrim){
					if(mixAccumulatedSec>10){
						mixAccumulatedSec = 0;
						mixUnit = audioUtils.mixUnit(mixUnits, mixVolumes, mixBgUnits, mixBgVolumes, -1, 1000, new DIYTranscodeListener(this, -1, hasBgMusic, fromWhere, null));
					}else{
						mixAccumulatedSec = 0;
						mixUnit = audioUtils.mixUnit(mixUnits, mixVolumes, mixBgUnits, mixBgVolumes, -1, 500, new DIYTranscodeListener(this, -1, hasBgMusic, fromWhere, null));
					}
				}
		}
	}
	/**
	 * The progress is reset to 0 so the overlay starts empty the next time it is shown.
	 */
	final void hideProcessing(){
		roundProgressBar.setProgress(0);
		processingLayout.setVisibility(View.GONE);
	}
	/**
	 * True only when the list and the backup have the same size and each position has equal audio
	 * caches and equal background URLs; two empty lists also count as equal. As a side effect it
	 * sets hasBgMusic when any clip has a background URL. Background URLs must not be null here.
	 */
	final boolean isSameAsBackup(){
		boolean isSameAs = false;
		if(HHApplication.diyList.size() == HHApplication.diyBackupList.size()){
			isSameAs = true;
			int count = HHApplication.diyList.size();
			for (int i = 0; i < count; i++) {
				if(!HHApplication.diyList.get(i).getAudioCache().equals(HHApplication.diyBackupList.get(i).getAudioCache())){
					isSameAs = false;
				}
				if(!HHApplication.diyList.get(i).getBgMusicUrl().equals(HHApplication.diyBackupList.get(i).getBgMusicUrl())){
					isSameAs = false;
				}
				if(!TextUtils.isEmpty(HHApplication.diyList.get(i).getBgMusicUrl())){
					hasBgMusic = true;
				}
			}
		}
		return isSameAs;
	}
	/**
	 * With isOriginal, this builds piece 0 (0 to trimStartMs, keeping the background) or piece 1
	 * (trimStartMs to trimEndMs, without background), marked with audioFrom 4. Without it, it
	 * copies the clip with its cut bounds reset to -1.
	 */
	DIYBean buildDiyBean(DIYBean dIYBean,boolean isOriginal,int currentTrimBlock){
		int duration = 1;
		DIYBean mDIYBean = new DIYBean();
		pixelsPerSecond = itemContainer.getWidth()/40;
    	if(isOriginal){
    		mDIYBean.setAudioUrl("");
    		if(currentTrimBlock == 0){//第一部分块
        		OperatingUnit cutUni = new OperatingUnit();
        		mDIYBean.setAudioDurationMS(trimStartMs);
        		// Milliseconds round half up to seconds, but anything under 1000 ms keeps the
        		// starting value of 1. For example, 2600 gives 3, 2400 gives 2 and 700 gives 1.
        		int sec = trimStartMs/1000;
        		if(sec != 0 ){
        			if(trimStartMs%1000>=500){
        				duration = sec+1;
        			}else{
        				duration = sec;
        			}
        		}
        		mDIYBean.setAudioDuration(duration);
        		cutUni.setOperatingPath(firstCutPath);
        		mDIYBean.setAudioCache(cutUni);
        		mDIYBean.setStartCutMs(0);
                mDIYBean.setEndCutMs(trimStartMs);
        		int tvWidth = (pixelsPerSecond*trimStartMs)/1000;
    			mDIYBean.setTvWidth(tvWidth);
    			mDIYBean.setBgMusicCache(dIYBean.getBgMusicCache());
        		File imageFile = new File(firstCutPath);
        		mDIYBean.setTempFile(imageFile);
        		mDIYBean.setLocalUrl(firstCutPath);
        		if(TextUtils.isEmpty(dIYBean.getBgMusicUrl())){
            		mDIYBean.setBgMusicUrl("");
        		}else{
            		mDIYBean.setBgMusicUrl(dIYBean.getBgMusicUrl());
        		}
    		}else if(1 == currentTrimBlock){//第二部分块
        		OperatingUnit cutUni = new OperatingUnit();
        		mDIYBean.setAudioDurationMS(trimEndMs - trimStartMs);
        		// Same rounding, applied to the second piece's length, trimEndMs − trimStartMs.
        		int sec = (trimEndMs - trimStartMs)/1000;
        		if(sec != 0 ){
        			if((trimEndMs - trimStartMs)%1000>=500){
        				duration = sec+1;
        			}else{
        				duration = sec;
        			}
        		}
        		mDIYBean.setAudioDuration(duration);//设置第二部分的音频时长
        		cutUni.setOperatingPath(secondCutPath);
        		mDIYBean.setAudioCache(cutUni);
        		mDIYBean.setStartCutMs(trimStartMs);
                mDIYBean.setEndCutMs(trimEndMs);
        		int tvWidth = (pixelsPerSecond*(trimEndMs - trimStartMs))/1000;
    			mDIYBean.setTvWidth(tvWidth);
    			mDIYBean.setBgMusicCache(null);
        		mDIYBean.setBgMusicUrl("");
        		File imageFile = new File(secondCutPath);
        		mDIYBean.setTempFile(imageFile);
        		mDIYBean.setLocalUrl(secondCutPath);
    		}
       		mDIYBean.setAudioFrom(4);
    	}else{
    		mDIYBean.setStartCutMs(-1);
            mDIYBean.setEndCutMs(-1);
        	mDIYBean.setAudioCache(dIYBean.getAudioCache());
    		mDIYBean.setAudioDuration(dIYBean.getAudioDuration());
    		mDIYBean.setAudioDurationMS(dIYBean.getAudioDurationMS());
    		mDIYBean.setAudioFrom(dIYBean.getAudioFrom());
    		mDIYBean.setTvWidth(dIYBean.getTvWidth());
    		mDIYBean.setAudioUrl(dIYBean.getAudioUrl());
    		mDIYBean.setBgMusicCache(dIYBean.getBgMusicCache());
    		if(TextUtils.isEmpty(dIYBean.getBgMusicUrl())){
        		mDIYBean.setBgMusicUrl("");
    		}else{
        		mDIYBean.setBgMusicUrl(dIYBean.getBgMusicUrl());
    		}
    	}
		// The identity and display fields are copied in every case, so both pieces keep the source
		// clip's colour and which value.
		mDIYBean.setChildPosition(dIYBean.getChildPosition());
		mDIYBean.setGfatid(dIYBean.getGfatid());
		mDIYBean.setGroupPosition(dIYBean.getGroupPosition());
		mDIYBean.setItemPosition(dIYBean.getItemPosition());
		mDIYBean.setMixOUnit(dIYBean.getMixOUnit());
		mDIYBean.setParentID(dIYBean.getParentID());
		mDIYBean.setSetIvID(dIYBean.getSetIvID());
		mDIYBean.setTitleName(dIYBean.getTitleName());
		mDIYBean.setTvColor(dIYBean.getTvColor());
		mDIYBean.setWhich(dIYBean.getWhich());
		return mDIYBean;
	}
	/**
	 * The placeholder bitmap is decoded again each time it is shown and recycled when it is
	 * hidden.
	 */
	void updateNoDataView(boolean isEmpty){
		if(isEmpty){
			noDataBitmap = BitmapUtil.decodeResource(activityContext, R.drawable.lv_no_diy_data_icon);
			noDataImage.setImageBitmap(noDataBitmap);
			noDataImage.setVisibility(View.VISIBLE);
		}else{
			if(noDataBitmap != null && !noDataBitmap.isRecycled()){
				noDataBitmap.recycle();
			}
			noDataImage.setVisibility(View.GONE);
		}
	}
	final void updateBgMusicGuide() {
		// Same pattern as the other guides: decode and show while not yet seen, otherwise hide and
		// recycle.
		if (!appSettings.isBgMusicGuide()) {
			vBgMusicGuideBitmap = BitmapUtil.decodeResource(activityContext,
					R.drawable.lv_bg_music_guide);
			vBgMusicGuide.setImageBitmap(vBgMusicGuideBitmap);
			bgMusicGuideLayout.setVisibility(View.VISIBLE);
		} else {
			bgMusicGuideLayout.setVisibility(View.GONE);
			if (vBgMusicGuideBitmap != null
					&& !vBgMusicGuideBitmap.isRecycled()) {
				vBgMusicGuideBitmap.recycle();
				vBgMusicGuideBitmap = null;
			}
		}
	}
	private void updateDragGuide(){
		if(!appSettings.isDragGuide()){
			vDragGuideBitmap = BitmapUtil.decodeResource(activityContext, R.drawable.lv_drag_guide_icon);
			vDragGuide.setImageBitmap(vDragGuideBitmap);
			dragGuideLayout.setVisibility(View.VISIBLE);
		}else{
			dragGuideLayout.setVisibility(View.GONE);
			if(vDragGuideBitmap != null && !vDragGuideBitmap.isRecycled()){
				vDragGuideBitmap.recycle();
				vDragGuideBitmap = null;
			}
		}
    }
	public static void setAudioAdapterListener(PlaybackListener listener) {
		DIYActivity.audioAdapterListener = listener;
	}  
	/**
	 * Any earlier visualizer is released before a new one is bound to the player's audio session.
	 * It uses the largest capture size and the maximum rate, with waveform data on and FFT data
	 * off.
	 */
	private void startVisualizer(MediaPlayer player){
		if(player!=null){
			if(visualizer != null){
				visualizer.release();
			}
	        visualizer = new Visualizer(player.getAudioSessionId());
	        visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
	        visualizer.setDataCaptureListener(new VisualizerDataListener(this), Visualizer.getMaxCaptureRate(), true, false);
	        visualizer.setEnabled(true);
		}
    }
    public static void setPlayerView(VolumeCircleView playerView) {  
    	DIYActivity.playerView = playerView;
    }
	/**
	 * Clears the playing id, hides the bar and, only when isStopOnBack is set, stops
	 * sessionHelper. It then cancels the polling timer and task, resets the counter and tells the
	 * adapter listener that playback ended.
	 */
	public void stopPlayback() {
    	((HHApplication)activityContext.getApplicationContext()).setPlayingAudioId("");
		topProgressBar.setVisibility(View.GONE);
		stopImage.setImageResource(R.drawable.lv_diy_bottom_play_selector);
		if(isStopOnBack){
			sessionHelper.stopRequested = true;
			sessionHelper.stop();
		}
        diyAdapter.setItemsClickable(!isCanceling);
        diyAdapter.updateLastViews(null, null, null, null);
        progressCounter = 0;
        if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
		if (progressTimerTask != null) {
			progressTimerTask.cancel();
			progressTimerTask = null;
		}
        if (audioAdapterListener != null) {//更新声音指示状态
			audioAdapterListener.onFinish();
		}
	}

        /**
         * 注册停止播放的广播接收器
         */
        private void registerNoPlayReceiver() {
            // The flag is set before registering, so a second call does nothing until
            // unregisterNoPlayReceiver clears it.
            if (!isReceiverRegistered) {
            	isReceiverRegistered = true;
                IntentFilter intentFilter = new IntentFilter("diy_noplay");
                LocalBroadcastManager.getInstance(this).registerReceiver(noPlayReceiver, intentFilter);
            }
        }
    /**
     * 注销停止播放的广播接收器
     */
    private void unregisterNoPlayReceiver() {
        if (isReceiverRegistered) {
        	isReceiverRegistered = false;
            LocalBroadcastManager.getInstance(this).unregisterReceiver(noPlayReceiver);
    		Logger.info("DIYActivity", "广播注销成功：newMaterial");
        }
    }

	/**
	 * Only a running animation is stopped, and then the static play icon is restored.
	 */
	final void stopPlayAnim(){
        if (playAnimation != null && playAnimation.isRunning()) {
        	isPlayingAnim = false;
        	playAnimation.stop();
        	stopImage.setImageResource(R.drawable.lv_diy_bottom_play);
		}
	}
	final void startPlayAnim(){
		// The animated drawable is read back from the view and cast, so the resource must be an
		// animation-list.
		stopImage.setImageDrawable(getResources().getDrawable(R.anim.lv_diy_scissor_play));
		playAnimation = (AnimationDrawable) stopImage.getDrawable();  
		playAnimation.start();
	}

	/**
	 * 音频处理中不允许后退
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the processing overlay is visible, a back press shows a toast and returns false.
		// Otherwise the first back press stops playback, and the default handling follows.
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if(processingLayout.getVisibility() == View.VISIBLE){
				ToastUtils.showToast(activityContext, "请稍等，音频处理中！", false);
				return result;
			}
			isStopOnBack = true;
			stopPlayback();
		}
		result = super.onKeyDown(keyCode, event);
		return result;
	}
	/**
	 * DIY 操作的提示音（静音模式下不响）
	 */
	public final void playSound(int soundId, int loop) {
		// Does nothing in silent mode. The pool allows 2 streams on the music stream, and the tip
		// sound loads on the first call that is not muted.
		if (appSettings.isSlientMode()) {
			return;
		}
		if (soundPool == null) {
			soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
			tipSoundId = soundPool.load(activityContext, R.raw.audio_tip, 1);
		}
		float volume = ((HHApplication) getApplication()).getSoundVolume();
		// Both channels use the application's volume, with priority 1, the given loop count and
		// normal rate.
		soundPool.play(tipSoundId, volume, volume, 1, loop, 1f);
	}
    /**
     * The right button goes to AppSettingsClickListener and the left one closes the dialog.
     */
    final void showRecordPermissionDialog(){
    	LoginPromptDialog builder = new LoginPromptDialog(this);
		builder.setContentText("录音权限未打开或没采集到声音！");
		builder.setLeftText("取消");
		builder.setRightText("确定");
		builder.show();
        builder.setLeftClickListener(new DialogCloseListener(this, builder));
		builder.setRightClickListener(new AppSettingsClickListener(this, builder));
    }
}
