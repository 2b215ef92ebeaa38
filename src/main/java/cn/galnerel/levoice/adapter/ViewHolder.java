/*
 * Caches the views of one MaterialDetailListAdapter row and that row's position. getView stores it
 * as the row's tag so recycled rows skip the view lookups.
 */
package cn.galnerel.levoice.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
    TextView nameText; //素材名称
    TextView durationText; //素材时间
    ImageView playIcon; //播放图标
    /**
     * Rewritten on every getView, so it always shows the row that the view currently displays.
     */
    int position;
    TextView coinText; //积分
    Button button; //按钮
    RelativeLayout itemLayout; //矩形条目，监听
    ProgressBar progressBar; //加载条
    RelativeLayout buttonLayout; // 使用，缓存按钮
}
