/*
 * Base for a duplex message channel. A subclass calls startThreads with its streams; after that,
 * send queues objects to the sender thread, and the receiver thread delivers decoded ones through
 * onReceive. Errors from either thread funnel into handleError, which calls onException at most
 * once per stream.
 */
package cn.galnerel.levoice.connection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.velnovik.android.util.Logger;

public abstract class SynchStream {
    private boolean closed = false;
    private SendThread sender;
    private ReceiveThread receiver;
    private Protocol protocol;

    public SynchStream(Protocol protocol) {
        this.protocol = protocol;
    }

    protected synchronized void startThreads(OutputStream os, InputStream is,
            String name) {
        sender = new SendThread(name + "Sender", this, os);
        sender.start();
        receiver = new ReceiveThread(name + "Receiver", this, is);
        receiver.setPriority(Thread.MAX_PRIORITY);
        receiver.start();
        Logger.info("SynchStream", "接收线程已启动");
    }

    public synchronized void close() {
        closed = true;
        if (sender != null) {
            sender.terminate();
            sender.interrupt();
            sender = null;
            Logger.info("sendThread", "发送线程关闭");
        }
        if (receiver != null) {
            receiver.terminate();
            receiver.interrupt();
            receiver = null;
            Logger.info("receiveThread", "接收线程关闭");
        }
    }

    /**
     * Code 0 comes from the receiver and 1 from the sender; if both fail, the second report is
     * only logged because closed is already set.
     */
    public synchronized void handleError(int i, Exception e) {
        Logger.error("SynchStream", i + "");
        if (!closed) {
            onException(e);
            closed = true;
        }
    }

    /**
     * Throws before startThreads has run or after close, since both leave sender null.
     */
    public void send(Object msg) throws IOException {
        if (sender == null) {
            throw new IOException(this.toString() + "内部状态不正确，没有可用的sender");
        }
        sender.enqueue(msg);
    }

    public abstract void onReceive(Object msg);

    public abstract void onException(Exception e);

    public Protocol getProtocol() {
        return protocol;
    }

    public String getProtocolName() {
        return protocol.getName();
    }
}
