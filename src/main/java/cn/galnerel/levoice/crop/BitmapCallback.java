/*
 * Callback that receives a Bitmap once it has been loaded.
 */
package cn.galnerel.levoice.crop;

import android.graphics.Bitmap;

public interface BitmapCallback {
	public void onBitmapLoaded(final Bitmap bitmap);
}
