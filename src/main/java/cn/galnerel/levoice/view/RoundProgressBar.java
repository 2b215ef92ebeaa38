/*
 * Draws a circular progress indicator: a full ring, then an arc or a filled sector starting at the
 * top and sized by progress over max, with an optional percent label in the centre. Colours,
 * sizes, max, the label flag and the style are read from styled attributes once at construction.
 * setProgress stores a clamped value and calls postInvalidate, which may be called from any
 * thread.
 */
package cn.galnerel.levoice.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import cn.galnerel.levoice.AttrIds;

/**
 * 圆形进度页
 * 
 */
public class RoundProgressBar extends View {

	/**
	 * 画笔对象
	 */
	private Paint paint = new Paint();

	/**
	 * 圆环的颜色
	 */
	private int ringColor;

	/**
	 * 圆环进度的颜色
	 */
	private int progressColor;

	/**
	 * 中间进度百分比的字符串颜色
	 */
	private int textColor;

	/**
	 * 中间进度百分比的字符串的字体
	 */
	private float textSize;

	/**
	 * 圆环的宽度
	 */
	private float strokeWidth;

	/**
	 * 最大进度
	 */
	private int max;

	/**
	 * 当前进度
	 */
	private int progress;

	/**
	 * 是否显示中间的百分比进度
	 */
	private boolean showText;

	/**
	 * 进度的风格 实心或者空心
	 */
	private int style;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Values are read by index into AttrIds.slideAttrs, so its order must match: 0 ring
		// colour, 1 progress colour, 2 stroke width, 3 text colour, 4 text size, 5 max, 6 show
		// text, 7 style.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				AttrIds.slideAttrs);
		// 获取自定义属性和默认值
		ringColor = mTypedArray.getColor(0, Color.RED);
		progressColor = mTypedArray.getColor(1, Color.GREEN);
		textColor = mTypedArray.getColor(3, Color.GREEN);
		// These defaults of 15 and 5 are used as raw pixels, not scaled dimensions.
		textSize = mTypedArray.getDimension(4, 15);
		strokeWidth = mTypedArray.getDimension(2, 5);
		max = mTypedArray.getInteger(5, 100);
		showText = mTypedArray.getBoolean(6, true);
		style = mTypedArray.getInt(7, 0);

		mTypedArray.recycle();
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The width sets the centre on both axes, so the drawing assumes the view is at least as
		// tall as it is wide. The radius is pulled in by half the stroke: width 100 and stroke 10
		// give centre 50 and radius 45.
		int centX = getWidth() / 2;
		int centY = centX;
		int radius = (int) (centX - strokeWidth / 2); // 圆环的半径

		/**
		 * 画最外层的大圆环
		 */
		paint.setColor(ringColor); // 设置圆环的颜色
		paint.setStyle(Paint.Style.STROKE); // 设置空心
		paint.setStrokeWidth(strokeWidth); // 设置圆环的宽度
		paint.setAntiAlias(true); // 消除锯齿
		canvas.drawCircle(centX, centX, radius, paint); // 画出圆环

		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
		// For example, progress 30 of max 120 gives 25.
		int percent = (int) (((float) progress / (float) max) * 100); // 中间的进度百分比，先转换成float在进行除法运算，不然都为0
		float textWidth = paint.measureText(percent + "%"); // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间

		// The label is drawn only in style 0 and never at 0 percent. The baseline is moved down by
		// half the text size so the label sits near the vertical centre.
		if (showText && percent != 0 && style == 0) {
			canvas.drawText(percent + "%", centX - textWidth / 2, centY + textSize
					/ 2, paint); // 画出进度百分比
		}

		/**
		 * 画圆弧 ，画圆环的进度
		 */

		// 设置进度是实心还是空心
		paint.setStrokeWidth(strokeWidth); // 设置圆环的宽度
		paint.setColor(progressColor); // 设置进度的颜色
		RectF oval = new RectF(centX - radius, centX - radius,
				centX + radius, centX + radius); // 用于定义的圆弧的形状和大小的界限

		switch (style) {
		case 0:
			paint.setStyle(Paint.Style.STROKE);
			// The sweep uses integer math: 360*30/120 gives 90 degrees, measured from -90, which
			// is the top.
			canvas.drawArc(oval, -90, 360 * progress / max, false, paint);
			break;
		case 1:
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			// Style 1 draws a pie slice through the centre and skips drawing at zero progress.
			if (progress != 0)
				canvas.drawArc(oval, -90, 360 * progress / max, true, paint);
			break;
		default:
			break;
		}

	}

	/**
	 * Negative values throw. Values above max are clamped to max, so the check below always passes
	 * and every accepted call redraws.
	 */
	public synchronized void setProgress(int progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			postInvalidate();
		}

	}
}
