/*
 * Sends one IntPacket built from "18,18" through ConnectionService.sendCommand. Its value is the
 * room id parsed as an integer and its sequence is a fresh RequestIdGenerator id.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.connection.RequestIdGenerator;
import cn.galnerel.levoice.message.IntPacket;
import cn.galnerel.levoice.service.ConnectionService;

class HeartbeatSendTask implements Runnable {
    public void run()
    {
        IntPacket packet = new IntPacket("18,18");
        packet.setValue(Integer.parseInt(roomId));
        packet.setMsgSequence(RequestIdGenerator.nextId());
        ConnectionService.sendCommand(packet);
    }
    final RoomChatActivity activity;
    private final String roomId;

    HeartbeatSendTask(RoomChatActivity activity, String roomId) {
        this.activity = activity;
        this.roomId = roomId;
    }
}
