/*
 * Static helpers that turn resources, byte arrays, files and HTTP URLs into Bitmaps, and read raw
 * bytes from files and streams. decodeSampledFile chains a bounds-only decode,
 * calculateInSampleSize, a subsampled decode, EXIF rotation through readRotationDegrees and
 * rotateBitmap, then JPEG recompression in compressBitmap. decodeFromUrl fetches through
 * downloadBytes, which hands the response stream to readStream. No method keeps state between
 * calls, and many failures are printed or logged and come back as null.
 */
package com.velnovik.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 位图转换
 * 
 */
public class BitmapUtil {

	/**
	 * 根据资源 id 解码位图
	 * 
	 * @param context
	 *            上下文
	 * @param resId
	 *            资源 id
	 * @return 位图
	 */
	public static Bitmap decodeResource(Context context, int resId) {
		InputStream is = null;
		Bitmap btp = null;
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 keeps 2 bytes per pixel and drops alpha, so a 1000x1000 image needs about 2 MB
		// instead of about 4 MB as ARGB_8888.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inInputShareable = true;
		opt.inPurgeable = true;
		is = context.getResources().openRawResource(resId);
		// A resource that cannot be decoded yields null; the stream is closed either way.
		btp = BitmapFactory.decodeStream(is, null, opt);
		try {
			if (null != is) {
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return btp;
	}

	/**
	 * 根据资源 id 获取一个 Drawable 对象
	 * 
	 * @param context
	 *            上下文
	 * @param resId
	 *            资源 id
	 * @return Drawable 对象
	 */
	public static Drawable getResourceDrawable(Context context, int resId) {
		Bitmap b = decodeResource(context, resId);
		Drawable drawable = new BitmapDrawable(context.getResources(), b);
		return drawable;
	}

	/**
	 * 将字节数组转化为 Bitmap
	 * 
	 * @param data
	 *            字节数组
	 * @return Bitmap
	 */
	public static Bitmap decodeBytes(byte[] data) {
		// A null array throws NullPointerException here; an empty array returns null without
		// calling the decoder.
		if (data.length != 0) {
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		}
		return null;
	}

	/**
	 * 根据 UI 来计算图片的 sample size(压缩比），对图片进行不失真的压缩，避免bitmap过大OOM
	 * 
	 * @param pathName
	 *            图片路径
	 * @param UiWidth
	 *            图片要显示的宽度
	 * @param UiHeight
	 *            图片要显示的高度
	 * @return Bitmap
	 */
	public static Bitmap decodeSampledFile(String pathName, int UiWidth, int UiHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels, which
		// calculateInSampleSize needs before the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);
		options.inSampleSize = calculateInSampleSize(options, UiWidth, UiHeight);
		// This flag must be cleared, or the second decode would again return no bitmap.
		options.inJustDecodeBounds = false;

		// 压缩图，进行不失真的缩放
		Bitmap btp = BitmapFactory.decodeFile(pathName, options);
		// 图片可能被旋转,使图片正常显示
		int angle = BitmapUtil.readRotationDegrees(pathName);
		// rotateBitmap passes null through, so a failed decode reaches the null check below.
		btp = BitmapUtil.rotateBitmap(angle, btp);
		// 如果bitmap仍然过大,进行bitmap质量压缩
		if (btp != null)
			btp = compressBitmap(btp);

		return btp;
	}

	public static int calculateInSampleSize(BitmapFactory.Options options, int UiWidth, int UiHeight) {
		// Raw width and height of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;// 1:not reduce 1:1

		// Only the longer side is compared with its target; a square image uses its height. E.g.
		// 4000x3000 with UiWidth 1000 gives sample size 4.
		if (width > height) {
			// 宽大于高，按照宽的压缩比例压缩（压缩比例越大，图片越小）
			if (width > UiWidth)
				// Calculate ratios of height and width to requested height and
				// width
				inSampleSize = width / UiWidth;
		} else {
			// 高大于宽，按照高的压缩比例压缩
			if (height > UiHeight)
				inSampleSize = height / UiHeight;
		}

		// A negative target gives a non-positive quotient, reset here to 1; a zero target that
		// reaches a division throws ArithmeticException instead.
		if (inSampleSize <= 0) {
			inSampleSize = 1;
		}
		return inSampleSize;
	}

	/**
	 * 图片质量压缩，如果bitmap超过100KB，逐步降低JPEG质量
	 */
	public static Bitmap compressBitmap(Bitmap btp) {
		// 判断图片质量
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The loop steps quality down by 10 from 100 until the JPEG is at most 100 KB in whole
		// kilobytes or quality reaches 0. Because of integer division, up to 103423 bytes passes;
		// a 350 KB encoding is retried at 90, 80 and so on.
		btp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int op = 100;
		while (op > 0 && baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			// 压缩质量
			op -= 10;
			btp.compress(Bitmap.CompressFormat.JPEG, op, baos);
		}
		ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
		// The result is a fresh decode of the last JPEG, so any alpha channel is lost.
		Bitmap bitmap = BitmapFactory.decodeStream(bais);
		// 回收大图片btp
		if (!btp.isRecycled()) {
			// The caller's bitmap is recycled, so it is unusable after this call;
			// decodeSampledFile reassigns its variable to the returned bitmap.
			btp.recycle();
		}
		return bitmap;
	}

	// 图片旋转角度
	public static int readRotationDegrees(String path) {
		int degree = 0;
		try {
			ExifInterface exif = new ExifInterface(path);
			// Only the three pure rotation tags map to angles; flipped or transposed orientations
			// and read failures give 0.
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return degree;
	}

	// 对图片进行旋转
	public static Bitmap rotateBitmap(int angle, Bitmap beitmap) {
		// 旋转图片 动作
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		System.out.println("angle2=" + angle);
		// 创建新的图片
		Bitmap resizedBitmap = null;
		if (beitmap != null) {
			// The input bitmap is not recycled here; with filtering on, the rotated copy is
			// smoothed.
			resizedBitmap = Bitmap.createBitmap(beitmap, 0, 0, beitmap.getWidth(), beitmap.getHeight(), matrix, true);
		}
		return resizedBitmap;
	}

	public static Bitmap decodeFromUrl(final Context ctx, String imgUri) {
		Bitmap bitmap = null;
		// A null imgUri throws NullPointerException at trim.
		byte[] data = downloadBytes(imgUri.trim());

		if (data != null) {
			BitmapFactory.Options lOpt = new BitmapFactory.Options();
			lOpt.inJustDecodeBounds = true;
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, lOpt);
			lOpt.inJustDecodeBounds = false;
			try {
				// An OutOfMemoryError here is swallowed, and bitmap keeps the null returned by the
				// bounds-only decode above.
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, null);
			} catch (OutOfMemoryError e) {
			}
		}

		return bitmap;
	}

	public static byte[] downloadBytes(String url) {
		HttpURLConnection conn = null;
		InputStream in = null;
		byte[] arr = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoInput(true);
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(30000);
			in = conn.getInputStream();

			// Only status 200 reads the body; other codes are logged at verbose level with an
			// empty tag and return null. HttpURLConnection's getInputStream throws IOException on
			// error statuses, so those reach the catch below instead.
			if (conn.getResponseCode() == 200) {
				arr = readStream(in);
			} else {
				Logger.verbose("", "net state" + conn.getResponseCode());
			}
		} catch (MalformedURLException murle) {
			murle.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			try {
				// When the URL fails to parse, conn is still null, so disconnect throws
				// NullPointerException and lands in the catch below; in is null then as well.
				conn.disconnect();
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return arr;
	}

	public static byte[] readStream(InputStream inStream) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024]; // Adjust if you want
		int bytesRead;
		try {
			// Reads to end of stream in 1 KB chunks; an OutOfMemoryError stops reading and keeps
			// what was read so far.
			while ((bytesRead = inStream.read(buffer)) != -1) {
				bos.write(buffer, 0, bytesRead);
			}
			bos.flush();
		} catch (OutOfMemoryError e) {
		} catch (IOException e) {
			e.printStackTrace();
		}

		byte[] picbuf = null;
		try {
			// If copying out the bytes runs out of memory, null is returned.
			picbuf = bos.toByteArray();
		} catch (OutOfMemoryError e) {
		}

		try {
			// The caller's stream is closed here, so downloadBytes closing it again is a second
			// close.
			inStream.close();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return picbuf;

	}

	public static byte[] readFileBytes(String filename) {
		/* 判断文件是否存在 */
		int filesize;

		// A null or empty name returns null without touching the file system.
		if (filename == null || filename.equals("")) {
			return null;
		}
		byte[] mByte = null;

		try {
			File cjstmpfile = new File(filename);

			if (cjstmpfile.exists()) {
				filesize = (int) cjstmpfile.length();
				mByte = new byte[filesize];
				DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(cjstmpfile)));
				int offset = 0, count = 0;
				// Each read writes on from offset, so a file needing several reads is read whole.
				while (offset < mByte.length && (count = in.read(mByte, offset, mByte.length - offset)) != -1) {
					offset += count;
				}
				in.close();
				return mByte;
			} else {
				// Log.e here bypasses Logger, so this line is written even when Logger is
				// disabled.
				Log.e("BitmapUtil", "photo not exist[" + filename + "]");
			}
		} catch (FileNotFoundException ex) {
			Logger.error("BitmapUtil", ex.toString());
		} catch (IOException ex) {
			Logger.error("BitmapUtil", ex.toString());
		}
		return null;
	}
}
