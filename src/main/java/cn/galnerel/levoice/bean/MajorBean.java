/*
 * Serializable pair of an Id string and an experts string, with accessors and a toString for
 * logging.
 */
package cn.galnerel.levoice.bean;

import java.io.Serializable;

/**
 * Major
 * 
 * 
 */
public class MajorBean implements Serializable {

	private static final long serialVersionUID = -1084586140330226462L;
	private String Id;
	
	private String experts;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		// No this. is needed because the parameter name differs from the field Id in case.
		Id = id;
	}

	public String getExperts() {
		return experts;
	}

	public void setExperts(String experts) {
		this.experts = experts;
	}

	@Override
	public String toString() {
		return "MajorBean [Id=" + Id + ", experts=" + experts + "]";
	}

}
