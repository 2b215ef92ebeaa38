/*
 * Decodes a body of a four-byte code followed by text with a one-byte length prefix. It sends no
 * body of its own.
 */
package cn.galnerel.levoice.message;

import cn.galnerel.levoice.util.ByteCodec;
import cn.galnerel.levoice.util.ByteCursor;

public class SimpleMessage extends BaseMessage {
	private int code;
	
	private String text;

	public SimpleMessage() {
		// The command stays empty until decode sets it from the received header.
		super("");
	}

	@Override
	public void parseBody(byte[] pack) {
		ByteCursor cursor = new ByteCursor(0);

		code = ByteCodec.readInt(pack, cursor);
		int length = ByteCodec.readByte(pack, cursor);
		text = ByteCodec.readString(pack, cursor, length);
	}

	/**
	 * 消息体为空，直接返回
	 */
	@Override
	public byte[] buildBody() {
		return null;
	}
}
