/*
 * Reacts to a tap on a user's avatar in the room by choosing where messages go, then reloading the
 * chat history.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.view.AvatarActionListener;

class UserItemClickListener implements AvatarActionListener
{
	final RoomChatActivity activity;
	
	@Override
	public void onAvatarLongClick(View v, String hhpid, String name)
	{
		//长按头像的事件监听
		//暂时没有处理
	}
	
	@Override
	public void onClick(String hhpid,String name) {
		//点击头像的监听
		if(activity.isMaster)
		{
			activity.chatType = 1;//公聊
			activity.includeSelf = false;
			activity.receiverId = "0";//私聊的消息接受者id
			activity.lastMsgId = activity.roomBean.getMaster().getHhpid();
			activity.whoText.setText(R.string.lv_commone_room_who);
			activity.avatarShow.selectUser(hhpid);
		}else
		{
			if(activity.roomBean.getMaster().getHhpid().equals(hhpid))
			{
				activity.chatType = 1;//公聊
				activity.includeSelf = false;
				activity.receiverId = "0";//私聊的消息接受者id
				activity.lastMsgId = activity.roomBean.getMaster().getHhpid();
				activity.whoText.setText(R.string.lv_commone_room_who);
				activity.avatarShow.selectUser(hhpid);
			}else
			{
				activity.chatType = 2;//私聊
				activity.includeSelf = true;
				activity.receiverId = hhpid;//私聊的消息接受者id
				activity.lastMsgId = hhpid;
				activity.whoText.setText("与【" + name + "】私聊");
				activity.avatarShow.selectUser(hhpid);
				//如果是私聊要进入到私聊频道
				activity.appSettings.addRoomPrivateChat(new StringBuilder().append(activity.roomId).append(",").append(hhpid).append(";").toString());
				activity.checkAndJoin();
			}	
		}
		// Both paths reset pageCount to 10 before loading the history for the new target.
		activity.pageCount = 10;
		activity.loadChatHistory(true);
	}

	UserItemClickListener(RoomChatActivity activity) {
		this.activity = activity;
	}
}
