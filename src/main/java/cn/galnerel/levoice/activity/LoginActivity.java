/*
 * Login screen that shows the saved avatar and account and starts a login either with a typed
 * account and password or through QQ, Weibo or a Weixin local broadcast. loadData builds the Weibo
 * SSO handler and registers a LoginResultListener with callbackHandler under LOGIN_REQUEST_CODE,
 * so it must run before any login result arrives. login, toggleQqLogin and registerWeixinReceiver
 * are not called inside the class; they serve the listener objects that bindEvents attaches. The
 * Weibo SSO result comes back through onActivityResult, and onDestroy closes the loading dialog
 * and removes the Weixin receiver.
 */
package cn.galnerel.levoice.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.callback.CallbackHandler;
import cn.galnerel.levoice.view.LoadingDialog;
import cn.galnerel.levoice.view.MaskImage;
import cn.galnerel.levoice.view.TitleLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.umeng.analytics.MobclickAgent;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/***
 * 
 * 登录界面
 * 
 */
public class LoginActivity extends HHBaseActivity
{

	/**
	 * Gets the shared background in loadData and is recycled in onDestroy.
	 */
	private RelativeLayout rootLayout;

	private MaskImage avatarImage;

	private TitleLayout titleLayout;
	EditText accountEdit;
	EditText passwordEdit;
	private Button loginButton, registerButton, forgetButton;
	private TextView weixinText, qqText, weiboText;

	/**
	 * A new dialog is created on every login call; onDestroy dismisses it only while it is still
	 * showing.
	 */
	LoadingDialog loadingDialog;

	// 微博认证信息
	WeiboAuth weiboAuth;
	/**
	 * Stays null until loadData runs, which is why onActivityResult checks it first.
	 */
	SsoHandler ssoHandler;
	Oauth2AccessToken accessToken;

	String account;
	String password;

	/**
	 * Key under which loadData registers the LoginResultListener in callbackHandler.
	 */
	private static final int LOGIN_REQUEST_CODE = 6;
	CallbackHandler callbackHandler;

	boolean loginPending = false;
	/**
	 * Keeps the Weixin receiver from being registered twice or unregistered when it was never
	 * added.
	 */
	private boolean isReceiverRegistered = false;

	/**
	 * The default small avatar covers loading, empty URL and failure; RGB_565 stores 2 bytes per
	 * pixel instead of 4, and results are cached in memory and on disk.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.lv_small_avatar_default)
			.showImageForEmptyUri(R.drawable.lv_small_avatar_default).showImageOnFail(R.drawable.lv_small_avatar_default)
			.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).build();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The layout is set before super.onCreate, so any view lookup made while the base class is
		// created finds these views.
		setContentView(R.layout.lv_login_layout);
		super.onCreate(savedInstanceState);
		((HHApplication) getApplication()).addActivity(this);
	}

	@Override
	protected void initView()
	{
		rootLayout = (RelativeLayout) findViewById(R.id.loginRootView);
		avatarImage = (MaskImage) findViewById(R.id.lv_login_avatar);
		titleLayout = (TitleLayout) findViewById(R.id.lv_login_title);
		accountEdit = (EditText) findViewById(R.id.lv_login_accounts_et);
		passwordEdit = (EditText) findViewById(R.id.lv_login_password_et);
		loginButton = (Button) findViewById(R.id.lv_login_login_btn);
		registerButton = (Button) findViewById(R.id.lv_login_register_btn);
		forgetButton = (Button) findViewById(R.id.lv_login_forget_btn);
		weixinText = (TextView) findViewById(R.id.lv_login_weichat_tv);
		qqText = (TextView) findViewById(R.id.lv_login_qq_tv);
		weiboText = (TextView) findViewById(R.id.lv_login_weibo_tv);
	}

	@SuppressLint("HandlerLeak")
	@Override
	protected void loadData()
	{
		setViewBackground(rootLayout, R.drawable.lv_all_bg);

		// The false flag tells the image loader not to measure the view's actual size when
		// decoding the avatar.
		imageLoader.displayImage(appSettings.getUserImgUrl(), new ImageViewAware(avatarImage, false), displayOptions);

		// The arguments are the app key, the OAuth redirect URL and a comma-separated list of
		// requested permission scopes.
		weiboAuth = new WeiboAuth(activityContext, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		// Bound to this activity so the SSO result returns through onActivityResult.
		ssoHandler = new SsoHandler(LoginActivity.this, weiboAuth);

		callbackHandler = new CallbackHandler();
		callbackHandler.register(LOGIN_REQUEST_CODE, new LoginResultListener(this));

		// A saved account is prefilled; an empty or null value leaves the field blank.
		String account = appSettings.getAccount();
		if (!TextUtils.isEmpty(account))
		{
			accountEdit.setText(account);
		}
	}

	@Override
	protected void bindEvents()
	{
		titleLayout.setLeftClickListener(new LoginFinishClickListener(this));

		loginButton.setOnClickListener(new LoginActivityClickListener(this));
		registerButton.setOnClickListener(new LoginActivityClickListener(this));
		forgetButton.setOnClickListener(new LoginActivityClickListener(this));
		weixinText.setOnClickListener(new LoginActivityClickListener(this));
		qqText.setOnClickListener(new LoginActivityClickListener(this));
		weiboText.setOnClickListener(new LoginActivityClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Every activity result is passed to the Weibo handler before the base class sees it.
		if (ssoHandler != null)
		{
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Acts as a toggle: with no valid QQ session it starts a login requesting the "all" scope,
	 * otherwise it logs out, so a second call while logged in ends the session.
	 */
	final void toggleQqLogin()
	{
		if (!((HHApplication) getApplicationContext()).getTencent().isSessionValid())
		{
			QqLoginListener listener = new QqLoginListener(this);
			((HHApplication) getApplicationContext()).getTencent().login(this, "all", listener);
		}
		else
		{
			((HHApplication) getApplicationContext()).getTencent().logout(this);
		}
	}

	void login(int loginType, String account, String password)
	{
		// The account type is saved before the request runs, so it is stored even if the login
		// later fails.
		appSettings.setAccountType(loginType);
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		((HHApplication) getApplicationContext()).getExecutor().execute(
				new LoginRequestRunnable(this, loginType, account, password));
	}

	final void registerWeixinReceiver()
	{
		if (!isReceiverRegistered)
		{
			// Listens only for local broadcasts with the action "weixinLogin".
			IntentFilter filter = new IntentFilter("weixinLogin");
			LocalBroadcastManager.getInstance(activityContext).registerReceiver(receiver, filter);
			isReceiverRegistered = true;
		}
	}

	private void unregisterWeixinReceiver()
	{
		if (isReceiverRegistered)
		{
			LocalBroadcastManager.getInstance(activityContext).unregisterReceiver(receiver);
			isReceiverRegistered = false;
		}
	}

	/**
	 * Built when the activity is constructed, so it exists before registerWeixinReceiver can use
	 * it.
	 */
	private BroadcastReceiver receiver = new WeixinLoginReceiver(this);

	@Override
	public void onResume()
	{
		super.onResume();
		// Umeng session tracking, paired with MobclickAgent.onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy()
	{

		if (loadingDialog != null && loadingDialog.isShowing())
		{
			loadingDialog.dismissLoading();
			loadingDialog = null;
		}

		unregisterWeixinReceiver();

		// The background is recycled before super.onDestroy tears the activity down.
		recycleView(rootLayout);
		super.onDestroy();

	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{

		// A touch outside the input fields hides the keyboard; returning true consumes the event.
		ImageIntents.hideSoftInput(this);

		return true;
	}
}
