/*
 * Settings screen. loadData copies stored settings into the views: the version text, the
 * new-version badge, the login label, the room-chat push switch and the mute switch. It also sets
 * the application's sound volume from the silent-mode setting. bindEvents gives each row or switch
 * its own listener class, and these call back into exitLogin, clearCache or showExitDialog.
 * exitLogin clears credentials and per-user data, deletes the audio directory, notifies the home
 * screen through a local broadcast, restarts ConnectionService and finishes with RESULT_OK.
 */
package cn.galnerel.levoice.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.service.ConnectionService;
import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.audio.OldFileCleaner;
import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.view.LoginPromptDialog;
import cn.galnerel.levoice.view.TitleLayout;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 系统设置
 * **/
public class SettingActivity extends HHBaseActivity
{
	private TitleLayout titleLayout;
	private RelativeLayout share2FriendLayout;
	private RelativeLayout aboutUsLayout;
	private RelativeLayout modifyPwdLayout;
	private RelativeLayout versionUpdateLayout;
	private RelativeLayout clearCacheLayout;
	private RelativeLayout acceptAllLayout ;
	private RelativeLayout loginOrLogoutLayout ;
	ImageView acceptAllIcon ;
	ImageView muteIcon ;		//静音模式
	private TextView versionText;
	private TextView newVersionText;
	private TextView loginText ;
	
	/**
	 * Obtained in loadData and read there for the current music-stream volume.
	 */
	AudioManager audioManager;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.lv_setting_layout);
		super.onCreate(savedInstanceState);
		((HHApplication) getApplication()).addActivity(this);
	}

	
	@Override
	protected void initView()
	{
		titleLayout = (TitleLayout) findViewById(R.id.lv_setting_titleLayout);
		share2FriendLayout = (RelativeLayout) findViewById(R.id.lv_setting_share2FriendRl);
		aboutUsLayout = (RelativeLayout) findViewById(R.id.lv_setting_aboutUsRl);
		modifyPwdLayout = (RelativeLayout) findViewById(R.id.lv_setting_modifyPwdRl);
		versionUpdateLayout = (RelativeLayout) findViewById(R.id.lv_setting_versionUpdateRl);
		clearCacheLayout = (RelativeLayout) findViewById(R.id.lv_setting_clearCacheRl);
		acceptAllLayout = (RelativeLayout) findViewById(R.id.lv_setting_acceptAllRl);
		acceptAllIcon = (ImageView) findViewById(R.id.lv_setting_acceptAllIv);
		muteIcon = (ImageView) findViewById(R.id.lv_setting_muteIv);
		versionText = (TextView) findViewById(R.id.lv_setting_versionNumTv);
		newVersionText = (TextView) findViewById(R.id.lv_setting_newVersionTv);
		loginOrLogoutLayout = (RelativeLayout) findViewById(R.id.lv_setting_loginOrUnloginRl);
		loginText = (TextView) findViewById(R.id.lv_setting_loginOrUnLoginTv);
	}

	
	@Override
	protected void loadData()
	{
		versionText.setText("当前版本："+AppUtils.getVersionName(activityContext));
		// Holds the text for the login row, not a version tip: the logout label when logged in,
		// the login label otherwise.
		String versionTip ;
		if(appSettings.hasNewVersion())
		{
			newVersionText.setVisibility(View.VISIBLE);
		}
		else
		{
			newVersionText.setVisibility(View.GONE);
		}
		
		if(appSettings.isLogin())
		{
			versionTip = "取消登录" ;
		}
		else
		{
			versionTip = "登录" ;
		}
		
		loginText.setText(versionTip);
		
		
		if(appSettings.isPushRoomChat())
		{
			// The switch icon mirrors the stored push setting; only its background drawable
			// changes.
			setViewBackground(acceptAllIcon, R.drawable.lv_switch_on);
		}
		else
		{
			setViewBackground(acceptAllIcon, R.drawable.lv_switch_off);
		}
		
		audioManager=(AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		// Silent mode sets the application's volume to 0; otherwise the app copies the current
		// STREAM_MUSIC volume, taking the system media volume as it is when this screen loads.
		if(appSettings.isSlientMode())
		{
			((HHApplication) getApplicationContext()).setSoundVolume(0);
			setViewBackground(muteIcon, R.drawable.lv_switch_on);
		}
		else
		{
			((HHApplication) getApplicationContext()).setSoundVolume(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
			setViewBackground(muteIcon, R.drawable.lv_switch_off);
		}
	}

	@Override
	protected void bindEvents()
	{
		titleLayout.setLeftClickListener(new FinishClickListener(this));
		// 推荐给好友
		share2FriendLayout.setOnClickListener(new ShareSettingClickListener(this));
		// 关于...
		aboutUsLayout.setOnClickListener(new AboutUsClickListener(this));
		// 修改密码
		modifyPwdLayout.setOnClickListener(new ModifyPwdClickListener(this));
		// 检查更新
		versionUpdateLayout.setOnClickListener(new CheckUpdateClickListener(this));
		// 清除缓存
		clearCacheLayout.setOnClickListener(new ClearCacheClickListener(this));
		// 消息接收全开
		acceptAllLayout.setOnClickListener(new RoomSwitchClickListener(this));
		// 静音模式
		muteIcon.setOnClickListener(new SoundSwitchClickListener(this));
		// 消息接收全开开关
		acceptAllIcon.setOnClickListener(new SwitchToggleClickListener(this));
		// 退出按钮
		loginOrLogoutLayout.setOnClickListener(new LogoutClickListener(this));

	}


	final void exitLogin() 
	{
		//退出
		ToastUtils.showToast(activityContext, "已退出", true);
		appSettings.setLogin(false);
		appSettings.setLogin(false);
		// Password and token are emptied along with the login flag.
		appSettings.setAccountPwd("");
		appSettings.setUserToken("");
		//删除音频缓存目录
		AudioCacheManager.deleteRecursively(new File(AudioCacheManager.audioDir)); 
		appSettings.clearUserData();
		appSettings.clearSendPandect();
		appSettings.clearHotPandect();
		appSettings.setHaveNewEmail(false);
		appSettings.clearPrivateChat();
		
		//发送首页数据变更广播
		Intent indexIntent = new Intent("indexNewsChange");
		// Only receivers registered for "indexNewsChange" through LocalBroadcastManager in this
		// process get this broadcast.
		LocalBroadcastManager.getInstance(SettingActivity.this).sendBroadcast(indexIntent);
		
		//退出时重启service服务
		Intent mIntent = new Intent(activityContext, ConnectionService.class);
		// A running service is stopped first, so the start below creates a new instance after the
		// settings above have been cleared.
		if(ImageIntents.isServiceRunning(activityContext, "cn.galnerel.levoice.service.ConnectionService"))
			activityContext.stopService(mIntent);
		activityContext.startService(mIntent);
		
		// The caller receives RESULT_OK as the sign that the user logged out.
		setResult(RESULT_OK);
		finish() ;
	}
	
	final void clearCache()
	{
		// Each directory is passed the current time taken at its own call; the image loader's disk
		// cache is cleared after the three directories.
		OldFileCleaner.deleteOldFiles(new File(AudioCacheManager.cacheDir), System.currentTimeMillis());
		OldFileCleaner.deleteOldFiles(new File(AudioCacheManager.recorderTempDir), System.currentTimeMillis());
		OldFileCleaner.deleteOldFiles(new File(AudioCacheManager.rootDir), System.currentTimeMillis());
		
		imageLoader.clearDiskCache();
	}
	
	// 退出对话框
	final void showExitDialog()
	{
		final LoginPromptDialog dialog = new LoginPromptDialog(activityContext);
		// 设置弹窗显示内容
		dialog.setContentText(getResources().getString(R.string.lv_exitDlg_content));
		// 设置两个按钮显示文字
		dialog.setLeftText(getResources().getString(R.string.lv_cancleBtn));
		dialog.setRightText(getResources().getString(R.string.lv_okBtn));
		// Button listeners are attached after show(); the left one cancels and the right one runs
		// the logout path.
		dialog.show();
		// 取消按钮
		dialog.setLeftClickListener(new DialogCancelClickListener(this , dialog));
		// 确定按钮
		dialog.setRightClickListener(new DialogLogoutClickListener(this , dialog));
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
}
