/*
 * Lists audio files from the device media store for the local tab. loadData creates the adapter
 * and runs LocalMediaLoadTask when the SD card is available. The same task runs again when the
 * fragment is shown after being hidden, and on every reloadMedia call. queryMedia turns each media
 * row into a LocalMediaLibraryBean with formatted duration, size and year, and leaves out files
 * under the app's own audio folders. An animated update bar appears only in debug mode.
 * setLoadListener must be called before bindEvents, which hands that dialog a listener.
 */
package cn.galnerel.levoice.fragment;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Audio.Media;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.galnerel.levoice.HHBaseFragment;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.adapter.LocalMediaAdapter;
import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.bean.LocalMediaLibraryBean;
import cn.galnerel.levoice.config.AppSettings;
import cn.galnerel.levoice.view.ConfirmDialog;

import com.velnovik.android.util.DensityUtil;
import com.velnovik.android.util.SdCardUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 描述：本地曲库Fragment
 * 
 */
public class LocalMediaLibraryFragment extends HHBaseFragment{

	private ListView listView;// ListView

	ArrayList<LocalMediaLibraryBean> mediaList;//本地媒体资源列表

	LocalMediaAdapter adapter;//本地资源适配器
	private ConfirmDialog loadListener;
	TextView noDataText;//没有数据显示布局

	Animation updateAnimation;//更新动画
	ImageView updateIcon;//更新图标
	LinearLayout updateLayout;//更新布局
	
	/**
	 * Static, so every instance shares one callback and the most recently registered one wins.
	 */
	static LoadStateListener mediaScanCallback;//媒体扫描回调
	SortMode sortOrder = SortMode.NEW;/* 排序 */
	/**
	 * SQL ORDER BY clause that lists the newest additions first.
	 */
	String sortClause = "date_added desc";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = View.inflate(activityContext, R.layout.lv_local_media_library_layout, null);
		return contentView;
	}
	
	@Override
	protected void initView() {
		noDataText = (TextView)getView().findViewById(R.id.noDataTv);
		listView = (ListView)getView().findViewById(R.id.lv_local_library_lv);
		updateLayout = (LinearLayout) getView().findViewById(R.id.lv_local_media_library_update_rl);
		updateIcon = (ImageView) getView().findViewById(R.id.lv_local_media_load_iv);
	}

	@Override
	protected void loadData() {
		mediaList = new ArrayList<LocalMediaLibraryBean>();
		adapter = new LocalMediaAdapter(activityContext);
		listView.setAdapter(adapter);
		
		if(SdCardUtil.isSdCardAvailable()){
			new LocalMediaLoadTask(this).execute();
		}
		
		//初始化更新动画
		updateAnimation = AnimationUtils.loadAnimation(activityContext, R.anim.lv_diy_setting_anim);
		LinearInterpolator linearInterpolator = new LinearInterpolator();
		updateAnimation.setInterpolator(linearInterpolator);
		
		
	}

	@Override
	protected void bindEvents() {
		//加载监听
		loadListener.setListener(new MediaLibraryActionListener(this));
		// Requires setLoadListener to have been called first, since the dialog is used right here.
		setMediaScanCallback(new LocalMediaPanelListener(this));
		
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding or showing a fragment does not run onResume, so a reload is started here when the
		// fragment becomes visible again.
		if(!hidden){
			if(SdCardUtil.isSdCardAvailable()){
				new LocalMediaLoadTask(this).execute();
			}
			
			if(AppSettings.debugMode){
				updateLayout.setVisibility(View.VISIBLE);
				updateIcon.startAnimation(updateAnimation);
			}else{
				updateLayout.setVisibility(View.GONE);
			}
		}
	}
	
	public void refreshAdapter(){
		// The adapter is null until loadData runs, so a stop request made before loading is
		// ignored.
		if(adapter != null) {
			adapter.stopPlaying();
		}
	}
	
	
	/**
	 * 查询本地媒体库
	 */
	@SuppressLint("InlinedApi")
	ArrayList<LocalMediaLibraryBean> queryMedia(String sortOrder) {
		Uri uri = Media.EXTERNAL_CONTENT_URI;
		// Column order matters: the loop below reads values by index, from 1 for the display name
		// through 9 for the file path.
		String[] projection = { Media._ID, Media.DISPLAY_NAME, Media.TITLE,
				Media.DURATION, Media.ARTIST, Media.ALBUM, Media.YEAR,
				Media.MIME_TYPE, Media.SIZE, Media.DATA };
		String where = "";
		Cursor cursor = activityContext.getContentResolver()
				.query(uri, projection, where, null, sortOrder);
		ArrayList<LocalMediaLibraryBean> mediaBeanList = new ArrayList<LocalMediaLibraryBean>();
		// A null or empty cursor gives an empty list.
		if (cursor != null && cursor.moveToFirst()) {
			do {
				LocalMediaLibraryBean bean = new LocalMediaLibraryBean();
				bean.setFileName(cursor.getString(1));
				bean.setTitle(cursor.getString(2));
				bean.setDuration(formatDuration(cursor.getInt(3)));
				bean.setDurationSecond(formatDurationSeconds(cursor.getInt(3)));
				bean.setSinger(cursor.getString(4));
				bean.setAlbum(cursor.getString(5));
				// A missing year or size is replaced with placeholder text, so the bean never
				// holds null for these fields.
				if (cursor.getString(6) != null) {
					bean.setYear(cursor.getString(6));
				} else {
					bean.setYear("未知");
				}
				if (cursor.getString(8) != null) {
					bean.setSize(DensityUtil.toMegabytes(cursor.getLong(8)) + "");
				} else {
					bean.setSize("未知");
				}
				if (cursor.getString(9) != null) {
					bean.setFileUrl(cursor.getString(9));
				}
				// Paths containing AudioCacheManager's cache or audio directory are skipped; only
				// other files are added to the list.
				if (cursor.getString(9).contains(AudioCacheManager.cacheDir)||cursor.getString(9).contains(AudioCacheManager.audioDir)) {
					
				}else {
					mediaBeanList.add(bean);
				}
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}

		return mediaBeanList;
	}

	private String formatDuration(int duration) {
		// Converts milliseconds to zero-padded minutes and seconds with a trailing quote: 65000
		// gives 01:05' and 754000 gives 12:34'. Minutes are not capped at 60, so 3725000 gives
		// 62:05'.
		int min = (duration / 1000) / 60;
		int sec = (duration / 1000) % 60;
		String result;
		if (min < 10 && sec < 10) {
			result = "0" + min + ":0" + sec + "'";
		} else if (min < 10 && sec >= 10) {
			result = "0" + min + (":" + sec + "'");
			
		} else if (min >= 10 && sec < 10) {
			result = min + (":0" + sec + "'");
		} else {
			result = min + (":" + sec + "'");
		}

		return result;
	}
	
	private String formatDurationSeconds(int duration) {
		// Whole seconds, truncated: 65400 ms gives "65".
		int sec = (duration) /1000 ;
		String result;
		result = sec +"";
		return result;
	}

	public void setLoadListener(ConfirmDialog loadListener) {
		this.loadListener = loadListener;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LocalMediaLibraryFragment");
		// The spinning update icon runs only in debug mode; otherwise its bar is hidden.
		if(AppSettings.debugMode){
			updateLayout.setVisibility(View.VISIBLE);
			updateIcon.startAnimation(updateAnimation);
		}else{
			updateLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LocalMediaLibraryFragment");
	}
	
	public void reloadMedia(){
		// Reloads without checking the SD card, unlike loadData and onHiddenChanged.
		new LocalMediaLoadTask(this).execute();
		if(AppSettings.debugMode){
			updateLayout.setVisibility(View.VISIBLE);
			updateIcon.startAnimation(updateAnimation);
		}else{
			updateLayout.setVisibility(View.GONE);
		}
	}
	
	public void setMediaScanCallback(LoadStateListener mediaScanCallback2){
		mediaScanCallback = mediaScanCallback2;
	}
}
