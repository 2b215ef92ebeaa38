/*
 * Keeps ContentInputView's currentPage and page dots in step with the face pager. onItemClick
 * relies on currentPage to pick the right page adapter.
 */
package cn.galnerel.levoice.face;

import android.support.v4.view.ViewPager;

class FacePageChangeListener implements ViewPager.OnPageChangeListener {
	final ContentInputView view;

	FacePageChangeListener(ContentInputView view) {
		this.view = view;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		this.view.currentPage = position;
		this.view.updateDots(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
