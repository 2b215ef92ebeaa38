/*
 * Handles a tap on a contact row of AddressBookAdapter according to the model's type. Type "0"
 * opens an SMS to the contact's number, with the share title string as the text. Types "2" and "3"
 * both follow the contact through followUser, and other types do nothing. The literal is compared
 * first, so a null type matches no branch.
 */
package cn.galnerel.levoice.adapter;

import android.view.View;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.ImageIntents;

import com.velnovik.android.sortlistview.SortModel;

class ShareClickListener implements View.OnClickListener {
        final AddressBookAdapter adapter;
        private final SortModel model;
        private final TextButtonHolder holder;
        private final int position;
        
        ShareClickListener(AddressBookAdapter adapter, SortModel model, TextButtonHolder holder, int position) {
            this.adapter = adapter;
            this.model = model;
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if ("0".equals(model.getType())) { // 分享
                ImageIntents.sendSms(adapter.context, model.getTelNum(), adapter.context.getResources().getString(R.string.lv_shareApp2WechatTitle));
            } else if ("2".equals(model.getType())) {
                adapter.followUser(holder, position);
            } else if ("3".equals(model.getType())) {
                adapter.followUser(holder, position);
            }
        }
    }
