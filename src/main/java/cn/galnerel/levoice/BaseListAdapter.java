package cn.galnerel.levoice;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import cn.galnerel.levoice.audio.SpUtil;
import cn.galnerel.levoice.http.HttpManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of the app's list adapters: the rows (items), the shared helpers and the picture
 * options for avatars and market covers. The subclass supplies getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	public Context context;
	/**
	 * Never null and never replaced: setData and appendData add into this same list, so getItems
	 * returns the live rows.
	 */
	public List<T> items = new ArrayList<T>();
	public SpUtil settings;// 客户端设置与登录信息
	public HttpManager cacheManager;// 数据请求
	public ImageLoader imageLoader;// 加载图片
	/** 头像 */
	public DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.lv_small_avatar_default)
			.showImageForEmptyUri(R.drawable.lv_small_avatar_default)
			.showImageOnFail(R.drawable.lv_small_avatar_default).bitmapConfig(Bitmap.Config.RGB_565)
			.cacheInMemory(true).cacheOnDisk(true).build();
	/** 市场封面 */
	public DisplayImageOptions marketOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.lv_image_loading)
			.showImageForEmptyUri(R.drawable.lv_image_loading)
			.showImageOnFail(R.drawable.lv_image_loading).bitmapConfig(Bitmap.Config.RGB_565)
			.cacheInMemory(true).cacheOnDisk(true).build();

	public BaseListAdapter(Context context) {
		this.context = context;
		settings = SpUtil.getInstance(context);
		cacheManager = HttpManager.getInstance();
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position is the id, so ids shift whenever setData replaces the rows.
		return position;
	}

	public List<T> getItems() {
		return items;
	}

	/**
	 * Shows these rows instead of the current ones; null shows none.
	 */
	public void setData(List<T> data) {
		// Clears first so a null list leaves the adapter empty, and notifies even then so the list
		// view redraws.
		items.clear();
		if (data != null) {
			items.addAll(data);
		}
		notifyDataSetChanged();
	}

	/**
	 * Adds rows after the current ones (the next page).
	 */
	public void appendData(List<T> data) {
		// Null adds nothing but still notifies the list view.
		if (data != null) {
			items.addAll(data);
		}
		notifyDataSetChanged();
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}
}
