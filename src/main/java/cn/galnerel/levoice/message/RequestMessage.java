/*
 * Builds an outbound body of a four-byte sequence followed by UTF-8 text with a one-byte length
 * prefix. Inbound parsing does nothing.
 */
package cn.galnerel.levoice.message;

import cn.galnerel.levoice.util.ByteCodec;
import cn.galnerel.levoice.util.ByteCursor;
import java.io.UnsupportedEncodingException;

public class RequestMessage extends BaseMessage {
	private int sequence;
	
	private String text;
	
	public RequestMessage(String msgcommand) {
		super(msgcommand);
	}

	@Override
	public void parseBody(byte[] pack) {
		
	}

	@Override
	public byte[] buildBody() {
		// text must be set before encode, because buildBody reads its bytes directly.
		byte[] text_byte = null;
		try {
			text_byte = this.text.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// 4字节序列号 + 1字节长度 + 文本
		byte[] payload = new byte[4+1+text_byte.length];
		ByteCursor cursor = new ByteCursor(0);
		// For example, the text "hi" gives a body of 4+1+2 = 7 bytes. encode then sets the length
		// field to 4+2+7 = 13 and prepends the 10-byte header.
		ByteCodec.writeInt(payload, cursor, this.sequence);
		ByteCodec.writeByte(payload, cursor, text_byte.length);
		ByteCodec.writeBytes(payload, cursor, text_byte);

		return payload;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public void setText(String text) {
		this.text = text;
	}
	
}
