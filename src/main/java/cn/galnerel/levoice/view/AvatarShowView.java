/*
 * Shows room members as a single row of 50dp avatar columns inside a horizontal scroller, with the
 * master at index 0 of userList. Every list change ends in refresh. It picks the visible slice:
 * all members with the ear open, only the master with it closed. It then sizes the grid to that
 * slice and hands it to RoomUserAdapter. Highlight and new-message marks live in the adapter.
 * Clicks come back through the item listeners and the AvatarHandler created in the constructor.
 */
package cn.galnerel.levoice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.HorizontalScrollView;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.adapter.RoomUserAdapter;
import cn.galnerel.levoice.bean.RoomUserBean;

import com.velnovik.android.util.DensityUtil;

import java.util.ArrayList;

/**
 * 房间头像展示区：房主排在第一位，其后是听众。耳朵打开时显示全部头像，关闭时只显示房主。
 * 说话的听众移到房主之后，有新消息的头像带提示，点中的头像放大。
 */
public class AvatarShowView extends HorizontalScrollView {

	/**
	 * These fields are package-private so the click, long-click and animation listeners built
	 * below can read and update them.
	 */
	View selectedView;
	String selectedHhpid;
	boolean viewReplaced = false;
	ArrayList<RoomUserBean> userList = new ArrayList<RoomUserBean>();
	AvatarActionListener avatarListener;

	private final GridView gridView;
	private final RoomUserAdapter adapter;
	/**
	 * Starts open, so every member is shown until setEarMode or setEarOpen closes it.
	 */
	private boolean earOpen = true;

	public AvatarShowView(Context context) {
		this(context, null);
	}

	public AvatarShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		gridView = new GridView(context);
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setColumnWidth(DensityUtil.dpToPx(context, 50.0F));
		// The width of 0 is a placeholder that refresh overwrites with the shown count times the
		// column width.
		addView(gridView, new LayoutParams(0, LayoutParams.WRAP_CONTENT));
		adapter = new RoomUserAdapter(context, new AvatarHandler(this));
		// An empty list is set first so the adapter has data before the first refresh.
		adapter.setUsers(new ArrayList<RoomUserBean>());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AvatarItemClickListener(this));
		gridView.setOnItemLongClickListener(new AvatarItemLongClickListener(this));
	}

	public void setOnAvatarClickListener(AvatarActionListener listener) {
		avatarListener = listener;
	}

	/** 设置房间用户（第一位是房主），animate 时房主头像放大并记为选中 */
	public void setUsers(Context context, ArrayList<RoomUserBean> users, boolean animate) {
		// The caller's list is kept as is, so later moves and removals here change that same list.
		userList = users;
		adapter.setAnimating(animate);
		refresh();
	}

	/** 去掉重复的用户（房主可能也在听众里），保持顺序 */
	public ArrayList<RoomUserBean> arrangeUsers(ArrayList<RoomUserBean> users) {
		ArrayList<RoomUserBean> arranged = new ArrayList<RoomUserBean>();
		ArrayList<String> ids = new ArrayList<String>();
		for (RoomUserBean user : users) {
			// Null entries are dropped, and the first user with a given hhpid wins; e.g. [A, B,
			// A2], where A2 has A's hhpid, gives [A, B].
			if (user != null && !ids.contains(user.getHhpid())) {
				ids.add(user.getHhpid());
				arranged.add(user);
			}
		}
		userList = arranged;
		refresh();
		return userList;
	}

	/** 耳朵状态（进入房间时），不带动画 */
	public void setEarMode(boolean open) {
		earOpen = open;
		refresh();
	}

	/** 切换耳朵，打开时听众头像依次展开 */
	public void setEarOpen(boolean open) {
		earOpen = open;
		// Differs from setEarMode only in turning the adapter's ear animation on or off.
		adapter.setEarAnimating(open);
		refresh();
	}

	/** 用户说话：头像显示新消息提示 */
	public void onUserSpeak(String hhpid) {
		adapter.addSelected(hhpid);
	}

	/** 点中某个头像：放大它并去掉它的新消息提示 */
	public void selectUser(String hhpid) {
		adapter.setHighlightedHhpid(hhpid);
		adapter.removeSelected(hhpid);
	}

	/** 放大显示某个用户 */
	public void highlightUser(String hhpid) {
		adapter.setHighlightedHhpid(hhpid);
		refresh();
	}

	void selectAvatar(String hhpid, View view) {
		Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.hh_scale_big);
		// Fill-after keeps the view at its enlarged end state once the animation finishes.
		animation.setFillAfter(true);
		// The listener gets whether this is the first selection (no selectedView yet) along with
		// the view and hhpid.
		animation.setAnimationListener(new AvatarAnimationListener(this, selectedView == null, view, hhpid));
		view.startAnimation(animation);
	}

	public ArrayList<RoomUserBean> updateMaster(RoomUserBean master) {
		refresh();
		return userList;
	}

	public ArrayList<RoomUserBean> updateAudience(RoomUserBean user) {
		return moveToFront(user);
	}

	/** 把听众移到房主之后的第一位 */
	public ArrayList<RoomUserBean> moveToFront(RoomUserBean user) {
		// Only a member already in the list moves; removal matches by the bean's equals. Index 1
		// puts it right behind the master, e.g. [M, A, B, C] moving C gives [M, C, A, B]; if it
		// was the only member it goes back to 0.
		if (userList.remove(user)) {
			userList.add(userList.isEmpty() ? 0 : 1, user);
		}
		refresh();
		return userList;
	}

	public ArrayList<RoomUserBean> addAndShowUser(Context context, RoomUserBean user) {
		addUser(user);
		refresh();
		return userList;
	}

	/** 只加入列表，不刷新头像 */
	public ArrayList<RoomUserBean> addUser(RoomUserBean user) {
		// Matched by hhpid, so a second bean for the same user is ignored. Unlike addAndShowUser,
		// nothing is redrawn here.
		for (RoomUserBean u : userList) {
			if (u.getHhpid().equals(user.getHhpid())) {
				return userList;
			}
		}
		userList.add(user);
		return userList;
	}

	public ArrayList<RoomUserBean> removeUser(String hhpid) {
		// Walking backward keeps indices valid while removing. Stopping above 0 means the master
		// at index 0 is never removed, while every later entry with the hhpid is.
		for (int i = userList.size() - 1; i > 0; i--) {
			if (userList.get(i).getHhpid().equals(hhpid)) {
				userList.remove(i);
			}
		}
		refresh();
		return userList;
	}

	private void refresh() {
		ArrayList<RoomUserBean> shown = userList;
		// With the ear closed only the master is shown. The slice is copied so the adapter does
		// not hold a live view onto userList.
		if (!earOpen && userList.size() > 1) {
			shown = new ArrayList<RoomUserBean>(userList.subList(0, 1));
		}
		gridView.setNumColumns(Math.max(1, shown.size()));
		// Sized to the shown count times the column width. An empty list gives width 0, while one
		// column is still set above.
		gridView.getLayoutParams().width = shown.size() * DensityUtil.dpToPx(getContext(), 50.0F);
		// Changing the layout params field in place does not start a layout pass by itself, so one
		// is requested.
		gridView.requestLayout();
		adapter.setUsers(shown);
	}
}
