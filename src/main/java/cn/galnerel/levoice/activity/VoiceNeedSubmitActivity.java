/*
 * Lets the user post a voice request to the market: a description, one type label picked from a
 * horizontal row, and a coin reward chosen from a 0 to 100 popup wheel. initView finds the views,
 * loadData builds the label row, the sound pool and the wheel, and pre-fills the fields when an
 * edit id is stored in appSettings; bindEvents wires the clicks. The upload click checks that a
 * label is selected, submit checks the text, and submitMarket posts the form with the stored
 * background picture. A wake lock is taken at creation, released in onPause and taken again in
 * onResume.
 */
package cn.galnerel.levoice.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.view.ToastUtils;
import cn.galnerel.levoice.view.OnItemChosenListener;
import cn.galnerel.levoice.view.TitleLayout;
import cn.galnerel.levoice.view.StringListPopup;

import com.velnovik.android.util.DensityUtil;
import com.velnovik.android.util.Logger;
import com.velnovik.android.util.DeviceInfo;
import com.velnovik.android.view.ReboundHorizontalScrollView;
import com.umeng.analytics.MobclickAgent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class VoiceNeedSubmitActivity extends HHBaseActivity {

	private RelativeLayout rootView;
	private TitleLayout titleLayout;
	EditText descriptionEt;
	TextView descriptionTipTv;
	TextView coinNumTv;
	StringListPopup numberWheel;
	private ArrayList<String> numberList;

	ReboundHorizontalScrollView scrollView;
	private LinearLayout markTypeLayout;
	private Button uploadButton;

	private SoundPool soundPool;
	private SparseIntArray soundIds;

	/**
	 * Reward amount sent as hhpb; it starts at "0" and is replaced by the wheel's choice or the
	 * stored edit value, always kept as the wheel's string rather than as a number.
	 */
	String coinCount = "0";

	/**
	 * Null whenever no lock is held; onResume uses null as the sign that a new lock must be
	 * acquired.
	 */
	private PowerManager.WakeLock wakeLock = null;

	@SuppressWarnings("deprecation")
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so any view lookup the base class makes during
		// its own onCreate already finds this layout.
		setContentView(R.layout.lv_voice_need_submit_layout);
		super.onCreate(savedInstanceState);
		((HHApplication) this.getApplication()).addActivity(this);

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Acquired with no timeout, so it stays held until onPause releases it; because the field
		// is then non-null, the first onResume does not take a second lock.
		this.wakeLock = pm.newWakeLock(0x20000006, "cn");

		this.wakeLock.acquire();
	}

	@Override
	protected void initView() {
		rootView = (RelativeLayout) findViewById(R.id.voiceNeedSubmitRootView);
		titleLayout = (TitleLayout) findViewById(R.id.lv_voiceNeedSubmit_titleLayout);
		descriptionEt = (EditText) findViewById(R.id.lv_voiceNeedSubmit_descriptEt);
		descriptionTipTv = (TextView) findViewById(R.id.lv_voiceNeedSubmit_descriptTipTv);
		coinNumTv = (TextView) findViewById(R.id.lv_voiceNeedSubmit_getCoinNumTv);
		scrollView = (ReboundHorizontalScrollView) findViewById(R.id.lv_voiceNeedSubmit_sv);
		markTypeLayout = (LinearLayout) findViewById(R.id.lv_voiceNeedSubmit_markTypeLl);
		uploadButton = (Button) findViewById(R.id.lv_voiceNeedSubmit_uploadBtn);
	}

	@Override
	protected void loadData() {
		setViewBackground(rootView, R.drawable.lv_all_bg);

		// The sound pool must exist before the label click handlers that call playSound can run.
		initSoundPool();
		Drawable drawable = activityContext.getResources().getDrawable(R.drawable.lv_coin_icon);
		// setCompoundDrawables draws nothing for a drawable without bounds, so a 20 dp square is
		// set here before the icon is placed to the right of the text.
		drawable.setBounds(0, 0, DensityUtil.dpToPx(activityContext, 20), DensityUtil.dpToPx(activityContext, 20));
		coinNumTv.setCompoundDrawables(null, null, drawable, null);
		coinNumTv.setText("悬赏金币：  0");
		// The second comma-separated field of the screen size string picks a pixel size for every
		// label; for example 720 gives 120 x 60 px, and any value not listed falls back to the
		// 1080 size of 160 x 75. parseInt throws if that field is not a number.
		String[] resolution = DeviceInfo.getScreenSize(activityContext).split(",");
		int bigLength = Integer.parseInt(resolution[1]);
		LinearLayout.LayoutParams params;
		if (480 == bigLength) {
			params = new LinearLayout.LayoutParams(90, 35);
		} else if (540 == bigLength) {
			params = new LinearLayout.LayoutParams(100, 40);
		} else if (720 == bigLength) {
			params = new LinearLayout.LayoutParams(120, 60);
		} else if (800 == bigLength) {
			params = new LinearLayout.LayoutParams(120, 62);
		} else if (1080 == bigLength) {
			params = new LinearLayout.LayoutParams(160, 75);
		} else {
			params = new LinearLayout.LayoutParams(160, 75);
		}
		params.gravity = Gravity.CENTER;
		String[] tempVoiceTypeArray = getResources().getStringArray(R.array.voiceTypeArray);

		// Each label is tagged with its array index, which the upload handler sends as showtag;
		// the third label, for example, yields "2".
		for (int i = 0; i < tempVoiceTypeArray.length; i++) {
			TextView textView2 = new TextView(activityContext);
			textView2.setLayoutParams(params);
			textView2.setText(tempVoiceTypeArray[i]);
			textView2.setTag(i);
			textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			textView2.setTextColor(getResources().getColor(R.color.grayTextColor));
			// All labels share the one params object, so these margins apply to every label in the
			// row.
			params.setMargins(10, 10, 0, 10);
			textView2.setGravity(Gravity.CENTER);
			textView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.lv_type_bg));
			markTypeLayout.addView(textView2);

			textView2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					playSound(1, 0);
					// only one type can be selected at a time
					for (int j = 0; j < markTypeLayout.getChildCount(); j++) {
						View child = markTypeLayout.getChildAt(j);
						// Selection state is what the upload handler reads back, so only the
						// clicked child ends up selected with the bright background and every
						// other child is reset.
						child.setSelected(child == v);
						if (child == v) {
							child.setBackgroundDrawable(getResources().getDrawable(R.drawable.lv_type_bg_bright));
						} else {
							child.setBackgroundDrawable(getResources().getDrawable(R.drawable.lv_type_bg));
						}
					}

				}
			});

		}

		// Wheel entries are the strings "0" to "100", 101 in all; the chosen string is used as the
		// reward exactly as shown.
		numberList = new ArrayList<String>();
		for (int i = 0; i < 101; i++) {
			numberList.add(String.valueOf(i));
		}
		numberWheel = new StringListPopup(activityContext);
		numberWheel.setItems(numberList);
		// Width is given in raw pixels, while height is converted from 200 dp.
		numberWheel.setWidth(220);
		numberWheel.setHeight((int) DensityUtil.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, activityContext));

		// A non-empty edit id means an existing entry is being edited: the title and gold are
		// restored from appSettings, and the coin text is shown in place of the label row.
		if (!TextUtils.isEmpty(appSettings.getDiyEditId())) {
			descriptionEt.setText(appSettings.getDiyEditTitle());
			coinNumTv.setText("悬赏金币：  " + appSettings.getDiyEditGold());
			coinCount = appSettings.getDiyEditGold();
			scrollView.setVisibility(View.GONE);
			coinNumTv.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void bindEvents() {
		titleLayout.setLeftClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Leaving clears the stored edit id and background path so the next opening starts
				// a fresh request.
				appSettings.setDiyEditId("");
				appSettings.setBgImagePath("");
				finish();
			}
		});

		descriptionEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The hint shows only while the trimmed text is empty, so text made only of spaces
				// still counts as empty.
				String content = s.toString().trim();
				if (TextUtils.isEmpty(content)) {
					descriptionTipTv.setVisibility(View.VISIBLE);
				} else {
					descriptionTipTv.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		coinNumTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click opens the wheel at the coin text and swaps which of the label row and
				// the coin text is visible.
				numberWheel.showAt(coinNumTv, null, null);
				if (scrollView.getVisibility() == View.GONE) {
					scrollView.setVisibility(View.VISIBLE);
					coinNumTv.setVisibility(View.GONE);
				} else {
					scrollView.setVisibility(View.GONE);
					coinNumTv.setVisibility(View.VISIBLE);
				}
			}
		});

		uploadButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The coin text is shown and the label row hidden before validation, whether or
				// not the submit goes ahead.
				coinNumTv.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				playSound(1, 0);

				String type = "";
				// Takes the tag of the selected child; the label click handler keeps at most one
				// selected, and an empty type means nothing was picked, which only shows a toast.
				for (int j = 0; j < markTypeLayout.getChildCount(); j++) {
					View child = markTypeLayout.getChildAt(j);
					if (child.isSelected()) {
						type = String.valueOf(child.getTag());
					}
				}
				if (!TextUtils.isEmpty(type)) {
					submit(type);
				} else {
					ToastUtils.showToast(activityContext, "请选择标签类型", false);
				}
			}
		});

		numberWheel.setListener(new OnItemChosenListener() {

			@Override
			public void onItemChosen(String item, int selectedIndex) {
				coinNumTv.setText("悬赏金币：  " + item);
				coinCount = item;
			}
		});
	}

	/**
	 * Posts the form with empty title, voices and voicesall, state "0", the description as content
	 * and coinCount as hhpb.
	 */
	private void submitMarket(final String content, final String markType) {
		RequestParamsBuilder params = new RequestParamsBuilder();
		params.addParam("hhptoken", appSettings.getUserToken());
		params.addParam("title", "");
		params.addParam("showtag", markType);
		params.addParam("hhpb", coinCount);
		params.addParam("voices", "");
		params.addParam("content", content);
		params.addParam("voicesall", "");
		params.addParam("state", "0");
		String picArray = appSettings.getBgImagePath();
		if (!TextUtils.isEmpty(picArray)) {
			if (picArray.contains("http://")) {
				params.addParam("pictures", picArray);
			} else {
				params.addFile("pictures", picArray);
			}
		}
		cacheManager.post("http://api.example/index.php?m=app&c=market&a=create", params, new LoadingCallback(
				"VoiceSubmitActivity", activityContext, true) {

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				super.onSuccess(info);
				JSONObject t;
				// A body that is not JSON is logged and dropped with no message to the user.
				try {
					t = new JSONObject(info.result);
				} catch (JSONException e) {
					Logger.error("VoiceNeedSubmitActivity", e.getMessage());
					return;
				}
				String headCode = t.optString("status");
				// Only status "1" counts as success: the screen closes and the stored edit id and
				// background path are cleared; any other status leaves the screen open with no
				// message.
				if ("1".equals(headCode)) {
					ToastUtils.showToast(activityContext, R.string.lv_hint_submit_succes, false);
					finish();
					appSettings.setDiyEditId("");
					appSettings.setBgImagePath("");

				}
			}

			@Override
			public void onFailure(HttpException t, String strMsg) {
				super.onFailure(t, strMsg);
				// Network failures show the message passed to the callback.
				ToastUtils.showToast(activityContext, strMsg, false);
			}
		});

	}

	/**
	 * At most two streams play at once; the submit sound is stored under key 1, the key every
	 * playSound call in this class uses.
	 */
	private void initSoundPool() {
		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		soundIds = new SparseIntArray();
		soundIds.put(1, soundPool.load(activityContext, R.raw.lv_voice_submit, 1));
	}

	/**
	 * Plays the sound stored under soundID at the application's sound volume on both channels
	 * unless silent mode is on; isRepeat is the loop count, so 0 plays once. A key not in soundIds
	 * gives sound id 0. Any exception is logged, so a failed sound never stops the click that
	 * triggered it.
	 */
	final void playSound(int soundID, int isRepeat) {
		try {
			if (!appSettings.isSlientMode()) {
				soundPool.play(soundIds.get(soundID), ((HHApplication) activityContext.getApplicationContext()).getSoundVolume(),
						((HHApplication) activityContext.getApplicationContext()).getSoundVolume(), 1, isRepeat, 1f);

			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.debug("VoiceSubmitActivity", "播放音效" + e.getMessage());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// A new lock is made only after onPause has released and nulled the old one, and it uses
		// its own flag value, different from the one used in onCreate.
		if (this.wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			this.wakeLock = pm.newWakeLock(0xA, "cn");
			this.wakeLock.acquire();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Nulling after release marks the lock as gone so that onResume acquires a fresh one.
		if (this.wakeLock != null) {
			this.wakeLock.release();
			this.wakeLock = null;
		}

	}

	@Override
	protected void onDestroy() {
		this.recycleView(rootView);
		// The sound is unloaded only if it was registered; soundIds is nulled afterwards, so a
		// late playSound call throws inside its try and is only logged.
		if (soundIds != null && soundIds.size() > 0) {
			soundPool.unload(soundIds.get(1));
			soundPool = null;
			soundIds.clear();
		}
		soundIds = null;
		super.onDestroy();
	}

	/**
	 * The description is trimmed before checking; empty text and text under two characters each
	 * show their own toast, so " a " trims to "a" and is rejected as too short.
	 */
	private void submit(String markType) {
		String markContent = descriptionEt.getText().toString().trim();
		if (TextUtils.isEmpty(markContent)) {
			ToastUtils.showToast(activityContext, R.string.lv_voiceSubmit_nameisnull, false);
			return;
		}
		if (markContent.length() < 2) {
			ToastUtils.showToast(activityContext, R.string.lv_voiceSubmit_nameislength, false);
			return;
		}
		submitMarket(markContent, markType);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		ImageIntents.hideSoftInput(this);
		return true;
	}
}
