/*
 * Generic response envelope read only through getters: a status, a message, a typed info payload,
 * and two update markers. Nothing in the class sets them.
 */
package cn.galnerel.levoice.bean;

import java.io.Serializable;

/**
 * 服务器返回的基类 {"status":"1","message":"...","info":{...}}，info 的类型由各处的 TypeToken 指定
 */
public class BaseDataBean<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private String status;// "1" 成功

	private String message;// 提示信息

	private T info;// 数据

	private String update;// 资料库更新标记

	private String systypeids;// 有更新的分类id

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public T getInfo() {
		return info;
	}

	public String getUpdate() {
		return update;
	}

	public String getSystypeids() {
		return systypeids;
	}

}
