/*
 * Receives a finished recording. With a bean, it takes a new voiceSeq and sends through the file
 * path or directly, depending on the measured file size. A null bean opens the permission dialog.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.audio.AudioSelectListener;
import cn.galnerel.levoice.bean.AudioBean;
import cn.galnerel.levoice.connection.RequestIdGenerator;

class RecordedAudioCallback implements AudioSelectListener {
    final RoomChatActivity activity;

    RecordedAudioCallback(RoomChatActivity activity) {
        this.activity = activity;
    }

    public void onAudioSelected(AudioBean bean)
    {
        activity.audioBean = bean;
        if (activity.audioBean != null){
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
        }else{
            activity.showPermissionDialog();
        }
    }
}
