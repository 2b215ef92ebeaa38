package cn.galnerel.levoice.view;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts of the app. success tells a done action (shown briefly) from a failure or a warning
 * (shown longer, so it can be read and acted on).
 */
public class ToastUtils {

	public static void showToast(Context context, String text, boolean success) {
		Toast.makeText(context, text, success ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
	}

	public static void showToast(Context context, int resId, boolean success) {
		// resId must name a string resource.
		showToast(context, context.getString(resId), success);
	}

	/**
	 * A toast whose text has the given colour (a colour value, not a resource id).
	 */
	public static void showToast(Context context, String text, boolean success, int textColor) {
		Toast toast = Toast.makeText(context, text, success ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setTextColor(textColor);
		// Black at alpha 0xcc, about 80% opaque.
		textView.setBackgroundColor(0xcc000000);
		// 12dp at the sides and 6dp at top and bottom, e.g. 24px and 12px at density 2.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		textView.setPadding(padding, padding / 2, padding, padding / 2);
		toast.setView(textView);
		toast.show();
	}
}
