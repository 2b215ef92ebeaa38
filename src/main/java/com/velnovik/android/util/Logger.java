/*
 * Static on/off wrapper around Android Log. It starts disabled with tag "fct", and configure
 * copies both values from LogSettings, so nothing prints until it is enabled. The one-argument
 * info and error use the stored tag, while the two-argument forms ignore it. Null text is logged
 * as "null"; a null settings object throws NullPointerException.
 */
package com.velnovik.android.util;

import android.util.Log;

import com.velnovik.android.LogSettings;

/**
 * Console log wrapper that can be switched on and off.
 * 
 */
public class Logger {

	private static String tag = "fct";

	private static boolean enabled = false;

	public static void configure(LogSettings settings) {
		enabled = settings.enabled;
		tag = settings.tag;
	}

	public static void verbose(String tag, String text) {
		if (enabled) {
			Log.v(tag, nullToText(text));
		}
	}

	public static void debug(String tag, String text) {
		if (enabled) {
			Log.d(tag, nullToText(text));
		}
	}

	public static void info(String text) {
		Logger.info(tag, text);
	}

	public static void info(String tag, String text) {
		if (enabled) {
			Log.i(tag, nullToText(text));
		}
	}

	public static void error(String text) {
		Logger.error(tag, text);
	}

	public static void error(String tag, String text) {
		if (enabled) {
			Log.e(tag, nullToText(text));
		}
	}

	private static String nullToText(String text) {
		return text == null ? "null" : text;
	}
}
