/*
 * Serializable user profile: id, name, level fields and three image references, each with a getter
 * and setter, plus a toString of all eight fields.
 */
package cn.galnerel.levoice.bean;

import java.io.Serializable;

public class RoomUserBean  implements Serializable{

	/**
	 * Changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 8701563187951468491L;
	
	private String hhpid;

	public String getHhpid() {
		return hhpid;
	}

	public void setHhpid(String hhpid) {
		this.hhpid = hhpid;
	}

	private String name; //用户昵称

	/**
	 * cur_level is text while level and slevel are ints that read 0 until set.
	 */
	private String cur_level;

	private int level;

	private int slevel;

	private String headimg;

	private String backimg;

	private String avatar_circle;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCur_level() {
		return cur_level;
	}

	public void setCur_level(String cur_level) {
		this.cur_level = cur_level;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getSlevel() {
		return slevel;
	}

	/**
	 * Named slevel with a lowercase l, so the accessors are getSlevel and setSlevel.
	 */
	public void setSlevel(int slevel) {
		this.slevel = slevel;
	}

	public String getHeadimg() {
		return headimg;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public String getBackimg() {
		return backimg;
	}

	public void setBackimg(String backimg) {
		this.backimg = backimg;
	}

	public String getAvatar_circle() {
		return avatar_circle;
	}

	public void setAvatar_circle(String avatar_circle) {
		this.avatar_circle = avatar_circle;
	}

	@Override
	public String toString() {
		// Reads the fields directly; unset Strings print as null.
		return "RoomUserBean [hhpid=" + hhpid + ", name=" + name
				+ ", cur_level=" + cur_level + ", level=" + level + ", slevel="
				+ slevel + ", headimg=" + headimg + ", backimg=" + backimg
				+ ", avatar_circle=" + avatar_circle + "]";
	}

	
}
