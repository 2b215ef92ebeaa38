/*
 * Fixed five-byte body that ConnectionManager sends periodically as a handshake: the int 1
 * followed by the byte 0x58, with onlyUseBody set and received bodies ignored.
 */
package cn.galnerel.levoice.message;

import cn.galnerel.levoice.util.ByteCodec;
import cn.galnerel.levoice.util.ByteCursor;

/**
 * 握手包
 * 
 */
public class HandshakePacket extends BaseMessage {

	public HandshakePacket() {
		super("");
		onlyUseBody = true;
	}

	@Override
	public void parseBody(byte[] body) {
		//不作任何处理
	}

	@Override
	public byte[] buildBody() {
		byte[] msg = new byte[5];
		ByteCursor cursor = new ByteCursor(0);

		ByteCodec.writeInt(msg, cursor, 1);
		ByteCodec.writeByte(msg, cursor, 0x58);

		return msg;
	}
}
