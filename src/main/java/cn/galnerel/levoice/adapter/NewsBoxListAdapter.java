/*
 * Binds news-box mail rows (avatar, text, reward coins, relative time) and lets the user accept or
 * refuse each one. The agree and refuse listeners both call submitMailAction, which posts the
 * decision with the user token. A NewsBoxReceiveCallback handles the reply: it removes the row and
 * calls playCoinSound. The SoundPool and its id table are created once in the constructor and
 * reused for every later play.
 */
package cn.galnerel.levoice.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.galnerel.levoice.BaseListAdapter;
import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.NewsBoxBean;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.view.MaskImage;

import com.velnovik.android.util.BitmapUtil;
import com.velnovik.android.util.DateUtil;
import com.velnovik.android.util.DensityUtil;
import com.velnovik.android.util.Logger;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class NewsBoxListAdapter extends BaseListAdapter<NewsBoxBean>
{
	/**
	 * 需要播放的音效
	 */
	private SparseIntArray soundIds;

	/**
	 * 活动播放音效
	 */
	private SoundPool soundPool;

	public NewsBoxListAdapter(Context context)
	{
		super(context);
		// Sounds must be loaded before the first reply arrives, because playCoinSound looks the id
		// up in soundIds.
		initSounds();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		NewsBoxViewHolder holder;

		// A new row inflates the layout and caches its views in the tag; a recycled row reuses the
		// cached holder.
		if (convertView == null)
		{
			holder = new NewsBoxViewHolder();
			convertView = View.inflate(context, R.layout.lv_news_box_list_item, null);
			holder.avatarView = (MaskImage) convertView.findViewById(R.id.avatarIv);
			holder.contentView = (TextView) convertView.findViewById(R.id.lv_newsbox_content);
			holder.coinNumView = (TextView) convertView.findViewById(R.id.lv_newsbox_coinNum);
			holder.agreeButton = (Button) convertView.findViewById(R.id.lv_newsbox_agreeBtn);
			holder.refuseButton = (Button) convertView.findViewById(R.id.lv_newsbox_refuseBtn);
			holder.timeView = (TextView) convertView.findViewById(R.id.lv_newsbox_timeTv);
			holder.addGoldView = (TextView) convertView.findViewById(R.id.lv_newsbox_addGold);
			convertView.setTag(holder);
		} else
		{
			holder = (NewsBoxViewHolder) convertView.getTag();
		}
		final NewsBoxBean item = getItem(position);
		// The default avatar is set first so a recycled row never briefly shows the previous row's
		// picture while the new one loads.
		holder.avatarView.setImageResource(R.drawable.lv_small_avatar_default);
		// A system message ("1") uses the bundled system avatar; any other value loads the headimg
		// URL through the image loader.
		if ("1".equals(item.getIsSystemMsg()))
		{
			// 显示系统消息的图标
			holder.avatarView.setImageBitmap(BitmapUtil.decodeResource(context, R.drawable.lv_system_avatar));
		} else
		{
			imageLoader.displayImage(item.getHeadimg(), new ImageViewAware(holder.avatarView, false), avatarOptions);
		}
		holder.addGoldView.setText("+" + item.getHhpb());// 显示奖励金币
		if ("0".equals(item.getContent_type()))
		{
			// Content type "0" turns each embedded marker into a line break; type "1" shows the
			// text unchanged.
			holder.contentView.setText(item.getContent().replace("##tiantianlezhu", "\n"));
		} else if ("1".equals(item.getContent_type()))
		{
			// addGoldView--奖励字体；coinNumView--入群是几个币；contentView邀请内容；
			holder.contentView.setText(item.getContent());
		}
		Drawable coinDrawable = context.getResources().getDrawable(R.drawable.lv_coin_icon);
		// setCompoundDrawables draws nothing unless bounds are set, so the coin icon is given a
		// 20dp by 20dp box converted to pixels.
		coinDrawable.setBounds(0, 0, DensityUtil.dpToPx(context, 20.0F), DensityUtil.dpToPx(context, 20.0F));
		holder.coinNumView.setCompoundDrawables(null, null, coinDrawable, null);
		holder.coinNumView.setText("奖励：" + item.getHhpb());

		// createtime arrives as a numeric string; parseLong throws NumberFormatException if it is
		// empty or not a number.
		holder.timeView.setText(DateUtil.formatRelative(Long.parseLong(item.getCreatetime())));
		// Listeners are recreated on every bind so a recycled view acts on the item now at this
		// position.
		holder.agreeButton.setOnClickListener(new NewsBoxAgreeClickListener(this, position, item, holder));
		holder.refuseButton.setOnClickListener(new NewsBoxRefuseClickListener(this, position, item, holder));
		return convertView;
	}

	/**
	 * Posts one accept or refuse decision. isOk is "1" from the agree listener and "0" from the
	 * refuse listener, and type decides which toast the callback shows. The reply is handled by a
	 * NewsBoxReceiveCallback that captures the item at position.
	 */
	final void submitMailAction(String isOk, String url, int position, String type, String mailId,
			TextView addGoldView)
	{
		RequestParamsBuilder builder = new RequestParamsBuilder();
		builder.addParam("hhptoken", settings.getUserToken());
		builder.addParam("mail_id", mailId);
		builder.addParam("is_ok", isOk);// 是否同意
		builder.addParam("type", type);

		// The callback reads items.get(position) when it is built, so position must still be a
		// valid index at the time of this call.
		cacheManager.post(url, builder, new NewsBoxReceiveCallback(this, "NewsBoxListAdapter", this.context, true,
				type, isOk, position)

		);

	}

	private void initSounds()
	{
		// At most 2 streams play at once on the music stream; the third argument is the unused
		// source-quality value 0.
		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		soundIds = new SparseIntArray();
		// load is asynchronous and returns an id at once; playing that id before loading finishes
		// produces no sound.
		soundIds.put(1, soundPool.load(context, R.raw.coin_voice, 1));
	}

	/**
	 * Plays the sound mapped to key; repeat is SoundPool's loop count, so 0 plays once and -1
	 * loops.
	 */
	final void playCoinSound(int key, int repeat)
	{
		try
		{
			// Left and right volume both come from the application's sound setting, with priority
			// 1 and normal rate 1.0. A key with no entry gives id 0 from SparseIntArray.
			soundPool.play(soundIds.get(key), ((HHApplication) context.getApplicationContext()).getSoundVolume(),
					((HHApplication) context.getApplicationContext()).getSoundVolume(), 1, repeat,
					1.0f);
		} catch (Exception e)
		{
			// Any failure, such as a context whose application is not HHApplication, is logged
			// instead of being thrown into the reply callback.
			e.printStackTrace();
			Logger.error("NewsBoxListAdapter", "播放音效" + e.getMessage());
		}
	}

}
