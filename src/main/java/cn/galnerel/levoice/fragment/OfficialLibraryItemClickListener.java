/*
 * Handles taps on the official material grid. Only the cell at position 0 asks for login. An item
 * whose isopen is "1" is removed from the whichMaterial string and opens MaterialDetailActivity
 * with its id, name and grid position. Any other item shows a toast that it is not yet available.
 */
package cn.galnerel.levoice.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.activity.MaterialDetailActivity;
import cn.galnerel.levoice.view.LoginPromptDialog;
import cn.galnerel.levoice.view.ToastUtils;

// gv子item点击监听
class OfficialLibraryItemClickListener implements AdapterView.OnItemClickListener {
    final OfficialFragment fragment;

    OfficialLibraryItemClickListener(final OfficialFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean isLogin;
        Intent intent;
        // For example, a logged-out user tapping cell 0 sees the login prompt, while tapping cell
        // 1 goes on to the isopen check.
        if (position == 0 && !fragment.appSettings.isLogin()) {
            isLogin = false;
        } else {
            isLogin = true;
        }

        if (!isLogin) {
            LoginPromptDialog loginPromptDialog = new LoginPromptDialog(fragment.activityContext);
            loginPromptDialog.showLoginPrompt();
        } else {
            // position indexes libraryList directly, with no header offset.
            if ("1".equals(fragment.libraryList.get(position).getIsopen())) {
                String str = fragment.appSettings.getWhichMaterial();
                HHApplication.isNetworkReady = true;
                // This is the same removal as on the banner: with whichMaterial ",3,7," and id "3"
                // the result is ",,7,".
                String str2 = str.replace(fragment.libraryList.get(position).getId(), "");
                fragment.appSettings.setWhichMaterial(str2);
                intent = new Intent(fragment.activityContext, MaterialDetailActivity.class);
                intent.putExtra("PARENT_ID", fragment.libraryList.get(position).getId());
                intent.putExtra("TYPE_NAME", fragment.libraryList.get(position).getName());
                intent.putExtra("itemPosition", position);
                intent.putExtra("pageId", fragment.pageIndex);
                intent.putExtra("type", fragment.getArguments().getString("TYPE"));
                intent.putExtra("ComFrom", fragment.comFrom);
                // Request codes 1 and 2 return the result to the host activity. Inside the voice
                // library, comFrom values other than the two chat screens start nothing. Any other
                // TYPE value starts the detail screen from the fragment.
                if ("VoiceLibraryActivity".equals(fragment.getArguments().getString("TYPE"))) {
                    if (fragment.comFrom.equals("RoomChatActivity")) {
                        fragment.getActivity().startActivityForResult(intent, 1);
                    } else if (fragment.comFrom.equals("ChatActivity")) {
                        fragment.getActivity().startActivityForResult(intent, 2);
                    }
                } else {
                    fragment.startActivity(intent);
                }
            } else {
                ToastUtils.showToast(fragment.activityContext, "整理中，即将上架！", false);
            }
        }
    }
}
