/*
 * Outgoing message whose body carries a name, a type byte, raw payload bytes and the sender's
 * name; received bodies are ignored. name, sender and payload must all be set before buildBody,
 * which has no null fallback.
 */
package cn.galnerel.levoice.message;

import cn.galnerel.levoice.util.ByteCodec;
import cn.galnerel.levoice.util.ByteCursor;

import java.io.UnsupportedEncodingException;

/**
 * 包含名字、类型、内容数据及发送者的消息
 * 
 */
public class TextPacket extends BaseMessage {

	/**
	 * 名字
	 */
	private String name;

	/**
	 * 类型
	 */
	private int type;

	/**
	 * 内容数据
	 */
	private byte[] payload;

	/**
	 * 发送者
	 */
	private String sender;

	public TextPacket() {
		super("");
	}

	public TextPacket(String messageId) {
		super(messageId);
	}

	@Override
	public void parseBody(byte[] body) {
		// 不作任何处理
	}

	@Override
	public byte[] buildBody() {
		byte[] nameBuffer = null;
		byte[] msgBuffer = null;
		try {
			nameBuffer = this.name.getBytes("UTF-8");
			// msgBuffer holds the sender, not the payload.
			msgBuffer = this.sender.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// The name gets a one-byte length, the payload and sender four-byte lengths: name "a", 5
		// payload bytes and sender "bob" give 1+1+1+4+5+4+3 = 19 bytes.
		byte[] msg = new byte[1 + nameBuffer.length + 1 + 4 + payload.length
				+ 4 + msgBuffer.length];

		ByteCursor cursor = new ByteCursor(0);
		// 写入名字长度
		ByteCodec.writeByte(msg, cursor, nameBuffer.length);
		ByteCodec.writeBytes(msg, cursor, nameBuffer);
		// 写入类型
		ByteCodec.writeByte(msg, cursor, type);
		// 写入发送数据包长度
		ByteCodec.writeInt(msg, cursor, payload.length);
		ByteCodec.writeBytes(msg, cursor, payload);
		// 写入发送者
		ByteCodec.writeInt(msg, cursor, msgBuffer.length);
		ByteCodec.writeBytes(msg, cursor, msgBuffer);
		return msg;
	}

	/**
	 * 写入名字
	 * 
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 写入类别
	 * 
	 * @param type
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * 写入发送数据
	 * 
	 * @param payload
	 */
	public void setPayload(byte[] payload) {
		this.payload = payload;
	}

	/**
	 * 写入发送者
	 * 
	 * @param sender
	 */
	public void setSender(String sender) {
		this.sender = sender;
	}
}
