/*
 * Stores the selected page in currentIndex, which SaveImageClickListener reads to pick the image,
 * and shows a 1-based position: page 0 of 5 reads 1/5. The scroll callbacks are left empty.
 */
package cn.galnerel.levoice.activity;

import android.support.v4.view.ViewPager;

/**
 * 翻页时更新标题里的 "当前/总数"
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final ImageScanActivity activity;

	PageChangeListener(ImageScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentIndex = position;
		activity.titleLayout.setTitle((position + 1) + "/" + activity.total);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
