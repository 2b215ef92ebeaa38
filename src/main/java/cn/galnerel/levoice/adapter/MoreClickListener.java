/*
 * Opens the settings dialog for one production row. Each click stops playback, builds a fresh
 * dialog stored on the adapter, sets which options show, and attaches a MenuActionCallback bound
 * to the row's bean.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;

import cn.galnerel.levoice.audio.AudioPlayerUtil;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.view.VoiceSettingDialog;

class MoreClickListener implements View.OnClickListener {

    final MyProductionAdapter adapter;
    private final MarketDataBean bean;
    private final int position;

    MoreClickListener(final MyProductionAdapter adapter, final MarketDataBean bean, final int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    public void onClick(final View v) {
        AudioPlayerUtil.getInstance(adapter.context).stop();//停止播放
        // The dialog is kept on the adapter because a later draft request reads its item id and
        // position.
        adapter.menuDialog = new VoiceSettingDialog(adapter.context);
        // manageType 0 shows delete; any other value shows remove and records the room id and row
        // position.
        if (adapter.manageType == 0) {
            adapter.menuDialog.setDeleteVisible(true);
        } else {
            adapter.menuDialog.setRemoveVisible(true);
            adapter.menuDialog.setItemId(bean.getRoomid());
            adapter.menuDialog.setPosition(position);
        }
        // Re-editing is offered only when isself is exactly "1"; null or any other value hides it.
        if ("1".equals(bean.getIsself())) {
            adapter.menuDialog.setReeditVisible(true);
            adapter.menuDialog.setMarketData(bean);
        } else {
            adapter.menuDialog.setReeditVisible(false);
        }
        adapter.menuDialog.show();
        adapter.menuDialog.setCallback(new MenuActionCallback(this, bean));
    }
}
