/*
 * Keeps one TCP session to the configured server and turns it into blocking request/reply calls.
 * Outgoing messages get a sequence, are parked in pendingRequests and sent through SocketClient,
 * which frames them with PacketCodec. SocketClient.onReceive hands replies to dispatchResponse and
 * pushed messages to the ResponseReader thread, which passes them to the ConnectionService.
 * SocketClient and PacketCodec clear the shared connected flag on errors. Once the caller starts
 * this thread, its run loop reads that flag every second and either reconnects and logs in again
 * or sends a handshake.
 */
package cn.galnerel.levoice.connection;

import android.content.Context;
import android.util.SparseArray;

import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.audio.SpUtil;
import cn.galnerel.levoice.message.AckMessage;
import cn.galnerel.levoice.message.BaseMessage;
import cn.galnerel.levoice.message.HandshakePacket;
import cn.galnerel.levoice.service.ConnectionService;
import com.velnovik.android.util.Logger;

import java.io.IOException;

import lombok.SneakyThrows;

public class ConnectionManager extends Thread{
    
    private Context context;
	private ServerConfig config;
    private SpUtil callback;
    
    private PacketCodec codec = new PacketCodec(this);  
    private SocketClient socket = null;
    /**
     * Created on the first successful connect and reused across reconnects, so pushed messages
     * keep going through one queue.
     */
    ResponseReader reader = null;
    ConnectionService service;
    
    private int timeoutMs;
	boolean stopped = false;
	/**
	 * Set on connect and cleared by SocketClient, PacketCodec and sendHandshake on failures; every
	 * send method refuses with code -3 while it is false.
	 */
	boolean connected = false;
    private boolean reconnectEnabled=true;//是否重连
	
    public ConnectionManager(Context context,ServerConfig config, SpUtil callback) {
        this.context = context;
        this.config = config;
        this.callback = callback;
        // Reply wait per request in milliseconds: a heartbeat of 30 gives 30000.
        this.timeoutMs = config.getHeartbeat() * 1000;
        if(socket != null) {
    		socket.close();
    	}
    	// The last argument is the configured retries multiplied by 1000, e.g. 5 becomes 5000.
    	socket = new SocketClient(this, this.config.getHost(), this.config.getPort(), codec, this.config.getRetries()*1000);
    	try {
			socket.connect();
			connected = true;
			Logger.info("MyConnection", "socket连接成功1111");
			reader = new ResponseReader(this);
	    	reader.setPriority(10);
	    	reader.start();
		} catch (Exception e1) {
			e1.printStackTrace();
			connected = false;
		}
    }
	
    /**
     * 发送请求 
     * @param request
     * @return
     */
    @SneakyThrows
    public BaseMessage sendRequest(BaseMessage request) {
    	try {
			request.onSent();
		}
    	catch(FrameException frameError) {			
    		// onSent may reject the message with a FrameException whose text is a numeric code,
    		// e.g. "-5" becomes ConnectionException(-5); non-numeric text makes parseInt throw
    		// NumberFormatException instead.
    		throw new ConnectionException(Integer.parseInt(frameError.getText()));
		}
		
        if (!connected) {
            throw new ConnectionException(-3);
        }
        
        int sequence = RequestIdGenerator.nextId();
        request.setMsgSequence(sequence);

        // The sequence is assigned and the request registered before sending, so a reply that
        // arrives quickly still finds its request under the same key in dispatchResponse.
        synchronized (pendingRequests) {
            pendingRequests.put(request.getMsgSequence(), request);
        }

        try {
            if (socket != null) {
                socket.send(request);
                // Waits with timeoutMs as the limit; dispatchResponse and failPendingRequests call
                // wakeUp on this same object.
                request.waitFor(this.timeoutMs);
            }
        } catch (IOException e1) {
        	Logger.error("MyConnection-send()", "send时异常,详细原因:" + e1.getMessage());
            throw new ConnectionException(-3);
        } catch (InterruptedException e1) {
        	Logger.error("MyConnection-send()", "=======send时异常,详细原因:" + e1.getMessage());
        	throw new ConnectionException(-3);
        } finally {
            // Removed on every path, so once this call returns, a late reply with this sequence is
            // only logged as unmatched.
            synchronized (pendingRequests) {
                pendingRequests.remove(request.getMsgSequence());
            }
        }

        BaseMessage response = request.getResponse();
        // A null response means no reply arrived in time or failPendingRequests woke the request
        // after a socket failure; both surface as code -2.
        if (response == null) {
        	Logger.error("MyConnection-recept()", "接收超时");
            ConnectionException e = new ConnectionException(-2);
            socket.handleError(2, e);
            
            throw e;
        }
        
        return response;
    }
    
    /**
     * 原始消息发送，不按照消息协议进行messageid自增
     * @param request
     * @return
     */
    @SneakyThrows
    public BaseMessage sendRawRequest(BaseMessage request) {
    	try {
			request.onSent();
		}
    	catch(FrameException frameError) {			
    		throw new ConnectionException(Integer.parseInt(frameError.getText()));
		}
		
        if (!connected) {
            throw new ConnectionException(-3);
        }
        
        // Unlike sendRequest, the caller's sequence is kept; SparseArray.put replaces an entry
        // with the same key, so of two raw requests sharing a sequence only the later one can be
        // matched.
        synchronized (pendingRequests) {
            pendingRequests.put(request.getMsgSequence(), request);
        }

        try {
            if (socket != null) {
                socket.send(request);
                request.waitFor(this.timeoutMs);
            }
        } catch (IOException e1) {
        	Logger.error("MyConnection-send()", "send时异常,详细原因:" + e1.getMessage());
            throw new ConnectionException(-3);
        } catch (InterruptedException e1) {
        	Logger.error("MyConnection-send()", "===============send时异常,详细原因:" + e1.getMessage());
        	throw new ConnectionException(-3);
        } finally {
            synchronized (pendingRequests) {
                pendingRequests.remove(request.getMsgSequence());
            }
        }

        BaseMessage response = request.getResponse();
        if (response == null) {
        	Logger.error("MyConnection-recept()", "接收超时");
            ConnectionException e = new ConnectionException(-2);
            socket.handleError(2, e);
            
            throw e;
        }
        
        return response;
    }
    
    
    /**
     * 发一条异步消息，不理会返回值
     *@return 发送请求的唯一标识
     */
    public int sendAsync(BaseMessage request) throws ConnectionException {
    	try {
			request.onSent();
		}
    	catch(FrameException frameError) {			
    		throw new ConnectionException(Integer.parseInt(frameError.getText()));
		}
		
        if (!connected) {
            throw new ConnectionException(-3);
        }        
        // This request is not put into pendingRequests and nothing waits for a reply.
        request.setMsgSequence(RequestIdGenerator.nextId());
        try {
            if (socket != null) {
                socket.send(request);
            }
        } catch (IOException e1) {
        	Logger.error("MyConnection-send()", "send时异常,详细原因:" + e1.getMessage());
            throw new ConnectionException(-3);
        }
        // Any reply carrying this sequence reaches dispatchResponse with no registered request and
        // is only logged.
        return request.getMsgSequence();
    }
    
    /**
     * Sends one HandshakePacket without waiting for a reply; an IOException clears connected so
     * the run loop reconnects on a later pass if the network is up and reconnect is enabled.
     */
    private void sendHandshake(){
		try {
			HandshakePacket msg = new HandshakePacket();
			if(socket != null){				
				socket.send(msg);
			}
			Logger.info("MyConnection", "shakeHand()");
		} catch (IOException e1) {
			this.connected= false;
			Logger.error("MyConnection", "握手消息处理失败,详细原因:" + e1.getMessage());
			e1.printStackTrace();
		}
	}
    
    //*******以下为消息接收处理************//
    private SparseArray<BaseMessage> pendingRequests = new SparseArray<BaseMessage>();

    /**
     * Called from SocketClient.onReceive for every message not routed to the reader queue. Lookup,
     * attaching the response and removal run under the same lock as the sender's removal in its
     * finally block; wakeUp runs after the lock is released.
     */
    final void dispatchResponse(BaseMessage response) {
    	Integer sequence = response.getMsgSequence();
        BaseMessage request = null;        
        
        synchronized (pendingRequests) {
            request = pendingRequests.get(sequence);

            if (request != null) {
                request.setResponse(response);
            }
            
            pendingRequests.remove(sequence);
        }
        
        if (request != null) {
            try {
                request.wakeUp();
            } catch (InterruptedException e) {
                // do nothing...
            }
        } else {
        	Logger.info("MyConnection-onResponse()", response.toString() + "没有找到对应请求。");
        }
    }
    
    /**
     * 强制中断所有发送未完成的消息等待
     * 当发现socket断开连接时，这个函数是必须要被调用的
     */
    final void failPendingRequests(){
    	synchronized (pendingRequests) {
    		try{
	            final int max = pendingRequests.size();
	            for (int i = 0; i < max ;i++) {
	                BaseMessage req = pendingRequests.valueAt(i);
	                if (req != null) {
	                    req.wakeUp();
	                }
	            }
    		}catch(InterruptedException e){
    			e.printStackTrace();
    		}
            pendingRequests.clear();
        }
    }
    
    //*******以下为socket连接处理************//
    
    /**
     * 重连操作
     */
    public void reconnect(){
    	if(socket != null) {
    		socket.close();
    	}
    	socket = new SocketClient(this, this.config.getHost(), this.config.getPort(), codec, this.config.getRetries()*1000);
    	try {
			socket.connect();
			connected = true;
			Logger.info("MyConnection", "socket连接成功222222");
			if (reader == null) {
				reader = new ResponseReader(this);
				reader.setPriority(10);
				reader.start();
			}
			login();								//连接成功再登陆一次
		} catch (Exception e1) {
			Logger.error("reConnect()", "重新连接服务器端失败,详细原因:" + e1.toString());
			connected = false;
		}
    }
    
    /**
     * 登陆
     */
    public void login(){
    	AckMessage ack = null;
    	// Account type 3 logs in with the account name, and other types log in with the
    	// third-party token. Login counts as successful only when getCode returns 1.
    	if(3==callback.getAccountType()){
    		ack =ConnectionService.login(callback.getAccountType(),callback.getAccount(),callback.getAccountPwd());
    	}else{
    		ack =ConnectionService.login(callback.getAccountType(),callback.getOtherToken(),callback.getAccountPwd());
    	}
    	if(ack!=null){
			int reCode=ack.getCode();
			if(1==reCode){
				callback.setLogin(true);
				Logger.info("MyConnection", "账户登录成功");
			}
    	}
	}
    
    /**
     * stopped ends run and ResponseReader, which checks it between polls; disabling reconnect
     * keeps run from reopening the socket, interrupt cuts short the current one-second sleep, and
     * the socket is closed in finally even if these steps throw.
     */
    public void disconnect(){
    	try{
    		setStopped(true);
        	connected=false;
        	setReconnectEnabled(false);
        	interrupt();
    	}catch(Exception e){
    		e.getMessage();
    		Logger.error("MyConnection", "socket断开连接出错");
    	}finally{
    		if(socket != null) {
        		socket.close();
        		Logger.info("MyConnection", "socket正常断开连接成功");
        	}
    	}
    }
    
    //*******以下为超时检测,握手处理************//
	@Override
	public void run(){
    	// sec counts one-second passes, so with timeout 30 a handshake goes out on the 31st pass
    	// while connected, and the count then restarts.
    	int timeout = config.getTimeout();    	
    	int sec = 0;		 
    	while (!stopped) {
    		sec++;    		
    		try {
				sleep(1000);		
			} catch (InterruptedException e1) {
				// ignore
			}			
			// Reconnect takes precedence: while disconnected, every pass with the network up calls
			// reconnect and sends no handshake.
			if (ImageIntents.isNetworkConnected(context)&&!connected&&reconnectEnabled) {
    			Logger.debug("MyConnection", "准备进行重连");		
    			reconnect();
			} else if( (sec > timeout) && (connected) ) {
    			sendHandshake();
    			sec = 0;
    		}
    	}
    	Logger.info("MyConnection", "握手监听线程退出！");
	}
	

    //*******getter,setter***************//
	public void setStopped(boolean stopped) {
		this.stopped = stopped;
	}
	public boolean isConnected(){
		return connected;
	}

	/**
	 * @param reconnectEnabled the reconnectEnabled to set
	 */
	public void setReconnectEnabled(boolean reconnectEnabled) {
		this.reconnectEnabled = reconnectEnabled;
	}

	/**
	 * @param service the service to set
	 */
	public void setService(ConnectionService service) {
		this.service = service;
	}
}
