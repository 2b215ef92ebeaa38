/*
 * Clips the image to a circle centred in the view whose radius is half the shorter side; e.g.
 * 120x80 gives radius 40 centred at (60, 40). The path is rebuilt on every size change. Until the
 * first one, the image draws unclipped.
 */
package cn.galnerel.levoice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 头像控件：图片按圆形遮罩显示（播放时外部对它 startAnimation 旋转，停止时 clearAnimation）
 */
public class MaskImage extends ImageView {

	private final Path maskPath = new Path();

	public MaskImage(Context context) {
		super(context);
	}

	public MaskImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaskImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		maskPath.reset();
		maskPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (maskPath.isEmpty()) {
			super.onDraw(canvas);
			return;
		}
		// Restoring to the saved count undoes the clip, so later drawing on the shared canvas is
		// not clipped.
		int save = canvas.save();
		canvas.clipPath(maskPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
