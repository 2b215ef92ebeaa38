/*
 * Runs when the audio fetched after a successful collect finishes: it turns the row's button into
 * the 使用 style and refreshes the list, where getChildView then sets the label from whether the
 * file is cached.
 */
package cn.galnerel.levoice.adapter;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.service.CompleteCallback;

class PlayFinishCallback implements CompleteCallback {

    final UsedReportCallback parent;
    private final ChildViewHolder holder;

    PlayFinishCallback(UsedReportCallback parent, ChildViewHolder holder) {
        this.parent = parent;
        this.holder = holder;
    }

    @Override
    public void onComplete() {
        // 变更为使用
        holder.button.setBackgroundDrawable(parent.outerAdapter
                .context.getResources().getDrawable(R.drawable.lv_used_selector));
        holder.button.setText("使用");
        holder.button.setTextColor(parent.outerAdapter
                .context.getResources().getColor(R.color.color_blue));
        parent.outerAdapter.notifyDataSetChanged();
    }
}
