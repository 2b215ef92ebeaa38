/*
 * Describes one image by id, paths and URLs, tracks whether it is selected, and implements
 * Serializable so an instance can be written whole; toString prints every field for logging.
 */
package cn.galnerel.levoice.bean;

import java.io.Serializable;

/**
 * 一个图片实体类
 */
public class ImageInfoBean implements Serializable{

	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 5531242659276966498L;

	/**
	 * These fields are public and also have getters and setters, so direct writes and setter calls
	 * change the same state.
	 */
	public String id;
	
	public String path;
	
	public String imageUrl;
	
	public String largeUrl;
	
	
	
	//剪切后的图片路径
	private String localcutpath;

	private String strSeq;
	
	/**
	 * Reads false until setSelected or a direct write changes it; isSelected() returns this field.
	 */
	public boolean isSelected;
	//图片裁剪的图片
	private String chatlargeUrl;
	
	
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	public String getLargeUrl() {
		return largeUrl;
	}

	public void setLargeUrl(String largeUrl) {
		this.largeUrl = largeUrl;
	}
	
	public String getLocalcutpath() {
		return localcutpath;
	}

	public void setLocalcutpath(String localcutpath) {
		this.localcutpath = localcutpath;
	}
	public String getStrSeq() {
		return strSeq;
	}

	public void setStrSeq(String strSeq) {
		this.strSeq = strSeq;
	}
	
	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public String getChatlargeUrl() {
		return chatlargeUrl;
	}

	public void setChatlargeUrl(String chatlargeUrl) {
		this.chatlargeUrl = chatlargeUrl;
	}

	@Override
	public String toString() {
		return "ImageInfoBean [id=" + id + ", path=" + path + ", imageUrl="
				+ imageUrl + ", largeUrl=" + largeUrl + ", localcutpath="
				+ localcutpath + ", strSeq=" + strSeq + ", isSelected="
				+ isSelected + ", chatlargeUrl=" + chatlargeUrl + "]";
	}

}
