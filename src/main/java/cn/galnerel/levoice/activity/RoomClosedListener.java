/*
 * Closes the room screen when a type 32, action 1 event carries this activity's room id. Other
 * types or actions, a null payload, or another room's id are ignored.
 */
package cn.galnerel.levoice.activity;

import cn.galnerel.levoice.callback.Callback;

/** 
 * 
 * @description 房间被解散
 * */
class RoomClosedListener implements Callback
{

	final RoomChatActivity activity;
	RoomClosedListener(RoomChatActivity activity) 
	{
		this.activity = activity;
	}
	@Override
	public void onResult(int type, int action, Object data)
	{
		if (type == 32) 
		{
			switch (action) {
			case 1:
				if (data != null)
				{
					String roomid = data.toString();
					if(activity.roomId.equals(roomid))
					{
						activity.finish();
					}
				}
				break;
				
			}
		}
	}
}
