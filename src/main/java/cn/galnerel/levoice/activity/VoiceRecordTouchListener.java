/*
 * Ends or cancels a voice recording when the finger leaves the chat input view. A release left of,
 * right of, or above the view cancels the recording. A release elsewhere stops the recording and
 * checks its duration and file size. The recording is then sent directly or through uploadVoice,
 * whose reply AudioUploadCallback handles. A null result from stopRecording is treated as missing
 * permission.
 */
package cn.galnerel.levoice.activity;

import android.view.MotionEvent;
import android.view.View;

import cn.galnerel.levoice.connection.RequestIdGenerator;
import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.ToastHelper;

/**
 * <p>
 * Desc: Listener for inputView to deal with recording event.
 * <p>
 */
class VoiceRecordTouchListener implements android.view.View.OnTouchListener {

    final ChatActivity chatActivity;

    VoiceRecordTouchListener(ChatActivity chatActivity) {
        super();
        this.chatActivity = chatActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP is handled; every other action returns false untouched.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Getting the Location of InputView
            int[] touchLocation = chatActivity.inputView.getLocationOnScreen();
            int touchLocationX = touchLocation[0];
            int touchLocationY = touchLocation[1];
            // Below-bottom is not tested, so a release under the view counts as inside. For a view
            // at x 0 to 720 with top 1200, a release at (300, 1100) cancels.
            if (event.getRawY() < touchLocationY || event.getRawX() < touchLocationX
                    || event.getRawX() > touchLocationX
                    + chatActivity.inputView.getWidth()) {
                // Released outside the input view: cancel the recording
                if (chatActivity.sessionHelper.isRecording()) {
                    chatActivity.sessionHelper.cancelRecording();
                    ToastUtils.showToast(chatActivity.activityContext, "取消录音", false);
                }
            } else {
                // Get AudioBean
                if (chatActivity.sessionHelper.isRecording()) {
                    chatActivity.audioBean = chatActivity.sessionHelper.stopRecording();
                    if (chatActivity.audioBean != null) {
                        // The duration must parse as an integer; "0" is too short and its file is
                        // deleted.
                        if (Integer.parseInt(chatActivity.audioBean.getRecordDuration()) < 1) {
                            ToastHelper.show(chatActivity.activityContext, "录音时间太短");
                            chatActivity.sessionHelper.deleteRecordFile(chatActivity.audioBean.getRecordUri());
                            // Clearing audioBean keeps the short recording from being sent later.
                            chatActivity.audioBean = null;
                        } else {
                            // Generate voiceSeq
                            chatActivity.voiceSeq = RequestIdGenerator.nextId();
                            // If the recorded file is larger than 120, upload it
                            // first, else send it directly.
                            if (AudioCacheManager.getFileSizeIn(chatActivity.audioBean.getRecordUri(),
                                            2) > 120.0) {
                                chatActivity.uploadVoice();
                            } else {
                                chatActivity.sendVoice(
                                        chatActivity.audioBean.getRecordUri(),
                                        chatActivity.audioBean.getRecordDuration(),
                                        "-1"
                                );
                            }
                        }
                    } else {
                        // Show message saying lack of permission
                        chatActivity.showPermissionDialog();
                    }
                }
            }
        }
        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
