/*
 * Shows a bitmap through two matrices. baseMatrix fits the rotated bitmap centred in the view,
 * enlarging it by at most 3x. suppMatrix adds zoom and panning on top. getImageViewMatrix joins
 * the two into one reused matrix that is passed to setImageMatrix. Setting an image before the
 * view has a width is held until the next layout, and every layout refits the base matrix to the
 * new size.
 */
package cn.galnerel.levoice.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 显示一张（可带旋转的）图片：基础矩阵让图片居中完整显示，附加矩阵负责缩放
 */
public abstract class ImageViewTouchBase extends ImageView {

	/** 基础矩阵：把图片缩放居中到视图里 */
	protected final Matrix baseMatrix = new Matrix();
	/** 附加矩阵：在基础矩阵之上的缩放 */
	protected final Matrix suppMatrix = new Matrix();
	/**
	 * The same object is returned on every call and overwritten each time, so callers that keep
	 * it, such as CropImageView, copy it with set().
	 */
	private final Matrix displayMatrix = new Matrix();
	protected final RotateBitmap bitmapDisplayed = new RotateBitmap();
	final Handler handler = new Handler();
	/** 视图还没有尺寸时，等布局后再设置图片 */
	private Runnable onLayoutRunnable;

	public ImageViewTouchBase(Context context) {
		super(context);
		// MATRIX scale type is required for setImageMatrix to take effect.
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The pending work is cleared before it runs, so the deferred call runs only once even if
		// it triggers another layout.
		Runnable r = onLayoutRunnable;
		if (r != null) {
			onLayoutRunnable = null;
			r.run();
		}
		if (bitmapDisplayed.getBitmap() != null) {
			getProperBaseMatrix(bitmapDisplayed, baseMatrix);
			setImageMatrix(getImageViewMatrix());
		}
	}

	/** 换图并把缩放复位；recycle 为 true 时回收旧图 */
	public void setImageRotateBitmapResetBase(RotateBitmap bitmap, boolean recycle) {
		if (getWidth() <= 0) {
			// A later call made before layout replaces the one still waiting.
			onLayoutRunnable = new SetBitmapRunnable(this, bitmap, recycle);
			return;
		}
		Bitmap old = bitmapDisplayed.getBitmap();
		if (bitmap.getBitmap() != null) {
			getProperBaseMatrix(bitmap, baseMatrix);
			setImageBitmap(bitmap.getBitmap());
		} else {
			baseMatrix.reset();
			setImageBitmap(null);
		}
		// The old bitmap is not recycled when the same bitmap is set again.
		if (recycle && old != null && old != bitmap.getBitmap()) {
			old.recycle();
		}
		bitmapDisplayed.setBitmap(bitmap.getBitmap());
		bitmapDisplayed.setRotation(bitmap.getRotation());
		// Any zoom or pan is dropped, so the new image starts at its fitted size.
		suppMatrix.reset();
		setImageMatrix(getImageViewMatrix());
	}

	/** 当前的显示矩阵（基础矩阵 + 附加矩阵） */
	protected Matrix getImageViewMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	protected float getScale() {
		float[] values = new float[9];
		suppMatrix.getValues(values);
		// Only suppMatrix is read, so 1 means no zoom beyond the fitted size.
		return values[Matrix.MSCALE_X];
	}

	/** 以 (centerX, centerY) 为中心缩放到 scale 倍（不小于 1） */
	protected void zoomTo(float scale, float centerX, float centerY) {
		scale = Math.max(1f, scale);
		// delta is a ratio: going from a zoom of 2 to 3 applies a further 1.5.
		float delta = scale / getScale();
		suppMatrix.postScale(delta, delta, centerX, centerY);
		center();
		setImageMatrix(getImageViewMatrix());
	}

	/** 让图片在视图中居中，或贴住边缘不留空 */
	protected void center() {
		if (bitmapDisplayed.getBitmap() == null) {
			return;
		}
		RectF rect = new RectF(0, 0, bitmapDisplayed.getDisplayWidth(), bitmapDisplayed.getDisplayHeight());
		getImageViewMatrix().mapRect(rect);
		float dx = 0, dy = 0;
		if (rect.width() < getWidth()) {
			// Example: with a 600-wide image at left 100 in a 1080 view, dx = 240 - 100 = 140,
			// which centres it.
			dx = (getWidth() - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < getWidth()) {
			dx = getWidth() - rect.right;
		}
		if (rect.height() < getHeight()) {
			dy = (getHeight() - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < getHeight()) {
			dy = getHeight() - rect.bottom;
		}
		suppMatrix.postTranslate(dx, dy);
	}

	private void getProperBaseMatrix(RotateBitmap bitmap, Matrix matrix) {
		float viewWidth = getWidth();
		float viewHeight = getHeight();
		float w = bitmap.getDisplayWidth();
		float h = bitmap.getDisplayHeight();
		matrix.reset();
		// Example: a 1080x1920 view with a 300x400 bitmap gives ratios of 3.6 and 4.8, both capped
		// at 3. The image shows at 900x1200 with offsets of 90 and 360.
		float scale = Math.min(Math.min(viewWidth / w, 3f), Math.min(viewHeight / h, 3f));
		// Post-concatenation applies rotation first, then scale, then translation. The offsets use
		// the rotated display size, so the order cannot change.
		matrix.postConcat(bitmap.getRotateMatrix());
		matrix.postScale(scale, scale);
		matrix.postTranslate((viewWidth - w * scale) / 2f, (viewHeight - h * scale) / 2f);
	}
}
