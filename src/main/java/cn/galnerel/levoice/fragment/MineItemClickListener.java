package cn.galnerel.levoice.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.galnerel.levoice.view.VoiceSettingDialog;

// 列表条目点击事件
class MineItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Each tap opens a fresh option dialog without the remove row and with the re-edit row.
     */
    final MineFragment fragment;

    MineItemClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VoiceSettingDialog dialog = new VoiceSettingDialog(fragment.activityContext);
        dialog.setRemoveVisible(false);
        dialog.setReeditVisible(true);
        dialog.show();
        // The listener is attached after show(), so it must not be needed while the dialog is
        // first drawn.
        dialog.setCallback(new MineDialogCallback(this, position));
    }
}
