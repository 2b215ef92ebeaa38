/*
 * Handles touches on the hold-to-talk control, and any touch hides topLayout. On release, a finger
 * above the record button or past its left or right edge cancels an active recording, while a
 * release over the button stops the recording and keeps its bean in activity.audioBean. Recordings
 * with a duration under 1 are deleted. Longer ones get a new voiceSeq and are sent as a file when
 * getFileSizeIn reports more than 120, or as a voice message otherwise. A null bean from
 * stopRecording opens the permission dialog.
 */
package cn.galnerel.levoice.activity;

import android.view.MotionEvent;
import android.view.View;

import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.connection.RequestIdGenerator;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.ToastHelper;

class RoomChatVoiceRecordTouchListener implements View.OnTouchListener {
    final RoomChatActivity activity;

    RoomChatVoiceRecordTouchListener(RoomChatActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event)
    {
        if(activity.topLayout.getVisibility() == View.VISIBLE){
            activity.topLayout.setVisibility(View.GONE);
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            int[] array = activity.inputView.getRecordLocation();
            // Raw screen coordinates are compared with the button's location, where array[0] is x
            // and array[1] is y. For a button at x 100 with width 200, a release at rawX 350
            // cancels and one at 250 sends. Only the top, left and right edges are tested.
            if ((event.getRawY() < array[1]) ||
                    (event.getRawX() < array[0]) ||
                    (event.getRawX() > array[0] + activity.inputView.getRecordWidth())) {
                if (activity.sessionHelper.isRecording()) {
                    activity.sessionHelper.cancelRecording();
                    ToastUtils.showToast(activity.activityContext, "取消录音", false);
                }
            } else {
                if (activity.sessionHelper.isRecording()) {
                    activity.audioBean = activity.sessionHelper.stopRecording();
                    if (activity.audioBean != null){
                        // A recording that is too short has its file deleted and audioBean
                        // cleared, so nothing is sent and no file is left behind.
                        if(Integer.parseInt(activity.audioBean.getRecordDuration()) < 1){
                            ToastHelper.show(activity.activityContext, "录音时间太短");
                            activity.sessionHelper.deleteRecordFile(activity.audioBean.getRecordUri());
                            activity.audioBean = null;
                        }else{
                            //发送录音文件
                            activity.voiceSeq = RequestIdGenerator.nextId();
                            double d = AudioCacheManager.getFileSizeIn(activity.audioBean.getRecordUri(), 2);
                            //大于120时走文件发送
                            if(d > 120){
                                activity.sendVoiceFileNow();
                            }else{
                                //否则直接发送录音
                                activity.sendVoiceMessage(activity.audioBean.getRecordUri(), activity.audioBean.getRecordDuration(), "-1");
                            }
                        }
                    }else{
                        activity.showPermissionDialog();
                    }
                }
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
