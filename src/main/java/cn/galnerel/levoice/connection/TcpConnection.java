/*
 * TCP client form of SynchStream: connect opens a socket to the stored host and port, then starts
 * the send and receive threads on its streams, named after the socket. Subclasses still supply
 * onReceive and onException, and a failed connect throws before any thread starts.
 */
package cn.galnerel.levoice.connection;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import com.velnovik.android.util.Logger;

public abstract class TcpConnection extends SynchStream {
    private String host;
    private int port;
    private int timeout;
    private Socket socket = null;

    public TcpConnection(String host, int port, Protocol protocol, int timeout) {
        super(protocol);
        this.host = host;
        this.port = port;
        this.timeout = timeout;
    }

    public void connect() throws IOException {
        // A positive timeout bounds the connect in milliseconds; zero or a negative value falls
        // back to the socket constructor's blocking connect.
        if (timeout > 0) {
            socket = new Socket();
            InetSocketAddress remoteAddr = new InetSocketAddress(host, port);
            socket.connect(remoteAddr, timeout);
        } else {
            // If the hostname is null, then the host address is assumed to be
            // the loopback address.
            socket = new Socket(host, port);
        }
        if (socket.isConnected()) {
            Logger.debug("TcpConnection", "cilentSocket has connected to serverSocket");
            startThreads(socket.getOutputStream(), socket.getInputStream(),
                    socket.toString());
        }
    }

    @Override
    public synchronized void close() {
        // If closing throws, the error is logged and the socket field is kept.
        if (socket != null) {
            try {
                socket.close();
                socket = null;
                Logger.error("TcpConnection", "socket断开连接成功");
            } catch (IOException e) {
                Logger.error("TcpConnection", "IO异常" + e.toString());
            }
        }
    }

    @Override
    public String toString() {
        // This text appears in the error message that SynchStream.send throws.
        return "TcpClient[" + host + ":" + port + ",Protocol:"
                + this.getProtocolName() + "]";
    }
}
