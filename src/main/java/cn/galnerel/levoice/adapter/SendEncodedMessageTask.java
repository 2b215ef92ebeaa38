/*
 * Resends one chat message on an executor thread. It builds a DataPacket from the message's room,
 * type, latitude, longitude, receiver, file bytes, affiliate and sequence. Through
 * updateSendStatus it reports status 2 before the send, then 0 or 1 after it.
 */
package cn.galnerel.levoice.adapter;

import cn.galnerel.levoice.bean.ChatMessage;
import cn.galnerel.levoice.message.DataPacket;
import cn.galnerel.levoice.service.ConnectionService;
import cn.galnerel.levoice.audio.AudioCacheManager;

class SendEncodedMessageTask implements Runnable {

    final CommonRoomChatAdapter adapter;
    private final ChatMessage message;

    SendEncodedMessageTask(CommonRoomChatAdapter adapter, final ChatMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void run() {
        DataPacket packet = new DataPacket("16,3");
        // The room id must be an integer string, or parseInt throws and the task ends before any
        // status update.
        packet.setMessageType(Integer.parseInt(message.getRoomID()));
        packet.setSubType(message.getMsgType());
        packet.setPassword(message.getLatitude());
        packet.setToken(message.getLongitude());
        packet.setAccount(message.getReceiverID());
        packet.setFlags(0);
        byte[] bytes = AudioCacheManager.readFileBytes(message.getMsgContent());
        packet.setExtra(bytes);
        packet.setDeviceId(message.getAffiliate());
        packet.setMsgSequence(message.getSeq());
        adapter.updateSendStatus(message, 2);
        // A null reply from sendRequest counts as failed (0); anything else counts as sent (1).
        if (ConnectionService.sendRequest(packet) == null) {
            adapter.updateSendStatus(message, 0);
        } else {
            adapter.updateSendStatus(message, 1);
        }

    }

}
