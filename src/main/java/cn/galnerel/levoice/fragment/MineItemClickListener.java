package cn.galnerel.levoice.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.galnerel.levoice.view.VoiceOptionDialog;

// 列表条目点击事件
class MineItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Each tap opens a fresh option dialog with play disabled and download enabled.
     */
    final MineFragment fragment;

    MineItemClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VoiceOptionDialog dialog = new VoiceOptionDialog(fragment.activityContext);
        dialog.setPlayable(false);
        dialog.setDownloadable(true);
        dialog.show();
        // The listener is attached after show(), so it must not be needed while the dialog is
        // first drawn.
        dialog.setListener(new MineDialogCallback(this, position));
    }
}
