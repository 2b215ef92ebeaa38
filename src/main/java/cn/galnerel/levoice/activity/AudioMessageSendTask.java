/*
 * Builds and sends one voice chat packet, taking the room id, chat type, receiver, sequence and
 * user data from fields of the RoomChatActivity it holds. The payload is empty for a remote url
 * and holds the local file's bytes otherwise. The sender's profile is serialized with Gson into
 * the packet's device id field. The chat list entry is built once before sending, then again with
 * the result of ConnectionService.sendRequest.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.bean.ChatStrToJsonBean;
import cn.galnerel.levoice.message.DataPacket;
import cn.galnerel.levoice.service.ConnectionService;

import com.google.gson.Gson;

class AudioMessageSendTask implements Runnable {
    final RoomChatActivity activity;
    private final String diyFlag;
    private final String duration;
    private final String url;

    AudioMessageSendTask(RoomChatActivity activity, String url, String duration, String diyFlag) {
        this.activity = activity;
        this.url = url;
        this.duration = duration;
        this.diyFlag = diyFlag;
    }

    public void run() {
        DataPacket packet = new DataPacket("16,3");
        // A url containing "http:" is already remote, so no bytes are attached. Any other value is
        // read as a local path whose file contents become the payload. fileName is set to url in
        // both branches.
        if (url.contains("http:")){
            activity.fileName = url;
            packet.setExtra(new byte[0]);
        }else{
            activity.fileName = url;
            packet.setExtra(AudioCacheManager.readFileBytes(activity.fileName));
        }
        // roomId and duration must be decimal integer strings; otherwise Integer.parseInt throws
        // NumberFormatException and the packet is never sent.
        packet.setMessageType(Integer.parseInt(activity.roomId));
        packet.setSubType(activity.chatType);
        packet.setPassword("");
        packet.setToken("");
        // Chat type 1 sends an empty account and clears the activity's receiverId. Type 2
        // addresses the stored receiverId. Any other type leaves the account unset.
        if (activity.chatType == 1) {
            packet.setAccount("");
            activity.receiverId = "";
        }
        else if (activity.chatType == 2) {
            packet.setAccount(activity.receiverId);
        }
        // Durations below one are raised to one, so "0" sends 1 and "7" sends 7.
        if (Integer.parseInt(duration) < 1)
            packet.setFlags(1);
        else
            packet.setFlags(Integer.parseInt(duration));
        ChatStrToJsonBean bean = new ChatStrToJsonBean();
        if (activity.isMaster)
            bean.setIsLandlord("1");
        else
            bean.setIsLandlord("0");
        bean.setIsRoomOwner(activity.roomBean.getMaster().getHhpid());
        bean.setNickName(activity.appSettings.getUserName());
        bean.setRoomType(activity.roomType);
        bean.setAvatarHeadImg(activity.appSettings.getUserImgUrl());
        bean.setAvatarCircle("");
        bean.setUserLevel("");
        bean.setUserSLevel("");
        bean.setIsDiy(diyFlag);
        bean.setAudioUrl(activity.fileName);
        // The duration in seconds set as the flags above.
        bean.setAudioDur(packet.getFlags());
        String str = new Gson().toJson(bean);
        packet.setDeviceId(str);
        packet.setMsgSequence(activity.voiceSeq);
        // The seventh argument is 2 before the send, then 0 when sendRequest returns null and 1
        // otherwise, each time with the same voiceSeq.
        activity.buildChatMessage(activity.voiceSeq, 2, 3, url, "", "", 2, str, "", "", duration, activity.chatType, diyFlag, url);
        if (ConnectionService.sendRequest(packet) == null) {
            activity.chatAdapter.setRoomId(str);
            activity.buildChatMessage(activity.voiceSeq, 2, 3, url, "", "", 0, str, "", "", duration, activity.chatType, diyFlag, url);
        }
        else {
            activity.chatAdapter.setRoomId(str);
            activity.buildChatMessage(activity.voiceSeq, 2, 3, url, "", "", 1, str, "", "", duration, activity.chatType, diyFlag, url);
        }
    }
}
