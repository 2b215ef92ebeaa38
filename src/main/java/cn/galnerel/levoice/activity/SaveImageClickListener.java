/*
 * Closes the confirm dialog, decodes the image at currentIndex into a bitmap and inserts it into
 * the system gallery through MediaStore. The success toast appears only when insertImage returns a
 * non-null string.
 */
package cn.galnerel.levoice.activity;

import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.View;

import cn.galnerel.levoice.bean.ImageInfoBean;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnovik.android.util.ToastHelper;

import java.io.File;

/**
 * 把当前看的图片存进系统相册：本地图片直接用文件，网络图片用图片加载器的磁盘缓存
 */
class SaveImageClickListener implements View.OnClickListener {
	final ImageScanActivity activity;

	SaveImageClickListener(ImageScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmDialog.dismiss();
		ImageInfoBean image = activity.images.get(activity.currentIndex);
		File file;
		// A path of "Local" marks images whose largeUrl is a file path.
		if ("Local".equals(image.getPath())) {
			file = new File(image.getLargeUrl());
		} else {
			file = ImageLoader.getInstance().getDiskCache().get(image.getLargeUrl());
		}
		String saved = null;
		// A null or missing file skips the insert and ends in the failure toast.
		if (file != null && file.exists()) {
			// Any exception from decoding or inserting counts as a failure instead of crashing the
			// click.
			try {
				saved = MediaStore.Images.Media.insertImage(activity.getContentResolver(),
						BitmapFactory.decodeFile(file.getAbsolutePath()), file.getName(), "");
			} catch (Exception e) {
				saved = null;
			}
		}
		if (saved != null) {
			ToastHelper.show(activity.activityContext, "图片已保存到相册");
		} else {
			ToastHelper.show(activity.activityContext, "图片保存失败");
		}
	}
}
