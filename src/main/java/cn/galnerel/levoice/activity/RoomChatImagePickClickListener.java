/*
 * Click handler that opens ImageBucketActivity for a result with request code 1, marking the
 * caller with the extra "context" set to "Chat".
 */
package cn.galnerel.levoice.activity;

import android.content.Intent;
import android.view.View;

class RoomChatImagePickClickListener implements View.OnClickListener {
	RoomChatImagePickClickListener(RoomChatActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.activityContext,
                ImageBucketActivity.class);
        // 源当前activity
        intent.putExtra("context", "Chat");
        activity.startActivityForResult(intent, 1);
    }

	private final RoomChatActivity activity;
}
