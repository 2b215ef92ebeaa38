/*
 * Click handler that opens the image viewer on the tapped picture message. It reloads the
 * adapter's message list and builds an ImageInfoBean for each type-2 message in list order. It
 * then finds the tapped message's index among them and passes that index and the list to
 * ImageScanActivity.
 */
package cn.galnerel.levoice.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.galnerel.levoice.activity.ImageScanActivity;
import cn.galnerel.levoice.bean.ChatPMMessage;
import cn.galnerel.levoice.bean.ImageInfoBean;

import java.util.ArrayList;

class ImagePreviewClickListener implements View.OnClickListener {
	private final ChatPMMessage message;

	ImagePreviewClickListener(ChatAdapter adapter, ChatPMMessage msg) {
		this.adapter = adapter;
		message = msg;
	}
	
	final ChatAdapter adapter;

	@Override
	public void onClick(View v) {
		adapter.messages = adapter.getItems();

		int currentItem = 0;
		ImageInfoBean bean;
		ArrayList<ImageInfoBean> imageInfos = new ArrayList<>();
		for (int i = 0, l = adapter.messages.size(); i < l; i++) {
			if (2 == adapter.messages.get(i).getMsgType()) {
				bean = new ImageInfoBean();
				// A message whose direction is not 1 and that has a local file uses that path,
				// tagged "Local", and keeps the remote URL as well. Otherwise the remote URL is
				// used, tagged with the position in the full message list, e.g. "7".
				if (1 != adapter.messages.get(i).getMsgDirect()) {
					if (!TextUtils.isEmpty(adapter.messages.get(i).getLocalPath())) {
						bean.setLargeUrl(adapter.messages.get(i).getLocalPath());
						bean.setChatlargeUrl(adapter.messages.get(i).getLagerUrl());
						bean.setPath("Local");
					}
					else {
						bean.setLargeUrl(adapter.messages.get(i).getLagerUrl());
						bean.setPath("" + i);
					}
				}
				else {
					bean.setLargeUrl(adapter.messages.get(i).getLagerUrl());
					bean.setPath("" + i);
				}
				bean.setImageUrl(adapter.messages.get(i).getMsgContent());
				imageInfos.add(bean);
			}
		}

		Intent intent = new Intent(adapter.context, ImageScanActivity.class);
		// Matching is by message content: the last match wins, and no match leaves the index at 0.
		for (int j = 0, s = imageInfos.size(); j < s; j++) {
			if (message.getMsgContent().equals(imageInfos.get(j).getImageUrl())) {
				currentItem = j;
			}
		}

		intent.putExtra("currentItem", currentItem);
		intent.putExtra("image_data", imageInfos);
		adapter.context.startActivity(intent);
	}
}
