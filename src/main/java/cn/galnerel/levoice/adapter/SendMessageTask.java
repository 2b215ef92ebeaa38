/*
 * Sends one chat message on an executor thread through a DataPacket filled like
 * SendEncodedMessageTask's. It differs in three ways: constructor string "16,2", file bytes read
 * by BitmapUtil, and no status 2 set beforehand; uploadImage already sets status 2 for image
 * messages.
 */
package cn.galnerel.levoice.adapter;

import cn.galnerel.levoice.bean.ChatMessage;
import cn.galnerel.levoice.message.DataPacket;
import cn.galnerel.levoice.service.ConnectionService;

import com.velnovik.android.util.BitmapUtil;

class SendMessageTask implements Runnable {

    final CommonRoomChatAdapter adapter;
    private final ChatMessage message;

    SendMessageTask(CommonRoomChatAdapter adapter, final ChatMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void run() {
        DataPacket packet = new DataPacket("16,2");
        packet.setMessageType(Integer.parseInt(message.getRoomID()));
        packet.setSubType(message.getMsgType());
        packet.setPassword(message.getLatitude());
        packet.setToken(message.getLongitude());
        packet.setAccount(message.getReceiverID());
        packet.setFlags(0);
        byte[] bytes = BitmapUtil.readFileBytes(message.getMsgContent());
        packet.setExtra(bytes);
        packet.setDeviceId(message.getAffiliate());
        packet.setMsgSequence(message.getSeq());
        // updateSendStatus gets 0 when sendRequest returns null and 1 otherwise. That call also
        // restamps the message time and stores the message.
        if (ConnectionService.sendRequest(packet) == null) {
            adapter.updateSendStatus(message, 0);
        } else {
            adapter.updateSendStatus(message, 1);
        }
    }
}
