/*
 * Shows a fixed set of ImageViews in a pager that seems endless: positions wrap onto the list by
 * modulo, views are never removed, and adding a view that is already attached is ignored.
 */
package cn.galnerel.levoice.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velnovik.android.view.HackyViewPager;

import java.util.ArrayList;

public class MaterialViewpagerAdapter extends PagerAdapter{

	private ArrayList<ImageView> images;
	
	public MaterialViewpagerAdapter(ArrayList<ImageView> images){
		this.images = images;
	}
	
	@Override
	public int getCount() {
		//设置成一个足够大的数,这样无论向左还是向右都可以无限滑动
		return Integer.MAX_VALUE ;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The page key is the view itself.
		return arg0 == arg1;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		//视图循环复用,这里不移除
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
			// The position wraps by modulo: with 3 images, position 7 shows images.get(1). The
			// cast and the addView are both inside the try, so any failure there is swallowed and
			// the view is still returned.
			try {
				((HackyViewPager)container).addView(images.get(position % images.size()), 0);
			} catch (Exception e) {
				//视图可能已有父布局,忽略
			}
		// An empty list makes this modulo throw ArithmeticException.
		return images.get(position % images.size());
	}
}
