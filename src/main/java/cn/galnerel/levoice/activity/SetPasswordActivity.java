/*
 * Final registration step: the user enters a nickname and a password twice. registerAccount posts
 * these with the user name and a code to the register endpoint and passes the response to
 * PasswordSubmitResponseHandler. executeRegisterTask records the account type and runs a LoginTask
 * on the application's executor. The Handler made in loadData is a LoginResultHandler tied to this
 * activity. Back navigation opens RegisterActivity again before this screen closes.
 */
package cn.galnerel.levoice.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.view.TitleLayout;

import com.umeng.analytics.MobclickAgent;

/**
 * 设置密码
 * **/
public class SetPasswordActivity extends HHBaseActivity {

	private RelativeLayout rootLayout;
	private TitleLayout titleLayout;
	EditText nicknameEdit;
	EditText newPasswordEdit;
	EditText againPasswordEdit;
	private Button completeButton;

	Handler handler;

	/**
	 * Set by registerAccount to the user name and the first password, so both stay on the activity
	 * after the request is sent.
	 */
	String account;
	String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.lv_setpassword_layout);
		super.onCreate(savedInstanceState);
		((HHApplication) getApplication()).addActivity(this);
	}

	@Override
	protected void initView() {
		rootLayout = (RelativeLayout) findViewById(R.id.settingPwdRootView);
		titleLayout = (TitleLayout) findViewById(R.id.lv_setpassword_title);
		nicknameEdit = (EditText) findViewById(R.id.lv_setpassword_nickname_et);
		newPasswordEdit = (EditText) findViewById(R.id.lv_setpassword_new_password_et);
		againPasswordEdit = (EditText) findViewById(R.id.lv_setpassword_again_et);
		completeButton = (Button) findViewById(R.id.lv_setpassword_complete_btn);
	}

	@SuppressLint("HandlerLeak")
	@Override
	protected void loadData() {
		setViewBackground(rootLayout, R.drawable.lv_all_bg);
		handler = new LoginResultHandler(this);
	}

	@Override
	protected void bindEvents() {
		titleLayout.setLeftClickListener(new SetPasswordRegisterClickListener(this));
		completeButton.setOnClickListener(new SetPasswordClickListener(this));
	}

	@Override
	public void onBackPressed() {
		// RegisterActivity is started before the default back handling finishes this screen.
		startPage(null, RegisterActivity.class);
		super.onBackPressed();
	}

	final void registerAccount(String userName, String password, String passwordRetype,String nickName,String code)
	{
		account = userName;
		this.password = password;
		RequestParamsBuilder params = new RequestParamsBuilder();
		params.addParam("hhpid", userName);
		params.addParam("passwd1", password);
		params.addParam("passwd2", passwordRetype);
		// The code argument travels as the hhptoken parameter.
		params.addParam("hhptoken", code);
		params.addParam("name", nickName);
		
		cacheManager.post("http://server.example/index.php?m=app&c=user&a=register", params,
				new PasswordSubmitResponseHandler(this, "SetPasswordActivity", activityContext, true, userName,passwordRetype));

	}

	void executeRegisterTask(int accountType, String username, String password) {
		// The account type is stored before the task is queued, so it is already set when
		// LoginTask runs.
		appSettings.setAccountType(accountType);
		((HHApplication) getApplicationContext()).getExecutor().execute(
				new LoginTask(this, accountType, username, password));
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
		recycleView(rootLayout);
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no child view consumed close the keyboard; returning true marks them as
		// handled.
		ImageIntents.hideSoftInput(this);
		return true;
	}
}
