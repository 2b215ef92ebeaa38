/*
 * Sends one chat text to activity.receiverId through the connection service and records it
 * locally. The text is packed as UTF-8 into a TextPacket with a JSON sender profile attached. The
 * message is saved under a fresh sequence number before sending, then saved again under that
 * number with a value chosen by whether sendQuery returned a reply.
 */
package cn.galnerel.levoice.activity;

import android.annotation.SuppressLint;

import cn.galnerel.levoice.bean.ChatStrToJsonBean;
import cn.galnerel.levoice.connection.RequestIdGenerator;
import cn.galnerel.levoice.message.PingPacket;
import cn.galnerel.levoice.message.TextPacket;
import cn.galnerel.levoice.service.ConnectionService;

import com.velnovik.android.util.Logger;
import com.google.gson.Gson;

import java.nio.charset.Charset;

class SendTextRunnable implements Runnable {
    final ChatActivity activity;
    private final String message;
    
    SendTextRunnable(ChatActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }
    
    @Override
    @SuppressLint("NewApi")
    public void run() {
        TextPacket textPacket = new TextPacket("26,1");
        textPacket.setName(activity.receiverId);
        textPacket.setType(0);
        byte[] textBytes = message.getBytes(Charset
                .forName("UTF-8"));
        textPacket.setPayload(textBytes);
        
        // Only the nickname and avatar come from settings; every other profile field is sent as an
        // empty string.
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
        // avatarCircle
        bean.setAvatarCircle("");
        // userLevel
        bean.setUserLevel("");
        // userSLevel
        bean.setUserSLevel("");
        Gson gson = new Gson();
        String sender = gson.toJson(bean);
        textPacket.setSender(sender);
        
        // One id ties the packet and all three saveMessage calls together.
        int msgSeq = RequestIdGenerator.nextId();
        textPacket.setMsgSequence(msgSeq);
        // Saved with value 2 before sendQuery is called, so the message is stored even while no
        // reply has come back.
        activity.saveMessage(msgSeq, 2, 1, message, 2, "", sender, "", "", "0",
                "");
        PingPacket pingPacket = ConnectionService.sendQuery(textPacket);
        Logger.error("", "resp=============>>" + pingPacket);
        // A null reply passes the sender JSON to the adapter's setSessionType and re-saves with
        // value 0; a non-null reply re-saves with value 1.
        if (pingPacket == null) {
            activity.chatAdapter.setSessionType(sender);
            activity.saveMessage(msgSeq, 2, 1, message, 0, "", sender, "", "",
                    "0", "");
        }
        else {
            activity.saveMessage(msgSeq, 2, 1, message, 1, "", sender, "", "",
                    "0", "");
        }
        
    }
    
}
