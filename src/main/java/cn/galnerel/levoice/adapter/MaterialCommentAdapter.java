/*
 * Comment list for a material item: each row shows an avatar through the shared loader and avatar
 * options, a name, a relative time, and the comment text after ImageIntents.formatText.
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
import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.bean.MaterialCommentBean;

import com.velnovik.android.util.DateUtil;

/**
 * 素材评论列表：头像、昵称、时间与评论内容
 */
public class MaterialCommentAdapter extends BaseListAdapter<MaterialCommentBean> {

	public MaterialCommentAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// There is no holder; each bind looks up all four views again.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.lv_material_comment_item, null);
		}
		// The time must be a number string: empty shows blank, and a non-number makes parseLong
		// throw.
		MaterialCommentBean bean = getItem(position);
		imageLoader.displayImage(bean.getHeadimg(),
				(ImageView) convertView.findViewById(R.id.lv_material_comment_item_avatarIv), avatarOptions);
		((TextView) convertView.findViewById(R.id.lv_material_comment_item_nameTv)).setText(bean.getName());
		((TextView) convertView.findViewById(R.id.lv_material_comment_item_timeTv)).setText(
				TextUtils.isEmpty(bean.getCreatetime()) ? "" : DateUtil.formatRelative(Long.parseLong(bean.getCreatetime())));
		((TextView) convertView.findViewById(R.id.lv_material_comment_item_contentTv)).setText(
				ImageIntents.formatText(bean.getComment()));
		return convertView;
	}
}
