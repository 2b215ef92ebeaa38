/*
 * Acts on type 44 only. For sub-type 1, it closes the activity when the JSON "roomid" matches this
 * room. For every type-44 event, it resets the page size to ten and reloads chat history.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.callback.Callback;

import org.json.JSONException;
import org.json.JSONObject;

class RoomExitEventListener implements Callback {
    final RoomChatActivity activity;

    RoomExitEventListener(RoomChatActivity activity) {
        this.activity = activity;
    }

    public void onResult(int type, int subType, Object data)
    {
        if (type == 44) {
            switch (subType) {
                case 1:
                    try {
                        // data must be non-null. Malformed JSON or a missing "roomid" throws
                        // JSONException, which is only printed.
                        JSONObject json = new JSONObject(data.toString());
                        String str = json.getString("roomid");
                        if (str.equals(activity.roomId)){
                            activity.finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            activity.pageCount = 10;
            activity.loadChatHistory(true);
        }
    }
}
