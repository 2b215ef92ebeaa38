/*
 * Opens the fragment's image chooser for a theme picture, clearing isHeadImage first so the flag
 * is false each time this chooser opens.
 */
package cn.galnerel.levoice.fragment;

import android.view.View;

// 主题按钮点击事件
class PersonalThemeClickListener implements View.OnClickListener {
    final PersonalFragment fragment;

    PersonalThemeClickListener(final PersonalFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        // 设置主题点击事件
        fragment.isHeadImage = false;
        fragment.showImageChooser("设置主题");
    }
}
