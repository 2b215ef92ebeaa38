/*
 * Decodes an acknowledgement body made of three single-byte fields followed by a string with a
 * one-byte length prefix. It sends no body of its own, so buildBody returns null and
 * BaseMessage.encode emits only the header.
 */
package cn.galnerel.levoice.message;

import cn.galnerel.levoice.util.ByteCodec;
import cn.galnerel.levoice.util.ByteCursor;

/**
 * ACK
 */
public class AckMessage extends BaseMessage {

	private int code;

	private int status;

	private int result;

	private String message;
	

	public AckMessage() {
		// The command is left empty here because decode fills it from the received header.
		super("");
	}

	@Override
	public void parseBody(byte[] pack) {
		ByteCursor cursor = new ByteCursor(0);
		// Each read advances the shared cursor, so these reads must stay in wire order.
		code = ByteCodec.readByte(pack, cursor);
		status = ByteCodec.readByte(pack, cursor);
		result = ByteCodec.readByte(pack, cursor);

		int length = ByteCodec.readByte(pack, cursor);
		message = ByteCodec.readString(pack, cursor, length);
	}

	/**
	 * 消息体为空，直接返回
	 */
	@Override
	public byte[] buildBody() {
		return null;
	}

	public int getCode() {
		return code;
	}

	public int getStatus(){
		return status;
	}
	
	public int getResult(){
		return result;
	}
	
	public String getMessage(){
		return message;
	}
}
