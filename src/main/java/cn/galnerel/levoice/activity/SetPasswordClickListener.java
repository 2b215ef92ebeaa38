/*
 * Checks the set-password form before registering. Both password fields must be non-empty and
 * equal, and the trimmed nickname must have at least two characters. The first failing check shows
 * a toast and stops. When all checks pass, registerAccount gets the stored user id and token along
 * with the passwords and nickname.
 */
package cn.galnerel.levoice.activity;

import android.text.TextUtils;
import android.view.View;

import com.velnovik.android.util.ToastHelper;

class SetPasswordClickListener implements View.OnClickListener 
{
	final SetPasswordActivity activity;

	SetPasswordClickListener(SetPasswordActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// 获取新密码这一栏的输入
		String newpassword = activity.newPasswordEdit.getText().toString().trim();
		// 获取二次输入的密码这一栏的输入
		String againpassword = activity.againPasswordEdit.getText().toString().trim();
		// 获取输入的昵称
		String nickname = activity.nicknameEdit.getText().toString().trim();
		// 昵称输入规范
		nickname = nickname.trim();
		if (!TextUtils.isEmpty(newpassword) && !TextUtils.isEmpty(againpassword))
		{
			if (!newpassword.equals(againpassword))
			{
				ToastHelper.show(activity.activityContext, "两次输入的密码不一致，请重新输入");
				return;
			}
			if(TextUtils.isEmpty(nickname))
			{
				ToastHelper.show(activity.activityContext, "昵称不能为空");
				return;
			}
			// Length is counted after trimming, so " a " becomes "a" and is rejected, while "ab"
			// passes.
			if(!TextUtils.isEmpty(nickname) && (nickname.length()<2))
			{
				ToastHelper.show(activity.activityContext, "昵称不能小于两个字符");
				return;
			}
		} else 
		{
			ToastHelper.show(activity.activityContext, "密码不能为空");
			return;
		}
		//发送数据,注册账号并登录
		activity.registerAccount(activity.appSettings.getUserId(), newpassword, againpassword, nickname, activity.appSettings.getUserToken());
	}
}
