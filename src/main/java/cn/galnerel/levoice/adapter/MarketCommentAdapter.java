/*
 * Comment list for a market work, built on an expandable list used as a flat one: each comment is
 * a group and no group has children. setData copies the comments and sets a start offset, and the
 * groups are the comments from that offset on. Each group view shows an avatar, a name, a relative
 * time and the text, with a reply prefix when its parent is among the loaded comments. A tap sends
 * a message to the page's handler.
 */
package cn.galnerel.levoice.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.MarketCommentBean;
import cn.galnerel.levoice.http.HttpManager;
import cn.galnerel.levoice.view.MaskImage;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnovik.android.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 市场作品评论列表：每条评论一组（回复显示为"回复 某人：内容"）。点一条评论，向页面的handler发
 * what=0 的消息，arg1 为它在评论列表里的位置，obj 为它的id（回复的对象）。
 */
public class MarketCommentAdapter extends BaseExpandableListAdapter {

	private final Context context;
	private final Handler handler;
	private final List<MarketCommentBean> comments = new ArrayList<MarketCommentBean>();
	/**
	 * Number of leading comments not shown; group g maps to comments[offset + g]. For example,
	 * with 5 comments and offset 2 there are 3 groups, and group 0 is comments[2]. It must be from
	 * 0 to the list size.
	 */
	private int offset;

	public MarketCommentAdapter(Context context, HttpManager httpManager, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * 显示列表中从 offset 开始的评论
	 */
	public void setData(List<MarketCommentBean> data, int offset) {
		// The data is copied into this adapter's own list, so later changes to the caller's list
		// have no effect until setData runs again.
		comments.clear();
		comments.addAll(data);
		this.offset = offset;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return comments.size() - offset;
	}

	@Override
	public MarketCommentBean getGroup(int groupPosition) {
		return comments.get(offset + groupPosition);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Zero children means a group never expands into anything.
		return 0;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// There is no holder here; views are found again on every bind.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.lv_market_comment_item, null);
		}
		final MarketCommentBean bean = getGroup(groupPosition);
		ImageLoader.getInstance().displayImage(bean.getHeadimg(),
				(MaskImage) convertView.findViewById(R.id.lv_market_comment_item_avatarIv));
		((TextView) convertView.findViewById(R.id.lv_market_comment_item_nameTv)).setText(bean.getName());
		TextView timeText = (TextView) convertView.findViewById(R.id.lv_market_comment_item_timeTv);
		// The time must be a number string; empty gives blank text, and a non-number makes
		// parseLong throw.
		timeText.setText(TextUtils.isEmpty(bean.getCreatetime()) ? ""
				: DateUtil.formatRelative(Long.parseLong(bean.getCreatetime())));
		String text = bean.getComment();
		// The parent is looked up in all comments, including those before offset, so a reply to a
		// hidden comment still gets the prefix with that comment's name.
		MarketCommentBean replied = findComment(bean.getParentid());
		if (replied != null) {
			text = "回复 " + replied.getName() + "：" + text;
		}
		((TextView) convertView.findViewById(R.id.lv_market_comment_item_contentTv)).setText(text);
		// The selected state follows isPlayingInMarket and is reset on each bind, so recycled rows
		// don't keep an old state.
		convertView.setSelected(bean.isPlayingInMarket());
		// A new listener on each bind captures this row's group position and comment id.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage(0, offset + groupPosition, 0, bean.getId());
				handler.sendMessage(msg);
			}
		});
		return convertView;
	}

	private MarketCommentBean findComment(String id) {
		// An empty or "0" parent id means the comment is not a reply. Otherwise a linear search
		// runs and the first comment with that id is used.
		if (TextUtils.isEmpty(id) || "0".equals(id)) {
			return null;
		}
		for (MarketCommentBean bean : comments) {
			if (id.equals(bean.getId())) {
				return bean;
			}
		}
		return null;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
