/*
 * Hands out increasing ids kept through ConnectionService's pending count; after Integer.MAX_VALUE
 * it wraps to 1, and the class lock serializes concurrent callers.
 */
package cn.galnerel.levoice.connection;

import cn.galnerel.levoice.service.ConnectionService;

public class MessageIdGenerator {
	
	public static int lastId = 0;    

    public static synchronized int nextId() {
        lastId = ConnectionService.getPendingCount();
        if (lastId < Integer.MAX_VALUE) {
            lastId += 1;
        } else {
            lastId = 1;
        }         
        ConnectionService.setPendingCount(lastId);
        return lastId;
    }
}
