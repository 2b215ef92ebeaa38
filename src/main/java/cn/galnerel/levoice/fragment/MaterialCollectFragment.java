/*
 * Lists the user's collected items in a pull-to-refresh list with load-more, and an edit mode that
 * shows a bottom bar with select-all and delete. It overrides HHBaseFragment's initView, loadData
 * and bindEvents hooks. Views are found through getView(), loadData creates the adapter and sends
 * the first request, and bindEvents wires refresh, load-more and the bottom-bar buttons to
 * listener classes that receive this fragment. Those listeners and CollectListCallback share the
 * package-visible paging fields, collectList, collectAdapter and editMode. Analytics page tracking
 * runs in onResume and onPause.
 */
package cn.galnerel.levoice.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.HHBaseFragment;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.adapter.CollectAdapter;
import cn.galnerel.levoice.bean.CollectBean;
import cn.galnerel.levoice.net.RequestParams;
import cn.galnerel.levoice.view.RefreshLayout;

import com.velnovik.android.util.BitmapUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public class MaterialCollectFragment extends HHBaseFragment {
	private ListView listView;// 用于显示收藏列表的控件
	RelativeLayout bottomLayout;// 编辑模式时显示的底部布局

	// 全选和删除按钮
	private TextView selectAllView;
	private TextView deleteView;

	ArrayList<CollectBean> collectList;// 收藏列表的数据源
	CollectAdapter collectAdapter;// 收藏列表适配器

	private ImageView noDataView;// 无数据时的显示视图
	private Bitmap noDataBitmap;// 无数据时显示的图片
	/**
	 * Sent as "min" only when firstPage is false.
	 */
	String minId;

	RefreshLayout refreshLayout;
	boolean firstPage = true;
	int pageIndex = 0;
	int lastPosition = -1;
	String maxId = "0";
	String pageNum = "0";
	/**
	 * Drives toggleEditMode: when true, the bottom bar is visible and the adapter is in edit mode.
	 */
	boolean editMode = false;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// With a null root, the layout's top-level layout_* attributes are not applied. The
		// returned view is what getView() gives initView afterwards.
		return inflater.inflate(R.layout.lv_material_collect_fragment, null);
	}

	/**
	 * 查找控件
	 */
	@Override
	protected void initView() {
		// Every lookup uses getView(), so this only works after onCreateView has returned its
		// view.
		refreshLayout = (RefreshLayout) getView().findViewById(R.id.lv_material_collect_refresh);
		listView = (ListView) getView().findViewById(R.id.lv_material_collect_Lv);

		noDataView = (ImageView) getView().findViewById(R.id.nodataIv);

		bottomLayout = (RelativeLayout) getView().findViewById(R.id.lv_material_collect_bottom_Rl);
		selectAllView = (TextView) getView().findViewById(R.id.lv_material_collect_all_Tv);
		deleteView = (TextView) getView().findViewById(R.id.lv_material_collect_delete_tv);

		refreshLayout.setColorScheme(R.color.color_pb01, R.color.color_pb02, R.color.color_pb03, R.color.color_pb04);

	}

	/**
	 * 初始化控件需要显示的数据
	 */
	@Override
	protected void loadData() {
		// The spinner is turned on before the first request so loading is visible.
		collectList = new ArrayList<CollectBean>();

		collectAdapter = new CollectAdapter(activity);
		listView.setAdapter(collectAdapter);
		refreshLayout.setRefreshing(true);
		requestCollectList();

	}

	/**
	 * 初始化相关控件的监听器
	 */
	@Override
	protected void bindEvents() {
		refreshLayout.setOnRefreshListener(new CollectRefreshListener(this));
		refreshLayout.setOnLoadMoreListener(new CollectLoadMoreListener(this));
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));

		selectAllView.setOnClickListener(new CollectSelectAllClickListener(this));
		deleteView.setOnClickListener(new CollectDeleteClickListener(this));

	}

	/*
	 * 请求列表
	 */
	final void requestCollectList() {
		RequestParams params1 = new RequestParams();
		// Unlike the market lists, pagenum and maxid are always sent, and only "min" depends on
		// firstPage; on the first page the cursors still carry their initial "0".
		if (!firstPage) {
			params1.put("min", minId);
		}
		params1.put("hhptoken", userInfo.getToken());
		params1.put("pagenum", pageNum);
		params1.put("maxid", maxId);

		http.request("http://app.example/index.php?m=app&c=market&a=my_collect_list_new", params1,
				new CollectListCallback(this, "MaterialCollectFragment", activity, true));

	}

	@Override
	public void onResume() {
		super.onResume();
		// The page-start and page-end calls are paired in onResume and onPause so analytics times
		// each visit to this page.
		MobclickAgent.onPageStart("MaterialCollectFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MaterialCollectFragment");
	}

	/**
	 * 刷新列表
	 */
	public void refreshList() {
		// The null check allows calls before loadData has created the adapter.
		if (collectAdapter != null) {
			collectAdapter.refresh();
		}
	}

	public void toggleEditMode() {
		// Flips editMode and keeps the bottom bar and the adapter in step with it; one call turns
		// edit mode on, the next turns it off.
		if (editMode) {
			editMode = false;
			bottomLayout.setVisibility(View.GONE);
			collectAdapter.setEditMode(false);
		} else {
			editMode = true;
			bottomLayout.setVisibility(View.VISIBLE);
			collectAdapter.setEditMode(true);
		}

	}

	private void deleteCollect(String collectId) {
		RequestParams params = new RequestParams();
		params.put("hhptoken", userInfo.getToken());
		params.put("collectid", collectId);

		http.request("http://app.example/index.php?m=app&c=market&a=collect_del", params,
				new CollectDeleteCallback(this, "MaterialCollectFragment", activity, true));
	}

	/**
	 * 显示或隐藏无数据界面
	 */
	private void setNoDataVisible(boolean isVisible) {
		// The bitmap is decoded each time the empty view is shown, and recycled and dropped when
		// it is hidden. The isRecycled check keeps a second hide from recycling twice, and the
		// null check covers hiding before the view was ever shown.
		if (isVisible) {
			noDataBitmap = BitmapUtil.decodeResource(activity, R.drawable.lv_no_diy_data_icon);
			noDataView.setImageBitmap(noDataBitmap);
			noDataView.setVisibility(View.VISIBLE);
		} else {
			if (noDataBitmap != null && !noDataBitmap.isRecycled()) {
				noDataBitmap.recycle();
				noDataBitmap = null;
			}
			noDataView.setVisibility(View.GONE);// 隐藏imageview
		}
	}
}
