/*
 * When the callback fires, binds the room's voice clip into recordView, using url, id, duration
 * and hhpid from roomBean, with 0 as the last argument.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.view.SimpleCallback;

class RecordedVoiceSender implements SimpleCallback {
    final RoomChatActivity activity;

    RecordedVoiceSender(RoomChatActivity activity) {
        this.activity = activity;
    }

    public void onAction() {
        activity.bindRecordView(activity.roomBean.getVoiceUrl(), activity.recordView, activity.roomBean.getVoiceId(), activity.roomBean.getDuration(), activity.roomBean.getHhpid(), 0);
    }
}
