/*
 * Holds the views of one child row in MaterialDetailExpAdapter's expandable list, together with
 * that row's group and child positions. The constructor looks up every view by id and stores the
 * holder as the view's tag, so a recycled row can get it back without searching again.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.R;

class ChildViewHolder {
    TextView nameText;
    TextView durationText;
    ImageView playIcon;
    /**
     * These positions are not set here. DetailPlayListener compares them with the adapter's
     * playingHolder to tell whether a callback still belongs to the row on screen.
     */
    int groupPosition;
    int childPosition;
    TextView coinText;
    Button button;
    RelativeLayout itemLayout;
    ProgressBar progressBar;
    RelativeLayout buttonLayout;
    final MaterialDetailExpAdapter outer;

    public ChildViewHolder(MaterialDetailExpAdapter outer , View view) {
        this.outer = outer;
        nameText = (TextView) view.findViewById(R.id.lv_materialDetailListItem_nameTv);
        durationText = (TextView) view.findViewById(R.id.lv_materialDetailListItem_durationTv);
        playIcon = (ImageView) view.findViewById(R.id.lv_materialDetailListItem_playIv);
        coinText = (TextView) view.findViewById(R.id.lv_materialDetailListItem_coinNumTv);
        button = (Button) view.findViewById(R.id.lv_materialDetailListItem_btn);
        itemLayout = (RelativeLayout) view.findViewById(R.id.lv_materialDetailListItem_rl);
        buttonLayout = (RelativeLayout) view.findViewById(R.id.lv_materialDetailListItem_btnRl);
        progressBar = (ProgressBar) view.findViewById(R.id.lv_materialDetailListItem_pro);
        view.setTag(this);
    }
}
