/*
 * Searches either online material or the audio files on the device, chosen once per launch from
 * the "search_type" extra. "searchOnline" builds the online list and adapter; any other value
 * builds the local ones. Online searches post the key plus a paging cursor and pass the response
 * to SearchCallback. Local searches read the MediaStore audio table and map each row to a
 * LocalMediaLibraryBean with a formatted duration, whole seconds, year and size. Click and refresh
 * listeners receive this activity and call back into its package-private methods, and onPause
 * stops playback in whichever adapter exists.
 */
package cn.galnerel.levoice.activity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore.Audio;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.adapter.LocalMediaAdapter;
import cn.galnerel.levoice.adapter.MaterialDetailListAdapter;
import cn.galnerel.levoice.bean.LocalMediaLibraryBean;
import cn.galnerel.levoice.bean.MaterialDetailBean;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.audio.ImageIntents;

import com.velnovik.android.util.DensityUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 搜索素材...
 * **/
public class ResourceSearchActivity extends HHBaseActivity {
	private Button cleanButton;
	EditText searchEdit;
	private ImageView cleanIcon;
	PullToRefreshListView pullRefreshList ;
	TextView noDataText ;
	private RelativeLayout rootLayout ;
	private ImageView backButton ;
	private ListView listView;

	/**
	 * Holds the "search_type" extra read in loadData; it decides which list and adapter pair
	 * exists.
	 */
	String searchType ;
	
	boolean isFirstPage = true ;
	MaterialDetailListAdapter onlineAdapter ;
	LocalMediaAdapter localAdapter ;
	
	ArrayList<MaterialDetailBean> onlineList ;//在线搜索的数据
	ArrayList<LocalMediaLibraryBean> localList ;//本地搜索的数据
	
	int pageIndex = 0 ;
	int lastPosition = -1 ;
	/**
	 * Paging cursor for online search, starting at "0".
	 */
	String maxId = "0" ;
	String pageNum = "0" ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.lv_resource_search_layout);
		super.onCreate(savedInstanceState);
		((HHApplication) getApplication()).addActivity(this);
	}

	@Override
	protected void initView() {
		cleanButton = (Button) findViewById(R.id.lv_resource_search_clean_btn);
		searchEdit = (EditText) findViewById(R.id.lv_resource_search_et);
		cleanIcon = (ImageView) findViewById(R.id.lv_resource_search_clean_Iv);
		pullRefreshList = (PullToRefreshListView) findViewById(R.id.lv_resource_search_lv);
		noDataText = (TextView) findViewById(R.id.noDataTv);
		rootLayout = (RelativeLayout) findViewById(R.id.lv_resource_search_rl);
		backButton = (ImageView) findViewById(R.id.lv_resource_search_backBtn);

		//背景
		setViewBackground(rootLayout, R.drawable.lv_all_bg);

		listView = pullRefreshList.getRefreshableView();
	}

	@Override
	protected void loadData() {
		
		searchType = getIntent().getStringExtra("search_type") ;
		
		// Only one branch runs, so the other list and adapter stay null; for this reason onPause
		// checks both for null.
		if("searchOnline".equals(searchType))
		{
			onlineList = new ArrayList<MaterialDetailBean>();
			// This adapter gets a different extra, "searchType", from the "search_type" used to
			// pick the branch.
			onlineAdapter = new MaterialDetailListAdapter(activityContext, null, null, null, -1,
					getIntent().getStringExtra("searchType"), -1);
			onlineAdapter.setFromActivity(getIntent().getStringExtra("ComFrom"));
			listView.setAdapter(onlineAdapter);
		}
		else
		{
			localList = new ArrayList<LocalMediaLibraryBean>() ;
			localAdapter = new LocalMediaAdapter(activityContext);
			listView.setAdapter(localAdapter);
		}
	}

	@Override
	protected void bindEvents() {
		cleanButton.setOnClickListener(new SearchClickListener(this));

		/**
		 * 清除搜索栏
		 */
		cleanIcon.setOnClickListener(new SearchClearClickListener(this));

		// ListView
		pullRefreshList.setOnRefreshListener(new SearchRefreshListener(this));
		
		/**
		 * 返回
		 */
		backButton.setOnClickListener(new SearchFinishClickListener(this));
		
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));

	}
	
	/**
	 * 在线搜索
	 * @param key
	 */
	void requestOnlineSearch(String key)
	{
		RequestParamsBuilder params = new RequestParamsBuilder();
		params.addParam("hhptoken", appSettings.getUserToken());
		// pagenum and maxid are sent on every call, including the first.
		params.addParam("pagenum", pageNum);
		params.addParam("maxid", maxId);
		params.addParam("seachkey", key);
		cacheManager.post("http://server.example/index.php?m=app&c=sys_res&a=sys_resource_search", params, new SearchCallback(this, "ResourceSearchActivity",activityContext,true));
	}
	
	final void delayRefresh() {
		// The Handler binds to the calling thread's looper, so this must run on a thread that has
		// one, such as the UI thread; the runnable fires about 300 ms later.
		new Handler().postDelayed(new SearchRefreshCompleteRunnable(this), 300L);
	}

	/**
	 * 查询本地资源的方法
	 * **/
	@SuppressWarnings("unused")
	ArrayList<LocalMediaLibraryBean> queryLocalMedia(Context context, String Order) {
		// 获得系统媒体的主要信息，存放到cursor中
		Uri uri = Audio.Media.EXTERNAL_CONTENT_URI;
		// Column order matters because the loop below reads by position: 1 display name, 2 title,
		// 3 duration, 4 artist, 5 album, 6 year, 8 size and 9 file path; positions 0 and 7 are
		// loaded but never read.
		String[] loadFields = new String[] {Audio.Media._ID, 
											Audio.Media.DISPLAY_NAME,
											Audio.Media.TITLE, 
											Audio.Media.DURATION, 
											Audio.Media.ARTIST, 
											Audio.Media.ALBUM,
											Audio.Media.YEAR, 
											Audio.Media.MIME_TYPE, 
											Audio.Media.SIZE,
											Audio.Media.DATA };
		Cursor localMediaCursor; // 查询结果存放到cursor中
		// Filtering needs non-blank text, but the pattern uses the untrimmed text, so " rain"
		// matches only titles containing " rain". The text is bound as an argument, so % and _
		// typed by the user still act as LIKE wildcards.
		if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
			String selection = "title" + " like ?";
			String[] selectionArgs = new String[] {"%" + searchEdit.getText().toString() + "%"};
			localMediaCursor = context.getContentResolver().query(uri, loadFields, selection, selectionArgs, Order);
		} else
			localMediaCursor = context.getContentResolver().query(uri, loadFields, null, null, Order);
		// 存放到arraylist
		ArrayList<LocalMediaLibraryBean> localMedias = new ArrayList<LocalMediaLibraryBean>();
		// A null or empty cursor gives an empty list.
		if (localMediaCursor != null && localMediaCursor.moveToFirst()) {
			do {
				LocalMediaLibraryBean localMedia = new LocalMediaLibraryBean();
				localMedia.setFileName(localMediaCursor.getString(1));
				localMedia.setTitle(localMediaCursor.getString(2));
				// The stored duration is in milliseconds; 65000 becomes "01:05'" here and "65" on
				// the next line.
				localMedia.setDuration(formatDuration(localMediaCursor.getInt(3)));
				localMedia.setDurationSecond(formatSeconds(localMediaCursor.getInt(3)));
				localMedia.setSinger(localMediaCursor.getString(4));
				localMedia.setAlbum(localMediaCursor.getString(5));
				if (localMediaCursor.getString(6) != null)
					localMedia.setYear(localMediaCursor.getString(6));
				else
					localMedia.setYear("未知");
				// Size is checked for null through getString before it is read as a long, with
				// "未知" as the fallback.
				if (localMediaCursor.getString(8) != null)
					localMedia.setSize(DensityUtil.toMegabytes(localMediaCursor.getLong(8)) + "");
				else
					localMedia.setSize("未知");
				// Rows without a data path keep the bean's default file URL.
				if (localMediaCursor.getString(9) != null)
					localMedia.setFileUrl(localMediaCursor.getString(9));
				localMedias.add(localMedia);
			} while (localMediaCursor.moveToNext());
		}
		// The cursor is closed whenever the query returned one, including for an empty result.
		if (localMediaCursor != null) {
			localMediaCursor.close();
		}
		return localMedias;
	}

	/**
	 * Converts milliseconds to minutes and seconds with a trailing apostrophe, padding each part
	 * below 10 with a zero: 65000 gives 1 and 5, so "01:05'", and 754000 gives "12:34'". Minutes
	 * are not wrapped into hours, so 3725000 gives "62:05'".
	 */
	private String formatDuration(int duration) {
		int totalSeconds = duration / 1000;
		int minute = totalSeconds / 60;
		int second = totalSeconds % 60;
		if (minute < 10 && second < 10) {
			return "0" + minute + ":0" + second + "'";
		} else if (minute < 10 && second >= 10) {
			return "0" + minute + ":" + second + "'";
		} else if (minute >= 10 && second < 10) {
			return minute + ":0" + second + "'";
		} else
			return minute + ":" + second + "'";
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Only the adapter created in loadData is non-null, so at most one stop call happens.
		if (localAdapter != null)
			localAdapter.stopPlaying();

		if (onlineAdapter != null)
			onlineAdapter.stopPlayback();
		
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		recycleView(rootLayout) ;
		pullRefreshList.setAdapter(null);
		super.onDestroy();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) 
	{
		// The soft keyboard is hidden on every touch event, including taps on the search field,
		// before normal dispatch continues.
		ImageIntents.hideSoftInput(this);      
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * 秒格式化
	 */ 
	private String formatSeconds(int duration) {
		// Integer division drops the remainder, so 1999 ms gives "1".
		int totalSeconds = duration / 1000;
		return totalSeconds+"";
	}
}
