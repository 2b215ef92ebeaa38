/*
 * Opens MaterialDetailActivity for the banner page the user taps. The tag view's tag is parsed as
 * an index into fragment.pagerData. The listener first removes that entry's subid from the
 * whichMaterial string in AppSettings. Then, if the subid is non-empty, it starts the detail
 * screen with the subid, name, page index and caller as extras.
 */
package cn.galnerel.levoice.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.activity.MaterialDetailActivity;

// viewPager子item点击监听
class OfficialBannerClickListener implements View.OnClickListener {
    final OfficialFragment fragment;
    private final ImageView tagView;

    OfficialBannerClickListener(final OfficialFragment fragment, final ImageView tagView) {
        this.fragment = fragment;
        this.tagView = tagView;
    }

    public void onClick(View view) {
        String typeIds = fragment.appSettings.getWhichMaterial();
        HHApplication.isNetworkReady = true;
        // whichMaterial holds comma-wrapped ids, e.g. ",3,7,"; removing subid "7" leaves ",3,,".
        // String.replace removes every occurrence of the text.
        String remainingIds = typeIds.replace(fragment.pagerData.get(Integer.parseInt(String.valueOf(tagView.getTag()))).getSubid(), "");
        fragment.appSettings.setWhichMaterial(remainingIds);
        // The launch needs a non-empty subid, but the whichMaterial update above has already run
        // by this point.
        if (!TextUtils.isEmpty(fragment.pagerData.get(Integer.parseInt(String.valueOf(tagView.getTag()))).getSubid())) {
            Intent recordIntent = new Intent(fragment.activityContext, MaterialDetailActivity.class);
            recordIntent.putExtra("PARENT_ID", fragment.pagerData.get(Integer.parseInt(String.valueOf(tagView.getTag()))).getSubid());
            recordIntent.putExtra("TYPE_NAME", fragment.pagerData.get(Integer.parseInt(String.valueOf(tagView.getTag()))).getSubname());
            // itemPosition is an int, as the grid listener sends it (MaterialDetailActivity reads getIntExtra).
            recordIntent.putExtra("itemPosition", 1);
            recordIntent.putExtra("pageId", fragment.pageIndex);
            recordIntent.putExtra("type", fragment.getArguments().getString("TYPE"));
            recordIntent.putExtra("ComFrom", fragment.comFrom);
            // Inside the voice library, callers from RoomChatActivity get request code 1 and
            // callers from ChatActivity get 2. These are started from the host activity, so its
            // onActivityResult receives the result. Any other comFrom value starts nothing there.
            if ("VoiceLibraryActivity".equals(fragment.getArguments().getString("TYPE"))) {
                if (fragment.comFrom.equals("RoomChatActivity"))
                    fragment.getActivity().startActivityForResult(recordIntent, 1);
                else if (fragment.comFrom.equals("ChatActivity"))
                    fragment.getActivity().startActivityForResult(recordIntent, 2);
            } else
                fragment.startActivity(recordIntent);

        }
    }
}
