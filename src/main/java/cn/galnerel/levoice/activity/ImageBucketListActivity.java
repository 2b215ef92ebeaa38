/*
 * Lists the device's image folders, as returned by ImageBucketHelper's getImageBuckets(true), and
 * opens ImageShowActivity with the tapped folder's images. initView finds the views, loadData
 * builds the folder list and adapter, and bindEvents attaches listeners. The click listener reads
 * imageBuckets, so loadData must have run before any item is tapped. When the image screen returns
 * RESULT_OK for request 1, this screen closes as well. OK results for requests 6 and 102 are
 * handed back to this screen's caller unchanged.
 */
package cn.galnerel.levoice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.adapter.ImageBucketAdapter;
import cn.galnerel.levoice.bean.ImageBucket;
import cn.galnerel.levoice.util.ImageBucketHelper;
import cn.galnerel.levoice.view.TitleLayout;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * 照片文件夹浏览页面
 */
public class ImageBucketListActivity extends HHBaseActivity {
    private RelativeLayout rootLayout; // 根布局对象
    private TitleLayout titleLayout; // 上层标题布局对象
    private ListView bucketListView; // 列表显示视图对象

    private ImageBucketAdapter bucketAdapter; // 图片文件夹列表适配器

    /**
     * The same list is handed to the adapter through setData, so a clicked row's position indexes
     * straight into it.
     */
    ArrayList<ImageBucket> imageBuckets;//图片文件夹数组

    private ImageBucketHelper bucketHelper; // 图片文件夹信息查询帮助类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so the views already exist if the base class
        // looks them up during its own onCreate.
        setContentView(R.layout.lv_img_bucketlist_layout);
        super.onCreate(savedInstanceState);
        // 得到整个application实例
        HHApplication myApplication = (HHApplication) getApplication();
        // 将当前activity添加到管理器中
        myApplication.addActivity(this);
    }

    @Override
    protected void initView() {
        rootLayout = (RelativeLayout) findViewById(R.id.rootView);
        titleLayout = (TitleLayout) findViewById(R.id.title_layout);
        bucketListView = (ListView) findViewById(R.id.gridView);
    }

    @Override
    protected void loadData() {
        setViewBackground(rootLayout, R.drawable.lv_all_bg);
        // A shared helper instance does the folder query; getImageBuckets(true) returns the list
        // that both the adapter and the click handler read.
        bucketHelper = ImageBucketHelper.getInstance(activityContext);
        // 获取图片文件夹列表
        imageBuckets = bucketHelper.getImageBuckets(true);
        bucketAdapter = new ImageBucketAdapter(activityContext);
        // 绑定适配器数据对象
        bucketAdapter.setData(imageBuckets);
        bucketListView.setAdapter(bucketAdapter);
    }

    @Override
    protected void bindEvents() {
        //返回事件监听
        titleLayout.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 文件夹列表点击事件监听
        bucketListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 跳转到照片浏览页面
                Intent showIntent = new Intent(ImageBucketListActivity.this, ImageShowActivity.class);
                // The adapter row matches imageBuckets because the same list backs the adapter;
                // the folder's imageList travels as a Parcelable list under "imagelist".
                showIntent.putParcelableArrayListExtra("imagelist", imageBuckets.get(position).imageList);
                // Request code 1 is the one onActivityResult checks to close this screen once a
                // picture has been chosen.
                startActivityForResult(showIntent, 1);
            }
        });

        //滑动事件监听
        bucketListView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or any result other than RESULT_OK, leaves this screen open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        } else if (requestCode == 6 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == 102 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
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
        recycleView(rootLayout);
        // The adapter is detached and emptied before the list is cleared, so the list view never
        // shows rows whose backing data is gone.
        bucketListView.setAdapter(null);
        // 清除数据
        bucketAdapter.setData(null);
        if (imageBuckets != null && !imageBuckets.isEmpty()) {
            imageBuckets.clear();
        }
        imageBuckets = null;
        super.onDestroy();
    }
}
