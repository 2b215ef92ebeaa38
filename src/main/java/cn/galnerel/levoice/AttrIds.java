package cn.galnerel.levoice;

/**
 * 自定义控件的属性数组（见 res/values/attrs.xml），控件按下标读取
 */
public final class AttrIds {

	/** TitleLayout: title, showTitleBg, showLeft, showRight, leftDrawable, rightDrawable */
	public static final int[] tabAttrs = R.styleable.TitleLayout;

	/** RoundProgressBar: roundColor, roundProgressColor, roundWidth, textColor, textSize, max, textIsDisplayable, progressStyle */
	public static final int[] slideAttrs = R.styleable.RoundProgressBar;

	/** SlideBtn: leftText, midText, rightText, showMid */
	public static final int[] waveAttrs = R.styleable.SlideBtn;

	/**
	 * Holds only constants, so the private constructor keeps anyone from making an instance.
	 */
	private AttrIds() {
	}
}
