/*
 * Message built with the caller's id and no body content: buildBody returns null and parseBody
 * ignores its input.
 */
package cn.galnerel.levoice.message;

/**
 * 不包含消息体数据
 * 
 */
public class ReplyPacket extends BaseMessage {

	public ReplyPacket(String msgId) {
		super(msgId);
	}

	@Override
	public void parseBody(byte[] bytes) {
		// 不作任何处理
	}

	@Override
	public byte[] buildBody() {
		// 不作任何处理
		return null;
	}
}
