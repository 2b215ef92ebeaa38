/*
 * Draws itself as a solid rectangle in the colour of the given DIYBean. setBean also sets a
 * minimum height of 6dp (6 times the display density) and invalidates so the new colour is drawn.
 */
package cn.galnerel.levoice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import cn.galnerel.levoice.bean.DIYBean;

/**
 * DIY 顶部音轨上的一段：按该段的颜色画满自身（宽度由外部按时长设置）
 */
public class DIYView extends View {

	private final Paint paint = new Paint();

	public DIYView(Context context) {
		super(context);
	}

	public void setBean(DIYBean bean) {
		paint.setColor(bean.getTvColor());
		setMinimumHeight((int) (getResources().getDisplayMetrics().density * 6));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
	}
}
