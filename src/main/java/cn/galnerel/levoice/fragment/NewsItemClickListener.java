/*
 * Opens ChatActivity for the tapped conversation. The peer's id, reject flag, nickname and avatar
 * are copied into the fragment's shared userInfo object, which is passed serialized under the
 * "userbean" key.
 */
package cn.galnerel.levoice.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.activity.ChatActivity;

// 聊天列表点击事件Listener
class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final NewsFragment fragment;

    NewsItemClickListener(final NewsFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HHApplication.isRecording = true;
        Intent intent = new Intent(fragment.activity, ChatActivity.class);
        // List positions are two ahead of chatList, so position 2 reads chatList.get(0). The same
        // userInfo instance is overwritten on every tap.
        fragment.userInfo.setHhpid(fragment.chatList.get(position - 2).getHhpid());
        fragment.userInfo.setIs_reject(fragment.chatList.get(position - 2).getIsreject());
        fragment.userInfo.setName(fragment.chatList.get(position - 2).getNickName());
        fragment.userInfo.setHeadimg(fragment.chatList.get(position - 2).getAvatarHeadImg());
        Bundle bundle = new Bundle();
        bundle.putSerializable("userbean", fragment.userInfo);
        intent.putExtras(bundle);
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing ChatActivity in the task
        // instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivity(intent);
    }
}
