/*
 * Receives a finished recording and sends it. It stores the bean in chatActivity.audioBean and
 * creates a new voiceSeq. It then picks the upload path or the direct send by file size, as
 * VoiceRecordTouchListener does. Unlike that listener, it does not check the duration.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.bean.AudioBean;
import cn.galnerel.levoice.connection.RequestIdGenerator;
import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.audio.AudioSelectListener;

/**
 * <p>
 * Desc: Voice recording completed notification
 * <p>
 */
class VoiceRecordedListener implements AudioSelectListener {

    final ChatActivity chatActivity;

    VoiceRecordedListener(ChatActivity chatActivity) {
        super();
        this.chatActivity = chatActivity;
    }

    /**
     * 录音结束
     */
    @Override
    public void onAudioSelected(AudioBean mAudioBean) {
        // audioBean is stored before the null check, so a null result also clears the previous
        // recording.
        chatActivity.audioBean = mAudioBean;
        // A null bean is treated as missing permission and opens the permission dialog.
        if (chatActivity.audioBean != null) {
            // Generate voiceSeq
            chatActivity.voiceSeq = RequestIdGenerator.nextId();
            // If the recorded file is larger than 120, upload it first,
            // else send it directly.
            if (AudioCacheManager.getFileSizeIn(chatActivity.audioBean.getRecordUri(),
                    2) > 120.0) {
                chatActivity.uploadVoice();
            } else {
                // The small-file path sends the local record URI, the duration and "-1" in one
                // step.
                chatActivity.sendVoice(
                        chatActivity.audioBean.getRecordUri(),
                        chatActivity.audioBean.getRecordDuration(),
                        "-1"
                );
            }
        } else {
            chatActivity.showPermissionDialog();
        }
    }
}
