/*
 * Lists phone contacts for adding friends. loadData creates the empty sorted and filtered lists,
 * the adapter, the pinyin parser and the comparator. It then posts the user token to the server
 * and attaches the adapter. The reply goes to an AddressBookCallback that receives this activity.
 * The side letter bar and the search box each get a listener that holds this activity. The
 * package-visible lists, adapter, parser and comparator are the state those collaborators can
 * reach.
 */
package cn.galnerel.levoice.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.adapter.AddressBookAdapter;
import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.view.TitleLayout;

import com.velnovik.android.sortlistview.CharacterParser;
import com.velnovik.android.sortlistview.PinyinComparator;
import com.velnovik.android.sortlistview.SideBar;
import com.velnovik.android.sortlistview.SortModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加通讯录列表页面
 */
public class AddressBookActivity extends HHBaseActivity {
	
	//界面根布局
	private RelativeLayout rootView;
	
	//输出log时使用的标记
	String tag="AddressBookActivity";
	
	//标题布局
	private TitleLayout titleLayout;
	
	//搜索编辑框
	private EditText searchEdit;
	
	//联系人列表控件
	ListView listView;
	
	//通讯录控件
	SideBar sideBar;
	
	//帮助类实例
	CharacterParser characterParser;
	
	//拼音比较类
	PinyinComparator pinyinComparator;
	
	//排序之后的联系人列表集合
	ArrayList<SortModel> sortModels;
	
	//过滤之后的联系人列表集合
	List<SortModel> filteredContacts;
	
	//数据适配器
	AddressBookAdapter adapter;
	
	//搜索结果
	ArrayList<SortModel> searchResults;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.lv_address_book_layout);
		super.onCreate(savedInstanceState);
		
		((HHApplication)getApplication()).addActivity(AddressBookActivity.this);
	}

	@Override
	protected void initView() {
		
		this.rootView=(RelativeLayout)findViewById(R.id.addressBookRootView);
		this.titleLayout=(TitleLayout)this.findViewById(R.id.title_layout);
		this.searchEdit=(EditText)this.findViewById(R.id.lv_addressBook_searchEdit);
		this.listView=(ListView)findViewById(R.id.lv_addressBook_listview);
		this.sideBar=(SideBar)findViewById(R.id.lv_addressBook_sidebar);
	}

	@Override
	protected void loadData() {
		
		//联系人列表
		sortModels=new ArrayList<SortModel>();
		
		//过滤之后的联系人列表
		filteredContacts=new ArrayList<SortModel>();
		
		//新建一个适配器
		adapter=new AddressBookAdapter(activityContext);

		// The parser comes from the shared getInstance call, while the comparator below is a new
		// object for this page.
		characterParser=CharacterParser.getInstance();
		
		pinyinComparator=new PinyinComparator();
		
		//加载通讯录
		loadContacts();
		
		listView.setAdapter(adapter);
	}

	@Override
	protected void bindEvents() {
		
		//关闭当前页面
		this.titleLayout.setLeftClickListener(new AddressBookFinishClickListener(this));
		
		//右侧滑块监听
		sideBar.setOnTouchingLetterChangedListener(new AddressBookSideBarListener(this));
		
		//搜索框监听
		searchEdit.addTextChangedListener(new AddressBookSearchWatcher(this));
	}
	
	/**
	 * 加载通讯录
	 */
	private void loadContacts(){
		
		RequestParamsBuilder params=new RequestParamsBuilder();
		params.addParam("hhptoken", appSettings.getUserToken());
		// Only the login token is sent. The callback receives this activity, the log tag, the
		// context and a true flag, which it gets as is.
		this.cacheManager.post("http://server.example/index.php?m=app&c=user_focus&a=mobile_select", params, new AddressBookCallback(this, tag, activityContext, true));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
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
		// Detaching the adapter drops the list's reference to it before the base teardown.
		this.listView.setAdapter(null);
		super.onDestroy();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		ImageIntents.hideSoftInput(this);
		// Touches that no child view consumes only hide the keyboard and are reported as handled.
		return true;
	}
}
