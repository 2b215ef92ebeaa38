/*
 * Background loop that decodes incoming objects from the input stream with the owning
 * SynchStream's protocol and hands each one to its onReceive, on this thread. A null result is
 * skipped and the next read starts. The loop keeps reading until terminate sets the flag, which is
 * only checked between reads, or until a read fails. A failure is reported to handleError with
 * code 0 and ends the thread.
 */
package cn.galnerel.levoice.connection;

import java.io.IOException;
import java.io.InputStream;

import com.velnovik.android.util.Logger;

/**
 * <p>
 * Title: 接收线程类 ReceiveThread
 * </p>
 * <p>
 * Description: 下行，服务器到客户端，响应数据的接收
 * </p>
 */
class ReceiveThread extends Thread {

    /** 输入流 */
    private InputStream input;
    /** 线程停止标志 */
    private boolean stopped = false;
    /** 所属的同步流 */
    private SynchStream stream;

    public ReceiveThread(String name, SynchStream stream, InputStream input) {
        super(name);
        this.stream = stream;
        this.input = input;
    }

    /**
     * 停止线程
     * 
     */
    public void terminate() {
        stopped = true;
    }

    @Override
    public void run() {
        while (! stopped) {
            try {
                Object msg = stream.getProtocol().readObject(input);
                if (msg != null) {
                    stream.onReceive(msg);
                }
            } catch (IOException e) {
                Logger.error("receiveThread出现异常", e.toString());
                stream.handleError(0, e);
                break;
            }
        }
    }
}
