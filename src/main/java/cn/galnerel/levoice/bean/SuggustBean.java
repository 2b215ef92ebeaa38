package cn.galnerel.levoice.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable bean for one suggestion entry. Fields are plain values with no validation; any of
 * them may be null until set.
 */
public class SuggustBean implements Serializable{

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @param content
	 *            the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * @return the img
	 */
	public ArrayList<ImageInfoBean> getImg() {
		return img;
	}

	/**
	 * @param img
	 *            the img to set
	 */
	public void setImg(ArrayList<ImageInfoBean> img) {
		this.img = img;
	}

	/**
	 * @return the voices
	 */
	public VoiceBean getVoices() {
		return voices;
	}

	/**
	 * @param voices
	 *            the voices to set
	 */
	public void setVoices(VoiceBean voices) {
		this.voices = voices;
	}

	/**
	 * @return the hhpid
	 */
	public String getHhpid() {
		return hhpid;
	}

	/**
	 * @param hhpid
	 *            the hhpid to set
	 */
	public void setHhpid(String hhpid) {
		this.hhpid = hhpid;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the cur_level
	 */
	public String getCur_level() {
		return cur_level;
	}

	/**
	 * @param cur_level
	 *            the cur_level to set
	 */
	public void setCur_level(String cur_level) {
		this.cur_level = cur_level;
	}

	/**
	 * @return the level
	 */
	public int getLevel() {
		return level;
	}

	/**
	 * @param level
	 *            the level to set
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * @return the slevel
	 */
	public int getSlevel() {
		return slevel;
	}

	/**
	 * @param slevel
	 *            the slevel to set
	 */
	public void setSlevel(int slevel) {
		this.slevel = slevel;
	}

	/**
	 * @return the headimg
	 */
	public String getHeadimg() {
		return headimg;
	}

	/**
	 * @param headimg
	 *            the headimg to set
	 */
	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	/**
	 * @return the backimg
	 */
	public String getBackimg() {
		return backimg;
	}

	/**
	 * @param backimg
	 *            the backimg to set
	 */
	public void setBackimg(String backimg) {
		this.backimg = backimg;
	}

	/**
	 * @return the avatar_circle
	 */
	public String getAvatar_circle() {
		return avatar_circle;
	}

	/**
	 * @param avatar_circle
	 *            the avatar_circle to set
	 */
	public void setAvatar_circle(String avatar_circle) {
		this.avatar_circle = avatar_circle;
	}

	/**
	 * @return the createtime
	 */
	public String getCreatetime() {
		return createtime;
	}

	/**
	 * @param createtime
	 *            the createtime to set
	 */
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	/**
	 * @return the avatar_light
	 */
	public String getAvatar_light() {
		return avatar_light;
	}

	/**
	 * @param avatar_light
	 *            the avatar_light to set
	 */
	public void setAvatar_light(String avatar_light) {
		this.avatar_light = avatar_light;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return Id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		Id = id;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int type) {
		msgType = type;
	}

	/**
	 * Values stored in msgType. Nothing in this class checks that msgType is one of them.
	 */
	public static final int MSG_TYPE_TEXT = 1;
	public static final int MSG_TYPE_PIC = 2;
	public static final int MSG_TYPE_AUDIO = 3;

	/**
	 * Direction codes kept beside the type codes. This class never reads them.
	 */
	public static final int MSG_DIRECT_MI = 1;
	public static final int MSG_DIRECT_MO = 2;

	/**
	 * Fixed so serialized instances stay readable while the field list is unchanged. Changing
	 * field types or removing fields breaks old serialized data.
	 */
	private static final long serialVersionUID = -5527266423992373195L;

	private String content;
	/**
	 * The list is stored by reference, so changes made by the caller show through this bean.
	 */
	private ArrayList<ImageInfoBean> img;
	private VoiceBean voices;
	private String hhpid;
	private String name;
	private String cur_level;
	private int level;
	private int slevel;
	private String headimg;
	private String backimg;
	private String avatar_circle;
	private String createtime;
	private String avatar_light;
	/**
	 * Capitalised field name, but getId and setId expose it as "id".
	 */
	private String Id;
	private int msgType;

	/**
	 * hhpid is left out of this string.
	 */
	@Override
	public String toString() {
		return "SuggustBean [content=" + content + ", img=" + img + ", voices="
				+ voices + ", name=" + name + ", cur_level=" + cur_level
				+ ", level=" + level + ", slevel=" + slevel + ", headimg="
				+ headimg + ", backimg=" + backimg + ", avatar_circle="
				+ avatar_circle + ", createtime=" + createtime
				+ ", avatar_light=" + avatar_light + ", Id=" + Id
				+ ", msgType=" + msgType + "]";
	}

}
