/*
 * Outgoing message that serializes a type, subtype, account, password, token, flags, extra bytes
 * and a device id into one body; received bodies are not parsed. buildBody needs password, token,
 * deviceId and extra to be set first, since only account has a null fallback.
 */
package cn.galnerel.levoice.message;

import cn.galnerel.levoice.util.ByteCodec;
import cn.galnerel.levoice.util.ByteCursor;

import java.io.UnsupportedEncodingException;

/**
 * 包含账号、密码、token及设备ID的消息
 *
 */
public class DataPacket extends BaseMessage{
	/**
	 * 信息主类型
	 */
	private int messageType;
	
	/**
	 * 信息副类型
	 */
	private int subType;
	
	/**
	 * 账号
	 */
	private String account;
	
	/**
	 * 密码	
	 */
	private String password;
	
	/**
	 * 其它app账户token值
	 */
	private String token;
	
	/**
	 * 标志位
	 */
	private int flags;
	
	/**
	 * 附加数据
	 */
	private byte[] extra;
	
	/**
	 * 设备ID
	 */
	private String deviceId;
	
	public DataPacket(){super("");}
	
	public  DataPacket(String msgId){
		super(msgId);
	}

	
	/**
	 * 解析消息体数据
	 * 
	 */
	@Override
	public void parseBody(byte[] body) {
		//do nothing
	}

	/**
	 * 构建消息体数据
	 */
	@Override
	public byte[] buildBody() {
		byte[] accountBuffer = null;
		byte[] passwordBuffer =null;
		byte[] tokenBuffer=null;
		byte[] deviceBuffer=null;
		try{
			// A null account is written as a zero-length field.
			if(account==null)
				account = "";
			// Lengths are UTF-8 byte counts, not characters: a two-character Chinese account takes
			// 6 bytes.
			accountBuffer = account.getBytes("UTF-8");
			passwordBuffer = password.getBytes("UTF-8");
			tokenBuffer=token.getBytes("UTF-8");
			deviceBuffer=deviceId.getBytes("UTF-8");
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}
		
		// The 6 covers the int type, the subtype byte and the flags byte; each string adds a
		// one-byte length prefix, and the extra data and device id add four-byte prefixes.
		// Example: account "ab", password "x", empty token, 3 extra bytes and device "d1" give
		// 6+3+2+1+7+6 = 25 bytes.
		byte[] msg = new byte[6 
		                      + 1 + accountBuffer.length 
		                      + 1 + passwordBuffer.length 
		                      + 1 + tokenBuffer.length 
		                      + 4 + extra.length
		                      + 4 + deviceBuffer.length];

		// The order on the wire differs from the size formula: flags sits between the token and
		// the extra length.
		ByteCursor cursor = new ByteCursor(0);
		//写入命令类别
		ByteCodec.writeInt(msg, cursor, messageType);
		//写入命令子类别
		ByteCodec.writeByte(msg, cursor, subType);
		//写入账号
		ByteCodec.writeByte(msg, cursor, accountBuffer.length);
		ByteCodec.writeBytes(msg, cursor, accountBuffer);
		//写入密码
		ByteCodec.writeByte(msg, cursor, passwordBuffer.length);
		ByteCodec.writeBytes(msg, cursor, passwordBuffer);
		//写入token值
		ByteCodec.writeByte(msg, cursor, tokenBuffer.length);
		ByteCodec.writeBytes(msg, cursor, tokenBuffer);
		//写入flag数
		ByteCodec.writeByte(msg, cursor, flags);
		//写入附加数据长度
		ByteCodec.writeInt(msg, cursor, extra.length);
		//写入附加数据
		ByteCodec.writeBytes(msg, cursor, extra);
		//写入设备id长度
		ByteCodec.writeInt(msg, cursor, deviceBuffer.length);
		//写入设备id
		ByteCodec.writeBytes(msg, cursor, deviceBuffer);
		
		return msg;
	}


	/**
	 * 写入命令字主类型
	 * @param messageType
	 */
	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	/**
	 * 写入命令字副类型
	 * @param subType
	 */
	public void setSubType(int subType) {
		this.subType = subType;
	}
	
	/**
	 * 写入账号
	 * @param account
	 */
	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * 写入密码
	 * @param password
	 */
	public void setPassword(String password) {
		this.password = password;
	}
	
	/**
	 * 设置App账户token值
	 * @param token
	 */
	public void setToken(String token){
		this.token = token;
	}
	
	
	/**
	 * 返回标志位
	 */
	public int getFlags() {
		return this.flags;
	}

	/**
	 * 设置标志位flag
	 * @param flags
	 */
	public void setFlags(int flags) {
		this.flags = flags;
	}

	/**
	 * 设置附加数据
	 * @param data
	 */
	public void setExtra(byte[] data){
		this.extra = data;
	}
	
	/**
	 * 设置设备ID
	 * @param deviceId
	 */
	public void setDeviceId(String deviceId){
		this.deviceId = deviceId;
	}
}
