/*
 * Builds and sends one text chat packet. It uses the same addressing and sender profile fields as
 * the voice path, with the message as UTF-8 bytes and a fresh RequestIdGenerator sequence. The
 * chat entry is built before the send and again with its result.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.bean.ChatStrToJsonBean;
import cn.galnerel.levoice.connection.RequestIdGenerator;
import cn.galnerel.levoice.message.DataPacket;
import cn.galnerel.levoice.service.ConnectionService;

import com.google.gson.Gson;

import java.nio.charset.Charset;

class TextMessageSendTask implements Runnable {
    final RoomChatActivity activity;
    private final String content;

    TextMessageSendTask(RoomChatActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    public void run()
    {
        DataPacket packet = new DataPacket("16,1");
        // roomId must parse as an integer, or NumberFormatException stops the task before anything
        // is sent.
        packet.setMessageType(Integer.parseInt(activity.roomId));
        packet.setSubType(activity.chatType);
        packet.setPassword("");
        packet.setToken("");
        // Chat type 1 sends with an empty account and clears receiverId; type 2 targets
        // receiverId.
        if (activity.chatType == 1) {
            packet.setAccount("");
            activity.receiverId = "";
        }
        else if (activity.chatType == 2) {
            packet.setAccount(activity.receiverId);
        }
        packet.setFlags(0);
        // The payload counts UTF-8 bytes: "hi" gives 2 bytes and "你好" gives 6.
        packet.setExtra(content.getBytes(Charset.forName("UTF-8")));
        ChatStrToJsonBean bean = new ChatStrToJsonBean();
        if (activity.isMaster)
            bean.setIsLandlord("1");
        else
            bean.setIsLandlord("0");
        bean.setIsRoomOwner(activity.roomBean.getMaster().getHhpid());
        bean.setNickName(activity.appSettings.getUserName());
        bean.setRoomType(activity.roomType);
        bean.setLagerUrl("");
        bean.setAvatarHeadImg(activity.appSettings.getUserImgUrl());
        bean.setAvatarCircle("");
        bean.setUserLevel("0");
        bean.setUserSLevel("0");
        bean.setIsDiy("");
        String str = new Gson().toJson(bean);
        packet.setDeviceId(str);
        // One id serves the packet and all three buildChatMessage calls, so the later entries
        // carry the same sequence as the first.
        int i = RequestIdGenerator.nextId();
        packet.setMsgSequence(i);
        // The seventh argument is 2 before sending, then 0 if sendRequest returns null and 1
        // otherwise.
        activity.buildChatMessage(i, 2, 1, content, "", "", 2, str, "", "", "", activity.chatType, "0", "");
        if (ConnectionService.sendRequest(packet) == null) {
            activity.chatAdapter.setRoomId(str);
            activity.buildChatMessage(i, 2, 1, content, "", "", 0, str, "", "", "", activity.chatType, "0", "");
        }
        else {
            activity.chatAdapter.setRoomId(str);
            activity.buildChatMessage(i, 2, 1, content, "", "", 1, str, "", "", "", activity.chatType, "0", "");
        }
    }
}
