/*
 * Keep-alive message with command 99,99 and no body, so encoding yields the bare 10-byte header.
 */
package cn.galnerel.levoice.message;

/**
 * 
 * HeartbeatMessage.java
 * 
 * Function: 用于心跳消息
 * 
 */
public class HeartbeatMessage extends BaseMessage {
	

	public HeartbeatMessage() {
		super("99,99");
	}

	@Override
	public void parseBody(byte[] pack) {
	}

	@Override
	public byte[] buildBody() {
		/** 消息体为空，直接返回 */
		return null;
	}
}
