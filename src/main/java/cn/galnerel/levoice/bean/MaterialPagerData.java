/*
 * Read-only carousel entry that pairs a picture with the category id and name it leads to.
 */
package cn.galnerel.levoice.bean;

import java.io.Serializable;

/**
 * 资料库轮播图
 */
public class MaterialPagerData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pic;// 图片
	private String subid;// 对应分类id
	private String subname;// 对应分类名称

	public String getPic() {
		return pic;
	}

	public String getSubid() {
		return subid;
	}

	public String getSubname() {
		return subname;
	}

}
