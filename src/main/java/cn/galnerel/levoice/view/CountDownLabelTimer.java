/*
 * Counts down into a TextView, with the wording picked by the state code passed to setState.
 * States 1 and 2 show a formatTime countdown. When done, they show an ended label and send a local
 * broadcast whose SaleTimer extra is over. State 3 keeps the label disabled under a
 * seconds-until-resend text, then re-enables it. At state 0, the default, neither tick nor finish
 * changes the label.
 */
package cn.galnerel.levoice.view;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

public class CountDownLabelTimer extends CountDownTimer {
	private TextView label;
	private Context context;
	private int state; // 1:确认结束 2：投票开始

	public CountDownLabelTimer(Context context, long millisInFuture,
			long countDownInterval, TextView label) {
		super(millisInFuture, countDownInterval);
		this.context = context;
		this.label = label;
	}

	@Override
	public void onFinish() {
		if (state == 1 || state == 2) {
			label.setText("已结束");
			label.setEnabled(true);
			Intent intent = new Intent();
			intent.setAction("cn.galnerel.happyhelp.Sale");
			intent.putExtra("SaleTimer", "over");
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		} else if (state == 3) {
			label.setEnabled(true);
			label.setText("重发");
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// The remaining time is cut to whole seconds. For example, 65400 ms in state 2 reads
		// 开始投票:1分5秒, and 4900 ms in state 3 reads 4秒后重发.
		if (state == 1) {
			label.setText("最终排名确认还剩:"
					+ formatTime((int) (millisUntilFinished / 1000), true));
		} else if (state == 2) {
			label.setText("开始投票:"
					+ formatTime((int) (millisUntilFinished / 1000), true));
		} else if (state == 3) {
			label.setEnabled(false);
			label.setText(millisUntilFinished / 1000 + "秒后重发");
		}
	}

	public void setState(int sate) {
		this.state = sate;
	}

	/**
	 * Splits seconds into days, hours, minutes and seconds and keeps only the top units: 90061
	 * gives 1天1时, 86400 gives 1天, 3725 gives 1时2分5秒, 125 gives 2分5秒 and 42 gives 00分42秒.
	 */
	public String formatTime(long time, boolean str) {
		long day = time / 86400;
		long hour = (time % 86400 / 3600);
		long min = (time % 86400 % 3600 / 60);
		long sec = (time % 86400 % 3600 % 60);
		if (day != 0) {
			if (0 != hour) {
				return str ? day + "天" + hour + "时" : day + "天" + hour + "时";
			} else {
				return str ? day + "天" : day + "天";
			}
		} else if (hour != 0) {
			return str ? hour + "时" + min + "分" + sec + "秒" : hour + "时" + min
					+ "分" + sec + "秒";
		} else if (min != 0) {
			return str ? min + "分" + sec + "秒" : min + "分" + sec + "秒";
		}
		return "00分" + sec + "秒";
	}
}
