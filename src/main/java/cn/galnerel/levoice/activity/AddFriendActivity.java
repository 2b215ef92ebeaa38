/*
 * Shows the add-friend page. After setting its layout and registering with the application object,
 * it finds the search box, search icon and address-book row. It hands each of them, and the
 * title's left action, to a listener object that receives this activity. loadData does nothing
 * here. Going back returns RESULT_OK to the caller, and touches that reach the activity only close
 * the soft keyboard.
 */
package cn.galnerel.levoice.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.view.TitleLayout;

import com.umeng.analytics.MobclickAgent;

/**
 * 添加朋友页面
 */
public class AddFriendActivity extends HHBaseActivity {

	//输出日志使用的标签
	String tag="AddFriendActivity";
	
	//标题布局
	private TitleLayout titleLayout;
	
	//搜索内容框
	EditText contentEdit;
	
	//搜索说明
	String searchText;
	
	//界面根布局
	private RelativeLayout rootView;
	
	//搜索图标
	private ImageView searchIcon;
	
	//通讯录布局
	private RelativeLayout addressBookLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.lv_add_friend_layout);
		super.onCreate(savedInstanceState);
		
		((HHApplication)getApplication()).addActivity(AddFriendActivity.this);
	}

	@Override
	protected void initView(){
		
		this.rootView=(RelativeLayout)findViewById(R.id.addFriendRootView);
		this.titleLayout=(TitleLayout)findViewById(R.id.title_layout);
		this.contentEdit=(EditText)findViewById(R.id.lv_addFriend_contentEdit);
		this.searchIcon=(ImageView)findViewById(R.id.lv_searchIcon);
		this.addressBookLayout=(RelativeLayout)findViewById(R.id.lv_addFriend_addressBookRl);
	}

	@Override
	protected void loadData() {
		
	}

	@Override
	protected void bindEvents() {
		
		//关闭当前页面
		this.titleLayout.setLeftClickListener(new AddFriendCloseListener(this));
		
		//点击搜索图标
		this.searchIcon.setOnClickListener(new AddFriendSearchListener(this));
		
		//点击搜索
		this.contentEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		
		//添加通讯录朋友
		this.addressBookLayout.setOnClickListener(new AddFriendClickListener(this));
	}
	
	@Override
	public void onBackPressed() {
		// The result has to be set before the base call finishes the activity, or the caller would
		// not receive RESULT_OK.
		setResult(Activity.RESULT_OK);
		super.onBackPressed();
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
		super.onDestroy();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch not consumed by a child view hides the keyboard, and returning true marks the
		// event as handled.
		ImageIntents.hideSoftInput(this);
		return true;
	}
}
