package cn.galnerel.levoice.callback;

/**
 * 
 * ReplyMessage.java
 * 
 * Function: 回调消息
 * 
 */
public class ReplyMessage {
	/** WHAT determines which callback handles the message */
	private int what;

	/** arg1 is an integer carried by the message */
	private int arg1;

	/** obj for any object carried by the message */
	private Object obj;

	/**
	 * The what code is fixed at construction. arg1 and obj are optional and stay 0 and null unless
	 * set.
	 */
	public ReplyMessage(int what) {
		this.what = what;
	}

	public int getWhat() {
		return what;
	}

	public int getArg1() {
		return arg1;
	}

	public void setArg1(int arg1) {
		this.arg1 = arg1;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

}
