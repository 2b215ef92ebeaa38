/*
 * Counts down 60 seconds in the background while the auth-code button shows the time left. It then
 * restores the button's text, clickability, background and colour so a new code can be requested.
 * UserInfoCallback disables the button and starts this task.
 */
package cn.galnerel.levoice.activity;

import android.os.AsyncTask;

import cn.galnerel.levoice.R;

class CountdownTask extends AsyncTask<Void, Integer, String> {
    final FindPasswordActivity activity;

    CountdownTask(FindPasswordActivity activity) {
        this.activity = activity;
    }

    protected String countdown(Void[] params) {
        String result = "error";
        try {
            // Publishes 60, 59 and so on down to 1, one value per second. An interrupt stops early
            // and returns "error", but onCountdownFinished resets the button in either case.
            for (int i = 0; i < 60; i++) {
                publishProgress(60 - i);
                Thread.sleep(1000);
            }
            result = "success";
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected String doInBackground(Void... params) {
        return countdown(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onCountdownFinished(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        onCountdownTick(values);
    }

    protected void onCountdownFinished(String result) {
        super.onPostExecute(result);
        activity.getAuthCodeBtn.setText("获取验证码");
        activity.getAuthCodeBtn.setClickable(true);
        activity.getAuthCodeBtn.setBackgroundResource(R.drawable.lv_login_auth);
        activity.getAuthCodeBtn.setTextColor(activity.getResources().getColor(R.color.login_getauth));
    }

    protected void onCountdownTick(Integer... values) {
        super.onProgressUpdate(values);
        // values[0] is the number of seconds left, so the first tick shows "60s后重新获取".
        activity.getAuthCodeBtn.setText(values[0] + "s后重新获取");
    }
}
