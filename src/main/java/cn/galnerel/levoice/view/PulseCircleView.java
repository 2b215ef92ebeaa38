/*
 * Paints one filled circle whose size follows a radius set from outside; each setRadius call
 * triggers a redraw.
 */
package cn.galnerel.levoice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.velnovik.android.util.DensityUtil;

/**
 * 绘制一个圆形
 * 
 */
public class PulseCircleView extends View {

    private Rect rect = new Rect();
    private Paint paint = new Paint();
    // 圆的颜色
    private int color;

    // 半径
    private int radius = 0;

    public PulseCircleView(Context context) {
        super(context);
        paint.setAntiAlias(true);
        // 绘制的样式填充模式
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre is half of 160dp on both axes, so the circle sits in the middle of a 160dp
        // square, such as the one RecordDialog gives it, whatever the view's real size.
        int centerY = DensityUtil.dpToPx(getContext(), 160.0f) / 2;
        // Radius is in dp on top of a 35dp base: 0 draws 35dp, and a radius of 10 draws 45dp.
        if (radius == 0) {
            int r = DensityUtil
                    .dpToPx(getContext(), 35.0f);
            // color stays 0, which is transparent, until setColor is called.
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centerY, centerY, r, paint);
        } else {
            rect.set(0, 0, getWidth(), getHeight());
            int r = DensityUtil
                    .dpToPx(getContext(), radius + 35);
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centerY, centerY, r, paint);
        }
    }
}
