/*
 * Launches the system camera for a feedback photo once the SD card is present and not full. Either
 * failure only shows a short toast.
 */
package cn.galnerel.levoice.fragment;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import cn.galnerel.levoice.audio.AudioCacheManager;

import com.velnovik.android.util.SdCardUtil;

class SuggustCameraClickListener implements View.OnClickListener {
	final SuggustFragment fragment;

	SuggustCameraClickListener(SuggustFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (!SdCardUtil.isSdCardAvailable()) {
			Toast.makeText(fragment.newsBoxActivity, "请插入SD卡", Toast.LENGTH_SHORT).show();
		} else if (SdCardUtil.isSdCardFull()) {
			Toast.makeText(fragment.newsBoxActivity, "SD卡已满", Toast.LENGTH_SHORT).show();
		} else {
			Intent takePictureIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// "output" is the value of MediaStore.EXTRA_OUTPUT, so the camera writes the full
			// picture into the file from createImageFile.
			takePictureIntent.putExtra("output",
					Uri.fromFile(AudioCacheManager.createImageFile()));
			// The fragment receives the camera result under request code 5.
			fragment.startActivityForResult(takePictureIntent, 5);
		}
	}
}
