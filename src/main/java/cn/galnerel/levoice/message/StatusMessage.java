/*
 * Decodes a status body of a four-byte code and then a reason string with a one-byte length
 * prefix. Outbound it contributes no body, so encode sends only the header.
 */
package cn.galnerel.levoice.message;

import cn.galnerel.levoice.util.ByteCodec;
import cn.galnerel.levoice.util.ByteCursor;

public class StatusMessage extends BaseMessage {
	private int code;
	
	private String reason;

	public StatusMessage() {
		super("");
	}

	@Override
	public void parseBody(byte[] pack) {
		ByteCursor cursor = new ByteCursor(0);

		code = ByteCodec.readInt(pack, cursor);
		int length = ByteCodec.readByte(pack, cursor);
		reason = ByteCodec.readString(pack, cursor, length);
	}

	@Override
	public byte[] buildBody() {
		return null;
	}
}
