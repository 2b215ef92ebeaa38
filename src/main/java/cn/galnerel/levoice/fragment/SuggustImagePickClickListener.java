/*
 * Opens ImageBucketActivity so a feedback picture can be chosen from the album, with the result
 * going to the fragment.
 */
package cn.galnerel.levoice.fragment;

import android.content.Intent;
import android.view.View;

import cn.galnerel.levoice.activity.ImageBucketActivity;

/**
 * 从相册选择图片
 */
class SuggustImagePickClickListener implements View.OnClickListener {
	final SuggustFragment fragment;

	SuggustImagePickClickListener(SuggustFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		Intent pickPhotoIntent = new Intent(
				fragment.newsBoxActivity, ImageBucketActivity.class);
		// The "context" extra names SuggustFragment for the picker, and the result returns under
		// request code 6.
		pickPhotoIntent.putExtra("context", "SuggustFragment");
		fragment.startActivityForResult(
		pickPhotoIntent, 6);
	}
}
