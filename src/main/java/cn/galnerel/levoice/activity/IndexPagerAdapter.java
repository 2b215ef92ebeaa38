/*
 * Serves a fixed list of fragments to the pager by position; the list is used as given, so its
 * order decides which page each index shows.
 */
package cn.galnerel.levoice.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页四个标签页的适配器
 */
class IndexPagerAdapter extends FragmentPagerAdapter {
	private final List<Fragment> fragments;

	IndexPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the same instance for a position each time; positions 0 to 3 line up with
		// IndexActivity's TAB_ constants.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
