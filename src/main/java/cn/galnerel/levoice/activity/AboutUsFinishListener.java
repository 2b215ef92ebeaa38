/*
 * Click listener that closes the about page by finishing the AboutUsActivity given to it; it holds
 * no other state.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

/**
 * 点击后关闭关于页面
 */
class AboutUsFinishListener implements View.OnClickListener {
    /**
     * 关于页面
     */
    final AboutUsActivity activity;
    
    /**
     * 构造器
     * @param activity
     *            关于页面
     */
    AboutUsFinishListener(AboutUsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
    
}
