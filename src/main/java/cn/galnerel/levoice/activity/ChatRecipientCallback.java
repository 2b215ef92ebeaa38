/*
 * Reacts to results of request type 26 in the chat. For every such result it hides the keyboard
 * and clears the input text. It resets recordLimit to 10 and refreshes the messages. Result code 4
 * also shows an "empty recipient" toast and finishes the activity.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.callback.Callback;
import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.view.ToastUtils;

/**
 * <p>
 * Desc: Handles the result of request type 26 in the chat.
 * </p>
 */
class ChatRecipientCallback implements Callback {

    final ChatActivity chatActivity;

    ChatRecipientCallback(ChatActivity chatActivity) {
        super();
        this.chatActivity = chatActivity;
    }

    @Override
    public void onResult(int type, int resultCode, Object data) {
        // Results of every other type are ignored.
        if (type == 26) {
            ImageIntents.hideSoftInput(chatActivity);
            chatActivity.inputView.setInputText("");
            switch (resultCode) {
                // Code 3 clears the input again; any other code except 4 does nothing in the
                // switch.
                case 3:
                    chatActivity.inputView.setInputText("");
                    break;
                case 4:
                    ToastUtils.showToast(
                            chatActivity.activityContext, "接收人不能为空！",
                            false
                    );
                    // Close chatting
                    chatActivity.finish();
                    break;
                default:
                    break;
            }
            // Runs for every result code of type 26, so the limit returns to 10 before the
            // refresh.
            chatActivity.recordLimit = 10;
            chatActivity.refreshMessages();
        }
    }
}
