/*
 * Stops shareHelper playback if it is running, so audio does not outlive the screen, then clears
 * the shared static AppSettings.text and finishes the chat activity.
 */
package cn.galnerel.levoice.activity;

import android.view.View;

import cn.galnerel.levoice.config.AppSettings;

/** 
 * 
 * @description 返回按钮监听
 * */
class RoomChatBackClickListener implements View.OnClickListener 
{
	final RoomChatActivity activity;
	RoomChatBackClickListener(RoomChatActivity activity) 
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		if(activity.shareHelper.isPlaying())
		{
			activity.shareHelper.stop();
		}
		AppSettings.text = "";
		activity.finish();
	}

}
