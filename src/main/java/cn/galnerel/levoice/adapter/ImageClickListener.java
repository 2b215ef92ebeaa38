/*
 * Opens the image viewer on a tapped chat image. It passes every type-2 message in the adapter as
 * a gallery in list order, along with the index of the tapped one. Each gallery entry's image URL
 * is the message content, which is also used to match the tap. Its large URL depends on the
 * direction and on whether a local file path exists.
 */
package cn.galnerel.levoice.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.galnerel.levoice.activity.ImageScanActivity;
import cn.galnerel.levoice.bean.ChatMessage;
import cn.galnerel.levoice.bean.ImageInfoBean;

import java.util.ArrayList;

class ImageClickListener implements View.OnClickListener {

    final CommonRoomChatAdapter adapter;
    private final ChatMessage message;

    ImageClickListener(CommonRoomChatAdapter adapter, ChatMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // Also points the adapter's shared messages field at the current item list.
        adapter.messages = adapter.getItems();
        ImageInfoBean imageInfoBean = null;
        ArrayList<ImageInfoBean> imageInfoBeans = new ArrayList<ImageInfoBean>();
        int len = adapter.messages.size();
        for (int i = 0; i < len; i++) {
            if (2 == adapter.messages.get(i).getMsgType()) {
                imageInfoBean = new ImageInfoBean();
                // Messages with a direction other than 1 that still have a local path show that
                // file, keep the server large URL beside it and are marked "Local"; all others use
                // the server large URL with an empty path.
                if (1 != adapter.messages.get(i).getMsgDirect()) {
                    if(!TextUtils.isEmpty(adapter.messages.get(i).getLocalPath())){
                        imageInfoBean.setLargeUrl(adapter.messages.get(i).getLocalPath());
                        imageInfoBean.setChatlargeUrl(adapter.messages.get(i).getLagerUrl());
                        imageInfoBean.setPath("Local");
                    }else{
                        imageInfoBean.setLargeUrl(adapter.messages.get(i).getLagerUrl());
                        imageInfoBean.setPath("");
                    }
                } else {
                    imageInfoBean.setLargeUrl(adapter.messages.get(i).getLagerUrl());
                    imageInfoBean.setPath("");
                }
                imageInfoBean.setImageUrl(adapter.messages.get(i).getMsgContent());
                imageInfoBeans.add(imageInfoBean);
            }
        }
        Intent intent = new Intent(adapter.context, ImageScanActivity.class);
        intent.putExtra("image_data", imageInfoBeans);
        int item = 0;
        len = imageInfoBeans.size();
        // The last entry whose image URL equals the tapped message's content wins, and 0 is kept
        // when none match; e.g. with images A, B and C and B tapped, currentItem is 1.
        for (int i = 0; i < len; i++) {
            if(message.getMsgContent().equals(imageInfoBeans.get(i).getImageUrl())){
                item = i;
            }
        }
        intent.putExtra("currentItem", item);
        adapter.context.startActivity(intent);

    }
}
