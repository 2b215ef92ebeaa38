/*
 * Completion callback for a download started by startDownload. It switches the row's button to the
 * blue use label and then refreshes the list.
 */
package cn.galnerel.levoice.adapter;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.service.CompleteCallback;

class DownloadDoneListener implements CompleteCallback {
    private final ViewHolder holder;
    final MaterialDetailListAdapter adapter;

    DownloadDoneListener(MaterialDetailListAdapter adapter,
            ViewHolder holder) {
        super();
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onComplete() {
        holder.button.setBackgroundDrawable(adapter.context.getResources()
                .getDrawable(R.drawable.lv_used_selector));
        holder.button.setText("使用");
        holder.button.setTextColor(adapter.context.getResources().getColor(
                R.color.color_blue));
        // The refresh reruns getView, which works the label out again from whether the cached file
        // now exists.
        adapter.notifyDataSetChanged();
    }
}
