/*
 * Handles the search button on the add-friend screen. It trims the edit text into
 * activity.searchText and rejects an empty keyword, or the user's own account, with a toast.
 * Otherwise it asks ActionApi.loadUserInfo to fetch that user, passing the activity's cache
 * manager, tag and context.
 */
package cn.galnerel.levoice.activity;

import android.text.TextUtils;
import android.view.View;

import cn.galnerel.levoice.http.ActionApi;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.ToastHelper;

class AddFriendSearchListener implements View.OnClickListener {
    final AddFriendActivity activity;

    AddFriendSearchListener(AddFriendActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        // searchText is stored on the activity before it is checked, so a rejected value still
        // stays there.
        this.activity.searchText = this.activity.contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(this.activity.searchText)) {
            ToastHelper.show(this.activity.activityContext, "请输入搜索关键字");
            return;
        } else if (this.activity.searchText.equals(this.activity.appSettings.getAccount())) {
            ToastUtils.showToast(this.activity.activityContext, "不能搜索自己的帐号", false);
            return;
        } else {
            ActionApi.loadUserInfo(this.activity.cacheManager, this.activity.tag, this.activity.activityContext,
                    this.activity.searchText);
            return;
        }
    }
}
