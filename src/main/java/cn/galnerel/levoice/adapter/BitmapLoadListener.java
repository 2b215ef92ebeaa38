/*
 * Image-loader listener that puts the loaded bitmap into the holder's imageView once loading
 * completes. Start, failure and cancellation do nothing, so the image view keeps whatever it
 * showed before.
 */
package cn.galnerel.levoice.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BitmapLoadListener implements ImageLoadingListener {

	private final PrivateChatMessageViewHolder holder;

	BitmapLoadListener(ChatAdapter adapter, PrivateChatMessageViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	final ChatAdapter adapter;

	@Override
	public void onLoadingStarted(String arg0, View arg1) {

	}

	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
		// The bitmap goes to the holder's imageView rather than to the view passed in as arg1.
		holder.imageView.setImageBitmap(arg2);
	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

	}

	@Override
	public void onLoadingCancelled(String arg0, View arg1) {

	}
}
