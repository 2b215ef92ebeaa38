/*
 * Handles a tap on a material row's action button, using the button's current label as the row's
 * state. After a login check it releases any preview player; a 使用 label hands the item to the page
 * named by the adapter's pageType, and a 采集 label asks the adapter to report a collect. Every
 * hand-off casts the adapter's context to Activity to finish it, so that context must be an
 * Activity.
 */
package cn.galnerel.levoice.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.activity.ChatActivity;
import cn.galnerel.levoice.activity.DIYActivity;
import cn.galnerel.levoice.activity.RoomChatActivity;
import cn.galnerel.levoice.audio.SpUtil;
import cn.galnerel.levoice.bean.DIYBean;
import cn.galnerel.levoice.bean.MaterialDetailBean;
import cn.galnerel.levoice.view.LoginPromptDialog;
import cn.galnerel.levoice.view.ToastUtils;

import com.velnovik.android.util.DateUtil;

class UseClickListener implements View.OnClickListener {

    final MaterialDetailExpAdapter outerAdapter;
    private final ChildViewHolder holder;
    private final MaterialDetailBean bean;
    private final int groupPosition;
    private final int childPosition;

    UseClickListener(
            MaterialDetailExpAdapter outerAdapter, ChildViewHolder holder,
            MaterialDetailBean bean, int groupPosition, int childPosition) {
        this.outerAdapter = outerAdapter;
        this.holder = holder;
        this.bean = bean;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {
        // 需要登录操作
        if (!SpUtil.getInstance(outerAdapter.context).isLogin()) {
            // A logged-out user only sees the login prompt; nothing is released or sent.
            LoginPromptDialog dialog = new LoginPromptDialog(
                    outerAdapter.context);
            dialog.showLoginPrompt();
            return;
        }
        // Any preview is stopped before either branch, so no audio keeps playing once the page
        // hands off.
        outerAdapter.releasePlayer();//释放资源
        final String buttonText = holder.button.getText().toString();
        // The label was set by getChildView from whether the cached file exists, or switched by
        // PlayFinishCallback after a collect; any other label does nothing.
        if (!TextUtils.isEmpty(buttonText) && buttonText.equals("使用")) {
            if (outerAdapter.voiceLibraryTag
                    .equals(outerAdapter.pageType)) {
                // Voice messages are capped at one minute: a parsed length of 75 is refused with a
                // toast, while exactly 60 passes because the check is strictly greater.
                if (60 < DateUtil.parseDurationSeconds(bean.getLength())) {
                    ToastUtils.showToast(outerAdapter.context, "最好不要超过一分钟哦！", false);
                } else {
                    // The result intent names RoomChatActivity or ChatActivity according to the
                    // caller set by setCaller; for any other caller it carries only the remote URL
                    // and the duration in seconds.
                    Intent intent = new Intent();
                    if (outerAdapter.callerActivity
                            .equals("RoomChatActivity")) {
                        intent.setClass(outerAdapter.context, RoomChatActivity.class);
                    } else if (outerAdapter.callerActivity
                            .equals("ChatActivity")) {
                        intent.setClass(outerAdapter.context, ChatActivity.class);
                    }
                    intent.putExtra("VoiceUrl", bean.getPath());
                    intent.putExtra("VoiceDuration", DateUtil.parseDurationSeconds(bean.getLength()));
                    ((Activity) outerAdapter.context).setResult(
                            Activity.RESULT_OK, intent);
                    ((Activity) outerAdapter.context).finish();
                }
            } else if (outerAdapter.materialLibraryTag
                    .equals(outerAdapter.pageType)) {
                // The DIYBean carries both URLs and the duration in seconds, along with the parent
                // id, title and the item, group and child positions; which is set to 0.
                Bundle bundle = new Bundle();
                DIYBean diyBean = new DIYBean();
                diyBean.setAudioUrl(bean.getPath());
                diyBean.setLocalUrl(bean.getLocalPath());
                diyBean.setAudioDuration(DateUtil.parseDurationSeconds(bean.getLength()));
                diyBean.setWhich(0);
                diyBean.setGfatid(outerAdapter.gfatId);
                diyBean.setParentID(outerAdapter.parentId);
                diyBean.setTitleName(outerAdapter.titleName);
                diyBean.setItemPosition(outerAdapter.itemPosition);
                diyBean.setGroupPosition(groupPosition);
                diyBean.setChildPosition(childPosition);
                bundle.putSerializable("MaterialExp", diyBean);
                final Intent intent = new Intent(outerAdapter.context, DIYActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 清除任务栈集合中的Activity实例
                intent.putExtras(bundle);
                outerAdapter.context.startActivity(intent);
                ((Activity) outerAdapter.context).finish();
            } else if (outerAdapter.bgMusicTag
                    .equals(outerAdapter.pageType)) {
                // Background music goes back as separate extras: local and remote URL, duration in
                // seconds and the adapter's diyPopPosition under the key DIYPopPostion.
                Bundle bgMusicBundle = new Bundle();
                bgMusicBundle.putString("bgLocalMusicUrl", bean.getLocalPath());
                bgMusicBundle.putString("bgMusicUrl", bean.getPath());
                bgMusicBundle.putInt("bgMusicDur", DateUtil.parseDurationSeconds(bean.getLength()));
                bgMusicBundle.putInt("DIYPopPostion", outerAdapter.diyPopPosition);
                final Intent bgMusicIntent = new Intent(outerAdapter.context,
                        DIYActivity.class);
                bgMusicIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 清除任务栈集合中的Activity实例
                bgMusicIntent.putExtras(bgMusicBundle);
                outerAdapter.context.startActivity(bgMusicIntent);
                ((Activity) outerAdapter.context).finish();
            } else {
                // With no matching pageType the item is handed on only when
                // HHApplication.isLaunched is set, using HHApplication.lastPosition as the slot;
                // otherwise the tap does nothing.
                if (HHApplication.isLaunched) {
                    Bundle bgMusicBundle = new Bundle();
                    bgMusicBundle.putString("bgLocalMusicUrl", bean.getLocalPath());
                    bgMusicBundle.putString("bgMusicUrl", bean.getPath());
                    bgMusicBundle.putInt("bgMusicDur", DateUtil.parseDurationSeconds(bean.getLength()));
                    bgMusicBundle.putInt("DIYPopPostion", HHApplication.lastPosition);
                    final Intent bgMusicIntent = new Intent(outerAdapter.context,
                            DIYActivity.class);
                    bgMusicIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 清除任务栈集合中的Activity实例
                    bgMusicIntent.putExtras(bgMusicBundle);
                    outerAdapter.context.startActivity(bgMusicIntent);
                    ((Activity) outerAdapter.context).finish();
                }
            }
        } else if (!TextUtils.isEmpty(buttonText) && buttonText.equals("采集")) {
            // The report uses the adapter's parentId as the parents value and the item's id as
            // resid.
            outerAdapter.reportUsed(bean, holder, outerAdapter.parentId, bean.getId());
        }
    }
}
