/*
 * Draws a filled circle with a darker outline ring, both centred at half the item height, as a
 * level indicator for audio playback. setColor picks the fill colour, and setWaveData stores a
 * sample array and schedules a redraw. onDraw then either uses a fixed radius when no data is set,
 * or derives the radius from the sample at index 500. Because onDraw switches the shared Paint to
 * stroke style for the ring, each branch sets fill style and colour again before drawing the
 * circle.
 */
package cn.galnerel.levoice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.galnerel.levoice.R;

import com.velnovik.android.util.DensityUtil;

/**
 * 
 * 音频播放的渲染view
 */


public class AudioVisualizerView extends View {
	private byte[] waveData = null;
	private Rect bounds = new Rect();
	private Paint paint = new Paint();
	private int color;

	public AudioVisualizerView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
	}

	public AudioVisualizerView(Context context, AttributeSet attrs) {
		super(context, attrs);

		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
	}

	public AudioVisualizerView(Context context) {
		super(context);

		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
	}
	
	public void setColor(int color){
		// Kept so onDraw can restore the fill colour after the ring has changed the Paint colour.
		this.color = color;
		paint.setColor(color);
	}

	public void setWaveData(byte[] data) {
		waveData = data;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The centre is (height, height), so the circle is placed by the dimension resource, not
		// by the view's measured size.
		int height = (int) (getResources().getDimension(R.dimen.lv_diy_item_height) / 2);
		int borderWidth = DensityUtil.dpToPx(getContext(), 3);
		int borderBlur = DensityUtil.dpToPx(getContext(), 1);
		
		if (waveData == null) {
			int circleB = (int) getResources().getDimension(R.dimen.lv_diy_item_set_radius);
			paint.setColor(color);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(height, height, circleB, paint);
			
			paint.setColor(getContext().getResources().getColor(R.color.blackTranslucence4));
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(borderWidth);
			canvas.drawCircle(height, height, circleB + borderBlur, paint);
		} else {
			bounds.set(0, 0, getWidth(), getHeight());
			// A non-empty array must hold at least 501 bytes. The sample is changed in place, so
			// the caller's array sees the new value.
			if (waveData[500] < 0) {
				waveData[500] = 127;
			}
			// Inverts the level. For example, -5 becomes 127 and then 0, while 10 becomes 117.
			waveData[500] = (byte) (127 - waveData[500]);
			int circleB = 0;
			// Integer division makes the steps coarse. A value of 27 gives 27/10 = 2, then 1. A
			// value of 117 gives 3 + (int)(117 / 42.6 / 2) = 3 + 1 = 4.
			if (waveData[500] < 80) {
				circleB = (waveData[500]/10) / 2;
			} else {
				circleB = 3 + (int) ((waveData[500] / 42.6) / 2);
			}

			// The offset is added to a 27dp base, so with the values above the radius ranges from
			// 27dp upward, for example 28dp or 31dp.
			circleB = DensityUtil.dpToPx(getContext(), 27 + circleB);
			paint.setColor(color);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(height, height, circleB, paint);
			
			paint.setColor(getContext().getResources().getColor(R.color.blackTranslucence4));
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(borderWidth);
			canvas.drawCircle(height, height, circleB + borderBlur, paint);
		}
	}
}
