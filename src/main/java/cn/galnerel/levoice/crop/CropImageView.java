/*
 * Image view for the crop box. It keeps the box's matrix matched to the image after each layout,
 * draws the box over the image, and turns drags into moves or resizes. motionEdge holds the value
 * getDirection returned at touch down, and lastX and lastY hold the previous touch point between
 * events.
 */
package cn.galnerel.levoice.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 裁剪界面的图片：画出裁剪框，拖框内移动、拖边缘缩放
 */
public class CropImageView extends ImageViewTouchBase {

	CropHighlightView highlight;
	/**
	 * 1 is the resting value: while it holds, move events are ignored.
	 */
	private int motionEdge = 1;
	private float lastX, lastY;

	public CropImageView(Context context) {
		super(context);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (highlight != null) {
			// super.onLayout has already refitted the base matrix, so the box copies the updated
			// image matrix.
			highlight.matrix.set(getImageViewMatrix());
			highlight.refresh();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (highlight != null) {
			highlight.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (highlight == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A result of 32 moves the box; any other value except 1 resizes it; 1 ignores the
			// drag.
			motionEdge = highlight.getDirection(event.getX(), event.getY());
			if (motionEdge != 1) {
				lastX = event.getX();
				lastY = event.getY();
				highlight.setMode(motionEdge == 32 ? CropMode.Move : CropMode.Grow);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (motionEdge != 1) {
				// Deltas are measured from the previous event, not from touch down, which is why
				// the last point is updated after each resize.
				highlight.resize(motionEdge, event.getX() - lastX, event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			motionEdge = 1;
			highlight.setMode(CropMode.None);
			break;
		default:
			break;
		}
		// Once a box exists, every touch is consumed.
		return true;
	}
}
