/*
 * Consumer thread for pushed messages: SocketClient enqueues them and run polls the queue, passing
 * each to the owner's ConnectionService. A handler exception is printed and skipped, and the loop
 * ends once the owner is stopped.
 */
package cn.galnerel.levoice.connection;

import cn.galnerel.levoice.message.BaseMessage;
import cn.galnerel.levoice.util.MessageQueue;

/**
 * 将收到的推送消息交给服务处理的线程
 * 
 */
class ResponseReader extends Thread {
	final ConnectionManager owner;

	private MessageQueue queue = new MessageQueue();
	
	ResponseReader(ConnectionManager owner) {
		this.owner = owner;
	}
	
	public void enqueue(BaseMessage response) {
		queue.offer(response);
	}

	@Override
	public void run() {
		try {
			while (!owner.stopped) {
				BaseMessage msg = (BaseMessage)queue.poll(5000);
				if (msg != null) {
					// Messages polled while no service is set are dropped.
					if(owner.service!=null){
						try {
							owner.service.handleMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (Exception e) {
			// An exception outside message handling ends this thread.
			e.printStackTrace();
		}
	}
}
