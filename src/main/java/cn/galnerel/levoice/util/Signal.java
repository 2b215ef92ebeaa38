/*
 * Thin wait/notify wrapper: interrupts during await are swallowed, and wakeUp wakes one waiter.
 */
package cn.galnerel.levoice.util;

public class Signal {

    public synchronized void await(long millis) {
        try {
            wait(millis);
        } catch (InterruptedException e) {}
    }

    public synchronized void wakeUp() {
        notify();
    }
}
