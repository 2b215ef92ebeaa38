/*
 * Crop screen. onCreate reads the source uri and options from the intent, may set an EXIF
 * rotation, and starts a background LoadJob. The job decodes a downscaled bitmap off the main
 * thread and posts it back to onBitmapLoaded, which shows it and then builds the centred crop box.
 * Saving bakes the rotation into a new bitmap, cuts the box's rectangle from it, writes a JPEG
 * into the cache directory and returns that file's uri. Discarding, a failed load or a failed
 * write returns canceled.
 */
package cn.galnerel.levoice.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import cn.galnerel.levoice.R;

import com.velnovik.android.util.Logger;

/**
 * 裁剪界面（action "android.intent.action.CROP"）：extra "iamge_uri" 是要裁的图；有 "cropSize" 时裁剪框保持屏幕的宽高比；
 * 有 "chooseCamera" 时按照片的 EXIF 方向转正。保存后以 "crop_image_uri" 返回裁好的图
 */
public class CropImageActivity extends MonitoredActivity implements BitmapCallback {

	private CropImageView imageView;
	/**
	 * Shared by loading and saving: the rotation is set before the load starts, and the decoded
	 * bitmap is added when it arrives.
	 */
	private final RotateBitmap rotateBitmap = new RotateBitmap();
	private boolean fixedAspect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lv_crop_image_layout);
		imageView = (CropImageView) findViewById(R.id.crop_image);
		Intent intent = getIntent();
		final Uri uri = (Uri) intent.getParcelableExtra("iamge_uri");
		// Any non-empty cropSize value locks the aspect ratio; the text itself is never read.
		fixedAspect = !TextUtils.isEmpty(intent.getStringExtra("cropSize"));
		final boolean fromCamera = !TextUtils.isEmpty(intent.getStringExtra("chooseCamera"));
		findViewById(R.id.crop_discard).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		findViewById(R.id.crop_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveCrop();
			}
		});
		// ExifInterface is given a file path here, so only file-scheme uris can get a rotation;
		// content uris stay at 0.
		if (fromCamera && uri != null && "file".equals(uri.getScheme())) {
			rotateBitmap.setRotation(readExifRotation(uri.getPath()));
		}
		// The LoadJob constructor registers the job for lifecycle events before the thread starts,
		// so a destroy that happens during decoding is seen.
		new LoadJob(this, uri).start();
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		// A null uri or an unreadable image arrives here as null and closes the screen as
		// canceled.
		if (bitmap == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		rotateBitmap.setBitmap(bitmap);
		imageView.setImageRotateBitmapResetBase(rotateBitmap, true);
		// makeHighlight reads the view's image matrix, so it is posted to run after this call
		// instead of during it.
		imageView.post(new Runnable() {
			@Override
			public void run() {
				makeHighlight();
			}
		});
	}

	/** 裁剪框：图片中间 4/5 大小（固定宽高比时取该比例下能放下的最大框的 4/5） */
	private void makeHighlight() {
		int width = rotateBitmap.getDisplayWidth();
		int height = rotateBitmap.getDisplayHeight();
		// Worked example: a 1000x800 image gives a box of 800x640 before any aspect lock.
		float cropWidth = width * 4 / 5f;
		float cropHeight = height * 4 / 5f;
		if (fixedAspect) {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			float aspect = (float) dm.widthPixels / dm.heightPixels;
			// Continuing the example on a 1080x1920 screen: aspect is 0.5625, 800/640 = 1.25 is
			// wider, so the width shrinks to 640 * 0.5625 = 360. The box becomes 360x640, with
			// left 320 and top 80.
			if (cropWidth / cropHeight > aspect) {
				cropWidth = cropHeight * aspect;
			} else {
				cropHeight = cropWidth / aspect;
			}
		}
		float left = (width - cropWidth) / 2;
		float top = (height - cropHeight) / 2;
		CropHighlightView highlight = new CropHighlightView(imageView);
		highlight.setup(imageView.getImageViewMatrix(), new Rect(0, 0, width, height),
				new RectF(left, top, left + cropWidth, top + cropHeight), false, fixedAspect);
		highlight.setEnabled(true);
		// Assigning the field is what lets CropImageView handle touches; it ignores them while
		// highlight is null.
		imageView.highlight = highlight;
		imageView.invalidate();
	}

	private void saveCrop() {
		// Pressing save before the image has loaded does nothing.
		if (imageView.highlight == null) {
			return;
		}
		Bitmap source = rotateBitmap.getBitmap();
		// The copy has the rotation applied, so the crop rectangle is taken in upright
		// coordinates.
		Bitmap upright = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
				rotateBitmap.getRotateMatrix(), true);
		Rect r = imageView.highlight.getDisplayRect();
		// Clamps the rectangle to the bitmap so createBitmap stays inside its bounds. For example,
		// a rectangle from 900 to 1100 on a 1000-wide image becomes 900 to 1000.
		r.intersect(0, 0, upright.getWidth(), upright.getHeight());
		Bitmap cropped = Bitmap.createBitmap(upright, r.left, r.top, r.width(), r.height());
		// The name is fixed, so each save overwrites the previous result.
		File file = new File(getCacheDir(), "crop_image.jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			Logger.error("CropImageActivity", e.getMessage());
			setResult(RESULT_CANCELED);
			finish();
			return;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					Logger.error("CropImageActivity", e.getMessage());
				}
			}
		}
		Intent result = new Intent();
		// The result is a file uri inside this app's own cache directory.
		result.putExtra("crop_image_uri", Uri.fromFile(file));
		setResult(RESULT_OK, result);
		finish();
	}

	/**
	 * Maps the EXIF orientation to clockwise degrees. Normal, mirrored or transposed values, and
	 * any read error, give 0.
	 */
	private static int readExifRotation(String path) {
		try {
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	/**
	 * 在后台线程读图（长边缩到 1280 以内），读完回到主线程交给 BitmapCallback；界面已销毁则丢弃
	 */
	private static class LoadJob extends MonitoredActivityAdapter implements Runnable {
		private final CropImageActivity activity;
		private final Uri uri;
		/**
		 * A Handler built without a Looper binds to the thread that creates it, which is the main
		 * thread here since the job is made in onCreate, so results are delivered there.
		 */
		private final Handler handler = new Handler();
		/**
		 * Set when the activity is destroyed; the posted delivery checks it before calling back.
		 */
		private volatile boolean destroyed;

		LoadJob(CropImageActivity activity, Uri uri) {
			this.activity = activity;
			this.uri = uri;
			activity.addLifeCycleListener(this);
		}

		void start() {
			new Thread(this, "CropImageLoad").start();
		}

		@Override
		public void onActivityDestroyed(MonitoredActivity activity) {
			destroyed = true;
		}

		@Override
		public void run() {
			final Bitmap bitmap = decode();
			handler.post(new Runnable() {
				@Override
				public void run() {
					// The listener is removed whether or not the bitmap is delivered, so the job
					// leaves no entry in the activity's listener list.
					activity.removeLifeCycleListener(LoadJob.this);
					if (!destroyed) {
						activity.onBitmapLoaded(bitmap);
					}
				}
			});
		}

		private Bitmap decode() {
			if (uri == null) {
				return null;
			}
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The first pass reads only the image size and does not allocate pixels.
				options.inJustDecodeBounds = true;
				InputStream in = activity.getContentResolver().openInputStream(uri);
				BitmapFactory.decodeStream(in, null, options);
				in.close();
				options.inSampleSize = 1;
				// inSampleSize doubles until the long side fits. For 4000x3000: 4000 at 1 and 2000
				// at 2 are too big, and 4 gives 1000, so roughly a 1000x750 bitmap is decoded.
				while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
					options.inSampleSize *= 2;
				}
				options.inJustDecodeBounds = false;
				in = activity.getContentResolver().openInputStream(uri);
				Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
				in.close();
				return bitmap;
			} catch (IOException e) {
				Logger.error("CropImageActivity", e.getMessage());
				return null;
			}
		}
	}
}
