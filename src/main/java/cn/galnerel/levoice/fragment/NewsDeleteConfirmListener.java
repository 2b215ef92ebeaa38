/*
 * Confirms deleting private chat history. An empty hhpid wipes every conversation and empties the
 * adapter; a non-empty one deletes only that conversation and reloads the list. In both cases the
 * dialog closes and then releases its sound.
 */
package cn.galnerel.levoice.fragment;

import android.text.TextUtils;
import android.view.View;

import cn.galnerel.levoice.db.DBUtil;
import cn.galnerel.levoice.view.LoginPromptDialog;

// 删除聊天记录确认事件
class NewsDeleteConfirmListener implements View.OnClickListener {
    final NewsFragment fragment;
    private final String hhpid;
    private final LoginPromptDialog dialog;

    NewsDeleteConfirmListener(final NewsFragment fragment, final String hhpid, final LoginPromptDialog dialog) {
        this.fragment = fragment;
        this.hhpid = hhpid;
        this.dialog = dialog;
    }

    public void onClick(View v) {

        // TextUtils.isEmpty treats null the same as "", so both mean delete all.
        if (TextUtils.isEmpty(hhpid)) {
            DBUtil.deleteAllPrivateChatList(fragment.activity);
            fragment.adapter.clear();
        } else {
            DBUtil.deletePrivateChatList(fragment.activity, hhpid);
            fragment.loadChatList();
        }
        dialog.dismiss();
        dialog.releaseSound();
    }
}
