/*
 * Shows a prize card that zooms in, and on tap flips it while posting a prize request, then
 * reveals the result once both the response and the flip have come in. The tap starts requestPrize
 * and flipCard together. The server callback sets pendingReveal on errno 0, and either the flip's
 * end listener or a later back press consumes it by calling showPrizeResult. The static
 * lotteryMode flag is set once any parseable response arrives, and decides whether back or pause
 * ends the screen with a result code or asks for confirmation first. Sounds are loaded into a
 * SoundPool at creation and played by keys 1 to 3.
 */
package cn.galnerel.levoice.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.ShareContentBean;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.view.LoginPromptDialog;
import cn.galnerel.levoice.view.RefreshLayout;
import cn.galnerel.levoice.view.Rotate3dAnimation;

import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class LotteryAnimActivity extends HHBaseActivity {

	private RelativeLayout rootView;// 根布局
	RefreshLayout refreshLayout;
	private TextView prizeText;
	private Button shareButton;
	ImageView cardImage;

	/**
	 * 图片显示配置
	 */
	private DisplayImageOptions displayOptions;
	
	/**
	 * 卡片动画
	 */
	private Animation zoomInAnim;
	
	//抽奖完毕
	static boolean lotteryMode = false;
	/**
	 * Set only by showPrizeResult; onBackPressed uses it to choose result code 81 over 80.
	 */
	boolean prizeRevealed = false;
	/**
	 * True while a prize has come back from the server but has not been shown yet; it is cleared
	 * just before showPrizeResult runs, so each response is revealed once.
	 */
	boolean pendingReveal = false;

	protected SoundPool soundPool;
	/**
	 * Maps keys 1, 2 and 3 to the sample ids returned by SoundPool.load.
	 */
	protected SparseIntArray soundIds;
	/**
	 * Comes from the intent extra and may be null if the extra is absent; the "1".equals(...)
	 * checks below handle null without throwing.
	 */
	String priceType = "";
	String pendingText = "";
	private final String tag = "LotteryAnimActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.lv_lottery_anim_layout);
		super.onCreate(savedInstanceState);
		((HHApplication) getApplication()).addActivity(this);
		initSoundPool();
	}

	@Override
	protected void initView() {
		refreshLayout = (RefreshLayout) findViewById(R.id.lv_lottery_anim_refresh);
		rootView = (RelativeLayout) findViewById(R.id.lottery_anmrootView);
		cardImage = (ImageView) findViewById(R.id.lv_lottery_animIv);
		prizeText = (TextView) findViewById(R.id.lv_lottery_animTv);
		shareButton = (Button) findViewById(R.id.lv_lottery_share_btn);
		refreshLayout.setColorScheme(R.color.color_pb01, R.color.color_pb02,
				R.color.color_pb03, R.color.color_pb04);
		// Refreshing is stopped and the pull gesture disabled; onStop repeats both.
		refreshLayout.setRefreshing(false);
		refreshLayout.setEnabled(false);
	}

	@Override
	protected void loadData() {
		// Used only by showPrizeResult for level 3, where the prize image is loaded from a URL:
		// the same background shows while loading, for an empty URI and on failure, and the image
		// is cached in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.lv_prize_entitying_bg)
				.showImageForEmptyUri(R.drawable.lv_prize_entitying_bg)
				.showImageOnFail(R.drawable.lv_prize_entitying_bg)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).build();
		
		// Values "1", "2" and "3" pick the card face; any other value, or a missing extra, keeps
		// the image from the layout.
		priceType = getIntent().getStringExtra("priceType");
		if("1".equals(priceType)){
			cardImage.setImageDrawable(getResources().getDrawable(
					R.drawable.lv_lottery_big_card_first_selector));
		} else if("2".equals(priceType)){
			cardImage.setImageDrawable(getResources().getDrawable(
					R.drawable.lv_lottery_big_card_second_selector));
		} else if("3".equals(priceType)){
			cardImage.setImageDrawable(getResources().getDrawable(
					R.drawable.lv_lottery_big_card_third_selector));
		}
		// The same animation object is started again after the flip, with its duration changed to
		// 1500 ms.
		zoomInAnim = AnimationUtils.loadAnimation(activityContext, R.anim.lv_zoomin);
		// 保持动画效果结束后的样子
		zoomInAnim.setFillAfter(true);

		cardImage.startAnimation(zoomInAnim);
	}

	@Override
	protected void bindEvents() {
		// An empty listener still makes the root view clickable, so taps on the background are
		// consumed here.
		rootView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		// 点击后抽奖
		cardImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 防止重复点击
				cardImage.setOnClickListener(null);
				cardImage.clearAnimation();
				// The request is posted before the flip starts, and its callback may arrive before
				// or after the flip ends; pendingReveal reconciles the two orders.
				requestPrize();
				flipCard(cardImage.getWidth() / 2.0f, -180.0f);
			}
		});
		// 分享中奖结果
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String shareContent = getResources().getString(
						R.string.lv_share_content).replace("PRIZENAME",
						appSettings.getPrizeName());
				ShareContentBean shareContentBean = new ShareContentBean();
				shareContentBean.setContent(shareContent);
				Intent intent = new Intent(activityContext, ShareActivity.class);
				intent.putExtra("SHARE_CONTENT", shareContentBean);
				startActivity(intent);
			}
		});
	}

	/**
	 * 翻转动画
	 * 
	 * @param centerX
	 *            未使用
	 * @param toDegrees
	 *            旋转结束角度
	 */
	private void flipCard(float centerX, float toDegrees) {
		try {
			// The pivot is the card's centre, e.g. a 300x400 card turns about (150, 200); from the
			// tap it turns from 0 to -180 degrees over 1000 ms.
			float x = cardImage.getWidth() / 2.0f;
			float y = cardImage.getHeight() / 2.0f;
			Rotate3dAnimation anim = new Rotate3dAnimation(0.0f, toDegrees, x,
					y, 0.0f, false);
			anim.setDuration(1000);
			anim.setFillAfter(true);
			anim.setInterpolator(new AccelerateInterpolator());
			anim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationEnd(Animation arg0) {
					// After the flip the card shows its transparent face and zooms in again;
					// setFillAfter keeps the last frame of each animation on screen.
					cardImage
							.setImageDrawable(getResources().getDrawable(
									R.drawable.lv_lottery_big_card_transparnet_selector));
					zoomInAnim.setDuration(1500);
					cardImage.startAnimation(zoomInAnim);
					// The result is revealed here only if the response has already arrived; if it
					// arrives later, it is revealed by the next back press instead.
					if (pendingReveal) {
						pendingReveal = false;
						showPrizeResult();
					}
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationStart(Animation arg0) {

				}
			});
			cardImage.startAnimation(anim);
		} catch (Exception e) {
		}
	}

	@Override
	public void onBackPressed() {
		// After a response, the first back press reveals a pending result instead of leaving, and
		// the next press exits. Exiting sets result 81 if a result was shown (and resets the
		// static flag) or 80 otherwise, then plays sound 3. Before any response, a confirmation
		// dialog is shown instead.
		if (lotteryMode) {
			if (pendingReveal) {
				pendingReveal = false;
				showPrizeResult();
			} else{
				if (prizeRevealed) {
					setResult(81);
					lotteryMode=false;
				} else {
					setResult(80);
				}  
				playSound(3, 0);
				super.onBackPressed();
			}
		} else {
			showDialog("土豪，不开牌就走的话是不退乐币的哟！",
					true);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Any pause after a response finishes the screen with result 81. This includes starting
		// ShareActivity from the share button.
		if(lotteryMode){
			lotteryMode=false;
			setResult(81);
			finish();
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		refreshLayout.setRefreshing(false);
		refreshLayout.setEnabled(false);
	}

	@Override
	protected void onDestroy() {
		// Views are recycled before the base class tears down.
		recycleView(rootView);
		super.onDestroy();
	}

	/**
	 * Nothing plays in silent mode. Both channels use the application's volume, with priority 1,
	 * the given loop count and normal rate. Any exception is printed and the sound is skipped.
	 */
	public void playSound(int soundID, int loop) {
		try {
			if (!appSettings.isSlientMode())
				soundPool
						.play(soundIds.get(soundID),
								((HHApplication) activityContext.getApplicationContext())
										.getSoundVolume(),
								((HHApplication) activityContext.getApplicationContext())
										.getSoundVolume(), 1, loop, 1f);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initSoundPool() {
		// Up to three streams at once on the music stream. Key 1 is the win sound, 2 the no-win
		// sound and 3 the card-vanish sound.
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		// 存放声音文件的标识ID
		soundIds = new SparseIntArray();
		soundIds.put(1, soundPool.load(activityContext, R.raw.lv_prize_win, 1));
		soundIds.put(2, soundPool.load(activityContext, R.raw.lv_prize_not_win, 1));
		soundIds.put(3, soundPool.load(activityContext, R.raw.lv_prize_bigcard_vanish, 1));
	}

	/**
	 * 图片抽奖
	 */
	final void requestPrize() {

		RequestParamsBuilder params = new RequestParamsBuilder();
		params.addParam("hhptoken",
				appSettings.getUserToken());
		params.addParam("prizeid", appSettings.getPrizeId());
		cacheManager
				.post("http://app-server.example/index.php?m=app&c=prize&a=prize_get",
						params, new LoadingCallback(tag, activityContext, false) {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								super.onSuccess(responseInfo);
								JSONObject response;
								try {
									response = new JSONObject(responseInfo.result);
								} catch (JSONException e) {
									e.printStackTrace();
									return;
								}
								// The flag is set for any parseable response, even a non-zero
								// errno, so back and pause then skip the confirmation dialog; only
								// errno "0" queues a reveal.
								lotteryMode = true;
								if ("0".equals(response.optString("errno"))) {
									// 抽奖结果
									appSettings.setPrizeLevel(response.optInt("prizelevel"));
									// Only level 5 counts as a loss; any other value, including
									// the 0 that optInt returns for a missing key, counts as a
									// win.
									appSettings.setWin(appSettings.getPrizeLevel() != 5);
									appSettings.setPrizeName(response.optString("prizename"));
									pendingReveal = true;
								}
							}
						});
	}

	final void showPrizeResult(){
		// Math.random()*10 truncates to 0 to 9, and %3 maps that to 0, 1 or 2; e.g. 0.73 becomes 7
		// and then 1. Value 0 comes from four of the ten digits and 1 and 2 from three each.
		int randomim=(int) (Math.random()*10)%3;
		// Levels 1 to 5 each show the prize name; level 3 loads the remote prize image. Any other
		// level changes no view, but the screen is still marked revealed and the sound still
		// follows isWin.
		switch (appSettings.getPrizeLevel()) {
		case 1:
			prizeText.setVisibility(View.VISIBLE);
			prizeText.setText(appSettings.getPrizeName());
			cardImage.setImageDrawable(getResources().getDrawable(
					R.drawable.lv_prize_cost_bg));
			break;
		case 2:
			prizeText.setVisibility(View.VISIBLE);
			prizeText.setText(appSettings.getPrizeName());
			cardImage.setImageDrawable(getResources().getDrawable(
					R.drawable.lv_prize_cash_bg));
			break;
		case 3:
			prizeText.setVisibility(View.VISIBLE);
			prizeText.setText(appSettings.getPrizeName());
			imageLoader.displayImage(appSettings.getPrizeImage(), cardImage,
					displayOptions);
			break;
		case 4:
			prizeText.setVisibility(View.VISIBLE);
			prizeText.setText(appSettings.getPrizeName());
			cardImage
					.setImageDrawable(getResources().getDrawable(
							R.drawable.lv_prize_coin_bg));
			break;
		case 5:
			prizeText.setVisibility(View.VISIBLE);
			prizeText.setText(appSettings.getPrizeName());
			if(randomim==0){
				cardImage.setImageDrawable(getResources().getDrawable(
						R.drawable.lv_no_prize_bg_one));
			} else if(1==randomim){
				cardImage.setImageDrawable(getResources().getDrawable(
						R.drawable.lv_no_prize_bg_two));
			} else if(2==randomim){
				cardImage.setImageDrawable(getResources().getDrawable(
						R.drawable.lv_no_prize_bg_three));
			}
			break;
		}
		prizeRevealed = true;
		// A win plays sound 1 and reveals the share button; otherwise sound 2 plays.
		if (appSettings.isWin()) {
			playSound(1, 0);
			shareButton.setVisibility(View.VISIBLE);
		}else{
			playSound(2, 0);
		}
	}
	/**
	 * The dialog shows the given text. The flag picks the right button's label, and that button
	 * dismisses the dialog and finishes the screen; the left button only dismisses it.
	 */
	public void showDialog(String regiterName, Boolean flag) {
		final LoginPromptDialog mConfirmDialog;
		mConfirmDialog = new LoginPromptDialog(activityContext);
		mConfirmDialog.getWindow().setType(2003);
		mConfirmDialog.setContentText(regiterName);
		mConfirmDialog
				.setLeftText(getResources().getString(R.string.lv_cancleBtn)); 
		if (flag) {
			mConfirmDialog.setRightText(getResources().getString(
					R.string.lv_lottery_waive));
		} else {
			mConfirmDialog.setRightText(getResources().getString(
					R.string.lv_lottery_coinRule_look));
		}
		mConfirmDialog.show();
		mConfirmDialog.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mConfirmDialog.dismiss();
			}
		});
		mConfirmDialog.setRightClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mConfirmDialog.dismiss();
				finish();
			}
		});
	}
}
