/*
 * Shows the first-run guide as swipeable pages in a ViewPager. It extends plain Activity rather
 * than the app's base activity. Page changes and page content come from listener and adapter
 * classes that get this activity. Pressing back on the guide exits the whole app.
 */
package cn.galnerel.levoice.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.SpUtil;

public class GuideActivity extends Activity {

    ViewPager viewPager;
    /**
     * Shared-preferences helper, fetched as a single instance.
     */
    SpUtil guideHelper;
    /**
     * Index of the page being shown, starting at the first.
     */
    int currentPage = 0;

    private final int pageCount = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide);

        guideHelper = SpUtil.getInstance(this);
        viewPager = (ViewPager) findViewById(R.id.guide_viewPager);
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
        viewPager.setAdapter(new GuidePagerAdapter(this, this));
        // Opens on page 0 without an animated scroll.
        viewPager.setCurrentItem(0, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pager reference is cleared once the activity is destroyed.
        viewPager = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ((HHApplication) this.getApplication()).exitApp(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
