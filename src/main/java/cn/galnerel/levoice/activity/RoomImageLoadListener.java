package cn.galnerel.levoice.activity;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Only the completion callback does anything: it shows the loaded bitmap as the room image.
 */
class RoomImageLoadListener implements com.b.a.b.f.a {
    final RoomChatActivity activity;

    RoomImageLoadListener(RoomChatActivity activity) {
        this.activity = activity;
    }

    public void a(String imageUri, View view)
    {
    }

    public void a(String imageUri, View view, com.b.a.b.a.b reason)
    {
    }

    /**
     * The bitmap goes into roomImage whatever view was passed in.
     */
    public void a(String imageUri, View view, Bitmap bitmap)
    {
        activity.roomImage.setImageBitmap(bitmap);
    }

    public void b(String imageUri, View view)
    {
    }
}
