/*
 * Supplies the three full-screen guide images to the ViewPager. Each image has a click listener:
 * page 0 goes to page 1, page 1 goes to page 2, and page 2 enters the app. instantiateItem creates
 * and adds a page and destroyItem removes it. The ImageView itself is the page key, so
 * isViewFromObject compares by identity, and no pager state is saved or restored.
 */
package cn.galnerel.levoice.activity;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.galnerel.levoice.R;

class GuidePagerAdapter extends PagerAdapter {
    final GuideActivity activity;
    /**
     * Used to build each ImageView. The images themselves are loaded through the activity's
     * resources.
     */
    Context context;

    public GuidePagerAdapter(GuideActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ImageView imageView = (ImageView) object;
        ((ViewPager) container).removeView(imageView);
    }

    @Override
    public void finishUpdate(View arg0) {

    }

    @Override
    public int getCount() {
        // Fixed at 3 to match the three cases in instantiateItem and the index-2 checks in
        // GuidePageChangeListener.
        return 3;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ImageView imageView = new ImageView(context);
        // CENTER_CROP fills the page and crops the edges when the aspect ratios differ.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        switch (position) {
            case 0:
                imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.help01));
                imageView.setOnClickListener(new GuideFirstPageClickListener(this));
                break;
            case 1:
                imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.help02));
                imageView.setOnClickListener(new GuideSecondPageClickListener(this));
                break;
            case 2:
                imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.help03));
                imageView.setOnClickListener(new GuideEnterClickListener(this));
                break;
        }
        ((ViewPager) container).addView(imageView);
        // The returned object is the view itself, which destroyItem casts back to ImageView.
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (View) object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        // Returning null means the adapter keeps no state of its own across recreation.
        return null;
    }

    @Override
    public void startUpdate(View arg0) {

    }
}
