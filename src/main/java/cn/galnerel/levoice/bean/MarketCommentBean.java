/*
 * Builds comment beans from a JSON array of comment objects, and carries one flag that marks the
 * selected comment. parseList is the only place the server fields are set; the getters only read
 * them. The selection flag is never parsed, so it starts false and changes only through its
 * setter.
 */
package cn.galnerel.levoice.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 市场作品的一条评论（c=market&a=comments_list 的 list 项）
 */
public class MarketCommentBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;// 评论id
	private String parentid;// 回复的评论id，"0"为直接评论
	private String hhpid;// 评论人
	private String name;
	private String headimg;
	private String comment;// 评论内容
	private String createtime;// 评论时间（秒）
	private boolean playingInMarket;// 是否为当前选中的评论

	/**
	 * 解析评论列表
	 */
	public static ArrayList<MarketCommentBean> parseList(JSONArray array) {
		// A null array gives an empty list, never null.
		ArrayList<MarketCommentBean> list = new ArrayList<MarketCommentBean>();
		if (array == null) {
			return list;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			// Entries that are not JSON objects are skipped, so the result can be shorter than the
			// array.
			if (item == null) {
				continue;
			}
			MarketCommentBean bean = new MarketCommentBean();
			bean.id = item.optString("id");
			// A missing parentid becomes "0". The other optString calls turn missing keys into ""
			// rather than null.
			bean.parentid = item.optString("parentid", "0");
			bean.hhpid = item.optString("hhpid");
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

	public String getParentid() {
		return parentid;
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

	public boolean isPlayingInMarket() {
		return playingInMarket;
	}

	public void setPlayingInMarket(boolean playingInMarket) {
		this.playingInMarket = playingInMarket;
	}
}
