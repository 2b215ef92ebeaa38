/*
 * Gives a ViewPager prebuilt page views. The view at each index is added to the container when its
 * page is created and removed when the page is destroyed, so the same view objects are reused
 * rather than built again.
 */
package cn.galnerel.levoice.face;

import java.util.ArrayList;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 表情翻页：每页是一个表情格子视图
 */
class FaceViewPagerAdapter extends PagerAdapter {

	private final ArrayList<View> pages;

	FaceViewPagerAdapter(ArrayList<View> pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so an identity check is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = pages.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
