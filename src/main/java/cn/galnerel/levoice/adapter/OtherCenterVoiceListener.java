/*
 * Callback given to each record view in OtherCenterAdapter; every action redraws the whole list,
 * so all rows pick up the shared playback status.
 */
package cn.galnerel.levoice.adapter;

import cn.galnerel.levoice.view.SimpleCallback;

class OtherCenterVoiceListener implements SimpleCallback
{

	final OtherCenterAdapter adapter;

	OtherCenterVoiceListener(OtherCenterAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onAction()
	{
		adapter.notifyDataSetChanged();
	}
}
