/*
 * Feeds an expandable list of material groups, each holding audio items, and drives previewing,
 * collecting and using those items. Each child row is bound with a PlayClickListener and a
 * UseClickListener that read and write the adapter's shared playback state (playingGroup,
 * playingChild, playingHolder, player and the playing, paused and loading flags), so only one item
 * is tracked as playing at a time. Collecting posts a report through reportUsed, whose
 * UsedReportCallback fetches the audio and plays the coin sound from the SoundPool built in the
 * constructor. Whether a row offers 使用 or 采集 depends on whether its audio file already sits in the
 * local cache directory.
 */
package cn.galnerel.levoice.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.audio.SpUtil;
import cn.galnerel.levoice.bean.MaterialDetailBean;
import cn.galnerel.levoice.bean.MaterialDetailClassBean;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.service.AudioTask;
import cn.galnerel.levoice.service.PlaybackListener;

import com.lidroid.xutils.HttpUtils;
import com.velnovik.android.util.DensityUtil;
import com.velnovik.android.util.Logger;

import java.io.File;
import java.util.ArrayList;
import com.lidroid.xutils.http.client.HttpRequest;

public class MaterialDetailExpAdapter extends BaseExpandableListAdapter {
    /**
     * 语音库Tag
     */
    String voiceLibraryTag = "VoiceLibraryActivity";
    /**
     * 素材库Tag
     */
    String materialLibraryTag = "MaterialLibraryFragment";
    /**
     * 背景音乐Tag
     */
    String bgMusicTag = "bgMusic";
    /**
     * Background-music slot index handed on to DIYActivity when pageType is the background-music
     * tag; -1 until the constructor sets it.
     */
    int diyPopPosition = -1;
    Context context;
    /**
     * Coin sound effect; soundIds maps the key 1 to the id SoundPool returned when loading it.
     */
    private SoundPool soundPool;
    private SparseIntArray soundIds;
    /**
     * Playback flags shared with the click listeners: playing is set when playback starts, paused
     * is set while a row shows its progress bar (see showPlayingState), and loading is set by
     * playVoice; PlayClickListener starts a new item only when all three are false.
     */
    boolean playing = false;
    boolean paused = false;
    boolean loading = false;
    private ArrayList<MaterialDetailClassBean> groups;
    AudioTask player;
    /**
     * 标记当前正在播放的Group
     */
    int playingGroup = -1;
    /**
     * 标记当前正在播放的Child
     */
    int playingChild = -1;
    /**
     * 播放声音的动画
     */
    AnimationDrawable animDrawable;
    /**
     * Position of the parent item, passed on to DIYActivity along with the group and child
     * positions.
     */
    int itemPosition = -1;
    String parentId;
    String titleName;
    String gfatId;
    String pageType;
    /**
     * Holder of the row currently tracked as playing, so a tap on another row can reset that row's
     * look.
     */
    ChildViewHolder playingHolder;
    /**
     * 调用者activity
     */
    String callerActivity = "";

    /**
     * Stores the page context and starts loading the coin sound at once, so it is ready by the
     * first collect; pageType decides where UseClickListener sends a used item.
     */
    public MaterialDetailExpAdapter(Context context, ArrayList<MaterialDetailClassBean> groups, String parentId, String titleName,
                                    String gfatId, int itemPosition, String pageType, int diyPopPosition) {
        this.context = context;
        this.groups = groups;
        this.parentId = parentId;
        this.titleName = titleName;
        this.gfatId = gfatId;
        this.itemPosition = itemPosition;
        this.pageType = pageType;
        this.diyPopPosition = diyPopPosition;
        initSoundPool();
    }

    /**
     * 标记调用着
     *
     * @param callerActivity (RoomChatActivity、ChatActivity)
     */
    public void setCaller(String callerActivity) {
        // UseClickListener compares this value with "RoomChatActivity" and "ChatActivity" to pick
        // the activity class of the result intent.
        this.callerActivity = callerActivity;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getData().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions and hasStableIds reports false, so the list does not rely on
        // them surviving data changes.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A fresh row is inflated only when there is no view to recycle; the ChildViewHolder built
        // here is read back through getTag below.
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.lv_material_detail_list_item, null);
            new ChildViewHolder(this, convertView);
        }
        MaterialDetailBean detailBean = groups.get(groupPosition).getData().get(childPosition);
        ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
        // Positions are rewritten on every bind because a recycled view may have belonged to
        // another row.
        holder.groupPosition = groupPosition;
        holder.childPosition = childPosition;
        // The cache file name is the part of the remote path after its last slash, e.g.
        // ".../voice/a12.amr" maps to audioDir + "a12.amr"; a path without a slash is used whole
        // because lastIndexOf gives -1 and the substring starts at 0.
        String localUrl = AudioCacheManager.audioDir +
                detailBean.getPath().substring(detailBean.getPath()
                        .lastIndexOf("/") + 1, detailBean.getPath().length());
        //判断采集按钮的状态
        if (new File(localUrl).exists()) {
            // A cached file means the item was collected: the local path is recorded for local
            // playback and the button becomes 使用 with the coin price hidden.
            detailBean.setLocalPath(localUrl);
            holder.button.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.lv_used_selector));
            holder.button.setText("使用");
            holder.button.setTextColor(context.getResources().getColor(R.color.color_blue));
            holder.coinText.setVisibility(View.GONE);
        } else {
            // Not cached yet: the button offers 采集 and the coin price stays visible.
            holder.button.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.lv_green_btn_selector));
            holder.button.setText("采集");
            holder.button.setTextColor(context.getResources().getColor(R.color.color_white));
            holder.coinText.setVisibility(View.VISIBLE);
        }
        holder.nameText.setText(detailBean.getName());
        // Length is shown with a '' suffix, e.g. "8" reads 8''.
        holder.durationText.setText(detailBean.getLength() + "''");
        holder.coinText.setText(detailBean.getHhpb());
        Drawable drawable = context.getResources().getDrawable(R.drawable.lv_coin_icon);
        // The coin icon is sized to a 20dp square before being placed left of the price text.
        drawable.setBounds(0, 0, DensityUtil.dpToPx(context, 20.0F), DensityUtil.dpToPx(context, 20.0F));
        holder.coinText.setCompoundDrawables(drawable, null, null, null);
        // Only the row matching playingGroup and playingChild gets the playing look: the progress
        // bar when paused is set, otherwise the name in orange with the sound animation started.
        if (playingGroup == groupPosition && playingChild == childPosition) {
            if (paused) {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.color_white));
                holder.durationText.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.playIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.lv_audio_left_three));
                holder.playIcon.setVisibility(View.GONE);
            } else {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.orangeTextColor));
                holder.durationText.setVisibility(View.GONE);
                holder.playIcon.setVisibility(View.VISIBLE);
                holder.playIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.lv_material_play_icon_anim));
                animDrawable = (AnimationDrawable) holder.playIcon.getDrawable();
                animDrawable.start();
            }
            // Refreshing the holder keeps it pointing at the view that now shows the playing row
            // after recycling.
            playingHolder = holder;
        } else {
            // Every other row is reset, since a recycled view may still carry another row's
            // playing look.
            holder.nameText.setTextColor(context.getResources().getColor(R.color.color_white));
            holder.durationText.setVisibility(View.VISIBLE);
            holder.playIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.lv_audio_left_three));
            holder.playIcon.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        }
        //点击播放
        holder.itemLayout.setOnClickListener(new PlayClickListener(
                this, holder, detailBean, groupPosition, childPosition));
        //点击使用
        holder.buttonLayout.setOnClickListener(new UseClickListener(
                this, holder, detailBean, groupPosition, childPosition));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with a null or empty data list reports no children.
        if (null == groups.get(groupPosition).getData()
                || groups.get(groupPosition).getData().isEmpty()) {
            return 0;
        } else {
            return groups.get(groupPosition).getData().size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.lv_material_detail_exp_group_layout, null);
            new GroupViewHolder(this, convertView);
        }
        GroupViewHolder holder = (GroupViewHolder) convertView.getTag();
        holder.nameText.setText(groups.get(groupPosition).getName());
        // The arrow icon follows the expanded state passed in by the list.
        if (isExpanded) {
            holder.arrowIcon
                    .setImageResource(R.drawable.lv_material_detail_exp_open);
        } else {
            holder.arrowIcon
                    .setImageResource(R.drawable.lv_material_detail_exp_close);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 替换全部分组并刷新
     */
    public void setGroups(ArrayList<MaterialDetailClassBean> groups) {
        // Replaces the list reference outright, then redraws.
        this.groups = groups;
        notifyDataSetChanged();
    }

    /**
     * 追加Item内容，不重载原有数据
     */
    public void appendGroups(ArrayList<MaterialDetailClassBean> groups) {
        // A null or empty batch is ignored without a redraw.
        if (null == groups || groups.isEmpty()) {
            return;
        }
        // Adds to the same list object given to the constructor or setGroups, so that caller's
        // list grows too.
        this.groups.addAll(groups);
        notifyDataSetChanged();
    }

    /**
     * 释放资源
     */
    public void releasePlayer() {
        // Stops any preview before an item is used; does nothing when no player has been created
        // yet.
        if (player != null) {
            player.stopAndRelease();//释放资源
            player.stopPlayer();
        }
    }

    /**
     * 采集素材
     */
    final void reportUsed(final MaterialDetailBean bean,
                          final ChildViewHolder holder, String parents, String resid) {
        // Posts the user token, the parent id and the item id; UsedReportCallback handles the
        // reply with a loading indicator and keeps the bean and holder so the row can be updated.
        SpUtil spUtil = SpUtil.getInstance(context);
        HttpUtils httpHelper = new HttpUtils();
        RequestParamsBuilder params = new RequestParamsBuilder();
        params.addParam("hhptoken", spUtil.getUserToken());
        params.addParam("parents", parents);
        params.addParam("resid", resid);
        LoadingCallback callback = new UsedReportCallback(this,
                "MaterialDetailExpAdapter", context, true, bean, holder);
        httpHelper.send(HttpRequest.HttpMethod.POST,
                "http://app-server.example/index.php?m=app&c=sys_res&a=used",
                params.getParams(), callback);
    }

    /**
     * 播放素材
     *
     * @param mode 播放模式，网络或本地
     */
    final void playVoice(MaterialDetailBean bean, ChildViewHolder holder,
                         int groupPosition, int childPosition, String mode) {
        // State is set before the task starts, so a second tap sees this row as tracked and
        // loading.
        loading = true;
        playingHolder = holder;
        playingGroup = groupPosition;
        playingChild = childPosition;
        playing = true;
        // "localPlay" reads the cached file from getLocalPath; any other mode uses the remote
        // path.
        if ("localPlay".equals(mode)) {
            player = (AudioTask) new AudioTask("", context,
                    bean.getLocalPath(), mode).execute();
        } else {
            player = (AudioTask) new AudioTask("", context, bean.getPath(),
                    mode).execute();
        }
        PlaybackListener cb = new DetailPlayListener(
                this, groupPosition, childPosition, holder);
        // The playback listener receives the positions and holder so it can update this row.
        player.setCallback(cb);
    }

    /**
     * 音效
     */
    private void initSoundPool() {
        // Up to two sounds may play at once on the music stream; the coin sound is stored under
        // key 1.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        soundIds = new SparseIntArray();
        soundIds.put(1, soundPool.load(context, R.raw.coin_voice, 1));
    }

    /**
     * @param soundKey 键
     * @param loop     0不循环 -1无限循环
     */
    final void playCoinSound(int soundKey, int loop) {
        try {
            // Both channel volumes come from the application's sound volume, with priority 1 and
            // rate 1.0f; any failure, such as an application context that is not HHApplication, is
            // logged instead of thrown.
            soundPool.play(soundIds.get(soundKey),
                    ((HHApplication) context.getApplicationContext())
                            .getSoundVolume(),
                    ((HHApplication) context.getApplicationContext())
                            .getSoundVolume(), 1, loop, 1.0f);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("MaterialDetailExpAdapter",
                    "播放音效" + e.getMessage());
        }
    }

    /**
     * Restores the duration label and hides the progress bar, clearing paused.
     */
    void showIdleState(ChildViewHolder holder) {
        holder.progressBar.setVisibility(View.GONE);
        holder.durationText.setVisibility(View.VISIBLE);
        paused = false;
    }

    /**
     * Shows the progress bar in place of the duration and sets paused, which getChildView reads to
     * redraw that row with the progress bar.
     */
    void showPlayingState(ChildViewHolder holder) {
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.durationText.setVisibility(View.GONE);
        paused = true;
    }
}
