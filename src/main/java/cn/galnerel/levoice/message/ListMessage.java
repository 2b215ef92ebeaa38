/*
 * Decodes a list entry body in sequence from one cursor: a byte-prefixed name, a one-byte type, an
 * int-prefixed data block, byte-prefixed author and title, and an int-prefixed path. The getters
 * expose each field.
 */
package cn.galnerel.levoice.message;

import cn.galnerel.levoice.util.ByteCodec;
import cn.galnerel.levoice.util.ByteCursor;

public class ListMessage extends BaseMessage{
	private String name;
	
	private int type;
	
	private byte[] data;
	
	private String author;
	
	private String title;
	
	private String path;
	
	public ListMessage() {
		super("");
	}

	@Override
	public void parseBody(byte[] pack) {
		ByteCursor cursor = new ByteCursor(0);
		
		int length = ByteCodec.readByte(pack, cursor);
		name = ByteCodec.readString(pack, cursor, length);
		
		type = ByteCodec.readByte(pack, cursor);
		
		
		// Four-byte lengths pass through checkLength, so a negative or oversized value throws
		// IndexOutOfBoundsException instead of reading past the body. The one-byte lengths for
		// name, author and title are used unchecked.
		length = checkLength(pack, cursor, ByteCodec.readInt(pack, cursor));
		data = ByteCodec.readBytes(pack, cursor, length);
		
		length = ByteCodec.readByte(pack, cursor);
		author = ByteCodec.readString(pack, cursor, length);
		
		length = ByteCodec.readByte(pack, cursor);
		title = ByteCodec.readString(pack, cursor, length);
		
		length = checkLength(pack, cursor, ByteCodec.readInt(pack, cursor));
		path = ByteCodec.readString(pack, cursor, length);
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
		// Nothing is built for this type, so encode produces only the header.
		return null;
	}

	public String getName() {
		return name;
	}
	
	public int getType(){
		return type;
	}
	
	public byte[] getData(){
		return data;
	}
	
	public String getAuthor(){
		return author;
	}
	
	public String getTitle(){
		return title;
	}
	
	public String getPath(){
		return path;
	}
}
