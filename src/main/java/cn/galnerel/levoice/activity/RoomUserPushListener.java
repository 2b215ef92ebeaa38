/*
 * Applies pushed join and leave events to the room screen's user list. The payload text is split
 * on Ω into user JSON, an action flag and a message, where "1" is a join and "2" a leave, and
 * events for another room are skipped. A join builds a RoomUserBean, and whether its avatar is
 * shown or only counted depends on master status and the ear state. A leave removes the user by
 * hhpid. Each handled event replaces userList with what avatarShow returns.
 */
package cn.galnerel.levoice.activity;

import android.text.TextUtils;

import cn.galnerel.levoice.bean.RoomUserBean;
import cn.galnerel.levoice.callback.Callback;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 
 * @description 即时通讯推送的房间使用变化
 * */
class RoomUserPushListener implements Callback
{
	final RoomChatActivity activity;

	RoomUserPushListener(RoomChatActivity activity) 
	{
		this.activity = activity;
	}
	
	@Override
	public void onResult(int type, int action, Object data)
	{
		//处理用户进入和退出的消息,此处接收到的data中以Ω分隔三个参数
		//1、用户信息(json)，2、进入或退出标识，3、推送的消息信息
		//1表示进入房间,2表示退出房间
		String mPushMessage = data.toString();
		String[] msgArr = null;
		String tMsg = "";
		// Without an Ω the text is not split, msgArr stays null and the event is ignored. For
		// example, "{json}Ω1Ωhello" gives the JSON, "1" and "hello".
		if(mPushMessage.contains("Ω"))
		{
			msgArr = mPushMessage.split("Ω");
			tMsg = msgArr[2];
		}
		if(msgArr!=null)
		{
			if(msgArr[1].equals("1"))
			{
				try
				{
					//呈现消息
					ToastUtils.showToast(activity.activityContext, tMsg, true);
					//处理用户信息
					JSONObject jo = new JSONObject(msgArr[0]);
					String roomid = jo.getString("roomid");
					if(!TextUtils.isEmpty(roomid))
					{
						if(roomid.equals(activity.roomId))
						{
							RoomUserBean bean = new RoomUserBean();
							// level and slevel arrive as JSON strings and are turned into ints
							// here.
							bean.setLevel(Integer.parseInt(jo.getString("level")));
							bean.setSlevel(Integer.parseInt(jo.getString("slevel")));
							bean.setHeadimg(jo.getString("headimg"));
							bean.setBackimg(jo.getString("backimg"));
							bean.setName(jo.getString("name"));
							bean.setHhpid(jo.getString("hhpid"));
							
							// The master sees every joiner's avatar. Other users see it only while
							// the ear is selected; otherwise the user is added silently and only
							// the count text changes.
							if(activity.appSettings.getUserId().equals(activity.roomBean.getMaster().getHhpid()))
							{
								//当前用户是房主,添加到列表
								activity.userList = activity.avatarShow.addAndShowUser(activity.activityContext, bean);
							}else
							{
								if(activity.earImage.isSelected())
								{
									//如果处于耳朵显示状态,添加到列表
									activity.userList = activity.avatarShow.addAndShowUser(activity.activityContext, bean);
								}else
								{
									activity.userList = activity.avatarShow.addUser(bean);
									activity.groupNumText.setText(new StringBuilder().append(activity.userList.size()).append("人").toString());
								}
							}
						}
					}
					
				}catch (JSONException e) {
					Logger.error("RoomChatActivity",
							"进入普通房间获取用户信息json解析错误" + e.toString());
				}
				
			}else if(msgArr[1].equals("2"))
			{
				try
				{
					//呈现消息
					ToastUtils.showToast(activity.activityContext, tMsg, false);
					//处理用户信息
					JSONObject jo = new JSONObject(msgArr[0]);
					String roomid = jo.getString("roomid");
					if(!TextUtils.isEmpty(roomid))
					{
						if(roomid.equals(activity.roomId))
						{
							String hhpid = jo.getString("hhpid");
							activity.userList = activity.avatarShow.removeUser(hhpid);
							
							// The count text is refreshed only with the ear off, matching the join
							// path, where the count stands in for avatars.
							if(!activity.earImage.isSelected())
							{
								activity.groupNumText.setText(new StringBuilder().append(activity.userList.size()).append("人").toString());
							}
						}
					}
					
				}catch (JSONException e) {
					Logger.error("RoomChatActivity",
							"普通房间退出推送json解析错误" + e.toString());
				}
			}
			
		}
	}
}
