/*
 * When a chat image is tapped, gathers every image message (msgType 2) in the adapter's list, in
 * list order, into a gallery. It finds the tapped message's place in that gallery and opens
 * ImageScanActivity at that index.
 */
package cn.galnerel.levoice.adapter;

import android.content.Intent;
import android.view.View;

import cn.galnerel.levoice.activity.ImageScanActivity;
import cn.galnerel.levoice.bean.ChatMessage;
import cn.galnerel.levoice.bean.ImageInfoBean;

import java.util.ArrayList;

class ChatListImageClickListener implements View.OnClickListener {

	final ChatListAdapter adapter;	
	private final ChatMessage	message;

	ChatListImageClickListener(ChatListAdapter adapter, ChatMessage message) {
		super();
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		// The message list is refreshed from getItems before the scan, so the gallery matches what
		// the list shows now.
		adapter.messages = adapter.getItems();
		ArrayList<ImageInfoBean> infos = new ArrayList<ImageInfoBean>();
		int length = adapter.messages.size();
		for (int i = 0; i < length; i++) {
			if (2 == adapter.messages.get(i).getMsgType()) {
				ImageInfoBean info = new ImageInfoBean();
				info.setLargeUrl(adapter.messages.get(i).getLagerUrl());// 大图地址
				info.setImageUrl(adapter.messages.get(i).getMsgContent());
				infos.add(info);
			}
		}
		Intent intent = new Intent(adapter.context, ImageScanActivity.class);
		int tt = infos.size();
		int currentItem = 0;
		// The tapped message is matched to the gallery by its content URL, and a later equal URL
		// overwrites an earlier match; with no match the index stays 0. For example, with types
		// [1, 2, 1, 2] and the second image tapped, infos has 2 entries and currentItem is 1.
		for (int j = 0; j < tt; j++) {
			if (message.getMsgContent().equals(infos.get(j).getImageUrl())) {
				currentItem = j;
			}
		}
		intent.putExtra("currentItem", currentItem);
		intent.putExtra("image_data", infos);
		adapter.context.startActivity(intent);

	}
}
