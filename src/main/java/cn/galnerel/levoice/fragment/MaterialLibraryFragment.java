/*
 * Hosts the material library's three child tabs (official, mine and local) in one container and
 * switches between them from a three-part SlideBtn. Each child is added once and then hidden or
 * shown, so it keeps its state; the local tab learns it became visible through onHiddenChanged. A
 * ConfirmDialog is created here and passed to the local tab before that tab is ever added.
 * Refreshes run only when this fragment's view exists and it is visible.
 */
package cn.galnerel.levoice.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.view.ConfirmDialog;
import cn.galnerel.levoice.view.SlideBtn;
import cn.galnerel.levoice.view.TitleLayout;

import com.umeng.analytics.MobclickAgent;

/**
 * 描述：素材库Fragment
 * 
 */
public class MaterialLibraryFragment extends BaseFragment {

	private View contentView;
	private RelativeLayout rootLayout;
	SlideBtn slideButton;
	OfficialFragment officialFragment;
	MineFragment mineFragment;
	LocalMediaLibraryFragment localFragment;
	private TitleLayout titleLayout;
	ConfirmDialog mediaListener;// 媒体监听器
	private boolean viewCreated;
	private Fragment currentFragment;
	/**
	 * Tracks the selected tab; only LOCAL makes refreshCurrentTab reload local media.
	 */
	MaterialLibraryTab currentTab = MaterialLibraryTab.OFFICAIL;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstancestate) {
		contentView = inflater.inflate(R.layout.lv_material_library_layout,
				container, false);
		viewCreated = true;
		return contentView;
	}

	@Override
	protected void initViews() {
		rootLayout = (RelativeLayout) contentView
				.findViewById(R.id.materialLibraryRootView);
		titleLayout = (TitleLayout) contentView
				.findViewById(R.id.lv_material_titleLayout);
		slideButton = (SlideBtn) contentView
				.findViewById(R.id.lv_material_slideBtn);
		slideButton.setArrowVisible(true);

	}

	@Override
	protected void initData() {
		mediaListener = new ConfirmDialog(activity);
		setViewBackground(rootLayout, R.drawable.lv_all_bg);
		officialFragment = new OfficialFragment();
		Bundle bundle = new Bundle();
		// TYPE is passed to the official tab only while HHApplication.isLaunched is false;
		// otherwise the bundle stays empty.
		if(!HHApplication.isLaunched){
			bundle.putString("TYPE", "MaterialLibraryFragment");
		}
		
		officialFragment.setArguments(bundle);
		mineFragment = new MineFragment();
		localFragment = new LocalMediaLibraryFragment();
		// Must come before the first switch to the local tab, because that tab's bindEvents uses
		// this dialog.
		localFragment.setLoadListener(mediaListener);
		switchFragment(officialFragment);
	}

	@Override
	protected void initListeners() {
		slideButton.setLeftClickListener(new OfficialTabClickListener(this));
		slideButton.setMidClickListener(new MineTabClickListener(this));
		slideButton.setRightClickListener(new LocalTabClickListener(this));

		titleLayout.setRightClickListener(new SearchClickListener(this));

	}

	void switchFragment(Fragment tFragment) {
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		// A child is added only on first use; later switches only hide the current child and show
		// the target.
		if (!tFragment.isAdded()) {
			ft.add(R.id.lv_material_contentFr, tFragment);
		}
		if (currentFragment != null) {
			ft.hide(currentFragment);
		}
		ft.show(tFragment);
		// Allowing state loss avoids an exception when a switch is committed after the activity
		// has saved its state.
		ft.commitAllowingStateLoss();
		currentFragment = tFragment;

	}

	public void refreshOfficial() {
		if (officialFragment != null) {
			officialFragment.refreshGrid();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MaterialLibraryFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MaterialLibraryFragment");
	}

	@Override
	public void onStop() {
		// Stops any local playback before stopping; refreshAdapter does nothing if the local tab
		// never loaded.
		localFragment.refreshAdapter();
		super.onStop();
	}

	public void refreshCurrentTab() {
		if (officialFragment != null) {
			officialFragment.refreshMaterials();
		}
		// Official materials refresh on every call; local media reloads only when the local tab is
		// the selected one.
		if (MaterialLibraryTab.LOCAL == currentTab) {
			if (localFragment != null) {
				localFragment.reloadMedia();
			}
		}
	}

	@Override
	protected void refreshData() {
		if (viewCreated && visible) {
			refreshCurrentTab();
		}
	}
	
	public void stopLocalMedia(){
		localFragment.refreshAdapter();
	}

}
