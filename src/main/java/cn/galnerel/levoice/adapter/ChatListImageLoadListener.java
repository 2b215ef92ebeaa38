package cn.galnerel.levoice.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Image-loading callback for one chat row that acts only on success, placing the bitmap in the
 * holder's image view; start, failure and cancel do nothing.
 */
class ChatListImageLoadListener implements ImageLoadingListener {

	final ChatListAdapter adapter;	
	private final VoiceViewHolder	holder;
	
	ChatListImageLoadListener(ChatListAdapter adapter, VoiceViewHolder holder) {
		super();
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The bitmap goes to the holder captured at creation, not to the view argument the loader
		// passes in.
		holder.imageView.setImageBitmap(loadedImage);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
