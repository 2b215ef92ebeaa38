/*
 * Holder for one material item whose server values have getters only. localPath is the only field
 * with a setter, so it is the one value the app fills in after the object exists.
 */
package cn.galnerel.levoice.bean;

import java.io.Serializable;

/**
 * 资料库素材（sys_resource 列表的一项）
 */
public class MaterialDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;// 素材id
	private String name;// 名称
	private String path;// 音频地址
	private String length;// 时长（秒）
	private String hhpb;// 乐币
	private String localPath;// 下载后的本地路径

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public String getLength() {
		return length;
	}

	public String getHhpb() {
		return hhpb;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

}
