/*
 * Shows the images of one album in a selectable grid. The image list and a source tag both come
 * from the launch intent. The adapter reports selection through MaxImageHandler and a
 * SelectionCountListener, and the title and submit button go to listener classes that get this
 * activity. Package-visible fields such as adapter, submitBtn and loadingDialog are shared with
 * those classes.
 */
package cn.galnerel.levoice.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.adapter.ImageGridAdapter;
import cn.galnerel.levoice.bean.ImageInfoBean;
import cn.galnerel.levoice.view.LoadingDialog;
import cn.galnerel.levoice.view.TitleLayout;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ImageGridActivity extends HHBaseActivity {

	private RelativeLayout rootView;
	
	private TitleLayout titleLayout;
	
	private GridView gridView;
	
	private ArrayList<ImageInfoBean> images;
	
	ImageGridAdapter adapter;
	
	Button submitBtn;
	
	LoadingDialog loadingDialog;
	
	/**
	 * Created when the field is set up, before onCreate, so it exists when loadData passes it to
	 * the adapter.
	 */
	private MaxImageHandler pickHandler = new MaxImageHandler(this);
	
	/**
	 * A source tag string read from the "context" extra; it is not an Android Context.
	 */
	String context = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.lv_image_grid_layout);
		super.onCreate(savedInstanceState);
		((HHApplication) this.getApplication()).addActivity(this);
	}

	@Override
	protected void initView() {
		rootView = (RelativeLayout) findViewById(R.id.rootView);
		titleLayout = (TitleLayout) findViewById(R.id.title_layout);
		gridView = (GridView) findViewById(R.id.gridView);
		submitBtn = (Button) findViewById(R.id.submitBtn);
	}

	@Override
	protected void loadData() {
		// The unchecked cast trusts the sender to put an ArrayList of ImageInfoBean under
		// "imagelist"; without that extra the value is null.
		images = (ArrayList<ImageInfoBean>)getIntent().getSerializableExtra("imagelist");
		context = getIntent().getStringExtra("context");
		adapter = new ImageGridAdapter(activityContext, pickHandler);
		adapter.setSourceTag(context);
		adapter.setData(images);
        gridView.setAdapter(adapter);
        // Selecting the position equal to the item count moves the grid toward its end rather than
        // the top.
        gridView.setSelection(adapter.getCount());
        adapter.setListener(new SelectionCountListener(this));
	}

	@Override
	protected void bindEvents() {
		titleLayout.setLeftClickListener(new ImageGridCloseListener(this));
		// A click on the title bar as a whole has its own listener, separate from the left button.
		titleLayout.setOnClickListener(new ImageGridDoneListener(this));
		gridView.setOnItemClickListener(new ImageGridItemClickListener(this));
		submitBtn.setOnClickListener(new ImageGridSubmitListener(this));
		gridView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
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
		recycleView(rootView);
		// A dialog still showing when the activity is destroyed would leak its window, so it is
		// dismissed first.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismissLoading();
			loadingDialog = null;
        }
		gridView.setAdapter(null);
		super.onDestroy();
	}
}
