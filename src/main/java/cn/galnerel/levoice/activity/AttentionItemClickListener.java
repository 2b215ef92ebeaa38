/*
 * Turns a tap on a followed-user row into a chat: the row's FocusUserBean is copied into a fresh
 * LvUserInfoBean carrying only its hhpid, name and is_reject value, which travels under the
 * "userbean" key to ChatActivity.
 */
package cn.galnerel.levoice.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.galnerel.levoice.bean.FocusUserBean;
import cn.galnerel.levoice.bean.LvUserInfoBean;

class AttentionItemClickListener implements AdapterView.OnItemClickListener {
    final AttentionActivity activity;

    AttentionItemClickListener(AttentionActivity attentionActivity) {
        this.activity = attentionActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // the list has a header row, so positions are shifted by one
        FocusUserBean focusUserBean = activity.adapter.getItems().get(i - 1);// 取消关注的行已从适配器里去掉
        LvUserInfoBean lvUserInfoBean = new LvUserInfoBean();
        lvUserInfoBean.setHhpid(focusUserBean.getHhpid());
        lvUserInfoBean.setName(focusUserBean.getName());
        lvUserInfoBean.setIs_reject(focusUserBean.getIs_reject());
        Bundle bundle = new Bundle();
        bundle.putSerializable("userbean", lvUserInfoBean);
        activity.startPage(bundle, ChatActivity.class);
    }
}
