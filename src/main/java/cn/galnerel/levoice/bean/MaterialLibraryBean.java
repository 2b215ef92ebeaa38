/*
 * Read-only category record with no setters. Its open and subtype flags stay strings rather than
 * booleans.
 */
package cn.galnerel.levoice.bean;

import java.io.Serializable;

/**
 * 资料库分类（sys_type 列表的一项）
 */
public class MaterialLibraryBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;// 分类id
	private String name;// 分类名称
	private String pic;// 图标
	private String isopen;// 是否开放 "1"开放
	private String issubtype;// 是否有子类型 "1"有

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}

	public String getIsopen() {
		return isopen;
	}

	public String getIssubtype() {
		return issubtype;
	}

}
