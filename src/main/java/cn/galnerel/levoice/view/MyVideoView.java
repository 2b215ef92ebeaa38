/*
 * Makes the video surface take the size given by its parent's measure specs, not the size from the
 * video, and 0 when a spec is unspecified.
 */
package cn.galnerel.levoice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MyVideoView extends VideoView{

	public MyVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyVideoView(Context context) {
		super(context);
	}
	
	 @Override
	    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	        //在这里控制surfaceView的宽度
		 int width = getDefaultSize(0, widthMeasureSpec);
		 int height = getDefaultSize(0, heightMeasureSpec);
	        setMeasuredDimension(width, height);
	    }
	
	
}
