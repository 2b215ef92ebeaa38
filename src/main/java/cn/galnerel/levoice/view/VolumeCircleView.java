/*
 * Draws a filled circle in the chosen color, ringed by a translucent outline. setWaveData makes
 * the circle grow with one sample of the given bytes, then redraws.
 */
package cn.galnerel.levoice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.view.View;

import cn.galnerel.levoice.R;

import com.velnovik.android.util.DensityUtil;

public class VolumeCircleView extends View {
	private int color;
	private Rect bounds = new Rect();
	private Paint paint = new Paint();
	private byte waveData[] = null;

	public VolumeCircleView(Context context) {
		super(context);
		paint.setAntiAlias(true);
		paint.setStyle(Style.FILL);
	}

	public void setCircleColor(int color) {
		this.color = color;
		paint.setColor(this.color);
	}

	public void setWaveData(byte[] data) {
		waveData = data;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The geometry is fixed in dp: the center sits at half of 69dp on both axes, whatever the
		// view's real size.
		int cX = DensityUtil.dpToPx(getContext(), 69)/2;
		int width = DensityUtil.dpToPx(getContext(), 3);
		int space = DensityUtil.dpToPx(getContext(), 1);
		int r;
		if (waveData == null) {
			r = DensityUtil.dpToPx(getContext(), 27);
			// The outline pass below recolors the shared Paint, so the fill color and style are
			// reset on every draw.
			paint.setColor(color);
			paint.setStyle(Style.FILL);
			canvas.drawCircle(cX, cX, r, paint);
			paint.setColor(getContext().getResources().getColor(R.color.blackTranslucence4));
			paint.setStyle(Style.STROKE);
			paint.setStrokeWidth(width);
			canvas.drawCircle(cX, cX, r + space, paint);
		} else {
			bounds.set(0, 0, getWidth(), getHeight());
			// Only index 500 is read, so the array needs at least 501 entries. Negative bytes
			// become 127. The value is then flipped to 127 minus itself and written back into the
			// array.
			if (waveData[500] < 0) {
				waveData[500] = 127;
			}
			waveData[500] = (byte) (127 - waveData[500]);
			int val = 0;
			// The flipped level adds whole dp to the 27dp radius: 45 adds 2 (45/10/2), 79 adds 3,
			// 80 adds 3 (80/42.6/2 truncates to 0) and 127 adds 4. The radius therefore runs from
			// 27 to 31dp.
			if (waveData[500] < 80) {
				val = waveData[500] / 10 / 2;
			} else {
				val = 3 + (int) (waveData[500] / 42.6 / 2);

			}
			r = DensityUtil.dpToPx(getContext(), 27 + val);
			paint.setColor(color);
			paint.setStyle(Style.FILL);
			canvas.drawCircle(cX, cX, r, paint);
			paint.setColor(getContext().getResources().getColor(R.color.blackTranslucence4));
			paint.setStyle(Style.STROKE);
			paint.setStrokeWidth(width);
			canvas.drawCircle(cX, cX, r + space, paint);
		}
	}
}
