/*
 * Holds one chat history entry (direction flag, text, extension object, id, coordinates, type and
 * time) in private fields with getter and setter pairs, and implements Serializable so an entry
 * can be written whole.
 */
package cn.galnerel.levoice.bean;

import java.io.Serializable;

/**
 * 历史记录
 * 
 */
public class HistoryMsgBean implements Serializable {

	/**
	 * Changing this value makes entries serialized with the old one fail to deserialize.
	 */
	private static final long serialVersionUID = -8341701682539844866L;
	// message_send:是否是自己发出的
	private String message_send;
	// message:信息内容
	private String message;
	// message_extend:扩展信息
	private ChatStrToJsonBean message_extend;
	// 消息id
	private String message_id;
	// 地理坐标经度
	private String message_lon;
	// 地理坐标纬度
	private String message_lat;
	// 消息类型
	private int message_type;

	private long message_time;

	public String getMessage_send() {
		return message_send;
	}

	/**
	 * message_send is a String rather than a boolean, so callers compare its text to tell who sent
	 * the entry.
	 */
	public void setMessage_send(String message_send) {
		this.message_send = message_send;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public ChatStrToJsonBean getMessage_extend() {
		return message_extend;
	}

	/**
	 * Serializing the entry also writes this object; if its runtime class is not Serializable,
	 * writeObject throws NotSerializableException.
	 */
	public void setMessage_extend(ChatStrToJsonBean message_extend) {
		this.message_extend = message_extend;
	}

	public String getMessage_id() {
		return message_id;
	}

	public void setMessage_id(String message_id) {
		this.message_id = message_id;
	}

	public String getMessage_lon() {
		return message_lon;
	}

	/**
	 * Longitude and latitude are Strings, so callers parse them before any numeric use.
	 */
	public void setMessage_lon(String message_lon) {
		this.message_lon = message_lon;
	}

	public String getMessage_lat() {
		return message_lat;
	}

	public void setMessage_lat(String message_lat) {
		this.message_lat = message_lat;
	}

	public int getMessage_type() {
		return message_type;
	}

	public void setMessage_type(int message_type) {
		this.message_type = message_type;
	}

	public long getMessage_time() {
		return message_time;
	}

	public void setMessage_time(long message_time) {
		this.message_time = message_time;
	}

}
