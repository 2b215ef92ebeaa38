package com.velnovik.android.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * External storage and file helpers.
 */
public class SdCardUtil {

	/** Root of the external storage (the SD card). */
	public static final String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

	/** Below this many free bytes the SD card counts as full (a camera photo needs a few MB). */
	private static final long MIN_FREE_BYTES = 10L * 1024 * 1024;

	/** True when the SD card is mounted and writable. */
	public static boolean isSdCardAvailable() {
		// A card mounted read-only reports a different state, so it counts as not available here.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** True when the SD card has less than 10 MB free. */
	public static boolean isSdCardFull() {
		// getAvailableBytes counts only the bytes this app may use, which can be less than the
		// card's total free space.
		StatFs stat = new StatFs(storageRoot);
		return stat.getAvailableBytes() < MIN_FREE_BYTES;
	}

	public static boolean fileExists(String path) {
		return new File(path).exists();
	}

	/**
	 * Saves the bitmap as a JPEG file named fileName in dir (made if missing). Returns the
	 * file's path, or null when it could not be written.
	 */
	public static String saveBitmap(String dir, String fileName, Bitmap bitmap) {
		File folder = new File(dir);
		if (!folder.exists()) {
			// The result of mkdirs is not checked. If the folder can't be made, opening the stream
			// below throws and the method returns null.
			folder.mkdirs();
		}
		File file = new File(folder, fileName);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Quality 100 is JPEG's least lossy setting; the format ignores the bitmap's alpha.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			return file.getAbsolutePath();
		} catch (IOException e) {
			Logger.error("SdCardUtil", e.getMessage());
			return null;
		} finally {
			if (out != null) {
				try {
					// Runs after both the return and the catch. A failing close is only logged,
					// and the path is still returned.
					out.close();
				} catch (IOException e) {
					Logger.error("SdCardUtil", e.getMessage());
				}
			}
		}
	}
}
