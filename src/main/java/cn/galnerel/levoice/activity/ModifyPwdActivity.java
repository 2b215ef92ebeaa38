/*
 * Change-password screen. submitModify posts the old password and the new password twice from
 * oldPwd, newPwd and newPwdOk, which are not assigned in this class, so they must be filled before
 * it is called; ModifyPwdCallback receives the result. checkLogin logs in again with the stored
 * credentials and, on success, marks the user as logged in and queues offline-message work on the
 * application executor.
 */
package cn.galnerel.levoice.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.message.AckMessage;
import cn.galnerel.levoice.service.ConnectionService;
import cn.galnerel.levoice.view.TitleLayout;

import com.velnovik.android.util.Logger;
import com.umeng.analytics.MobclickAgent;

/***
 * 
 * 修改密码界面
 * 
 */
public class ModifyPwdActivity extends HHBaseActivity
{

	private TitleLayout titleLayout;
	/**
	 * Package-visible so the listener objects created in bindEvents can read them.
	 */
	EditText oldPwdEdit, newPwdEdit, newPwdOkEdit;
	String oldPwd, newPwd, newPwdOk;
	private Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.lv_modify_pwd_layout);
		super.onCreate(savedInstanceState);
		((HHApplication) getApplication()).addActivity(this);
	}

	@Override
	protected void initView()
	{
		titleLayout = (TitleLayout) findViewById(R.id.lv_modifyPwd_titleLayout);
		oldPwdEdit = (EditText) findViewById(R.id.lv_modify_pwd_oldPwdEdit);
		newPwdEdit = (EditText) findViewById(R.id.lv_modify_pwd_newPwdEdit);
		newPwdOkEdit = (EditText) findViewById(R.id.lv_modify_pwd_newPwdOkEdit);
		submitButton = (Button) findViewById(R.id.lv_modify_pwd_submitBtn);

	}

	@Override
	protected void loadData()
	{
	}

	@Override
	protected void bindEvents()
	{
		titleLayout.setLeftClickListener(new ModifyPwdBackListener(this));
		submitButton.setOnClickListener(new ModifyPwdSubmitListener(this));

	}

	final void submitModify()
	{

		RequestParamsBuilder params = new RequestParamsBuilder();
		params.addParam("hhptoken", appSettings.getUserToken());
		// passwd1 and passwd2 carry the new password and its confirmation; nothing here compares
		// them.
		params.addParam("passwd", oldPwd);
		params.addParam("passwd1", newPwd);
		params.addParam("passwd2", newPwdOk);

		cacheManager.post("http://server.example/index.php?m=app&c=user&a=modpwd", params,
				new ModifyPwdCallback(this, "ModifyPwdActivity", activityContext, true));

	}

	final void checkLogin()
	{// 重新登录

		AckMessage ack = null;
		// Account type 3 logs in with the stored account name, any other type with the stored
		// phone number; for example, type 1 uses getUserPhone.
		if (3 == appSettings.getAccountType())
		{
			ack = ConnectionService.login(appSettings.getAccountType(), appSettings.getAccount(),
					appSettings.getAccountPwd());
		}
		else
		{
			ack = ConnectionService.login(appSettings.getAccountType(), appSettings.getUserPhone(),
					appSettings.getAccountPwd());
		}

		// Only a non-null reply with code 1 counts as success; anything else leaves the login flag
		// and the offline task untouched.
		if (ack != null && 1 == ack.getCode())
		{
			appSettings.setLogin(true);
			runOfflineTask();
			Logger.info("ModifyPwdActivity", "账户登录成功");
		}

	}

	private void runOfflineTask()
	{
		((HHApplication) getApplicationContext()).getExecutor().execute(new ModifyPwdOfflineMessageTask(this));
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{

		// A touch outside the fields hides the keyboard, and the event is consumed.
		ImageIntents.hideSoftInput(this);

		return true;
	}

}
