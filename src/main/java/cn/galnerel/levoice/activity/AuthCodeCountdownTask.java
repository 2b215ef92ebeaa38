/*
 * Counts down 60 seconds off the UI thread for the register screen's get-code button: each
 * remaining second is published and written into the button text, and onPostExecute then restores
 * the button.
 */
package cn.galnerel.levoice.activity;

import android.os.AsyncTask;

import cn.galnerel.levoice.R;

// 获取验证码按钮的60秒倒计时，每秒更新一次按钮文字
class AuthCodeCountdownTask extends AsyncTask<Void, Integer, String> {
	AuthCodeCountdownTask(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... arg0) {
		int countTime = 60;
		for (int i = 0; i < countTime; i++) {
			// Publishes before sleeping, so the button reads "60s后重新获取" at once and "1s后重新获取"
			// last.
			publishProgress(countTime - i);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				return "error";
			}
		}

		return "success";
	}

	/**
	 * 倒计时结束，恢复获取验证码的一些显示和功能
	 */
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// The result is not read, so a countdown that was interrupted and returned "error"
		// restores the button too.
		activity.getCodeBtn.setText("获取验证码");
		activity.getCodeBtn.setClickable(true);
		activity.getCodeBtn.setBackgroundResource(R.drawable.lv_login_auth);
		activity.getCodeBtn.setTextColor(activity.getResources().getColor(R.color.login_getauth));
	}

	/**
	 * 倒计时计时过程
	 */
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		activity.getCodeBtn.setText((values[0] + "s后重新获取"));
	}

	private final RegisterActivity activity;
}
