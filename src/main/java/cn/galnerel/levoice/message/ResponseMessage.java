/*
 * Decodes a server response body field by field from one cursor. It reads a four-byte code and a
 * one-byte sub code, then byte-prefixed name, title and url, then a one-byte count. These are
 * followed by an int-prefixed payload, byte-prefixed extra and note, and an int-prefixed tag. The
 * read order is the wire layout, so moving or inserting a read shifts every later field. Outbound
 * it contributes no body.
 */
package cn.galnerel.levoice.message;

import cn.galnerel.levoice.util.ByteCodec;
import cn.galnerel.levoice.util.ByteCursor;

/**
 * 
 * ResponseMessage.java
 * 
 * Function: 服务器响应信息
 * 
 */
public class ResponseMessage extends BaseMessage {
	private int code;
	
	private int subCode;
	
	private String name;
	
	private String title;
	
	private String url;
	
	private int count;
	
	private byte[] payload;
	
	private String extra;
	
	private String note;
	
	private String tag;

	public ResponseMessage() {
		super("");
	}

	@Override
	public void parseBody(byte[] pack) {
		ByteCursor cursor = new ByteCursor(0);

		code = ByteCodec.readInt(pack, cursor);
		subCode = ByteCodec.readByte(pack, cursor);
		
		int length = ByteCodec.readByte(pack, cursor);
		name = ByteCodec.readString(pack, cursor, length);

		length = ByteCodec.readByte(pack, cursor);
		title = ByteCodec.readString(pack, cursor, length);
		
		length = ByteCodec.readByte(pack, cursor);
		url = ByteCodec.readString(pack, cursor, length);
		// count is read as a plain byte value and is not used as a length by any later read.
		count = ByteCodec.readByte(pack, cursor);	
		// Only the four-byte lengths are validated. checkLength throws IndexOutOfBoundsException
		// when the value is negative or exceeds the bytes left; for example, a length of 6 with 5
		// bytes remaining after the prefix fails.
		length = checkLength(pack, cursor, ByteCodec.readInt(pack, cursor));
		payload = ByteCodec.readBytes(pack, cursor, length);
		
		length = ByteCodec.readByte(pack, cursor);
		extra = ByteCodec.readString(pack, cursor, length);
		length = ByteCodec.readByte(pack, cursor);
		note = ByteCodec.readString(pack, cursor, length);
		length = checkLength(pack, cursor, ByteCodec.readInt(pack, cursor));
		// tag is the last field, so any bytes after it are ignored.
		tag = ByteCodec.readString(pack, cursor, length);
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

	public int getCode() {
		return code;
	}
	
	public int getSubCode(){
		return subCode;
	}
	
	public String getName(){
		return name;
	}
	
	public String getTitle(){
		return title;
	}
	
	public String getUrl(){
		return url;
	}
	
	public int getCount(){
		return count;
	}
	
	public byte[] getPayload(){
		return payload;
	}
	
	public String getExtra(){
		return extra;
	}
	
	public String getNote() {
		return note;
	}
	
	public String getTag(){
		return tag;
	}
	
}
