/*
 * On the keyboard's search action, stores the trimmed text in searchText and asks ActionApi to
 * load that user's info through the activity's cacheManager and tag. Empty text, or text equal to
 * the user's own account, stops with a toast instead.
 */
package cn.galnerel.levoice.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.galnerel.levoice.http.ActionApi;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.ToastHelper;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final AddFriendActivity activity;

    SearchEditorActionListener(AddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // searchText is updated even when the search is then rejected.
            activity.searchText = activity.contentEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(activity.searchText)) {                //搜索关键字不能为空
                if (activity.searchText.equals(activity.appSettings
                        .getAccount())) {
                    ToastUtils.showToast(activity.activityContext, "不能搜索自己的帐号", false);
                } else {
                    ActionApi.loadUserInfo(activity.cacheManager, activity.tag, activity.activityContext, activity.searchText);
                }
            } else {
                ToastHelper.show(activity.activityContext, "请输入搜索关键字");
            }
        }
        // Returning false means the editor action is not consumed, so default handling still runs.
        return false;
    }
}
