/*
 * Lazily created singleton that forwards requests to the ConnectionManager given by setConnection,
 * checking the connection first. When disconnected, the synchronous send methods start a
 * reconnect, swallow any error from it and return null without sending, so callers must treat null
 * as not sent. The async and count methods skip the send instead, returning nothing or 0.
 */
package cn.galnerel.levoice.util;

import cn.galnerel.levoice.connection.ConnectionException;
import cn.galnerel.levoice.connection.ConnectionManager;
import cn.galnerel.levoice.message.BaseMessage;
import cn.galnerel.levoice.message.DataPacket;
import cn.galnerel.levoice.message.IntPacket;
import cn.galnerel.levoice.message.OutgoingMessage;
import cn.galnerel.levoice.message.ReplyPacket;
import cn.galnerel.levoice.message.RequestMessage;
import cn.galnerel.levoice.message.TextPacket;
import com.velnovik.android.util.Logger;

public class SendMsgHelper {
    private static SendMsgHelper instance;
    private ConnectionManager connection;

    public static SendMsgHelper getInstance() {
        if (instance == null) {
            instance = new SendMsgHelper();
        }
        return instance;
    }

    public void setConnection(ConnectionManager connection) {
        this.connection = connection;
    }

    /**
     * Also false before setConnection has been called.
     */
    private boolean isConnected() {
        if (connection == null || !connection.isConnected()) {
            return false;
        }
        return true;
    }

    public BaseMessage sendRequest(OutgoingMessage request) throws ConnectionException {
        if (! isConnected()) {
            try {
                // The request is not retried after reconnecting; it is dropped and null is
                // returned.
                if (connection != null) {
                    connection.reconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        } else {
            return connection.sendRequest(request);
        }
    }

    public BaseMessage sendCommand(DataPacket request) throws ConnectionException {
        if (! isConnected()) {
            try {
                if (connection != null) {
                    connection.reconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("SendMsgHelper","sendMessage()重连出错");
            }
            return null;
        } else {
            // Same pattern as sendRequest, but the packet is sent raw and a failed reconnect is
            // logged.
            return connection.sendRawRequest(request);
        }
    }

    public BaseMessage sendMessage2(TextPacket request) throws ConnectionException {
        if (! isConnected()) {
            try {
                if (connection != null) {
                    connection.reconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("SendMsgHelper","sendMessage()重连出错");
            }
            return null;
        } else {
            return connection.sendRawRequest(request);
        }
    }

    public void sendPacket(RequestMessage request) throws ConnectionException {
        // When disconnected, the request is dropped silently and no reconnect is attempted.
        if (isConnected()) {
            connection.sendAsync(request);
        }
    }

    public int fetchCount(IntPacket packet) throws ConnectionException {
        if (! isConnected()) {
            // Returns 0 without sending when disconnected; otherwise returns whatever sendAsync
            // returns.
            return 0;
        } else {
            return connection.sendAsync(packet);
        }
    }

    public int fetchStatus(ReplyPacket aps_packet) throws ConnectionException {
        if (! isConnected()) {
            return 0;
        } else {
            return connection.sendAsync(aps_packet);
        }
    }
}
