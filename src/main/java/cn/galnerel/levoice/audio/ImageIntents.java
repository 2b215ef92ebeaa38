package cn.galnerel.levoice.audio;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.IOException;
import java.io.InputStream;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.SdCardUtil;
import com.velnovik.android.util.Logger;

/**
 * Intents and small system helpers: album, camera and crop, keyboard, network, phone and SMS,
 * the activity in front, running services and the app's config values.
 * Request codes: 5 camera, 6 album, 102 crop.
 */
public class ImageIntents {

	/** Opens the album to pick one picture (request 6). */
	public static void pickImage(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// This replaces the data set by the constructor and adds the image type, so only pickers
		// for images match.
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, 6);
	}

	/** Opens the camera; the photo goes to AudioCacheManager.createImageFile() (request 5). */
	public static void captureImage(Activity activity) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera writes the photo into this file, so the result is read from
		// the file.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(AudioCacheManager.createImageFile()));
		activity.startActivityForResult(intent, 5);
	}

	/** captureImage when there is an SD card to save to, else a toast. */
	public static void captureImageChecked(Activity activity) {
		if (SdCardUtil.isSdCardAvailable()) {
			captureImage(activity);
		} else {
			ToastUtils.showToast(activity, "无SD卡,此功能无法使用", false);
		}
	}

	/**
	 * Crops the picture the album returned (request 102); the cropper sends back
	 * "crop_image_uri".
	 */
	public static void cropImage(Context context, Intent data, String cropSize) {
		// This action and the extras "iamge_uri" and "cropSize" must match what CropImageActivity
		// reads, spelling included. Only the presence of cropSize matters there.
		Intent intent = new Intent("android.intent.action.CROP");
		intent.putExtra("iamge_uri", data.getData());
		intent.putExtra("cropSize", cropSize);
		((Activity) context).startActivityForResult(intent, 102);
	}

	/** Reads a picture from a content or file uri; null when it can't be read. */
	public static Bitmap decodeBitmapFromUri(Context context, Uri uri) {
		// A null uri returns null without touching the resolver.
		if (uri == null) {
			return null;
		}
		InputStream in = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			// decodeStream gives null for data it can't decode. A missing file throws
			// FileNotFoundException, which is an IOException, so it also gives null.
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			Logger.error("ImageIntents", e.getMessage());
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Logger.error("ImageIntents", e.getMessage());
				}
			}
		}
	}

	/** Hides the soft keyboard of the view that has the focus. */
	public static void hideSoftInput(Activity activity) {
		View focus = activity.getCurrentFocus();
		// With no focused view there is no window token, and nothing is hidden.
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo is null when there is no default network, which counts as not
		// connected.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Calls the number; from a service or other non-activity context in a new task. */
	public static void dialNumber(Context context, String number) {
		// ACTION_CALL places the call directly and needs the CALL_PHONE permission. The number is
		// appended unencoded.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
		// Starting an activity from a non-Activity context throws unless NEW_TASK is set.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** Opens the SMS editor with the number and text filled in. */
	public static void sendSms(Context context, String number, String body) {
		// The smsto scheme with ACTION_SENDTO reaches only messaging apps. "sms_body" fills in the
		// text.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
		intent.putExtra("sms_body", body);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** Class name of the app's activity in front, "" when none is. */
	public static String getTopActivityName(Context context) {
		// The application object must be HHApplication, or this cast throws.
		return ((HHApplication) context.getApplicationContext()).getTopActivityName();
	}

	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// MAX_VALUE asks for every running service. The match is on the full class name.
		for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
			if (className.equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/** A config value from the manifest's application meta-data, "" when it is not set. */
	public static String getConfigValue(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// metaData is null when the manifest has no meta-data at all. Numeric or boolean
			// values come back as non-strings, hence String.valueOf.
			if (info.metaData != null && info.metaData.get(key) != null) {
				return String.valueOf(info.metaData.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			Logger.error("ImageIntents", e.getMessage());
		}
		return "";
	}

	/**
	 * Text from the server for display: the marker "##tiantianlezhu" stands for a line break.
	 */
	public static String formatText(String text) {
		// Null becomes "" so callers can set it on a view directly.
		return text == null ? "" : text.replace("##tiantianlezhu", "\n");
	}
}
