/*
 * Sequence source for ConnectionManager requests, kept through ConnectionService's session id:
 * each call returns the stored value plus one, wrapping from Integer.MAX_VALUE back to 1.
 */
package cn.galnerel.levoice.connection;

import cn.galnerel.levoice.service.ConnectionService;

/**
 * 用于生成请求的序列号
 * 
 */
public class RequestIdGenerator {

    public static int lastId = 0;    

    public static synchronized int nextId() {
    	 lastId = ConnectionService.getSessionId();
        if (lastId < Integer.MAX_VALUE) {
            lastId += 1;
        } else {
            lastId = 1;
        }         
        ConnectionService.setSessionId(lastId);
        return lastId;
    }

}
