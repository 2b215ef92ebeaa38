/*
 * Starts the login after a reset by calling runInBackground with type 3, the phone saved on the
 * activity and the new password.
 */
package cn.galnerel.levoice.activity;

class ResetPasswordRunnable implements Runnable {

    final ResetPasswordCallback callback;

    ResetPasswordRunnable(ResetPasswordCallback callback, String password) {
        this.callback = callback;
        this.password = password;
    }

    @Override
    public void run() {
        callback.activity.runInBackground(3,
                callback.activity.phone, password);
    }

    private final String password;
}
