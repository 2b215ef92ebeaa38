/*
 * Runnable that PasswordSubmitResponseHandler posts one second after a password submit succeeds.
 * It asks the activity to run the register task with the same phone and password.
 */
package cn.galnerel.levoice.activity;

class DelayedPasswordSubmitTask implements Runnable {
	private final String phone;
	private final String password;
	final PasswordSubmitResponseHandler handler;

	DelayedPasswordSubmitTask(PasswordSubmitResponseHandler handler,
			String phone, String password) {
		this.handler = handler;
		this.phone = phone;
		this.password = password;
	}

	@Override
	public void run() {
		this.handler.activity.executeRegisterTask(3, phone, password);
	}
}
