/*
 * Message whose four-byte body is the int given to setValue, or 0 if it was never set; received
 * bodies are not parsed.
 */
package cn.galnerel.levoice.message;

import cn.galnerel.levoice.util.ByteCodec;
import cn.galnerel.levoice.util.ByteCursor;

/**
 * 消息体为一个整数值
 */
public class IntPacket extends BaseMessage {
	private int value;

	public IntPacket(String messageId) {
		super(messageId);
	}

	@Override
	public void parseBody(byte[] body) {
		// 不作任何处理
	}

	@Override
	public byte[] buildBody() {
		byte[] msg = new byte[4];
		ByteCodec.writeInt(msg, new ByteCursor(0), value);
		return msg;
	}

	public void setValue(int value) {
		this.value = value;
	}
	
}
