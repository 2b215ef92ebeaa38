/*
 * Decodes a body read in order from one cursor: a four-byte sequence, a byte-prefixed key, a
 * one-byte flag, an int-prefixed blob, byte-prefixed label and description, and an int-prefixed
 * extra string. Outbound it contributes no body.
 */
package cn.galnerel.levoice.message;

import cn.galnerel.levoice.util.ByteCodec;
import cn.galnerel.levoice.util.ByteCursor;

public class ExtMessage extends BaseMessage{
	
	private int sequence;
	
	private String key;
	
	private int flag;
	
	private byte[] blob;
	
	private String label;
	private String description;
	private String extra;

	public ExtMessage() {
		super("");
	}

	@Override
	public void parseBody(byte[] pack) {
		ByteCursor cursor = new ByteCursor(0);

		sequence = ByteCodec.readInt(pack, cursor);
		
		int length = ByteCodec.readByte(pack, cursor);
		key = ByteCodec.readString(pack, cursor, length);
		
		flag = ByteCodec.readByte(pack, cursor);
		
		// Only the four-byte lengths are validated. A negative value, or one beyond the remaining
		// bytes, throws IndexOutOfBoundsException before the read. The one-byte lengths go
		// straight to the reader.
		length = checkLength(pack, cursor, ByteCodec.readInt(pack, cursor));
		blob = ByteCodec.readBytes(pack, cursor, length);
		
		length = ByteCodec.readByte(pack, cursor);
		label = ByteCodec.readString(pack, cursor, length);
		
		length = ByteCodec.readByte(pack, cursor);
		description = ByteCodec.readString(pack, cursor, length);
		
		// extra is the last field, so any bytes after it are ignored.
		length = checkLength(pack, cursor, ByteCodec.readInt(pack, cursor));
		extra = ByteCodec.readString(pack, cursor, length);
	}

	private static int checkLength(byte[] pack, ByteCursor cursor, int length) {
		if (length < 0 || length > pack.length - cursor.getPosition()) {
			throw new IndexOutOfBoundsException("invalid length " + length);
		}
		return length;
	}

	/**
	 * 消息体为空，直接返回
	 */
	@Override
	public byte[] buildBody() {
		return null;
	}
}
