/*
 * Recording overlay whose content is built in code: a pulse circle and a seconds label, both
 * centred in the layout's root view. Callers drive it through setSecondsText, setPulseRadius and
 * setCountColor, which write straight into those views, so initView must have run before any of
 * them is called.
 */
package cn.galnerel.levoice.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.R;

import com.velnovik.android.util.DensityUtil;

//录音的Dialog
public class RecordDialog extends com.velnovik.android.view.BaseDialog {
    //背景
    private RelativeLayout rootView;
    //中间的圆
    private PulseCircleView pulseView;
    //显示时间
    private TextView countText;
    
    public RecordDialog(Context context) {
        super(context, R.layout.record_dialog, R.style.DialogStyleNoAni);
    }

    @Override
    protected void initView(Context context) {
        rootView = (RelativeLayout)findViewById(R.id.record_root_view);
        
        pulseView = new PulseCircleView(context);
        // 160dp matches the square PulseCircleView assumes when it centres its circle.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(context, 160.0f), DensityUtil.dpToPx(context, 160.0f));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        pulseView.setLayoutParams(params);
        // The circle colour is fixed here; only the label colour can be changed later.
        pulseView.setColor(context.getResources().getColor(R.color.blackTranslucence));
        rootView.addView(pulseView);
        
        
        countText = new TextView(context);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        textParams.setMargins(0, DensityUtil.dpToPx(context, 5.0f), 0, 0);
        countText.setLayoutParams(textParams);
        countText.setTextColor(context.getResources().getColor(R.color.color_yellowDeep));
        // setTextSize takes sp, so 15dp is converted to pixels and then to sp, keeping the label
        // at 15dp whatever the user's font scale.
        countText.setTextSize(DensityUtil.pxToSp(context, DensityUtil.dpToPx(context, 15.0f)));
        countText.getPaint().setFakeBoldText(true);
        rootView.addView(countText);
    }

    @Override
    protected void initData(Context context) {
    }

    @Override
    protected void initListener() {
    }
    
    /**
     * 设置显示时间文字的颜色
     */
    public void setCountColor(int color) {
        countText.setTextColor(color);
    }
    
    /**
     * 设置显示的时间
     */
    public void setSecondsText(int seconds) {
        // For example 12 is shown as 12s.
        countText.setText(new StringBuilder().append(seconds).append("s").toString());
    }
    
    /**
     * 设置中间圆的半径
     */
    public void setPulseRadius(int pulseRadius) {
        // The value is added to the circle's 35dp base, so 0 gives the smallest circle.
        pulseView.setRadius(pulseRadius);
    }
}
