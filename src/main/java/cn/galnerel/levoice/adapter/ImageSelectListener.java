/*
 * Toggles selection of one grid image, keeping the adapter's count, its selectedMap and the check
 * box in step, and reports each count change to the optional listener. The cap is checked by
 * adding AudioCacheManager.pathCache entries to this grid's selections and comparing the sum with
 * maxCount.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;

import cn.galnerel.levoice.bean.ImageInfoBean;
import cn.galnerel.levoice.audio.AudioCacheManager;

class ImageSelectListener implements View.OnClickListener {
	private final ImageInfoBean item;
	private final ImageSelectHolder holder;
	final ImageGridAdapter adapter;
	
	ImageSelectListener(ImageGridAdapter mAdapter, ImageInfoBean item, ImageSelectHolder holder) {
		this.adapter = mAdapter;
		this.item = item;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		String imageUrl = item.imageUrl;
		// Example with maxCount 9 and 3 cached paths: at count 5 the total 8 is below 9, so any
		// tap toggles; selecting brings count to 6 and the total to 9.
		if ((AudioCacheManager.pathCache.size()
				+ adapter.count) < adapter.maxCount) {
			// 当选择个数少于一定张数,可以进行自由选中/反选操作并更新选中张数
			item.isSelected = !item.isSelected;
			if (item.isSelected) {
				holder.checkBox.setChecked(true);
				adapter.count++;
				if (adapter.listener != null) {
					adapter.listener.onCountChanged(adapter.count);
				}
				adapter.selectedMap.put(imageUrl, imageUrl);
			} else if (!item.isSelected) {
				holder.checkBox.setChecked(false);
				adapter.count--;
				if (adapter.listener != null) {
					adapter.listener.onCountChanged(adapter.count);
				}
				adapter.selectedMap.remove(imageUrl);
			}
		} else if ((AudioCacheManager.pathCache.size()
				+ adapter.count) >= adapter.maxCount) {
			// 个数到达最大数(只可以将已经选中的变为未选中,不可将未选中变为选中)
			if (item.isSelected) {
				item.isSelected = item.isSelected ? false : true;
				holder.checkBox.setChecked(false);
				adapter.count--;
				if (adapter.listener != null) {
					adapter.listener.onCountChanged(adapter.count);
				}
				adapter.selectedMap.remove(imageUrl);
			} else {
				// At the cap, tapping an unselected image changes nothing and only sends the
				// handler an empty message whose what is maxCount.
				adapter.handler.sendEmptyMessage(adapter.maxCount);
			}
		}
	}
}
