/*
 * Handles a tap on the action button of a row in MaterialDetailListAdapter. A user who is not
 * logged in only gets the login prompt. Otherwise any preview is stopped first, and the button's
 * current label decides what happens. The collect label sends the used request. The cache label
 * either downloads directly or sends the used request. The use label routes by the adapter's
 * sourceTag: it returns the voice to a chat screen, or opens DIYActivity with the material or
 * background music data. All inputs come from the adapter's package-private fields and the bean
 * and holder captured when the row was bound.
 */
package cn.galnerel.levoice.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.activity.ChatActivity;
import cn.galnerel.levoice.activity.DIYActivity;
import cn.galnerel.levoice.activity.RoomChatActivity;
import cn.galnerel.levoice.bean.DIYBean;
import cn.galnerel.levoice.bean.MaterialDetailBean;
import cn.galnerel.levoice.view.LoginPromptDialog;
import cn.galnerel.levoice.view.ToastUtils;
import com.velnovik.android.util.DateUtil;

class ActionClickListener implements View.OnClickListener {
    private final ViewHolder holder;
    final MaterialDetailListAdapter adapter;
    private final MaterialDetailBean bean;

    ActionClickListener(MaterialDetailListAdapter adapter,
            ViewHolder holder, MaterialDetailBean bean) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {

        if (!adapter.settings.isLogin())
        { new LoginPromptDialog(adapter.context).showLoginPrompt(); }
        else
        {
            //点击时停止正在播放的音频
            adapter.stopPlayback();
            // The visible label is the only state checked here. getView sets it from whether the
            // cached file exists and from the caching flag, and DownloadDoneListener switches it
            // to the use label once a download completes.
            String action = holder.button.getText().toString();
		    /*
		     * 这里有三个状态，采集，使用，缓存
		     * 如果是使用，需要判断是定位 还是diy
		     * diy 直接跳转到diy活动页面，定位需要判断如果大于一分钟，就提示最好不要超过一分钟。然后直接复制url给语音聊天活动
		     */
            if ("采集".equals(action)) {
                // Collect only posts the used request. UsedRequestCallback starts the download
                // when the server answers status "1", and that download later relabels this
                // button.
                adapter.markUsed(bean, holder, adapter.parentId, bean.getId());
            } else {
                if ("使用".equals(action)) {
                    //判断是不是定位来的
                    if (adapter.voiceLibraryTag.equals(adapter.sourceTag)) {
                        // The bean's length is parsed into seconds, and only values above 60 are
                        // refused. For example, 75 shows the toast and the screen stays open,
                        // while exactly 60 goes through.
                        if (60 < DateUtil.parseDurationSeconds(bean.getLength())) {
                            //超出一分钟
                            ToastUtils.showToast(adapter.context, "最好不要超过一分钟哦！", false);
                        } else {
                            Intent intent = new Intent();
                            // When fromActivity matches neither name (its default is the empty
                            // string), no class is set on the intent. The extras are still handed
                            // back as the result.
                            if (adapter.fromActivity.equals("RoomChatActivity")) {
                                intent.setClass(adapter.context, RoomChatActivity.class);
                            } else if (adapter.fromActivity.equals("ChatActivity")) {
                                intent.setClass(adapter.context, ChatActivity.class);
                            }
                            // The caller reads these two extras from the result intent once this
                            // screen finishes.
                            intent.putExtra("VoiceUrl", bean.getPath());
                            intent.putExtra("VoiceDuration", DateUtil.parseDurationSeconds(bean.getLength()));
                            ((Activity) adapter.context)
                                    .setResult(Activity.RESULT_OK, intent);
                            ((Activity) adapter.context).finish();
                        }
                    } else if (adapter.materialLibraryTag.equals(adapter.sourceTag)) { //是不是个人库来的
						/*
						 * 1.素材下载下来 本地地址 
						 * 2.网络地址 
						 * 3.时长 
						 * 4.（两个）parentID resID
						 */
                        Bundle bundle = new Bundle();
                        // A DIYBean carries the network URL, the local path, the duration in
                        // seconds and the list context (gfat id, parent id, title, item position)
                        // into the DIY screen.
                        DIYBean diyBean = new DIYBean();
                        diyBean.setAudioUrl(bean.getPath());
                        diyBean.setLocalUrl(bean.getLocalPath());
                        diyBean.setAudioDuration(DateUtil.parseDurationSeconds(
                                bean.getLength()));
                        diyBean.setWhich(0);
                        diyBean.setGfatid(adapter.gfatId);
                        diyBean.setParentID(adapter.parentId);
                        diyBean.setTitleName(adapter.titleName);
                        diyBean.setItemPosition(adapter.itemPosition);

                        // putSerializable takes a Serializable, so DIYBean must stay Serializable
                        // for this bundle to accept it.
                        bundle.putSerializable("MaterialExp", diyBean);

                        Intent intent = new Intent(adapter.context,
                                DIYActivity.class);
                        // CLEAR_TOP removes any activities above an existing DIYActivity in the
                        // task instead of stacking a second one. This screen then finishes itself.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtras(bundle);
                        adapter.context.startActivity(intent);
                        ((Activity) adapter.context).finish();
                    } else if (adapter.bgMusicTag.equals(adapter.sourceTag)) {
                        /*
                         * 1.素材下载下来的地址 2.网络地址 3.时长
                         */
                        Bundle bundle = new Bundle();
                        bundle.putString("bgLocalMusicUrl", bean.getLocalPath());
                        bundle.putString("bgMusicUrl", bean.getPath());
                        bundle.putInt("bgMusicDur", DateUtil.parseDurationSeconds(
                                bean.getLength()));
                        // diyPopPosition comes from the constructor and marks where the chosen
                        // background music belongs in the DIY screen.
                        bundle.putInt("DIYPopPostion", adapter.diyPopPosition);

                        Intent intent = new Intent(adapter.context,
                                DIYActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtras(bundle);
                        adapter.context.startActivity(intent);
                        ((Activity) adapter.context).finish();
                    } else {
                        // Any other source tag acts only when HHApplication.isLaunched is true. It
                        // takes the position from HHApplication.lastPosition rather than from the
                        // adapter. When isLaunched is false the tap does nothing.
                        if (HHApplication.isLaunched) {
                            Bundle bundle = new Bundle();
                            bundle.putString("bgLocalMusicUrl",
                                    bean.getLocalPath());
                            bundle.putString("bgMusicUrl", bean.getPath());
                            bundle.putInt("bgMusicDur",
                                    DateUtil.parseDurationSeconds(bean.getLength()));
                            bundle.putInt("DIYPopPostion",
                                    HHApplication.lastPosition);

                            Intent intent = new Intent(adapter.context,
                                    DIYActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtras(bundle);
                            adapter.context.startActivity(intent);
                            ((Activity) adapter.context).finish();
                        }
                    }
                } else {
                    if ("缓存".equals(action)) {
                        // source is set through setSource. The value "gether" downloads at once
                        // with the cached-message text, and any other value goes through the used
                        // request first.
                        if ("gether".equals(adapter.source)) {
                            adapter.startDownload(bean, holder, "已缓存");
                        } else {
                            adapter.markUsed(bean, holder, adapter.parentId, bean.getId());
                        }
                    } // end if
                } // end else
            }
        }
    }
}
