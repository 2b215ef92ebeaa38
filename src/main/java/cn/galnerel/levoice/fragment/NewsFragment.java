package cn.galnerel.levoice.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.adapter.PrivateChatListAdapter;
import cn.galnerel.levoice.bean.LvUserInfoBean;
import cn.galnerel.levoice.bean.PrivateChatBean;
import cn.galnerel.levoice.db.DBUtil;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.view.LoginPromptDialog;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Messages tab: a fixed header with three entries and unread tags, above a private-chat list read
 * from the local database.
 */
public class NewsFragment extends BaseFragment {

	private RelativeLayout rootView;
	PullToRefreshListView refreshListView;
	private ListView listView;
	PrivateChatListAdapter adapter;
	LvUserInfoBean userInfo;
	ArrayList<PrivateChatBean> chatList;

	private RelativeLayout releaseLayout, januaryLayout, privateLayout;
	private ImageView newMsgTag, januaryMsgTag;
	ImageView privateMsgTag;
	private View contentView, headerView;

	/**
	 * pageIndex is how many chats are loaded; the list then scrolls to pageIndex - 10, so 20 jumps
	 * to row 10, where the newly added rows start.
	 */
	int pageIndex = 10;
	int listSize = 10;
	/**
	 * Set in onCreateView so refreshData does nothing before the views exist.
	 */
	private boolean isViewCreated;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.lv_news_layout, container,
				false);
		isViewCreated = true;
		return contentView;
	}

	@Override
	protected void initViews() {
		// 初始化ListView
		rootView = (RelativeLayout) contentView.findViewById(R.id.newsRootView);
		headerView = View.inflate(activity, R.layout.lv_news_headview, null);
		// 发布消息
		releaseLayout = (RelativeLayout) headerView
				.findViewById(R.id.news_release_pandectRl);
		// 互动列表
		januaryLayout = (RelativeLayout) headerView
				.findViewById(R.id.news_januaryRl);
		// 私信
		privateLayout = (RelativeLayout) headerView
				.findViewById(R.id.news_privateRl);

		newMsgTag = (ImageView) headerView
				.findViewById(R.id.lv_news_new_msg_tag);
		januaryMsgTag = (ImageView) headerView
				.findViewById(R.id.lv_january_new_msg_tag);
		privateMsgTag = (ImageView) headerView
				.findViewById(R.id.lv_private_new_msg_tag);
		refreshListView = (PullToRefreshListView) contentView
				.findViewById(R.id.lv_news_list_rf_listview);
		listView = refreshListView.getRefreshableView();
	}

	@Override
	protected void initData() {
		// 设置背景
		setViewBackground(rootView, R.drawable.lv_all_bg);
		userInfo = new LvUserInfoBean();
		chatList = new ArrayList<>();
		adapter = new PrivateChatListAdapter(activity);
		// The header is added before setAdapter, which is the order older ListView versions
		// require.
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initListeners() {
		// 发布消息
		releaseLayout.setOnClickListener(new NewsReleaseClickListener(this));
		// 互动列表
		januaryLayout.setOnClickListener(new NewsLivelyClickListener(this));
		// 私信
		privateLayout.setOnClickListener(new NewsEmailClickListener(this));
		refreshListView.setOnRefreshListener(new NewsRefreshListener(this));
		// 设置listView滑动时不加载图片
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
		listView.setOnItemClickListener(new NewsItemClickListener(this));
		listView.setOnItemLongClickListener(new NewsItemLongClickListener(this));

	}

	/**
	 * 加载私信列表
	 */
	public void loadChatList() {
		// adapter is null until initData has run, so early calls do nothing.
		if (adapter != null) {
			chatList = DBUtil.getPrivateChatList(activity, "1", pageIndex + "");
			// listSize records how many rows came back, e.g. 7 rows when 10 were asked for.
			listSize = chatList.size();
			if (chatList.isEmpty()) {
				// 设置数据为空时的界面
				adapter.clear();
			}
			adapter.setUnreadIds(sessionManager.getPrivateChat());
			adapter.setData(chatList);
			listView.setSelection(pageIndex - 10);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!TextUtils.isEmpty(sessionManager.getSendPandect())) {
			newMsgTag.setVisibility(View.VISIBLE);
		} else {
			newMsgTag.setVisibility(View.INVISIBLE);
		}

		if (!TextUtils.isEmpty(sessionManager.getHotPandect())) {
			januaryMsgTag.setVisibility(View.VISIBLE);
		} else {
			januaryMsgTag.setVisibility(View.INVISIBLE);
		}

		if (sessionManager.isHaveNewEmail()) {
			privateMsgTag.setVisibility(View.VISIBLE);
		} else {
			privateMsgTag.setVisibility(View.INVISIBLE);
		}
		// 刷新私信列表
		if (HHApplication.isRecording) {
			loadChatList();
			HHApplication.isRecording = false;
		}
		MobclickAgent.onPageStart("NewsFragment");
	}

	/**
	 * 刷新未读消息
	 */
	public void refreshMsgTags() {
		// Same tag and chat-list logic as onResume, for callers outside the lifecycle.
		if (!TextUtils.isEmpty(sessionManager.getSendPandect())) {
			newMsgTag.setVisibility(View.VISIBLE);
		} else {
			newMsgTag.setVisibility(View.INVISIBLE);
		}
		if (!TextUtils.isEmpty(sessionManager.getHotPandect())) {
			januaryMsgTag.setVisibility(View.VISIBLE);
		} else {
			januaryMsgTag.setVisibility(View.INVISIBLE);
		}

		if (sessionManager.isHaveNewEmail()) {
			privateMsgTag.setVisibility(View.VISIBLE);
		} else {
			privateMsgTag.setVisibility(View.INVISIBLE);
		}
		// 刷新私信列表
		if (HHApplication.isRecording) {
			loadChatList();
			HHApplication.isRecording = false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("NewsFragment");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		recycleView(rootView);
		// Detaches the adapter so the list stops holding this fragment's data after its view is
		// gone.
		refreshListView.setAdapter(null);
	}

	/**
	 * 显示删除历史私信对话框
	 */
	public void showClearHistoryDialog(final String hhpid, String userName) {
		final LoginPromptDialog dialog = new LoginPromptDialog(activity);
		// An empty hhpid means all history is cleared; otherwise only the chat with that user.
		if (TextUtils.isEmpty(hhpid)) {
			dialog.setContentText("您真的要清空所有历史消息吗?");
		} else {
			dialog.setContentText("您真的要删除和【" + userName + "】的历史记录吗？");
		}
		dialog.setLeftText(getResources().getString(R.string.lv_cancleBtn));
		dialog.setRightText(getResources().getString(R.string.lv_okBtn));
		// The click listeners are attached after show(); both dialog buttons keep a handle on the
		// dialog to close it.
		dialog.show();
		dialog.setLeftClickListener(new NewsDialogDismissListener(this, dialog));
		dialog.setRightClickListener(new NewsDeleteConfirmListener(this, hhpid,
				dialog));
	}

	/**
	 * 请求未读信件
	 */
	public void requestUnreadMail() {
		RequestParamsBuilder params = new RequestParamsBuilder();
		params.addParam("hhptoken", sessionManager.getUserToken());
		dataManager.post("http://server.example/index.php?m=app&c=user_mail&a=get_unread_mail", params,
				new NewsUnreadCountCallback(this, "NewsFragment", activity,
						false));
	}

	/**
	 * 检查是否要刷新未读信件标志
	 */
	public void checkUnreadMail() {
		// 刷新未读信件标志
		if (sessionManager.isLogin()) {
			requestUnreadMail();
		}
		// isPlaying is reset whether or not the user is logged in.
		HHApplication.isPlaying = false;
	}

	/**
	 * 刷新私信列表
	 */
	@Override
	protected void refreshData() {
		// Runs only when the view exists and the tab is visible; the follow-up task waits 200 ms
		// after the local reload.
		if (isViewCreated && visible) {
			loadChatList();
			new Handler().postDelayed(new NewsLoadRunnable(this), 200);
		}
	}

}
