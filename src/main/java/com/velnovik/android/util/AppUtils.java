package com.velnovik.android.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app.
 */
public class AppUtils {

	/** The versionName of the manifest, "" if the package can't be read. */
	public static String getVersionName(Context context) {
		try {
			// Flags 0, because the basic package info already holds versionName.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.error("AppUtils", e.getMessage());
			return "";
		}
	}
}
