/*
 * Resets a forgotten password by phone number. The user picks a country code from a popup, asks
 * for an SMS code through requestAuthCode, and then submits the code with the new password twice
 * through resetPassword. Server replies go to callback classes, and UI messages go to
 * FindPasswordHandler; all of them get this activity and use its package-visible fields.
 * runInBackground stores the account type and then runs a ConnectionRunnable on the application's
 * executor. Leaving the screen, by back key or title button, goes back to the login screen.
 */
package cn.galnerel.levoice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.view.StringListPopup;
import cn.galnerel.levoice.view.TitleLayout;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class FindPasswordActivity extends HHBaseActivity {

	private RelativeLayout rootView;
	private TitleLayout titleLayout;
	private Button completeBtn;
	Button getAuthCodeBtn;
	EditText authCodeEt, newPasswordEt, passwordAgainEt, phoneEt;
	/**
	 * Created in loadData, so it is on the thread that runs loadData.
	 */
	Handler handler;
	StringListPopup countryPicker;
	ArrayList<String> countryCodes;
	TextView areaTv;
	/**
	 * The chosen country number, sent as "countrynum"; it defaults to "86".
	 */
	String countryCode;

	/**
	 * resetPassword reads phone and authCode from these fields rather than from its parameters, so
	 * both must hold values before it is called.
	 */
	String phone, password, authCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.lv_find_password_layout);
		super.onCreate(savedInstanceState);
		((HHApplication) this.getApplication()).addActivity(this);
	}

	@Override
	protected void initView() {
		rootView = (RelativeLayout) findViewById(R.id.findPwdRootView);
		titleLayout = (TitleLayout) findViewById(R.id.lv_find_password_title);
		getAuthCodeBtn = (Button)findViewById(R.id.lv_find_password_get_authcode_btn);
		completeBtn = (Button) findViewById(R.id.lv_find_password_complete_btn);
		authCodeEt = (EditText) findViewById(R.id.lv_find_password_input_authcode_et);
		newPasswordEt = (EditText) findViewById(R.id.lv_find_password_input_new_password_et);
		passwordAgainEt = (EditText) findViewById(R.id.lv_find_password_input_password_again_et);
		phoneEt = (EditText) findViewById(R.id.lv_find_password_phone_et);
		areaTv = (TextView) findViewById(R.id.lv_find_password_phone_area_tv);
	}

	@Override
	protected void loadData() {
		// The default matches the first picker entry: "中国+86" carries the same digits after the
		// '+'.
		countryCode = "86";
		countryPicker = new StringListPopup(activityContext);
		countryCodes = new ArrayList<String>();
		// Each entry is a region name followed by "+" and its dialling code, for example "香港+852".
		countryCodes.add("中国+86");
		countryCodes.add("香港+852");
		countryCodes.add("澳门+853");
		countryCodes.add("台湾+886");
		setViewBackground(rootView, R.drawable.lv_all_bg);
		
		handler = new FindPasswordHandler(this);
	}

	@Override
	protected void bindEvents() {
		// The title's left button handles leaving the screen.
		titleLayout.setLeftClickListener(new LoginClickListener(this));
		getAuthCodeBtn.setOnClickListener(new VerifyAccountClickListener(this));
		completeBtn.setOnClickListener(new PasswordSubmitListener(this));
		areaTv.setOnClickListener(new AreaPopupClickListener(this));
		// The picker's selection listener updates the chosen area; it gets this activity so it can
		// update the activity's fields.
		countryPicker.setListener(new AreaSelectListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens LoginActivity and finishes this screen, and the event is still passed on to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(activityContext, LoginActivity.class));
			FindPasswordActivity.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	void requestAuthCode(String phoneNum, String countryNum) {
		RequestParamsBuilder paramsBuilder = new RequestParamsBuilder();
		paramsBuilder.addParam("phonenum", phoneNum);
		paramsBuilder.addParam("countrynum", countryNum);
		// The callback is bound to this activity and tagged with this screen's name.
		cacheManager.post("http://api.example/index.php?m=app&c=user&a=find_get_code", paramsBuilder, new UserInfoCallback(this, "FindPasswordActivity", activityContext, true));
	}
	
	final void resetPassword(String numCode, String password, String passwordAgain, String countryNum) {
		// The new password is kept in a field and also passed to the callback, so it is still
		// available after the reset succeeds.
		this.password = password;
		RequestParamsBuilder paramsBuilder = new RequestParamsBuilder();
		paramsBuilder.addParam("phonenum", phone);
		paramsBuilder.addParam("numcode", numCode);
		// The stored authCode is sent as "lettercode", next to the typed numCode.
		paramsBuilder.addParam("lettercode", authCode);
		paramsBuilder.addParam("countrynum", countryNum);
		paramsBuilder.addParam("passwd1", password);
		paramsBuilder.addParam("passwd2", passwordAgain);
		cacheManager.post("http://api.example/index.php?m=app&c=user&a=find_pwd", paramsBuilder, new ResetPasswordCallback(this, "FindPasswordActivity", activityContext, true, password));
	}

	void runInBackground(final int autoLogin, final String account, final String password) {
		// The account type is saved before the background task starts, so the task already sees
		// it.
		appSettings.setAccountType(autoLogin);
		((HHApplication) this.getApplicationContext()).getExecutor().execute(new ConnectionRunnable(this, autoLogin, account, password));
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
	protected void onDestroy() {
		recycleView(rootView);
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		ImageIntents.hideSoftInput(this);
		return true;
	}
}
