/*
 * Sends one voice message to activity.receiverId and records it in the chat. A path containing
 * "http:" is sent with an empty payload, while a local path sends the file's bytes. In both cases
 * the path is copied into activity.tempText and placed in the sender JSON as audioUrl. The message
 * is saved before sendQuery and saved again afterward, under the sequence number already held in
 * activity.voiceSeq.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.bean.ChatStrToJsonBean;
import cn.galnerel.levoice.message.PingPacket;
import cn.galnerel.levoice.message.TextPacket;
import cn.galnerel.levoice.service.ConnectionService;

import com.google.gson.Gson;

class SendVoiceRunnable implements Runnable {
    final ChatActivity activity;
    private final String voicePath;
    /**
     * Must be a decimal integer string: Integer.parseInt throws NumberFormatException otherwise,
     * which ends run before anything is saved.
     */
    private final String duration;
    private final String isDiy;
    
    SendVoiceRunnable(ChatActivity activity, String voicePath,
            String duration, String isDiy) {
        this.activity = activity;
        this.voicePath = voicePath;
        this.duration = duration;
        this.isDiy = isDiy;
    }
    
    @Override
    public void run() {
        TextPacket textpacket = new TextPacket("26,3");
        if (voicePath.contains("http:")) {
            activity.tempText = voicePath;
            textpacket.setPayload(new byte[0]);
        }
        else {
            activity.tempText = voicePath;
            textpacket.setPayload(AudioCacheManager.readFileBytes(activity.tempText));
        }
        textpacket.setName(activity.receiverId);
        // The packet type carries the duration raised to at least 1, so "0" gives 1 and "7" gives
        // 7.
        if (Integer.parseInt(duration) < 1) {
            textpacket.setType(1);
        }
        else {
            textpacket.setType(Integer.parseInt(duration));
        }
        ChatStrToJsonBean bean = new ChatStrToJsonBean();
        // isRoomOwner
        bean.setIsRoomOwner("");
        // nickName
        bean.setNickName(activity.appSettings.getUserName());
        // RoomType
        bean.setRoomType("");
        // LagerUrl
        bean.setLagerUrl("");
        // avatarHeadImg
        bean.setAvatarHeadImg(activity.appSettings.getUserImgUrl());
        bean.setIsDiy(isDiy);
        bean.setAudioUrl(activity.tempText);
        Gson gson = new Gson();
        String sender = gson.toJson(bean);
        textpacket.setSender(sender);
        // The sequence is read from the activity, not generated here, so it has to be set before
        // this runnable runs.
        textpacket.setMsgSequence(activity.voiceSeq);
        activity.saveMessage(activity.voiceSeq, 2, 3, voicePath, 2, "", sender,
                "", duration, isDiy, voicePath);
        PingPacket pPacket = ConnectionService.sendQuery(textpacket);
        // A null reply calls setSessionType with the sender JSON and re-saves with value 0; a
        // non-null reply re-saves with value 1.
        if (pPacket == null) {
            activity.chatAdapter.setSessionType(sender);
            activity.saveMessage(activity.voiceSeq, 2, 3, voicePath, 0, "",
                    sender, "", duration, isDiy, voicePath);
        }
        else {
            activity.saveMessage(activity.voiceSeq, 2, 3, voicePath, 1, "",
                    sender, "", duration, isDiy, voicePath);
        }
    }
    
}
