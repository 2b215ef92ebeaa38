/*
 * Keeps the description field of VoiceSubmitActivity within its limit. beforeTextChanged saves the
 * text as it stands, and afterTextChanged uses that length both to decide on trimming and to
 * compute the counter in descriptTipView.
 */
package cn.galnerel.levoice.activity;

import android.text.Editable;
import android.text.TextWatcher;

import cn.galnerel.levoice.view.ToastUtils;

/**
 * TextWatcher for the voice submit description field. It enforces the
 * 25-character limit and updates the live "还可以输入N个字" counter.
 */
class TitleLengthWatcher implements TextWatcher {
    /**
     * Set by beforeTextChanged, which TextWatcher calls before afterTextChanged, so it is in place
     * when its length is read.
     */
    private CharSequence previousText;
    private int selectionEnd;
    private int selectionStart;
    final VoiceSubmitActivity activity;

    TitleLengthWatcher(VoiceSubmitActivity voiceSubmitActivity) {
        this.activity = voiceSubmitActivity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        this.previousText = charSequence;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        this.selectionStart = this.activity.descriptEdit.getSelectionStart();
        this.selectionEnd = this.activity.descriptEdit.getSelectionEnd();
        if (this.previousText.length() > 25) {
            // Removes from one before the cursor through the selection end, which is the character
            // just typed when nothing is selected.
            editable.delete(this.selectionStart - 1, this.selectionEnd);
            this.activity.descriptEdit.setText(editable);
            ToastUtils.showToast(this.activity.activityContext, "最多可输入二十五个字", false);
        }
        this.activity.descriptEdit.setSelection(this.selectionEnd);
        // Example: a saved length of 20 gives 25 - 20 = 5, shown as "还可以输入5个字".
        int length = 25 - this.previousText.length();
        this.activity.descriptTipView.setText("还可以输入" + length + "个字");
    }
}
