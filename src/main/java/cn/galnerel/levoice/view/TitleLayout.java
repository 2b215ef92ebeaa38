/*
 * Builds a title bar inflated from a layout. Its title text, background, left and right icons and
 * their visibility come from XML attributes read once in the constructor. After that, setters
 * change the title, icons, visibility and click handlers directly on the bound child views. A
 * search field with a clear icon and a cancel text is also bound, and their clicks go to listener
 * objects that hold this layout, which is why several fields are package-private. In the layout
 * editor nothing is inflated and every view field stays null.
 */
package cn.galnerel.levoice.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.AttrIds;
import cn.galnerel.levoice.R;

public class TitleLayout extends RelativeLayout {
	/**
	 * Holds the inflated root at first, then is reassigned to its rellTitleRoot child near the end
	 * of the constructor.
	 */
	RelativeLayout rootLayout;
	private String title;	//标题文本
	private boolean showRight;
	private boolean showLeft;
	private Drawable leftDrawable;
	private Drawable rightDrawable;
	private boolean showTitleBg;
	
	TextView titleView;
	RelativeLayout searchLayout;
    EditText searchEdit;
    TextView cancelView;
    RelativeLayout rightBtn;
    private RelativeLayout leftBtn;
    private ImageView leftImage;
    private ImageView rightImage;
    private ImageView rightBadge;
    private ImageView clearBtn;
    private RelativeLayout titleBg;
    
    /**
     * 构造方法
     * @param context
     * @param attrs
     */
	public TitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		if(!isInEditMode()) {
			rootLayout = (RelativeLayout) View.inflate(context,
	                R.layout.lv_title_layout, null);
			addView(rootLayout);
			
			//获取标题栏自定义属性
			TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.tabAttrs);
			
	    	//初始化界面属性
	        if(a != null){
	        	// Indexes are positions in AttrIds.tabAttrs: 0 title, 1 show background, 2 show
	        	// left, 3 show right, 4 left drawable, 5 right drawable. By default the background
	        	// and left button are shown and the right button is hidden.
	        	showTitleBg = a.getBoolean(1,true);
				title = a.getString(0);	//获取标题栏标题
				showLeft = a.getBoolean(2, true);
				showRight = a.getBoolean(3, false);
				leftDrawable = a.getDrawable(4);
				rightDrawable = a.getDrawable(5);
				// Every value is read before recycling, since the TypedArray must not be used
				// afterwards.
				a.recycle();	//回收
				
				titleView = (TextView) rootLayout.findViewById(R.id.tvTitle);
				titleView.setText(title);
				
				titleBg = (RelativeLayout) rootLayout.findViewById(R.id.titleBgRl);
				leftBtn = (RelativeLayout) rootLayout.findViewById(R.id.btnLeftRl);
			    rightBtn = (RelativeLayout) rootLayout.findViewById(R.id.btnRightRl);
			    leftImage = (ImageView) rootLayout.findViewById(R.id.btnLeft1);
			    rightImage = (ImageView) rootLayout.findViewById(R.id.btnRight1);
			    rightBadge = (ImageView) rootLayout.findViewById(R.id.btnRight_have);
			    searchLayout = (RelativeLayout) rootLayout.findViewById(R.id.lv_titleEdRl);
			    searchEdit = (EditText) rootLayout.findViewById(R.id.lv_titleEt);
			    clearBtn = (ImageView) rootLayout.findViewById(R.id.lv_titleDelIv);
			    cancelView = (TextView) rootLayout.findViewById(R.id.lv_titleCancel);
			    
			    // Only the true case is handled; when false, the title background keeps whatever
			    // visibility and background the layout gives it.
			    if(showTitleBg) {
			    	titleBg.setVisibility(View.VISIBLE);
			    	titleBg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.lv_nav_bg));
			    }
			    
			    //设置图标
			    setLeftImageDrawable(leftDrawable);
			    setRightImageDrawable(rightDrawable);
			    //是否显示
			    setLeftVisible(showLeft);
			    setRightVisible(showRight);
			    
			    // Runs after every lookup above, because those searched from the whole inflated
			    // root and this narrows rootLayout to one child.
			    rootLayout = (RelativeLayout) rootLayout.findViewById(R.id.rellTitleRoot);
			    
			    clearBtn.setOnClickListener(new TitleLayoutCancelListener(this));
			    cancelView.setOnClickListener(new TitleLayoutResetListener(this));
			}
		}
	}
	
	/**
	 *   设置右边按钮监听
	 * @param listener
	 */
	public void setRightClickListener(android.view.View.OnClickListener listener) {
		rightBtn.setOnClickListener(listener);
	}
	
	/**
	 * 设置标题文字
	 * @param resid
	 */
	public void setTitle(int resid) {
		titleView.setText(resid);
	}
	
	/**
	 * 设置标题文字
	 * @param titleStr
	 */
	public void setTitle(String titleStr) {
		titleView.setText(titleStr);
	}
	
	/** 
	 * 设置右边按钮图片
	 */
	public void setRightImageResource(int resid) {
		rightImage.setImageResource(resid);
	}
	
	/** 
	 * 设置右边按钮图片
	 */
	public void setRightImageDrawable(Drawable drawable) {
		rightImage.setImageDrawable(drawable);
	}
	
	/** 
	 * 设置左边按钮图片
	 */
	public void setLeftImageDrawable(Drawable drawable) {
		leftImage.setImageDrawable(drawable);
	}
	
	/**
	 * 获取标题文字
	 * @return String 标题内容
	 */
	public String getTitle() {
		// Casts the CharSequence from getText to String, so this relies on the stored text being a
		// String instance.
		return (String) titleView.getText();
	}
	
	/**
	 * 设置左边按钮是否显示
	 */
	public void setLeftVisible(boolean flag) {
		if(flag) {
			leftBtn.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the button's space in the layout, unlike GONE.
			leftBtn.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 设置右边按钮是否显示
	 */
	public void setRightVisible(boolean flag) {
		if(flag) {
			rightBtn.setVisibility(View.VISIBLE);
		} else {
			rightBtn.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 设置左点击事件监听
	 * @param listener
	 */
	public void setLeftClickListener(android.view.View.OnClickListener listener) {
		leftBtn.setOnClickListener(listener);
	}
}
