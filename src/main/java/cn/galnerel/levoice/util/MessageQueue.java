/*
 * Thread-safe FIFO in which offer appends and wakes a waiter, and poll takes the head, waiting up
 * to a timeout when the queue is empty.
 */
package cn.galnerel.levoice.util;

import java.util.LinkedList;

public class MessageQueue {
    private Signal signal = new Signal();
    private Object item_lock = new Object();
    private LinkedList<Object> items = new LinkedList<Object>();

    public Object poll(int timeout) {
        synchronized (item_lock) {
            if (! items.isEmpty()) {
                return items.removeFirst();
            }
        }
        // 队列为空时最多等待timeout毫秒
        signal.await(timeout);
        synchronized (item_lock) {
            if (items.isEmpty()) {
                return null;
            } else {
                return items.removeFirst();
            }
        }
    }

    public void offer(Object t) {
        synchronized (item_lock) {
            items.add(t);
            signal.wakeUp();
        }
    }
}
