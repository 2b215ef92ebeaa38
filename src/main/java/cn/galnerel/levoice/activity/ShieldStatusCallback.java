/*
 * Updates the chat title's right icon after a result of request type 33. Only result code 1
 * changes the icon. The choice follows chatActivity.rejectFlag.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.callback.Callback;
import cn.galnerel.levoice.audio.ImageIntents;

/**
 * <p>
 * Desc: Updates the shield icon after a result of request type 33
 * <p>
 */
class ShieldStatusCallback implements Callback {

    final ChatActivity chatActivity;

    ShieldStatusCallback(ChatActivity chatActivity) {
        super();
        this.chatActivity = chatActivity;
    }

    @Override
    public void onResult(int type, int resultCode, Object data) {
        // The keyboard is hidden for every type-33 result, whatever the code.
        if (type == 33) {
            ImageIntents.hideSoftInput(chatActivity);
            switch (resultCode) {

                case 1:
                    // A flag of "1" shows lv_shield_sure and a flag of "2" shows lv_shield_no; any
                    // other value leaves the icon unchanged.
                    if ("1".equals(chatActivity.rejectFlag)) {
                        chatActivity.titleLayout.setRightImageResource(R.drawable.lv_shield_sure);
                        return;
                    }
                    if ("2".equals(chatActivity.rejectFlag)) {
                        chatActivity.titleLayout.setRightImageResource(R.drawable.lv_shield_no);
                        return;
                    }
                    break;
                default:
                    break;
            }

        }
    }
}
