/*
 * Turns a received header and body into a typed message. The command bytes at header offsets 8 and
 * 9 form a main,sub key, and the key picks a class from a fixed table. That class is created
 * through its no-argument constructor, and decode then fills it from the header plus the body. The
 * shared instance from getInstance is built once when the class loads.
 */
package cn.galnerel.levoice.message;

import cn.galnerel.levoice.util.ByteCodec;
import cn.galnerel.levoice.util.ByteUtil;
import com.velnovik.android.util.Logger;
import java.util.Hashtable;

public class MessageMapping implements ProtocolMessage {
	private static final MessageMapping instance = new MessageMapping();

	/**
	 * Several commands map to one class. decode records the command actually received, so
	 * instances stay distinguishable.
	 */
	private Hashtable<String, Class<?>> classes = null;

	/** 服务器下发包映射表 */
	public MessageMapping() {
		classes = new Hashtable<String, Class<?>>();
		classes.put("11,11", AckMessage.class);
		classes.put("99,99", HeartbeatMessage.class);
		classes.put("16,1", AckPacket.class);
		classes.put("16,2", AckPacket.class);
		classes.put("16,3", AckPacket.class);
		classes.put("17,1", ResponseMessage.class);
		classes.put("17,2", ResponseMessage.class);
		classes.put("17,3", ResponseMessage.class);
		classes.put("54,54", BinaryMessage.class);
		classes.put("18,1", SimpleMessage.class);
		classes.put("18,2", StatusMessage.class);
		classes.put("27,1", ListMessage.class);
		classes.put("27,2", ListMessage.class);
		classes.put("27,3", ListMessage.class);
		classes.put("26,1", PingPacket.class);
		classes.put("26,2", PingPacket.class);
		classes.put("26,3", PingPacket.class);
		classes.put("36,1", LogoutPacket.class);
		classes.put("36,2", LogoutPacket.class);
		classes.put("36,3", LogoutPacket.class);
		
		classes.put("37,1", ExtMessage.class);
		classes.put("37,2", ExtMessage.class);
		classes.put("37,3", ExtMessage.class);

	}

	public static MessageMapping getInstance() {
		return instance;
	}

	/**
	 * 
	 * createMessage
	 * 
	 * @description: 返回指定数据包对应的对象
	 * @param head
	 *            数据包头，包括了包长，包ID
	 * @param body
	 *            数据包体
	 * @return BaseMessage 接口子类
	 */
	public BaseMessage createMessage(byte[] head, byte[] body) {
		BaseMessage message = null;
		Class<?> messageClass = null;

		// 获取包ID
		int main = ByteCodec.readByteAt(head, 8);
		// Offsets 8 and 9 follow the header layout written by BaseMessage: a four-byte length, a
		// four-byte sequence, then the main and sub bytes. For example, bytes 18 and 2 give the
		// key 18,2, which yields a StatusMessage.
		int sub = ByteCodec.readByteAt(head, 9);
		String messageCommand = String.valueOf(main) + "," + String.valueOf(sub);

		// 根据包ID生成消息对象
		messageClass = classes.get(messageCommand);
		// An unknown command is logged and yields null, so callers must check the result.
		if (messageClass == null) {
			Logger.debug("BaseMessageMapping", "解析消息头失败,未知命令ID:"
					+ messageCommand);
			return null;
		}

		try {
			// Each mapped class needs an accessible no-argument constructor; the reflective
			// failures caught below are logged and return null.
			message = (BaseMessage) messageClass.newInstance();
		} catch (InstantiationException e) {
			Logger.error(
					"BaseMessageMapping",
					"构造对象[" + messageClass.getName()
							+ "]失败，发生InstantiationException异常，命令字" + messageCommand);
			return null;
		} catch (IllegalAccessException e) {
			Logger.error(
					"BaseMessageMapping",
					"构造对象[" + messageClass.getName()
							+ "]失败，发生IllegalAccessException异常，命令字" + messageCommand);
			return null;
		}

		if (null == message) {
			return null;
		}

		// 解析包体
		if (body != null && body.length != 0) {
			// 有消息体
			byte[] pack = new byte[head.length + body.length];
			// decode needs the header and body in one array because it reads the header fields
			// first and passes only the remaining bytes to parseBody.
			ByteUtil.writeBytes(pack, 0, head);
			ByteUtil.writeBytes(pack, head.length, body);
			message.decode(pack);
		} else {
			// 无消息体
			message.decode(head);
		}

		// When no body is given, decode reads the header alone and calls parseBody only if bytes
		// remain after the header fields.
		return message;
	}

}
