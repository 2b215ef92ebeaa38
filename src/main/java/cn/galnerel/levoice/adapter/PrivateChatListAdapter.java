/*
 * Binds private chat rows with avatar, nickname, message time and content. A new-message tag is
 * shown when the row's id appears in the unreadIds string set through setUnreadIds. Changing
 * unreadIds changes only the rows bound afterwards.
 */
package cn.galnerel.levoice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galnerel.levoice.BaseListAdapter;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.PrivateChatBean;
import cn.galnerel.levoice.view.MaskImage;

import com.velnovik.android.util.DateUtil;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class PrivateChatListAdapter extends BaseListAdapter<PrivateChatBean>
{

	public PrivateChatListAdapter(Context context)
	{
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		PrivateChatViewHolder holder;
		// The item is read before the view is inflated; a null item makes the bind below throw.
		final PrivateChatBean bean = getItem(position);

		if (convertView == null)
		{
			holder = new PrivateChatViewHolder();
			convertView = View.inflate(context, R.layout.lv_news_item_layout, null);
			holder.avatarView = (MaskImage) convertView.findViewById(R.id.avatarIv);
			holder.nameView = (TextView) convertView.findViewById(R.id.lv_privateChatList_nameTv);
			holder.timeView = (TextView) convertView.findViewById(R.id.lv_privateChatList_timeTv);
			holder.contentView = (TextView) convertView.findViewById(R.id.lv_privateChatList_contentTv);
			holder.newMsgTag = (ImageView) convertView.findViewById(R.id.lv_news_new_msg_tag);
			convertView.setTag(holder);
		} else
		{
			holder = (PrivateChatViewHolder) convertView.getTag();
		}
		imageLoader.displayImage(bean.getAvatarHeadImg(), new ImageViewAware(holder.avatarView, false),
				avatarOptions);
		holder.nameView.setText(bean.getNickName());
		// The stored time is in milliseconds and is divided by 1000 before formatting; for
		// example, 1500000 becomes 1500.
		holder.timeView.setText(DateUtil.formatDate(bean.getDate() / 1000));// 存的是消息时间（毫秒）
		holder.contentView.setText(bean.getContent());
		String hhpid = bean.getHhpid();
		// The id is matched between ";" so that "192;" does not match inside "10192;", while a
		// string without separators never matches. A null id becomes "null;".
		if (!TextUtils.isEmpty(unreadIds) && (";" + unreadIds).contains(";" + hhpid + ";"))
		{
			holder.newMsgTag.setVisibility(View.VISIBLE);
		} else
		{
			// INVISIBLE rather than GONE keeps the row layout the same whether or not the tag
			// shows.
			holder.newMsgTag.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * 未读消息ID，相邻的两个ID以;隔开，格式如：10192;20192;30123;
	 */
	private String unreadIds;

	/**
	 * Takes the whole ";"-separated list at once; the list must be redrawn before the tags change.
	 */
	public void setUnreadIds(String unreadIds)
	{
		this.unreadIds = unreadIds;
	}

}
