/*
 * Builds a segmented control of left, middle and right buttons inflated from a layout, with labels
 * and middle-button visibility taken from XML attributes. The constructor inflates and attaches
 * the layout, binds the child views, then applies the attributes. That order matters because
 * initAttributes writes to views that initViews found. Callers attach a click listener per button
 * and mark one segment with setSelectedPart, which only swaps background highlights. In the layout
 * editor nothing is inflated and every view field stays null.
 */
package cn.galnerel.levoice.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.AttrIds;
import cn.galnerel.levoice.R;

public class SlideBtn extends LinearLayout {
    private RelativeLayout leftBtn;
    private RelativeLayout midBtn;
    private RelativeLayout rightBtn;
    private TextView leftText;
    private TextView midText;
    private TextView rightText;
    private LinearLayout bgLayout;
    private LinearLayout rightBg;
    private ImageView rightArrow;
    private String leftLabel;
    private String midLabel;
    private String rightLabel;
    private boolean showMid;
    private RelativeLayout rootView;

	public SlideBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		if(!this.isInEditMode()) {
			// With a null root, View.inflate returns the inflated root itself, so this cast needs
			// the layout's root element to be a RelativeLayout.
			rootView = (RelativeLayout) View.inflate(context,
	                R.layout.lv_slide_btn, null);
	        addView(rootView);
	  
	        initViews();
		    initAttributes(context,attrs);
		}
	}
	
	private void initViews() {
		bgLayout = (LinearLayout) rootView.findViewById(R.id.lv_slideBgLl);
	    leftBtn = (RelativeLayout) rootView.findViewById(R.id.lv_slide_leftBtn);
	    midBtn = (RelativeLayout) rootView.findViewById(R.id.lv_slide_midBtn);
	    rightBtn = (RelativeLayout) rootView.findViewById(R.id.lv_slide_rightBtn);
	    rightBg = (LinearLayout) rootView.findViewById(R.id.lv_slide_right_bg);
	    rightArrow = (ImageView) rootView.findViewById(R.id.lv_slide_right_arrow_iv);
	    leftText = (TextView) rootView.findViewById(R.id.lv_slide_leftTv);
	    midText = (TextView) rootView.findViewById(R.id.lv_slide_midTv);
	    rightText = (TextView) rootView.findViewById(R.id.lv_slide_rightTv);
	}
	
	private void initAttributes(Context context, AttributeSet attrs) {
		// Starts with the left segment highlighted before any attribute is read.
		setSelectedPart(1);
		// Indexes 0 to 3 below are positions in the AttrIds.waveAttrs array: left label, middle
		// label, right label, then the show-middle flag.
		TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.waveAttrs);
		if(a != null){
			leftLabel = a.getString(0);
			midLabel = a.getString(1);
			rightLabel = a.getString(2);
			// The middle segment is shown unless the attribute is explicitly false.
			showMid = a.getBoolean(3,true);
			
			// Recycled only after every value has been copied out, because the TypedArray must not
			// be read after recycle.
			a.recycle();
			
			bgLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.lv_small_nav_bg));
			if(showMid){
				midText.setText(midLabel);
				midBtn.setVisibility(View.VISIBLE);
			}else{
				// GONE takes the middle button out of the layout entirely, unlike INVISIBLE, which
				// would keep its space.
				midBtn.setVisibility(View.GONE);
			}
			leftText.setText(leftLabel);
			rightText.setText(rightLabel);
		}
	}
	
	public void setLeftClickListener(android.view.View.OnClickListener listener) {
		leftBtn.setOnClickListener(listener);
	}
	
	public void setMidClickListener(android.view.View.OnClickListener listener) {
		midBtn.setOnClickListener(listener);
	}
	
	public void setRightClickListener(android.view.View.OnClickListener listener) {
		rightBtn.setOnClickListener(listener);
	}
	
	/** 
	 *   设置slide按钮选中态
	 * @param which 1: 左中右第一个按钮，2: 左中右第二个按钮，3: 左中右第三个按钮
	 */
	public void setSelectedPart(int which) {
		// Resource id 0 clears a background, so exactly one segment keeps the highlight. The third
		// segment highlights the rightBg container instead of its text. Values other than 1, 2 or
		// 3 leave every background unchanged.
		switch (which) {
		case 1:
			leftText.setBackgroundResource(R.drawable.lv_tabbar_full_bg);
			midText.setBackgroundResource(0);
			rightBg.setBackgroundResource(0);
			break;
		case 2:
			leftText.setBackgroundResource(0);
			midText.setBackgroundResource(R.drawable.lv_tabbar_full_bg);
			rightBg.setBackgroundResource(0);
			break;
		case 3:
			leftText.setBackgroundResource(0);
			midText.setBackgroundResource(0);
			rightBg.setBackgroundResource(R.drawable.lv_tabbar_full_bg);
			break;
		}
	}
	
	/**
	 *   设置右边按钮箭头显示隐藏
	 */
	public void setArrowVisible(boolean flag) {
		if(flag) {
			rightArrow.setVisibility(View.VISIBLE);
		} else {
			rightArrow.setVisibility(View.GONE);
		}
	}
}
