/*
 * Registers a local audio file in the external audio media store and makes it the system default
 * ringtone or notification sound. Both public methods pass the matching RingtoneManager type and
 * flag column to setDefaultSound. That method looks for an existing row with the same display
 * name. If one is found, it only sets the flag; if not, it inserts a row, copies the file's bytes
 * into it, and then switches the default.
 */
package cn.galnerel.levoice.audio;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.net.URLConnection;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 把本地音频设为来电铃声或通知音：写进媒体库（已有同名条目则更新标记），再设为系统默认
 */
public class RingtoneSetter {

	private final Context context;

	public RingtoneSetter(Context context) {
		this.context = context;
	}

	/** 设为来电铃声 */
	public void setRingtone(String path) {
		setDefaultSound(path, RingtoneManager.TYPE_RINGTONE, MediaStore.Audio.Media.IS_RINGTONE);
	}

	/** 设为通知音 */
	public void setNotificationSound(String path) {
		setDefaultSound(path, RingtoneManager.TYPE_NOTIFICATION, MediaStore.Audio.Media.IS_NOTIFICATION);
	}

	private void setDefaultSound(String path, int type, String flagColumn) {
		File file = new File(path);
		// A path that does not exist returns quietly, and the current default is left as it was.
		if (!file.exists()) {
			return;
		}
		ContentResolver resolver = context.getContentResolver();
		Uri table = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		Uri uri = null;
		// Rows are matched by file name alone, so two files named "a.mp3" in different folders
		// resolve to the same row.
		Cursor cursor = resolver.query(table, new String[] { MediaStore.MediaColumns._ID },
				MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[] { file.getName() }, null);
		if (cursor != null) {
			// If several rows share the name, only the first one is used.
			if (cursor.moveToFirst()) {
				uri = ContentUris.withAppendedId(table, cursor.getLong(0));
			}
			cursor.close();
		}
		ContentValues values = new ContentValues();
		values.put(flagColumn, true);
		if (uri == null) {
			values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
			values.put(MediaStore.MediaColumns.TITLE, file.getName());
			values.put(MediaStore.MediaColumns.MIME_TYPE, URLConnection.guessContentTypeFromName(file.getName()));
			uri = resolver.insert(table, values);
			// 媒体库不接受文件路径：把音频写进它给的条目
			if (uri != null) {
				try {
					OutputStream out = resolver.openOutputStream(uri);
					out.write(Files.readAllBytes(file.toPath()));
					out.close();
				} catch (IOException e) {
					// When the copy fails, the method returns before the default is changed, and
					// the row it just inserted stays in the store.
					return;
				}
			}
		} else {
			resolver.update(uri, values, null, null);
		}
		// uri can still be null here when the insert returned nothing, and in that case the
		// default is not touched.
		if (uri != null) {
			RingtoneManager.setActualDefaultRingtoneUri(context, type, uri);
		}
	}
}
