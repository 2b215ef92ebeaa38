/*
 * Shows the user's focus list with pull-to-refresh. loadData attaches an empty adapter. Every
 * onResume calls loadFocusList, which posts the token and type to the server and hands the reply
 * to an AttentionListCallback holding this activity. Paging state and list data live in
 * package-visible fields that this callback and the listeners can reach. The refresh, item-click,
 * header and title handlers are separate listener objects bound in bindEvents, and refreshLater
 * ends a refresh through a task posted 300 ms later.
 */
package cn.galnerel.levoice.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.adapter.AttentionAdapter;
import cn.galnerel.levoice.bean.FocusUserBean;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.view.TitleLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * 关注粉丝列表页面
 */
public class AttentionActivity extends HHBaseActivity {
	
	//界面根布局
	private RelativeLayout rootView;
	
	//标题
	private TitleLayout titleLayout;
	
	//没数据时，显示的文字
	TextView noDataText;
	
	//下拉刷新控件
	PullToRefreshListView refreshListView;
	
	//列表控件，为了设置上拉加载与下拉刷新，内部实现为实际显示的ListView 
	private ListView listView;
	
	//数据适配器
	AttentionAdapter adapter;
	
	//关注用户列表信息
	ArrayList<FocusUserBean> focusUsers;
	
	//最小ID
	String minId;

	//是否是初次加载
	public boolean isFirstLoad=true;
	
	//列表头部好友推荐布局
	RelativeLayout recommendLayout;
	
	//好友数量
	TextView addFriendNumText;
	
	//当前加载的页码序号
	int pageIndex=0;
	
	//选中的列表项下标
	int selectedIndex=-1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.lv_attention_layout);
		super.onCreate(savedInstanceState);
		
		((HHApplication)getApplication()).addActivity(AttentionActivity.this);
	}
	
	@Override
	protected void initView() {
		
		this.rootView=(RelativeLayout)findViewById(R.id.attentionRootView);
		this.titleLayout=(TitleLayout)findViewById(R.id.lv_attention_titleLayout);
		this.noDataText=(TextView)findViewById(R.id.noDataTv);
		this.refreshListView=(PullToRefreshListView)findViewById(R.id.lv_attention_refreshLv);
		this.listView=this.refreshListView.getRefreshableView();
		this.recommendLayout=(RelativeLayout)findViewById(R.id.lv_friList_recommendFri);
		this.addFriendNumText=(TextView)findViewById(R.id.lv_addFriNum);
	}

	@Override
	protected void loadData() {
		//加载背景图片
		setViewBackground(this.rootView, R.drawable.lv_all_bg);
		//初始化用户列表信息
		this.focusUsers=new ArrayList<FocusUserBean>();
		//实例化用户列表数据适配器
		this.adapter=new AttentionAdapter(this.activityContext);
		this.listView.setAdapter(adapter);
	}

	/**
	 * PauseOnScrollListener pauses image loading while the list is being scrolled or flung.
	 */
	@Override
	protected void bindEvents() {
		//关闭当前页面
		this.titleLayout.setLeftClickListener(new AttentionCloseClickListener(this));
		//下拉刷新部分
		this.refreshListView.setOnRefreshListener(new PullToRefreshListener(this));
		//点击用户的回调事件
		this.listView.setOnItemClickListener(new AttentionItemClickListener(this));
		//滚动时停止加载
		this.listView.setOnScrollListener(new PauseOnScrollListener(imageLoader,true,true));
		//列表头布局点击事件，点击后进入好友推荐页面
		this.recommendLayout.setOnClickListener(new OpenRecommendListener(this));
	}
	
	/**
	 * 从服务器加载用户信息
	 */
	public void loadFocusList(){
		
		//请求参数构造器
		RequestParamsBuilder params=new RequestParamsBuilder();
		// While isFirstLoad is true, no "min" parameter is sent. Once it is false, every request
		// carries the current minId.
		if(!isFirstLoad){
			params.addParam("min", this.minId);
		}
		//登录令牌（必须）
		params.addParam("hhptoken", this.appSettings.getUserToken());
		//类型（必须）
		params.addParam("type", "1");
		// The reply is handled entirely in the callback. The false flag is passed on as is.
		this.cacheManager.post("http://server.example/index.php?m=app&c=user_focus&a=focus_list", params,new AttentionListCallback(this,"AttentionActivity",activityContext,false));
	}
	
	/**
	 * 300ms后执行刷新完成
	 */
	final void refreshLater(){
		// A Handler created without arguments binds to the calling thread's looper, so the task
		// runs on that thread after 300 ms.
		new Handler().postDelayed(
				new AttentionRefreshCompleteTask(this), 300);
	}
	
	@Override
	protected void onResume() {
		// Because loading starts here, the list is requested again each time the page comes back
		// to the foreground.
		super.onResume();
		//加载列表
		loadFocusList();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		recycleView(this.rootView);
		// Clears the adapter on the pull-to-refresh wrapper before the base teardown.
		this.refreshListView.setAdapter(null);
		super.onDestroy();
	}
}
