/*
 * Writes Bitmaps or image streams to files obtained from the FileUtil given to the constructor,
 * and decodes Bitmaps back from such files, optionally downsampled. Every save asks FileUtil for
 * the non-temporary file, encodes Bitmaps as JPEG at quality 60, and deletes the file whenever
 * saving does not succeed. Saves that take a ProgressListener go through StreamUtil, where the
 * listener may cancel partway. The sampled decode reads the image size first, then decodes again
 * with a computed inSampleSize.
 */
package com.pribevo.ioutil;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

import com.pribevo.ioutil.StreamUtil.ProgressListener;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
* @文件名      <BitmapUtil.java>
* @包名        <com.pribevo.ioutil>
* @描述   <Bitmap工具类,图片缩放比例的计算以及图片的保存等等>
*/
public class BitmapUtil {
	/**
	 * Resolves names to File objects; every path read or written here comes from its getFile.
	 */
	private FileUtil mFileUtil;

	public BitmapUtil(FileUtil mFileUtil) {
		this.mFileUtil = mFileUtil;
	}



	/**
	 * Encodes the whole JPEG into memory first, so its exact byte length can serve as the progress
	 * total, then writes it out in bufferSize chunks.
	 */
	public boolean saveImage(String fileName, Bitmap image, ProgressListener listener, int bufferSize) {
        File file = mFileUtil.getFile(fileName, false);
        OutputStream stream = null;
        boolean savedSuccessfully = false;
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            stream = new FileOutputStream(file);
            image.compress(CompressFormat.JPEG, 60, bos);

            // False when the listener cancels below 75 percent; an IOException while writing also
            // leaves it false.
            savedSuccessfully = StreamUtil.copyArray(bos.toByteArray(), stream, listener, bufferSize);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamUtil.closeSilently(bos);
            StreamUtil.closeSilently(stream);
        }
        if (!savedSuccessfully) {
            // Removes the partly written or empty file, so a failed or cancelled save leaves
            // nothing behind; the delete result is not checked.
            file.delete();
        }
        return savedSuccessfully;
    }
	
	public boolean saveImage(String fileName, Bitmap image, ProgressListener listener) {
        return saveImage(fileName, image, listener, StreamUtil.DEFAULT_BUFFER_SIZE);
    }
	
	/**
	 * Delegates to the overload without a listener, which compresses straight into the file
	 * instead of going through a byte array.
	 */
	public boolean saveImage(String fileName, Bitmap image) {
        return saveImage(fileName, image, StreamUtil.DEFAULT_BUFFER_SIZE);
    }
	
	public boolean saveImage(String fileName, Bitmap image, int bufferSize) {
        File file = mFileUtil.getFile(fileName, false);

        boolean savedSuccessfully = false;
        BufferedOutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file), bufferSize);
            // The result is compress's own success flag, and no progress is reported on this path.
            savedSuccessfully = image.compress(CompressFormat.JPEG, 60, os);
        } catch (FileNotFoundException e) {
            // Reached only when the file cannot be opened; savedSuccessfully stays false and the
            // file is deleted below.
            e.printStackTrace();
        } finally {
            StreamUtil.closeSilently(os);
        }
        if (!savedSuccessfully) {
            file.delete();
        }
        return savedSuccessfully;
    }
	
	public boolean saveImage(String fileName, InputStream is, ProgressListener listener) {
        return saveImage(fileName, is, listener, StreamUtil.DEFAULT_BUFFER_SIZE);
    }
	
	/**
	 * 将输入流中的图片保存至本地
	 * @param fileName
	 * @param is
	 * @param listener
	 * @param bufferSize
	 * @return 
	 * boolean
	 */
	public boolean saveImage(String fileName, InputStream is, ProgressListener listener, int bufferSize) {
        File imageFile = mFileUtil.getFile(fileName, false);

        OutputStream os = null;
        boolean savedSuccessfully = false;
        try {
            os = new FileOutputStream(imageFile);
            // Copies until end of stream, or until the listener cancels while below 75 percent.
            savedSuccessfully = StreamUtil.copyStream(is, os, listener, bufferSize);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamUtil.closeSilently(os);
            // The caller's input stream is closed here in every case, so it must not be reused
            // after this call.
            StreamUtil.closeSilently(is);
        }
        if (!savedSuccessfully) {
            imageFile.delete();
        }
        return savedSuccessfully;
    }
	
	/**
	 * 获取当前Bitmap
	 * @param fileName
	 * @param isTemp
	 * @return 
	 * Bitmap
	 */
	public Bitmap getBitmap(String fileName, boolean isTemp) {
		// isTemp is passed through to FileUtil to choose the file; decodeFile returns null when
		// the file is missing or cannot be decoded.
		return BitmapFactory.decodeFile(mFileUtil.getFile(fileName, isTemp).getPath());
	}
	
	public Bitmap getBitmap(String fileName, boolean isTemp, Options options) {
		return BitmapFactory.decodeFile(mFileUtil.getFile(fileName, isTemp).getPath(), options);
	}
	
	/**
	 * 按需对图片进行压缩
	 * @param fileName
	 * @param isTemp
	 * @param reqWidth
	 * @param reqHeight
	 * @return 
	 * Bitmap
	 */
	public Bitmap getBitmap(String fileName, boolean isTemp, int reqWidth, int reqHeight) {
		Options options = new Options();
		options.inJustDecodeBounds = true;// 不加载图片，只是拿到图片信息
		// A bounds-only decode returns no Bitmap but fills outWidth and outHeight, which
		// computeScaleValue reads.
		BitmapFactory.decodeFile(mFileUtil.getFile(fileName, isTemp).getPath(), options);
		options.inJustDecodeBounds = false;// 解除限制，重新加载图片
		options.inSampleSize = computeScaleValue(options, reqWidth, reqHeight);
		return getBitmap(fileName, isTemp, options);
	}
	
	// 按宽高中较大的缩小倍数计算采样率,至少为1
	private int computeScaleValue(Options options, int reqWidth, int reqHeight) {
		// Integer division, so reqWidth and reqHeight must be nonzero. Example: a 4000x3000 image
		// with a 1000x1000 request gives widthScale 4 and heightScale 3.
		int widthScale = options.outWidth / reqWidth, heightScale = options.outHeight / reqHeight;
		// The larger factor shrinks by the side that exceeds its request most; here 4, giving
		// about 1000x750.
		int BTScale = Math.max(widthScale, heightScale);
		// Images smaller than the request give 0 and are clamped to 1, meaning no downsampling.
		int inSampleSize = Math.max(BTScale, 1);
		return inSampleSize;
	}


}
