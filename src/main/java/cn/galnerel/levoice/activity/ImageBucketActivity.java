/*
 * Shows the device's images grouped into albums in a grid, loaded synchronously from
 * ImageBucketHelper in loadData. Album taps go to ImageBucketItemClickListener, which gets this
 * activity and the package-visible buckets list. If the screen it opens with request code 1
 * returns RESULT_OK, this screen closes too, so the user goes straight back past the album list.
 */
package cn.galnerel.levoice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.RelativeLayout;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.adapter.ImageBucketAdapter;
import cn.galnerel.levoice.bean.ImageBucket;
import cn.galnerel.levoice.audio.ImageBucketHelper;
import cn.galnerel.levoice.view.TitleLayout;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ImageBucketActivity extends HHBaseActivity {

	private RelativeLayout rootView;
	
	private TitleLayout titleLayout;
	
	private GridView gridView;
	
	/**
	 * Package-visible so the item click listener can look up the tapped album.
	 */
	ArrayList<ImageBucket> buckets;
	
	private ImageBucketAdapter adapter;
	
	private ImageBucketHelper bucketHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.lv_img_bucket_layout);
		super.onCreate(savedInstanceState);
		((HHApplication) this.getApplication()).addActivity(this);
	}

	@Override
	protected void initView() {
		rootView = (RelativeLayout) findViewById(R.id.rootView);
		titleLayout = (TitleLayout) findViewById(R.id.title_layout);
		gridView = (GridView) findViewById(R.id.gridView);
	}

	@Override
	protected void loadData() {
		// The helper is fetched as a single instance tied to this context.
		bucketHelper = ImageBucketHelper.getInstance(activityContext);
		buckets = bucketHelper.getBuckets(true);
		adapter = new ImageBucketAdapter(activityContext);
		adapter.setData(buckets);
		// The adapter gets its data before it is attached to the grid.
		gridView.setAdapter(adapter);
	}

	@Override
	protected void bindEvents() {
		titleLayout.setLeftClickListener(new ImageBucketCloseListener(this));
		gridView.setOnItemClickListener(new ImageBucketItemClickListener(this));
		gridView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK closes this screen; a cancelled pick leaves the album
		// list open.
		if(requestCode == 1 && resultCode == RESULT_OK) {
			finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		// The views are recycled and the adapter detached before the base teardown runs.
		recycleView(rootView);
		gridView.setAdapter(null);
		super.onDestroy();
	}
}
