/*
 * Shows short toasts through one shared Toast instance, so a new message replaces the visible text
 * rather than queueing another toast. The instance is built from the first context passed in and
 * keeps that context. The preset methods show fixed string resources from StringIds.
 */
package com.velnovik.android.util;

import android.content.Context;
import android.widget.Toast;

import com.velnovik.resource.StringIds;

/**
 * Toast伴生类
 * 
 */
public class ToastHelper extends Toast {
	private static Toast toast = null;

	public static void show(Context context, String text) {
		if (toast == null) {
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		}
		toast.setText(text);
		toast.show();
	}

	public static void show(Context context, int resId) {
		if (toast == null) {
			toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
		}
		// The resource id is resolved through the shared toast, not through the context passed in
		// this time.
		toast.setText(resId);
		toast.show();
	}
	
	public static void showFifthPreset(Context context) {
		show(context , StringIds.fifthStringId);
	}
	public static void showFirstPreset(Context context) {
		show(context , StringIds.firstStringId);
	}
	public static void showThirdPreset(Context context) {
		show(context , StringIds.thirdStringId);
	}
	public static void showSecondPreset(Context context) {
		show(context , StringIds.secondStringId);
	}
	public static void showFourthPreset(Context context) {
		show(context , StringIds.fourthStringId);
	}
	
	protected ToastHelper() {
		super(null);
	}
}
