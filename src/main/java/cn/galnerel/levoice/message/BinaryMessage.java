/*
 * Decodes a body made of a four-byte length followed by that many raw bytes, which getData
 * returns.
 */
package cn.galnerel.levoice.message;

import cn.galnerel.levoice.util.ByteCodec;
import cn.galnerel.levoice.util.ByteCursor;

public class BinaryMessage extends BaseMessage {
	private byte[] data;

	public BinaryMessage() {
		super("");
	}

	@Override
	public void parseBody(byte[] pack) {
		ByteCursor cursor = new ByteCursor(0);

		// checkLength rejects a negative length or one larger than the bytes left after the
		// prefix. For example, a 10-byte body allows at most 6 data bytes, and a length of 7
		// throws IndexOutOfBoundsException.
		int length = checkLength(pack, cursor, ByteCodec.readInt(pack, cursor));
		data = ByteCodec.readBytes(pack, cursor, length);
	}

	private static int checkLength(byte[] pack, ByteCursor cursor, int length) {
		if (length < 0 || length > pack.length - cursor.getPosition()) {
			throw new IndexOutOfBoundsException("invalid length " + length);
		}
		return length;
	}

	@Override
	public byte[] buildBody() {
		/** 消息体为空，直接返回 */
		return null;
	}

	public byte[] getData() {
		return data;
	}
}
