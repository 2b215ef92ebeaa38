/*
 * Material group whose id and name are read-only. Its item list can be replaced through setData,
 * which keeps the reference it is given.
 */
package cn.galnerel.levoice.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 资料库素材分组（有子类型时 sys_resource 列表的一项），data 为组内素材
 */
public class MaterialDetailClassBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;// 分组id
	private String name;// 分组名称
	private ArrayList<MaterialDetailBean> data;// 组内素材

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public ArrayList<MaterialDetailBean> getData() {
		return data;
	}

	public void setData(ArrayList<MaterialDetailBean> data) {
		this.data = data;
	}

}
