/*
 * Mutable record of one draw. It holds three card numbers as strings, an integer flag and a coin
 * amount as a string, and each field has a getter and a setter. Nothing here checks the values or
 * ties them to one another.
 */
package cn.galnerel.levoice.bean;

import java.io.Serializable;

/**
 * 抽奖记录
 */
public class LotteryRecordBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String onces;// 第一张卡的号码
	private String second;// 第二张卡的号码
	private String third;// 第三张卡的号码
	private int flag;
	private String coin;// 乐币

	public String getOnces() {
		return onces;
	}

	public void setOnces(String onces) {
		this.onces = onces;
	}

	public String getSecond() {
		return second;
	}

	public void setSecond(String second) {
		this.second = second;
	}

	public String getThird() {
		return third;
	}

	public void setThird(String third) {
		this.third = third;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getCoin() {
		return coin;
	}

	public void setCoin(String coin) {
		this.coin = coin;
	}

}
