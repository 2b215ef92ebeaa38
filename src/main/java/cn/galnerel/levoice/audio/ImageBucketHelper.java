/*
 * Reads every image in the device's external image store, newest first, and groups the rows by
 * folder display name into ImageBucket objects. One instance per process holds the grouped map and
 * a loaded flag. Later getBuckets calls reuse the cached groups unless a refresh is asked for.
 * Each call returns a new list that holds the same shared bucket objects.
 */
package cn.galnerel.levoice.audio;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import cn.galnerel.levoice.bean.ImageBucket;
import cn.galnerel.levoice.bean.ImageInfoBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 从媒体库读出相册图片，按所在文件夹分组
 */
public class ImageBucketHelper {
	private static ImageBucketHelper instance;
	private final Context context;
	/**
	 * Insertion order is kept, and the query sorts by date added descending, so the folder holding
	 * the newest image comes first.
	 */
	private final LinkedHashMap<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
	private boolean loaded = false;

	private ImageBucketHelper(Context context) {
		// Only the application context is kept, so the long-lived instance does not hold on to
		// whichever activity first asked for it.
		this.context = context.getApplicationContext();
	}

	public static synchronized ImageBucketHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ImageBucketHelper(context);
		}
		return instance;
	}

	/**
	 * @param refresh 重新读取媒体库
	 */
	public ArrayList<ImageBucket> getBuckets(boolean refresh) {
		if (refresh || !loaded) {
			// Clearing first stops a refresh from adding images a second time to buckets that are
			// already filled.
			buckets.clear();
			Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
							MediaStore.Images.Media.BUCKET_DISPLAY_NAME },
					null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String bucketName = cursor.getString(2);
					ImageBucket bucket = buckets.get(bucketName);
					if (bucket == null) {
						bucket = new ImageBucket();
						bucket.bucketName = bucketName;
						bucket.imageList = new ArrayList<ImageInfoBean>();
						buckets.put(bucketName, bucket);
					}
					ImageInfoBean image = new ImageInfoBean();
					image.id = cursor.getString(0);
					image.imageUrl = cursor.getString(1);
					bucket.imageList.add(image);
					bucket.count++;
				}
				cursor.close();
			}
			loaded = true;
		}
		// The list is new on each call, but the buckets and their image lists are the cached
		// objects, so changes made through them reach later callers.
		return new ArrayList<ImageBucket>(buckets.values());
	}
}
