/*
 * Handles every button on the login screen, switching on the clicked view's id. Account login
 * copies both fields into the activity, rejects empty input and calls login. Register and
 * forgot-password open their screen and finish this one. WeChat login checks that the app is
 * installed, registers the activity's WeChat receiver and sends an auth request; QQ and Weibo hand
 * off to the activity.
 */
package cn.galnerel.levoice.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.HashUtil;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;

class LoginActivityClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginActivityClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lv_login_login_btn:// 登陆点击
			activity.account = activity.accountEdit.getText().toString();
			activity.password = activity.passwordEdit.getText().toString();
			// TextUtils.isEmpty treats null and empty text alike, so a blank field never reaches
			// login.
			if (TextUtils.isEmpty(activity.account) || TextUtils.isEmpty(activity.password)) {
				ToastUtils.showToast(activity.activityContext, "账户名或密码不能为空", false);
				return;
			}
			activity.login(3,activity.account,activity.password);
			break;
		case R.id.lv_login_register_btn://注册
			Intent registerIntent = new Intent(activity.activityContext, RegisterActivity.class);
			activity.startActivity(registerIntent);
			// Finishing removes the login screen from the back stack, so pressing back from the
			// next screen does not return here.
			activity.finish();
			break;
		case R.id.lv_login_forget_btn://忘记密码
			Intent findPasswordIntent = new Intent(activity.activityContext, FindPasswordActivity.class);
			activity.startActivity(findPasswordIntent);
			activity.finish();
			break;
		case R.id.lv_login_weichat_tv:// 登陆微信
			IWXAPI wxApi = ((HHApplication) activity.activityContext.getApplicationContext()).getWxApi();
			boolean appInstalled = wxApi.isWXAppInstalled();
			// Without the WeChat app installed, no receiver is registered and no request is sent.
			if(!appInstalled){
				ToastUtils.showToast(activity.activityContext, "请安装微信后使用重试", false);
				return;
			}
			activity.registerWeixinReceiver();
			HHApplication application = (HHApplication) activity.activityContext.getApplicationContext();
			application.setAgreed(true);
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			// WeChat returns state unchanged with its auth response, so the receiving side can
			// compare it with this MD5 value.
			req.state = HashUtil.md5("levoice");
			((HHApplication) activity.activityContext.getApplicationContext()).getWxApi().sendReq(req);
			break;
		case R.id.lv_login_qq_tv:// 登陆QQ
			activity.toggleQqLogin();
			break;
		case R.id.lv_login_weibo_tv:// 登陆新浪微博
			activity.weiboAuth.authorize(new SinaAuthListener(activity));
			break;
		}
	}	
}//end of class
