/*
 * Pages through a list of ImageInfoBean, creating a new ImageScanFragment for each page with the
 * image's large url, local path and cut url as arguments. As a FragmentStatePagerAdapter, it lets
 * off-screen pages be destroyed and later rebuilt through getItem.
 */
package cn.galnerel.levoice.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;

import cn.galnerel.levoice.bean.ImageInfoBean;
import cn.galnerel.levoice.fragment.ImageScanFragment;

import java.util.ArrayList;

public class ImageScanAdapter extends FragmentStatePagerAdapter{
	/**
	 * Kept by reference, so getCount follows the caller's list.
	 */
	private ArrayList<ImageInfoBean> images;
	
	public ImageScanAdapter(FragmentManager fm,ArrayList<ImageInfoBean> images) {
		super(fm);
		this.images = images;
	}
	
	@Override
	public Fragment getItem(int position) {
		String url = images.get(position).getLargeUrl();
		String path = images.get(position).getPath();
		String picCut = images.get(position).getImageUrl();
		Bundle args = new Bundle();
		// The three values are passed only when the large url is non-empty; otherwise the fragment
		// gets an empty Bundle.
		if(!TextUtils.isEmpty(url)){
			args.putString("url", url);
			args.putString("path", path);
			args.putString("picCutUrl", picCut);
		}
		ImageScanFragment fragment = new ImageScanFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		return images.size();
	}

}
