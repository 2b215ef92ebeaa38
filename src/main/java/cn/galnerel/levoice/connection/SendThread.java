/*
 * Background writer that drains a FIFO queue of outgoing objects, encoding each with the owning
 * SynchStream's protocol and flushing the stream after every one. enqueue may be called from any
 * thread: it adds under the queue's lock and then notifies this thread. When the queue is empty,
 * this thread otherwise sleeps for at most one second. A write or flush failure is reported to
 * handleError with code 1 and ends the loop.
 */
package cn.galnerel.levoice.connection;

import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedList;

import com.velnovik.android.util.Logger;

/**
 * <p>
 * Title: 发送数据类 SendThread
 * </p>
 * <p>
 * Description: 上行，客户端到服务器，请求数据的发送
 * </p>
 */
class SendThread extends Thread {

    /** 队列 */
    private LinkedList<Object> queue = new LinkedList<Object>();

    /** 输出流 */
    private OutputStream output;

    /** 状态标志 */
    private boolean stopped = false;

    /** 所属的同步流 */
    private SynchStream stream;

    /**
     * 构造函数 构造发送线程，用于信息的发送
     * 
     * @param name
     * @param stream
     * @param output
     */
    public SendThread(String name, SynchStream stream, OutputStream output) {
        super(name);
        this.stream = stream;
        this.output = output;
    }

    /**
     * 线程管理队列，将对象添加到队列中
     * 
     * @param obj
     */
    public void enqueue(Object obj) {
        synchronized (queue) {// 同步，保证线程安全
            // 对象管理，添加到队列中
            queue.add(obj);
        }
        synchronized (this) {// 唤醒发送线程
            notify();
        }
    }

    /* 置线程停止的标志，停止线程 */
    public void terminate() {
        stopped = true;
    }

    /**
     * 执行函数
     * 
     */
    @Override
    public void run() {
        while (! stopped) {
            Object msg = null;
            boolean empty;
            synchronized (queue) {
                empty = queue.isEmpty();
                if (!empty) {// 判断队列中是否有数据
                    msg = queue.removeFirst();// 从队列中取出对象
                    empty = queue.isEmpty();
                }
            }
            if (msg != null) {
                try {
                    // 将对象通过协议编码写入OutputStream
                    stream.getProtocol().writeObject(msg, output);
                    Logger.debug("SynchStream", "==>>封装包成功，即将发送shuju...");
                    // 必须调用flush，否则缓冲区中的数据不会发出
                    output.flush();
                } catch (IOException e) {
                    Logger.error("sendThread出现异常", e.toString());
                    stream.handleError(1, e);
                    break;
                }
            }
            if (empty) {
                try {
                    synchronized (this) {
                        if (! stopped) {
                            // The one-second bound means that a message enqueued just after the
                            // emptiness check, whose notify fires before this wait begins, still
                            // goes out within about a second.
                            wait(1000);
                        }
                    }
                } catch (InterruptedException e) {
                    // close sets the stream's closed flag before interrupting, so this report is
                    // only logged; the loop then sees stopped and exits.
                    stream.handleError(1, e);
                }
            }
        }
    }
}
