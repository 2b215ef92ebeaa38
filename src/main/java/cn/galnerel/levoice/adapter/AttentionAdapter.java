/*
 * Shows the user's followed accounts, one row per followed user, with an avatar, a name and a
 * state icon chosen by the follow flag. Tapping a row's state area sends an unfollow request.
 * getView fills or reuses a row and attaches an AttentionRowClickListener that holds the row's
 * holder and position. That listener calls back into cancelFocus, which posts the request, and
 * FansRemoveCallback handles the reply for that position.
 */
package cn.galnerel.levoice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.BaseListAdapter;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.FocusUserBean;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.view.MaskImage;

import com.velnovik.android.util.BitmapUtil;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class AttentionAdapter extends BaseListAdapter<FocusUserBean> {

	public AttentionAdapter(Context context) {
		super(context);
	}

	// --------------------------处理列表布局文件---------------------------------
	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		AvatarHolder holder;
		// Child views are looked up once, when the row is inflated, and kept in a holder on the
		// tag, so recycled rows skip findViewById.
		if (convertView == null) {
			holder = new AvatarHolder();
			convertView = View.inflate(context, R.layout.lv_attention_item,
					null);
			holder.avatarImage = (MaskImage) convertView
					.findViewById(R.id.lv_attentionItem_avatar);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.lv_attentionItem_nickNameTv);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.lv_attentionItem_stateRl);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.lv_attentionItem_stateIv);
			convertView.setTag(holder);
		} else {
			holder = (AvatarHolder) convertView.getTag();
		}
		final FocusUserBean bean = getItem(position);
		// ImageViewAware is built with false, so the image loader does not measure the view's
		// actual size.
		imageLoader.displayImage(bean.getHeadimg(), new ImageViewAware(
				holder.avatarImage, false), avatarOptions);
		holder.nameView.setText(bean.getName());
		// An is_focus of 0 shows the one-way icon and 1 shows the mutual icon; any other value
		// leaves whatever icon the recycled row last had.
		if (bean.getIs_focus() == 0) {
			holder.icon.setImageDrawable(BitmapUtil.getResourceDrawable(context,
					R.drawable.lv_attention_single_icon));
		} else if (bean.getIs_focus() == 1) {
			holder.icon.setImageDrawable(BitmapUtil.getResourceDrawable(context,
					R.drawable.lv_attention_double_icon));

		}
		// A new listener is made on every bind, so the captured position matches the item this row
		// now shows.
		holder.layout
				.setOnClickListener(new AttentionRowClickListener(this, holder, position));

		return convertView;
	}

	/**
	 * 取消关注
	 * 
	 * @param holder
	 * @param position
	 */
	final void cancelFocus(final AvatarHolder holder, final int position) {
		// The item is read at click time, using the user token from settings and that row's hhpid;
		// the callback gets the position so it can act on that row.
		RequestParamsBuilder builder = new RequestParamsBuilder();
		builder.addParam("hhptoken", settings.getUserToken());
		builder.addParam("hhpid", getItem(position).getHhpid());
		cacheManager.post("http://app-server.example/index.php?m=app&c=user_focus&a=user_focus_cancel",
				builder,
				new FansRemoveCallback(this, "FansAdapter",
						context, true, position));

	}

}
