package cn.galnerel.levoice.adapter;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Puts the loaded cut image into the holder's view; other load events are ignored.
 */
class CutImageLoadListener implements com.b.a.b.f.a {

    final CommonRoomChatAdapter adapter;
    private final ChatViewHolder holder;

    CutImageLoadListener(CommonRoomChatAdapter adapter, ChatViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void a(String s, View view) {

    }

    @Override
    public void a(String s, View view, com.b.a.b.a.b failReason) {

    }

    @Override
    public void a(String s, View view, Bitmap bitmap) {
        holder.imageView.setImageBitmap(bitmap);
    }

    @Override
    public void b(String s, View view) {

    }
}
