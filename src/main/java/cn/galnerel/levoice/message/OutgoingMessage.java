/*
 * Builds an outbound body from a one-byte sequence, two UTF-8 strings each preceded by a one-byte
 * length, and a trailing version byte. Parsing inbound bodies does nothing.
 */
package cn.galnerel.levoice.message;

import cn.galnerel.levoice.util.ByteCodec;
import cn.galnerel.levoice.util.ByteCursor;
import java.io.UnsupportedEncodingException;

public class OutgoingMessage extends BaseMessage{
	private int sequence;
	
	private String text;
	
	private String body;
	
	/**
	 * Written as the final byte of every built body; it defaults to 1.
	 */
	private int version = 1;
	
	public OutgoingMessage(String messageID) {
		super(messageID);
	}

	@Override
	public void parseBody(byte[] pack) {
	}

	@Override
	public byte[] buildBody() {
		// text and body must both be set before encode, because their bytes are taken directly.
		byte[] textBytes = null;
		byte[] bodyBytes = null;
		ByteCursor cursor = new ByteCursor(0);
		try {
			textBytes = this.text.getBytes("UTF-8");
			bodyBytes = this.body.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		// The size is 1 sequence byte, a length byte plus the text, a length byte plus the body,
		// and 1 version byte. For example, "ab" and "xyz" give 1+1+2+1+3+1 = 9 bytes.
		byte[] payload = new byte[1+1+textBytes.length+1+bodyBytes.length+1];
		ByteCodec.writeByte(payload, cursor, this.sequence);
		ByteCodec.writeByte(payload, cursor, textBytes.length);
		ByteCodec.writeBytes(payload, cursor, textBytes);
		ByteCodec.writeByte(payload, cursor, bodyBytes.length);
		ByteCodec.writeBytes(payload, cursor, bodyBytes);
		ByteCodec.writeByte(payload, cursor, this.version);

		return payload;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setBody(String body) {
		this.body = body;
	}
}
