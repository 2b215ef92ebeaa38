/*
 * Validates the change-password form in a fixed order: old, new, confirm, then whether new and
 * confirm match. The first failing check shows its toast and stops, and submitModify is called
 * only when all checks pass. The trimmed values are stored on the activity before any check, so
 * they are updated even when validation fails.
 */
package cn.galnerel.levoice.activity;

import android.text.TextUtils;
import android.view.View;

import cn.galnerel.levoice.view.ToastUtils;

class ModifyPwdSubmitListener implements View.OnClickListener {
	
	private ModifyPwdActivity activity;

	ModifyPwdSubmitListener(ModifyPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.oldPwd = activity.oldPwdEdit.getText().toString().trim();
		activity.newPwd = activity.newPwdEdit.getText().toString().trim();
		activity.newPwdOk = activity.newPwdOkEdit.getText().toString()
				.trim();
		if (TextUtils.isEmpty(activity.oldPwd)) {
			ToastUtils.showToast(activity.activityContext, "请输入旧密码", false);
		} else if (TextUtils.isEmpty(activity.newPwd)) {
			ToastUtils.showToast(activity.activityContext, "新密码不能为空", false);
		} else if (TextUtils.isEmpty(activity.newPwdOk)) {
			ToastUtils.showToast(activity.activityContext, "请输入确认密码", false);
		} else if (!activity.newPwd.equals(activity.newPwdOk)) {
			ToastUtils.showToast(activity.activityContext, "密码不一致，请重新输入",
					false);
		} else {
			// 提交修改密码申请
			activity.submitModify();
		}
	}

}
