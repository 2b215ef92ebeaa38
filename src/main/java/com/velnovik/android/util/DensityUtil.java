/*
 * Converts between pixels and density-independent or scaled units using the current display
 * metrics, and formats byte counts as megabytes rounded to two decimals. Every method reads
 * metrics at call time and keeps no state.
 */
package com.velnovik.android.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

/**
 * 像素密度工具
 * 
 */
public class DensityUtil {

	/**
	 * 将其他单位转换为像素
	 * 
	 * @param unit
	 *            指定单位
	 * @param size
	 *            指定尺寸
	 * @param context
	 *            上下文
	 * @return 实际像素值
	 */
	public static float applyDimension(int unit, float size, Context context) {
		float value = 0;
		DisplayMetrics displayMetrics = new DisplayMetrics();
		// Metrics come from the default display of the window service, not from the context's
		// resources.
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		switch (unit) {
		case TypedValue.COMPLEX_UNIT_PX:
			value = size;
			break;

		case TypedValue.COMPLEX_UNIT_DIP:
		case TypedValue.COMPLEX_UNIT_SP:
			value = TypedValue.applyDimension(unit, size, displayMetrics);
			break;
		default:
			// Units other than px, dip and sp, such as pt or mm, are rejected.
			throw new IllegalArgumentException("unknow unix");
		}
		return value;
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dpToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds positive values: 10 dp at density 2.75 gives 27.5 +
		// 0.5 = 28 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int pxToDp(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从px(像素)的单位转成为sp
	 */
	public static int pxToSp(Context context, float pxValue) {
		// scaledDensity includes the user's font scale, so sp results differ from dp ones when
		// fonts are enlarged.
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / scale + 0.5f);
	}

	// 字节数转换为以M为单位的数值
	public static float toMegabytes(long bytes) {
		// The value is rounded half-up to two decimals through its string form. For example,
		// 1.2378 has third decimal 7, so 0.01 is added and "1.2478" is cut to 1.24, while 1.5 is
		// returned as is.
		float megabytes = bytes / 1024f / 1024f;
		String mbTemp = megabytes + "";
		// 小数部分
		String dstr = mbTemp.substring(mbTemp.lastIndexOf(".") + 1);
		float result = megabytes;
		if (dstr.length() > 2) {
			// 无效位
			String float_String = dstr.subSequence(2, 3).toString();
			int int_StringValue = Integer.parseInt(float_String);
			if (int_StringValue >= 5) {
				mbTemp = (megabytes + 0.01F) + "";
			}
			String result_str = mbTemp.substring(0, mbTemp.lastIndexOf(".") + 3);
			result = Float.parseFloat(result_str);
		} else if (!"0".equals(dstr.subSequence(dstr.length() - 1, dstr.length()))) {
			result = megabytes;
			result = Float.parseFloat(result + "");
		} else {
			result = Float.parseFloat((megabytes + ""));
		}
		return result;
	}
}
