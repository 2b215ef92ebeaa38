/*
 * Shows the signed-in user's own market listings in a pull-to-refresh list and can download the
 * voices attached to a listing. Each onResume resets the paging cursor and calls requestList,
 * whose response goes to ReleasePandectCallback. The first page also sends the ids stored in the
 * send-pandect setting, and the server returns those entries as red_add_room. handleListResult
 * then drops those stored ids from pandectList and puts the returned entries at the front.
 * Listener and callback classes receive this activity and call back into its package-private
 * methods.
 */
package cn.galnerel.levoice.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.adapter.ReleasePandectAdapter;
import cn.galnerel.levoice.bean.AudioToJsonBean;
import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.DIYBean;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.service.AudioTask;
import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.view.LoginPromptDialog;
import cn.galnerel.levoice.view.TitleLayout;

import com.velnovik.android.util.SdCardUtil;
import com.velnovik.android.util.ToastHelper;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布管理
 * **/
public class ReleasePandectActivity extends HHBaseActivity {
	private RelativeLayout rootLayout;
	private TitleLayout titleLayout;
	PullToRefreshListView pullRefreshList ;
	private ListView listView;
	private AudioTask downloadTask;
	TextView noDataText ;

	/**
	 * Selects the request shape in requestList: true sends red_add_room and no paging cursor,
	 * false sends pagenum and maxid and an empty red_add_room; onResume sets it back to true.
	 */
	boolean isFirstPage = true ;
	ReleasePandectAdapter adapter ;
	
	ArrayList<MarketDataBean> pandectList ;
	int pageIndex = 0 ;
	int lastPosition = -1 ;
	
	private String typeParam = "0"; // 语音类型
	private String searchParam = ""; // 搜索语
	
	/**
	 * Paging cursor, sent only for pages after the first; both values start at "0" and are reset
	 * to "0" in every onResume.
	 */
	String maxId = "0" ;
	String pageNum = "0" ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.lv_release_pandect_layout);
		super.onCreate(savedInstanceState);
		((HHApplication) getApplication()).addActivity(this);
	}

	@Override
	protected void initView() {
		rootLayout = (RelativeLayout) findViewById(R.id.release_rootView);
		titleLayout = (TitleLayout) findViewById(R.id.releasepamdect_title_layout);
		noDataText = (TextView) findViewById(R.id.noDataTv);
		pullRefreshList = (PullToRefreshListView) findViewById(R.id.hh_releasepandect_list_rf_listview) ;
		listView = pullRefreshList.getRefreshableView();
	}

	@Override
	protected void loadData() {
		// 背景
		setViewBackground(rootLayout, R.drawable.lv_all_bg);
		pandectList = new ArrayList<MarketDataBean>() ;
		adapter = new ReleasePandectAdapter(this) ;
		listView.setAdapter(adapter);
	}

	@Override
	protected void bindEvents() {
		titleLayout.setLeftClickListener(new ReleasePandectFinishClickListener(this));

		// listView

		pullRefreshList.setOnRefreshListener(new ReleasePandectRefreshListener(this));

		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
		
		listView.setOnItemLongClickListener(new ReleasePandectItemLongClickListener(this));
	}
	
	final void requestList()
	{
		RequestParamsBuilder params = new RequestParamsBuilder();
		params.addParam("hhptoken", appSettings.getUserToken());
		params.addParam("type", typeParam);
		params.addParam("search", searchParam);

		if(!isFirstPage)
		{
			params.addParam("pagenum", pageNum);
			params.addParam("maxid", maxId);
		}
		
		if(isFirstPage)
		{
			// The stored ids are semicolon separated and go out comma separated, so "12;15" is
			// sent as "12,15".
			params.addParam("red_add_room", appSettings.getSendPandect().replace(";", ","));
		}
		else
		{
			params.addParam("red_add_room", "");
		}
		
		cacheManager.post("http://server.example/index.php?m=app&c=market&a=my_list", params,
				new ReleasePandectCallback(this, "ReleasePandectActivity", activityContext,false));
	}
	

	/**
	 * 延时0.3s 关闭下拉刷新
	 */
	final void delayRefresh() {
		// The Handler binds to the looper of the calling thread, so this must run on a thread that
		// has one, such as the UI thread; the runnable fires about 300 ms later.
		new Handler().postDelayed(new ReleasePandectRefreshCompleteRunnable(this), 300L);
	}

	void handleListResult(BaseDataBean<BaseDataListBean<MarketDataBean>> result) {
		
		// Splits the stored ids on semicolons; for "12;15" confSSI becomes ["12", "15"].
		ArrayList<String> confSSI = new ArrayList<String>();
		String tempStr = appSettings.getSendPandect();
		String[] SSITemp = tempStr.split(";");
		for(String s:SSITemp)
		{
			confSSI.add(s);
		}
		int confSSICounter = confSSI.size();
		// Removes list entries whose id matches a stored id, so the same listing coming back in
		// red_add_room is not shown twice; this runs even when the response brings nothing to add.
		for(int i=0;i<confSSICounter;i++) 
		{
			for(int j=0;j<pandectList.size();j++)
			{
				if(pandectList.get(j).getId().equals(confSSI.get(i)))
				{
					pandectList.remove(j);
				}
			}
		}
		
		ArrayList<MarketDataBean> tempAdded = new ArrayList<MarketDataBean>();
		tempAdded = result.getInfo().getRed_add_room();
		// A null or empty red_add_room ends the method with only the removals applied.
		if(tempAdded == null || tempAdded.size() == 0)
		{
			return;
		}
		else
		{
			int addCounter = tempAdded.size();
			// Each entry is inserted at index 0, so the returned order is reversed at the front:
			// [A, B, C] ends up as C, B, A followed by the earlier list.
			for(int i =0 ;i<addCounter;i++)
			{
				pandectList.add(0, tempAdded.get(i));
			}
		}
	}
	
	
	/**
	 * DIY未提交弹窗
	 */
	void showDiyDialog(final DIYBean db, final MarketDataBean ad) {
		// Listeners are attached after show(); the left button closes the dialog and the right one
		// hands the DIY bean and the listing to EditDiyClickListener.
		final LoginPromptDialog dlg = new LoginPromptDialog(activityContext);
		dlg.setContentTextRes(R.string.lv_mine_isDiy);
		dlg.setLeftText(getResources().getString(R.string.lv_cancleBtn));
		dlg.setRightText(getResources().getString(R.string.lv_okBtn));
		dlg.show();
		dlg.setLeftClickListener(new DialogDismissClickListener(this, dlg));
		dlg.setRightClickListener(new EditDiyClickListener(this, dlg, db, ad));
	}
	
	
	private void startDownload(String url,String path,final MarketDataBean ad) {
			// Each call overwrites downloadTask, so the field only holds the most recent download.
			downloadTask = (AudioTask) new AudioTask(activityContext,
					url, path, "DIY").execute();
			downloadTask.setShowToast(false);
			downloadTask.setCompleteCallback(new EmptyServiceListener(this));
	}
	
	/**
	 * 下载这个人的所有语音
	 */
	public void downloadVoices(MarketDataBean ad) 
	{
		Gson gson = new Gson();
		// voicesall holds a JSON array that Gson turns into a list of AudioToJsonBean; a null
		// result means there is nothing to download.
		List<AudioToJsonBean> myVoices = gson.fromJson(ad.getVoicesall(), new ReleasePandectAudioListTypeToken(this).getType());
		if(myVoices == null)
		{
			return;
		}
		int voiceCount = myVoices.size();
		for(int i =0 ;i<voiceCount;i++)
		{
			// An entry with an empty audio URL shows a toast and stops the loop, so later entries
			// are skipped while downloads already started for earlier ones keep running.
			if(TextUtils.isEmpty(myVoices.get(i).getAudioUrl()))
			{
				ToastHelper.show(activityContext, "数据错误");
				break;
			}
			// A download starts only when the audio cache has no local path for the URL and no
			// file exists at the entry's local path.
			if (TextUtils.isEmpty(AudioCacheManager.getLocalAudioPath(activityContext,myVoices.get(i).getAudioUrl()))
					&& !SdCardUtil.fileExists(myVoices.get(i).getLocalUrl()))
			{
				startDownload(myVoices.get(i).getAudioUrl(), myVoices.get(i).getLocalUrl(),ad);
			}
		}
	}
	
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Returning to this screen always reloads from the first page.
		isFirstPage = true ;
		maxId = "0" ;
		pageNum = "0" ;
		// With no network the empty view shows the bad-network text and no request is made.
		if(!ImageIntents.isNetworkConnected(activityContext))
		{
			showEmptyView(noDataText, true, R.string.badNetwork);
		}
		else
		{
			requestList();
		}
		
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Views are recycled and the list adapter dropped before super.onDestroy.
		recycleView(rootLayout);
		pullRefreshList.setAdapter(null);
		super.onDestroy();
	}
}
