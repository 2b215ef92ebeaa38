/*
 * Switches the bar to record mode when the SD card is available; otherwise it shows a toast.
 */
package cn.galnerel.levoice.face;

import android.view.View;

import com.velnovik.android.util.SdCardUtil;
import com.velnovik.android.util.ToastHelper;

class RecordClickListener implements View.OnClickListener {
	final ContentInputView view;
	RecordClickListener(ContentInputView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (SdCardUtil.isSdCardAvailable()) {

			// Any open panel is closed first, so no bottom panel stays under the record button.
			if(view.facePanelShown){
				view.hideFacePanel();
			}

			if(view.addPanelShown){
				view.hideAddPanel();
			}
			// Clearing the text also runs InputTextWatcher, which brings back the add icon when
			// switchSendButton is set.
			view.inputEdit.setText("");
			view.setEditLayoutVisible(false);
			view.setRecordButtonVisible(true);
			view.setKeyboardIconVisible(true);
			view.setRecordIconVisible(false);
		}else{
			ToastHelper.show(view.context,"无SD卡，此功能无法使用");
		}
	}
}
