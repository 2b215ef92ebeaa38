/*
 * Reloads chat history on every event of type 16. Subtype 3 also clears the input box first, and
 * every such event resets pageCount to 10 before loadChatHistory(true) runs. Events of any other
 * type are ignored.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.callback.Callback;

class RoomChatHistoryEventListener implements Callback {
    final RoomChatActivity activity;

    RoomChatHistoryEventListener(RoomChatActivity activity) {
        this.activity = activity;
    }

    public void onResult(int type, int subType, Object data)
    {
        if (type == 16)
        {
            switch (subType) {
                case 3:
                    activity.inputView.setInputText("");
                    break;
                default:
                    break;
            }
            activity.pageCount = 10;
            activity.loadChatHistory(true);
        }
    }
}
