/*
 * Links TcpConnection's callbacks to ConnectionManager: each decoded BaseMessage is either queued
 * on the reader thread as a pushed message or handed to dispatchResponse as a reply, and socket
 * errors tear the connection down.
 */
package cn.galnerel.levoice.connection;

import cn.galnerel.levoice.message.BaseMessage;
import com.velnovik.android.util.Logger;

/**
 * 底层tcp连接类
 * 
 */
class SocketClient extends TcpConnection {

	final ConnectionManager owner; 

    public SocketClient(ConnectionManager owner, String ip, int port, Protocol protocol, int retries) {
        super(ip, port, protocol, retries);
        
        this.owner = owner;
    }

    /**
     * 收到数据
     */
    @Override
    public void onReceive(Object object) {
    	try{
    		if (object != null && object instanceof BaseMessage) {
            	BaseMessage resp = (BaseMessage)object;
            	String command = resp.getMsgCommand();
            	// Only the command strings listed here go to the reader queue; every other command
            	// is treated as a reply to a pending request. A null command throws here and, like
            	// any other error in this method, ends in onException.
            	if(command.equals("99,99")){
                	owner.reader.enqueue(resp);
            	}else if(command.equals("17,1")
            			||command.equals("17,2")
            			||command.equals("17,3")){
            		owner.reader.enqueue(resp);
            	}else if(command.equals("54,54")){
            		owner.reader.enqueue(resp);
            	}else if(command.equals("18,1")){
            		owner.reader.enqueue(resp);
            	}else if(command.equals("18,2")){
            		owner.reader.enqueue(resp);
            	}else if(command.equals("27,1")
            			||command.equals("27,2")
    					||command.equals("27,3")){
            		owner.reader.enqueue(resp);
            	}else if(command.equals("37,1")
            			||command.equals("37,2")
    					||command.equals("37,3")){
            		owner.reader.enqueue(resp);
            	}else{
                	owner.dispatchResponse(resp);
            	}
            }
    	}catch(Exception e){
    		onException(e);
    	}
    }

    /**
     * 连接异常时标记断开，唤醒所有等待中的请求并关闭socket
     */
    @Override
    public void onException(Exception e) {
    	Logger.error("MyConnection", "socket异常断开连接！详细信息：" + e.toString());
    	// connected is cleared before waiting senders are woken, so they and the run loop both see
    	// the connection as down; only then is the underlying socket closed.
    	owner.connected = false;
    	owner.failPendingRequests();//唤醒所有等待中的请求
        try {
    		super.close();
    	} catch (Exception e1) {
			e1.printStackTrace();
		}
    }  
}
