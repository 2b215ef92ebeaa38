/*
 * Refuse button handler for one news-box mail row. It sends a refusal ("0") for the row's mail id
 * and type through submitMailAction, then sets HHApplication.isPlaying, the same way the agree
 * listener does.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.bean.NewsBoxBean;

class NewsBoxRefuseClickListener implements android.view.View.OnClickListener
{

	NewsBoxRefuseClickListener(NewsBoxListAdapter newsBoxListAdapter, int n, NewsBoxBean item,
			NewsBoxViewHolder holder)
	{
		adapter = newsBoxListAdapter;
		position = n;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View view)
	{
		// Posts to the same endpoint as the agree listener; only the "0" flag marks this as a
		// refusal.
		adapter.submitMailAction("0", "http://server.example/index.php?m=app&c=user_mail&a=receive_hhpb",
				position, item.getType(), item.getMail_id(), holder.addGoldView);
		HHApplication.isPlaying = true;
	}

	final NewsBoxListAdapter adapter;
	private final int position;
	private final NewsBoxBean item;
	private final NewsBoxViewHolder holder;
}
