/*
 * loadData builds the three tab fragments once, giving each the same arguments (TYPE and the
 * caller's ComFrom), shows the official tab and sets AppSettings.text to OfficialFragment.
 * bindEvents connects the title and tab buttons to separate listeners. setCurrCard switches tabs
 * by hiding and showing, so a fragment keeps its state after it is first added. Results from
 * screens opened here are passed back unchanged, and then this activity finishes.
 */
package cn.galnerel.levoice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RelativeLayout;

import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.config.AppSettings;
import cn.galnerel.levoice.fragment.MyVoiceFragment;
import cn.galnerel.levoice.fragment.OfficialFragment;
import cn.galnerel.levoice.fragment.VoiceCollectFragment;
import cn.galnerel.levoice.view.SlideBtn;
import cn.galnerel.levoice.view.TitleLayout;

/**
 * 语音库：为房间（请求码1，ComFrom=RoomChatActivity）或私聊（请求码2，ComFrom=ChatActivity）挑一段语音。
 * 标签为官方素材、我的作品与我的收藏；选中的语音以 VoiceUrl / VoiceDuration 交回打开它的聊天页。
 */
public class VoiceLibraryActivity extends HHBaseActivity {

	private RelativeLayout rootView;
	TitleLayout titleBar;
	SlideBtn tabIndicator;
	OfficialFragment officialFragment;
	MyVoiceFragment myVoiceFragment;
	VoiceCollectFragment collectFragment;
	private Fragment currentFragment;
	/**
	 * Starts at OFFICE to match the fragment that loadData shows first.
	 */
	LibraryTab currentTab = LibraryTab.OFFICE;
	String comFrom;// 来源：RoomChatActivity 或 ChatActivity

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.lv_voice_library_layout);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		rootView = (RelativeLayout) findViewById(R.id.lv_voice_library_rootView);
		titleBar = (TitleLayout) findViewById(R.id.lv_voice_library_titleLayout);
		tabIndicator = (SlideBtn) findViewById(R.id.lv_voice_library_slideBtn);
	}

	@Override
	protected void loadData() {
		// Read before fragmentArgs is first called, so every fragment receives the same source.
		comFrom = getIntent().getStringExtra("ComFrom");
		setViewBackground(rootView, R.drawable.lv_all_bg);
		officialFragment = new OfficialFragment();
		// Each call to fragmentArgs returns a new Bundle, so the fragments do not share argument
		// objects.
		officialFragment.setArguments(fragmentArgs());
		myVoiceFragment = new MyVoiceFragment();
		myVoiceFragment.setArguments(fragmentArgs());
		collectFragment = new VoiceCollectFragment();
		collectFragment.setArguments(fragmentArgs());
		setCurrCard(officialFragment);
		AppSettings.text = "OfficialFragment";
	}

	@Override
	protected void bindEvents() {
		titleBar.setLeftClickListener(new VoiceLibraryBackClickListener(this));
		titleBar.setRightClickListener(new VoiceSearchClickListener(this));
		tabIndicator.setLeftClickListener(new OfficialTabClickListener(this));
		tabIndicator.setMidClickListener(new MyVoiceTabClickListener(this));
		tabIndicator.setRightClickListener(new CollectTabClickListener(this));
	}

	private Bundle fragmentArgs() {
		Bundle bundle = new Bundle();
		bundle.putString("TYPE", "VoiceLibraryActivity");
		bundle.putString("ComFrom", comFrom);
		return bundle;
	}

	/**
	 * 显示所选标签的Fragment，隐藏当前的
	 */
	void setCurrCard(Fragment fragment) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Adding a fragment only once avoids the fragment manager's already-added error when a tab
		// is opened again.
		if (!fragment.isAdded()) {
			ft.add(R.id.lv_voice_library_contentFr, fragment);
		}
		// Null only on the first call, when nothing is shown yet.
		if (currentFragment != null) {
			ft.hide(currentFragment);
		}
		ft.show(fragment);
		// commitAllowingStateLoss lets the switch go through even after state has been saved,
		// though the switch may be lost when the state is restored.
		ft.commitAllowingStateLoss();
		currentFragment = fragment;
	}

	/**
	 * 素材详情或搜索页选中的语音（请求码1或2）原样交回聊天页
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result or any other request code leaves this screen open.
		if (resultCode == RESULT_OK && (requestCode == 1 || requestCode == 2)) {
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
