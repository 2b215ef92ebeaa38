/*
 * Accept button handler for one news-box mail row. It sends an accept decision ("1") for the row's
 * mail id and type through the adapter's submitMailAction, then sets the application-wide
 * HHApplication.isPlaying flag.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.bean.NewsBoxBean;

class NewsBoxAgreeClickListener implements View.OnClickListener
{
	private final NewsBoxBean item;

	private final int position;

	private final NewsBoxViewHolder holder;

	NewsBoxAgreeClickListener(NewsBoxListAdapter newsBoxListAdapter, int n, NewsBoxBean item,
			NewsBoxViewHolder holder)
	{
		// Adapter, position, item and holder are fixed when getView binds the row, so each bind
		// gets a fresh listener for the current item.
		adapter = newsBoxListAdapter;
		position = n;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View view)
	{
		adapter.submitMailAction("1", "http://server.example/index.php?m=app&c=user_mail&a=receive_hhpb",
				position,

				item.getType(), item.getMail_id(), holder.addGoldView);
		HHApplication.isPlaying = true;
	}

	final NewsBoxListAdapter adapter;
}
