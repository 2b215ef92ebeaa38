package cn.galnerel.levoice.message;

import cn.galnerel.levoice.connection.FrameException;
import cn.galnerel.levoice.util.ByteCodec;
import cn.galnerel.levoice.util.ByteCursor;
import com.velnovik.android.util.Logger;

/**
 * 
 * BaseMessage.java
 * 
 * Function: 与服务器交换信息的基类，包含对客户端上收消息和服务器下发消息实现了编解码
 * 
 */
public abstract class BaseMessage implements ProtocolMessage {
	/** 报文序列号 */
	private int msgSequence;

	/** 消息长度 */
	private int msgLength;

	/** 消息ID */
	private String msgCommand;

	/** 用于标识是否只使用消息体 */
	public boolean onlyUseBody = false;

	/**
	 * A paired response message attached by the caller. It is only stored here.
	 */
	private BaseMessage response = null;

	/**
	 * 
	 * Constructor
	 * 
	 * @description: 构造函数
	 * @param command
	 *            完整消息编号，即"主命令,子命令"
	 */
	public BaseMessage(String command) {
		this.msgCommand = command;
	}

	/**
	 * 
	 * decode
	 * 
	 * @description: 解码服务器下发的报文
	 * @param pack
	 *            待解析数据
	 */
	public final void decode(byte[] pack) {
		// Frame layout: 4-byte length, 4-byte sequence, then 1 byte main command and 1 byte sub
		// command, so the body starts at offset 10.
		ByteCursor cursor = new ByteCursor(0);
		this.msgLength = ByteCodec.readInt(pack, cursor);
		this.msgSequence = ByteCodec.readInt(pack, cursor);

		int main = ByteCodec.readByte(pack, cursor);
		int sub = ByteCodec.readByte(pack, cursor);
		this.msgCommand = String.valueOf(main) + "," + String.valueOf(sub);

		// 如果数据包中还有数据，则进行消息内容的解析
		if (pack.length > cursor.getPosition()) {
			byte[] tmp = ByteCodec.readRemaining(pack, cursor);
			parseBody(tmp);
		}
	}

	/**
	 * 
	 * encode
	 * 
	 * @description: 封装消息报文
	 */
	public final byte[] encode() {
		byte[] rv = null;

		if (onlyUseBody) {
			/** 只发消息体 */
			rv = buildBody();
		} else {
			/** 包含消息头 */
			byte[] body = buildBody();

			if (body != null && body.length != 0) {
				// The length field counts the sequence and command bytes plus the body, but not
				// itself. Example: a 5-byte body gives 4+2+5=11, and the frame is 15 bytes.
				this.msgLength = 4 + 2 + body.length;
				byte[] header = buildHeader();

				rv = new byte[this.msgLength + 4];

				ByteCodec.writeBytesAt(rv, 0, header);
				// Offset 10 is the fixed header size from buildHeader.
				ByteCodec.writeBytesAt(rv, 10, body);

			} else {
				this.msgLength = 4 + 2;
				rv = buildHeader();
			}
		}

		return rv;
	}

	/**
	 * 
	 * parseBody
	 * 
	 * @description: 按每条具体命令格式，解析消息体
	 */
	public abstract void parseBody(byte[] data);

	/**
	 * 
	 * buildBody
	 * 
	 * @description: 按具体消息体格式，构建消息体
	 * @return
	 */
	public abstract byte[] buildBody();

	/**
	 * 
	 * buildHeader
	 * 
	 * @description: 构建消息报文头
	 * @return
	 */
	private byte[] buildHeader() {
		// The 10 bytes are 4 for length, 4 for sequence and 1 each for the main and sub command.
		byte[] rtn = new byte[10]; // 包长,sequence,message command
		// 开始拼接数据包内容
		ByteCursor cursor = new ByteCursor(0);
		ByteCodec.writeInt(rtn, cursor, this.msgLength);
		ByteCodec.writeInt(rtn, cursor, this.msgSequence);
		String[] commands = msgCommand.split(",");

		// The command must be "main,sub". Any other form gives an empty header, and encode copies
		// nothing from it.
		if (commands.length != 2) {
			// command字符串格式有错误，返回空数组
			Logger.error("BaseMessage", "wrong messageCommand[" + msgCommand
					+ "]");
			rtn = new byte[] {};
		} else {
			ByteCodec.writeByte(rtn, cursor, Integer.parseInt(commands[0]));
			ByteCodec.writeByte(rtn, cursor, Integer.parseInt(commands[1]));
		}
		return rtn;
	}

	/**
	 * 
	 * onSent
	 * 
	 * @description: 空回调，可由子类重写
	 */
	public void onSent() throws FrameException {

	}

	/**
	 * 
	 * getErrorMessage
	 * 
	 * @description: 根据错误代码获取相应错误字符串
	 * @param code
	 *            错误代码
	 */
	public static String getErrorMessage(int code) {
		// Codes outside 0 to 2 map to the unknown-error text.
		String rtn = "";
		switch (code) {
		case 0:
			rtn = "成功";
			break;
		case 1:
			rtn = "系统错误，请稍后再试！";
			break;
		case 2:
			rtn = "等待超时，请稍后再试！";
			break;
		default:
			rtn = "未知错误！";
			break;
		}
		return rtn;
	}

	/**
	 * 
	 * waitFor
	 * 
	 * @description: 等待，直到被唤醒或超时
	 * @param timeout
	 *            等待超时时间
	 */
	public synchronized void waitFor(long timeout) throws InterruptedException {
		// A reply that came before the wait is not waited for. Callers must handle spurious or
		// timed-out returns themselves.
		if (this.response == null) {
			this.wait(timeout);
		}
	}

	/**
	 * 
	 * wakeUp
	 * 
	 * @description: 唤醒等待中的线程
	 */
	public synchronized void wakeUp() throws InterruptedException {
		// Wakes only one thread waiting on this message.
		this.notify();
	}

	/**
	 * 
	 * getMsgSequence
	 * 
	 * @description: 获取报文序列号
	 */
	public int getMsgSequence() {
		return msgSequence;
	}

	/**
	 * 
	 * setMsgSequence
	 * 
	 * @description: 设置报文序列号
	 * @param msgSequence
	 */
	public void setMsgSequence(int msgSequence) {
		this.msgSequence = msgSequence;
	}

	/**
	 * 
	 * getMsgCommand
	 * 
	 * @description: 获取报文完整命令编号
	 */
	public String getMsgCommand() {
		return msgCommand;
	}

	public BaseMessage getResponse() {
		return response;
	}

	public void setResponse(BaseMessage response) {
		this.response = response;
	}

	@Override
	public String toString() {
		return "BaseMessage [msgSequence=" + msgSequence + ", msgLength="
				+ msgLength + ", msgCommand=" + msgCommand + ", onlyUseBody="
				+ onlyUseBody + ", response=" + response + "]";
	}
}
