/*
 * Turns a JSON array of material comments into beans, one for each object entry. Fields are set
 * only in listToDatas and read through getters. Missing keys become empty strings, so the getters
 * do not return null for parsed items.
 */
package cn.galnerel.levoice.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 素材的一条评论（c=sys_res&a=list_comment 的 list 项）
 */
public class MaterialCommentBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;// 评论id
	private String name;// 评论人昵称
	private String headimg;// 评论人头像
	private String comment;// 评论内容
	private String createtime;// 评论时间（秒）

	/**
	 * 解析评论列表
	 */
	public static ArrayList<MaterialCommentBean> listToDatas(JSONArray array) {
		ArrayList<MaterialCommentBean> list = new ArrayList<MaterialCommentBean>();
		// A null array gives an empty list instead of null.
		if (array == null) {
			return list;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			// Non-object entries are dropped, so the list size can be smaller than array.length().
			if (item == null) {
				continue;
			}
			MaterialCommentBean bean = new MaterialCommentBean();
			bean.id = item.optString("id");
			bean.name = item.optString("name");
			bean.headimg = item.optString("headimg");
			bean.comment = item.optString("comment");
			bean.createtime = item.optString("createtime");
			list.add(bean);
		}
		return list;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getHeadimg() {
		return headimg;
	}

	public String getComment() {
		return comment;
	}

	public String getCreatetime() {
		return createtime;
	}
}
