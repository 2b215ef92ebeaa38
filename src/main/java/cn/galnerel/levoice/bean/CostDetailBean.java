/*
 * Getter-only holder for one coin-detail entry. The class has no setters, so its fields are filled
 * from outside the class, and the coin change stays a signed string.
 */
package cn.galnerel.levoice.bean;

import java.io.Serializable;

/**
 * 乐币明细（gold_list 列表的一项）
 */
public class CostDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String isSystemMsg;// "1" 系统消息
	private String headimg;// 头像
	private String info;// 明细说明
	private String hhpb;// 乐币变化，消费带 "-"
	private String createtime;// 时间

	public String getIsSystemMsg() {
		return isSystemMsg;
	}

	public String getHeadimg() {
		return headimg;
	}

	public String getInfo() {
		return info;
	}

	public String getHhpb() {
		return hhpb;
	}

	public String getCreatetime() {
		return createtime;
	}

}
