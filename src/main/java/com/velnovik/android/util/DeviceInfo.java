/*
 * Reads device identity and screen data through Android system services. getDeviceId2 builds an id
 * prefixed with "a" from the first usable source: the Wi-Fi MAC, then the telephony device id,
 * then the SIM serial, then a random UUID. Each branch logs the id at error level through Logger,
 * so the log line only appears when Logger is enabled.
 */
package com.velnovik.android.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.UUID;

/**
 * 提供获取手机信息的方法
 * 
 */
public class DeviceInfo {

	/**
	 * 获取品牌
	 */
	public static String getBrand() {
		return Build.BRAND;
	}

	public static String getImei(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Without phone-state permission the telephony service throws SecurityException.
		return tm.getDeviceId();
	}

	/**
	 * 获取屏幕的像素数 , 用逗号隔开 reuturn 高度 , 宽度
	 */
	public static String getScreenSize(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		int screenHeight = displayMetrics.heightPixels;
		int screenWidth = displayMetrics.widthPixels;
		// The height comes first, for example "1920,1080".
		return screenHeight + "," + screenWidth;
	}

	/**
	 * 依次尝试wifi mac、IMEI、SIM序列号、随机UUID，生成以"a"开头的设备id
	 */
	public static String getDeviceId2(Context context) {
		StringBuilder sb = new StringBuilder();
		sb.append("a");
		String wifiId = "";
		String IMEI = "";
		String sn = "";
		try {
			// a.wifi mac
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			wifiId = info.getMacAddress();
			// The fixed address compared here is the placeholder newer Android returns when the
			// real MAC is hidden, so it is not treated as an id.
			if (!TextUtils.isEmpty(wifiId) && !"02:00:00:00:00:00".equals(wifiId)) {
				sb.append("wifi");
				sb.append(wifiId);
				Logger.error("getDeviceId : ", sb.toString());
				return sb.toString();
			}

			// b.IMEI
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			IMEI = tm.getDeviceId();
			if (!TextUtils.isEmpty(IMEI)) {
				sb.append("imei");
				sb.append(IMEI);
				Logger.error("getDeviceId : ", sb.toString());
				return sb.toString();
			}

			// c.sn
			sn = tm.getSimSerialNumber();
			if (!TextUtils.isEmpty(sn)) {
				sb.append("sn");
				sb.append(sn);
				Logger.error("getDeviceId : ", sb.toString());
				return sb.toString();
			}
			// d.id
			String uuid = UUID.randomUUID().toString();
			if (!TextUtils.isEmpty(uuid)) {
				sb.append("id");
				sb.append(uuid);
				Logger.error("getDeviceId : ", sb.toString());
				return sb.toString();
			}

		} catch (Exception exception) {
			exception.printStackTrace();
			// Every earlier branch returns right after appending, so on an exception sb holds only
			// "a" and becomes "aid" plus a UUID.
			sb.append("id").append(UUID.randomUUID().toString());
		}
		Logger.error("getDeviceId : ", sb.toString());
		return sb.toString();
	}
}
