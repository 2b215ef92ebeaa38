/*
 * Binds market voice items to list rows and runs the actions those rows start. getView fills a
 * recycled holder and attaches one small listener object to each control. Those listeners call
 * back into this adapter's package-level methods, so dialogs, downloads, editing, drafts and the
 * coin sound all pass through here. One map of play states, keyed by audio URL, is shared by all
 * record views. downloadTask holds the last AudioTask started from here.
 */
package cn.galnerel.levoice.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.BaseListAdapter;
import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.activity.DIYActivity;
import cn.galnerel.levoice.activity.IndexActivity;
import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.audio.AudioPlayerUtil;
import cn.galnerel.levoice.bean.AudioStatus;
import cn.galnerel.levoice.bean.AudioToJsonBean;
import cn.galnerel.levoice.bean.DIYBean;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.service.AudioTask;
import cn.galnerel.levoice.view.LoginPromptDialog;
import cn.galnerel.levoice.view.MarketRecordView;
import cn.galnerel.levoice.view.MaskImage;
import cn.galnerel.levoice.view.VoiceSettingDialog;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.velnovik.android.util.DateUtil;
import com.velnovik.android.util.DensityUtil;
import com.velnovik.android.util.SdCardUtil;
import com.velnovik.android.util.Logger;
import com.velnovik.android.util.ToastHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketPandectAdapter extends BaseListAdapter<MarketDataBean> {

    /**
     * The context cast to IndexActivity, which the avatar listener uses to switch to the personal
     * tab.
     */
    IndexActivity activity;

    /**
     * Set by showCollectDialog: false when the item's price is "0", true otherwise.
     */
    boolean hasCoin = false;

    /**
     * Kept per adapter rather than per row, so a recycled row shows the status of the URL it
     * currently holds.
     */
    private Map<String, AudioStatus> audioStatusMap =new HashMap<String, AudioStatus>();
    /**
     * Each new download overwrites this reference.
     */
    AudioTask downloadTask;
    private int position;
    private SoundPool soundPool;
	/**
	 * Maps a sound key to the id that SoundPool returned on load; key 1 is the coin sample.
	 */
	private SparseIntArray soundIds;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public MarketPandectAdapter(Context context) {
        super(context);
        // Throws ClassCastException unless the adapter is created with an IndexActivity.
        this.activity = (IndexActivity)context;
        // SoundPool loads in the background, so a play request made before loading ends may
        // produce no sound.
        initSoundPool();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MarketViewHolder holder;
        if (convertView == null) {
            holder = new MarketViewHolder();

            convertView = View.inflate(context, R.layout.lv_market_item_layout, null);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.market_list_itemBgRl);
            holder.infoLayout = (RelativeLayout) convertView.findViewById(R.id.lv_marketItemInroomRl);
            holder.coverImage = (ImageView) convertView.findViewById(R.id.market_list_itemBgIv);
            holder.titleText = (TextView) convertView.findViewById(R.id.market_list_titleName);
            holder.maskImage = (MaskImage) convertView.findViewById(R.id.market_list_avatarIv);
            holder.actionText = (TextView) convertView.findViewById(R.id.market_list_dateTv);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.market_list_coinTv);
            holder.coverLayout = (RelativeLayout) convertView.findViewById(R.id.market_bottom_shareRl);
            holder.playingLayout = (RelativeLayout) convertView.findViewById(R.id.market_bottom_collectRl);
            holder.footerLayout = (RelativeLayout) convertView.findViewById(R.id.market_bottom_praiseRl);
            holder.countText = (TextView) convertView.findViewById(R.id.market_bottom_shareTv);
            holder.editIcon = (ImageView) convertView.findViewById(R.id.market_bottom_voiceSettingIv);
            holder.typeText = (TextView) convertView.findViewById(R.id.market_bottom_collectTv);
            holder.priceText = (TextView) convertView.findViewById(R.id.market_bottom_praiseTv);
            holder.recordView = (MarketRecordView) convertView.findViewById(R.id.market_list_rv);
            convertView.setTag(holder);
        } else {
            holder = (MarketViewHolder) convertView.getTag();
        }
        MarketDataBean item = getItem(position);
        if(item!=null) {
            // Progress is reset and listeners are re-attached on every bind, because a recycled
            // view still holds the previous item's state.
            holder.recordView.setProgress(0);
            holder.recordView.setMaskImage(holder.maskImage);
            // A row without a voice URL gets no record-view binding and no play listener.
            if (!TextUtils.isEmpty(item.getVoiceUrl())) {
                holder.recordView.setPlayListener(new MarketRefreshCallback(this));
                bindRecordView(item.getVoiceUrl(), holder.recordView, item.getVoiceId(), item.getDuration(), item.getHhpid(), 0);
                OnClickListener l = new VoicePlayClickListener(this, holder, item);
                holder.itemLayout.setOnClickListener(l);
            }
            String top = item.getTop();
            // Rank badge: "1" gives gold, "2" silver, and any other non-empty value copper, each
            // 17x21 dp. An empty value shows no badge and puts a leading space before the title.
            if (!TextUtils.isEmpty(top)) {
                Drawable drawable;
                if ("1".equals(top)) {
                    drawable =  context.getResources().getDrawable(R.drawable.lv_level_golden);
                } else if("2".equals(top)){
                    drawable =  context.getResources().getDrawable(R.drawable.lv_level_silver);
                }else{
                    drawable =  context.getResources().getDrawable(R.drawable.lv_level_copper);
                }
                drawable.setBounds(0,0, DensityUtil.dpToPx(context,17),DensityUtil.dpToPx(context,21));
                holder.titleText.setCompoundDrawables(drawable,null,null,null);
                holder.titleText.setText(item.getTitle());
            }else{
                holder.titleText.setCompoundDrawables(null,null,null,null);
                holder.titleText.setText( " " + item.getTitle());
            }
            String hhpb = item.getHhpb();
            // Any price other than the string "0", null included, shows the coin icon to the right
            // of the price.
            if (!"0".equals(hhpb)) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.lv_coin_icon);
                drawable.setBounds(0,0, DensityUtil.dpToPx(context, 20), DensityUtil.dpToPx(context, 20));
                holder.subtitleText.setCompoundDrawables(null,null,drawable,null);
                holder.subtitleText.setText(hhpb);
                holder.subtitleText.setVisibility(View.VISIBLE);
            } else {
                holder.subtitleText.setVisibility(View.GONE);
            }
            holder.countText.setText(item.getShare());
            holder.typeText.setText(item.getCollect());
            holder.priceText.setText(item.getPraise());
            // createtime must be a numeric string; an empty or non-numeric value makes
            // Long.parseLong throw while the row is bound.
            long time = Long.parseLong(item.getCreatetime());
            holder.actionText.setText(DateUtil.formatRelative(time));
            holder.actionText.setVisibility(View.VISIBLE);

            // The plain praise icon is set first and replaced when is_praise is "1", so a recycled
            // row never keeps the previous item's icon.
            Drawable drawable = context.getResources().getDrawable(R.drawable.lv_praise_btn);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.priceText.setCompoundDrawables(drawable, null, null, null);
            if("1".equals(item.getIs_praise())){
                Drawable drawable1 = context.getResources().getDrawable(R.drawable.lv_praise_btn_s);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                holder.priceText.setCompoundDrawables(drawable1, null, null, null);
            }

            holder.editIcon.setVisibility(View.GONE);
            holder.typeText.setVisibility(View.VISIBLE);
            //判断是否是本人创建的声音，进而决定图标是显示设置还是收藏
            if("1".equals(item.getIsself())){
                holder.editIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.lv_voice_setting_seletor));
                holder.editIcon.setVisibility(View.VISIBLE);
                holder.typeText.setVisibility(View.GONE);
            }else{
                holder.editIcon.setVisibility(View.GONE);
                holder.typeText.setVisibility(View.VISIBLE);
                Drawable drawable1 = context.getResources().getDrawable(R.drawable.lv_collect_btn_seletor);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                holder.typeText.setCompoundDrawables(drawable1, null, null, null);
                // A collected item also shows the setting icon instead of the collect count, which
                // matches CollectClickListener opening the settings dialog for it.
                if("1".equals(item.getIs_collect())){
                    holder.editIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.lv_voice_setting_seletor));
                    holder.editIcon.setVisibility(View.VISIBLE);
                    holder.typeText.setVisibility(View.GONE);
                }

            }


            imageLoader.displayImage(item.getPictures(), new ImageViewAware(holder.coverImage, false), marketOptions);
            imageLoader.displayImage(item.getHeadimg(), new ImageViewAware(holder.maskImage, false), avatarOptions);

            // New listeners are made on every bind, so each captures the item and position this
            // row now shows.
            holder.maskImage.setOnClickListener(new EnterRoomClickListener(this, item));
            holder.coverLayout.setOnClickListener(new MarketShareClickListener(this, position, item));
            holder.playingLayout.setOnClickListener(new CollectClickListener(this, item, position));
            OnClickListener listener = new PraiseClickListener(this, item, position);
            holder.footerLayout.setOnClickListener(listener);
            holder.infoLayout.setOnClickListener(new MarketRoomEnterClickListener(this, item));

        }
        return convertView;
    }

    /**
     * Asks the user to confirm collecting. A price of "0" picks the no-coin text; any other price
     * is appended to the coin text. Cancel only dismisses the dialog. Confirm passes hhpid, roomId
     * and position to MarketCollectClickListener.
     */
    public void showCollectDialog(final String hhpid, final String roomId, String hhpb, final int position) {
        final LoginPromptDialog dialog = new LoginPromptDialog(context);
        final String content;
        if ("0".equals(hhpb)) {
            content = context.getResources().getString(R.string.lv_collection_titleNoCoin);
            hasCoin = false;
        } else {
            content = context.getResources().getString(R.string.lv_collection_titleWithCoin) + hhpb + "个币哦!";
            hasCoin = true;
        }
        dialog.setContentText(content);
        dialog.setLeftText(context.getResources().getString(R.string.lv_cancleBtn));
        dialog.setRightText(context.getResources().getString(R.string.lv_okBtn));
        dialog.show();
        dialog.setLeftClickListener(new DismissClickListener(this, dialog));
        dialog.setRightClickListener(new MarketCollectClickListener(this, dialog, hhpid, roomId, position));
    }

    /**
     * A URL seen for the first time is stored as NOT_PLAY. The stored status is then applied, so
     * the view reflects the audio it is now bound to.
     */
    private void bindRecordView(String audioUrl, MarketRecordView recordView, String voiceId, String time, final String hhpid, final int position) {
        recordView.setAudioStatusMap(audioStatusMap);
        if(audioStatusMap!=null && !audioStatusMap.containsKey(audioUrl)){
            audioStatusMap.put(audioUrl, AudioStatus.NOT_PLAY);
        }
        recordView.applyStatus(audioStatusMap.get(audioUrl));
        recordView.bindClickListener(voiceId, audioUrl, null, null, null);
        recordView.setDuration(time);
        // An empty duration is treated as zero, as in openDiyEditor; a non-numeric one still
        // throws.
        recordView.updateAudioWidth(context, TextUtils.isEmpty(time) ? 0 : Integer.parseInt(time));

    }

    /**
     * Starts one background download without a toast, tagged "DIY". Its completion callback
     * re-checks every file of bean.
     */
    private void downloadVoice(String url, String name, MarketDataBean bean){
        downloadTask = new AudioTask(context, url, name, "DIY");
        downloadTask.execute();
        downloadTask.setShowToast(false);
        downloadTask.setCompleteCallback(new VoiceDownloadCompleteCallback(this, bean));
    }

    /**
     * Makes sure every voice and background music file of an item is on the card before editing.
     * voicesall holds JSON arrays joined by "]###["; replacing that with "," merges them, so
     * "[{a}]###[{b}]" becomes "[{a},{b}]". Each missing file starts a download whose callback
     * repeats the check. voicesall must be non-null.
     */
    public void checkVoicesDownloaded(MarketDataBean bean){
        String str = bean.getVoicesall();
        str = str.replace("]###[", ",");
        Gson gson = new Gson();
        VoicesAllTypeToken typeToken = new VoicesAllTypeToken(this);
        List<AudioToJsonBean> list = gson.fromJson(str, typeToken.getType());
        // Gson returns null for empty input, so this covers both an empty string and "[]"; in
        // either case nothing happens.
        if(list == null || list.size() == 0) return;
        int size = list.size();
        boolean downloaded = true;
        for(int i = 0; i < size; i++){
            // An entry without an audio URL stops the check with an error toast, but downloads
            // already started for earlier entries keep running.
            if(TextUtils.isEmpty(list.get(i).getAudioUrl())){
                ToastHelper.show( context, "数据错误");
                return;
            }
            if(!SdCardUtil.fileExists( AudioCacheManager.audioDir + list.get(i).getLocalUrl())){
                downloadVoice(list.get(i).getAudioUrl(), list.get(i).getLocalUrl(), bean);
                downloaded = false;
            }
            // Background music is optional and is checked only when the entry names a music URL.
            if(!TextUtils.isEmpty(list.get(i).getBgMusicUrl())){
                if(!SdCardUtil.fileExists( AudioCacheManager.audioDir + list.get(i).getBgLocalMusicUrl())){
                    downloadVoice(list.get(i).getBgMusicUrl(), list.get(i).getBgLocalMusicUrl(), bean);
                    downloaded = false;
                }
            }
        }
        // If any download was started, the editor is not opened here;
        // VoiceDownloadCompleteCallback opens it once all files exist.
        if(downloaded)
            openDiyEditor(bean);
    }

    /**
     * One SoundPool with at most two streams at once on the music stream; the coin sample is
     * registered under key 1.
     */
    private void initSoundPool() {
    	soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		soundIds = new SparseIntArray();
		soundIds.put(1, soundPool.load(context, R.raw.coin_voice, 1));
    }
    
    /**
     * Plays the sample under key sound at the application's sound volume on both channels, with
     * priority 1 and rate 1.0. A loop of 0 plays once and -1 repeats. An unregistered key yields
     * 0, which matches no loaded sample. Any exception, including from the HHApplication cast, is
     * caught and logged.
     */
    void playCoinSound(int sound, int loop) {
	    try {
			soundPool.play(soundIds.get(sound), 
					((HHApplication) context.getApplicationContext()).getSoundVolume(), 
					((HHApplication) context.getApplicationContext()).getSoundVolume(), 
					1, loop, 1f);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error("MarketPandectAdapter", "播放音效" + e.getMessage());
		}
	}

    /**
     * 修改录音，跳转到diy页面
     */
    void openDiyEditor(MarketDataBean bean){
        // Playback is stopped first, so no market voice keeps playing while the editor opens.
        if (AudioPlayerUtil.getInstance(context).isPlaying()) {//关闭音频播放
            AudioPlayerUtil.getInstance(context).stop();
        }
        String localUrl = AudioCacheManager.getLocalAudioPath(context, bean.getVoiceUrl());
        Bundle bundle = new Bundle();
        DIYBean diyBean = new DIYBean();
        diyBean.setAudioUrl(bean.getVoiceUrl());
        // An empty duration becomes 0; a non-numeric one throws NumberFormatException.
        if(bean.getDuration().isEmpty()){
            diyBean.setAudioDuration(0);
        } else {
            diyBean.setAudioDuration(Integer.parseInt(bean.getDuration()));
        }
        diyBean.setLocalUrl(localUrl);
        diyBean.setWhich(0);
        bundle.putSerializable("Pandect", diyBean);
        bundle.putString("voicesAll", bean.getVoicesall());
        bundle.putSerializable("DIY_EDIT", bean);
        bundle.putString("voiceType", "voiceTypeEdit");

        Intent intent = new Intent(context, DIYActivity.class);
        // CLEAR_TOP returns to an existing DIYActivity in this task and closes the activities
        // above it, instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 显示弹窗
     */
    void showRoomDialog(final MarketDataBean bean, boolean showReedit, int position, boolean showRemove){
        // The room id and position stored on the dialog are read back by RecordDialogCallback when
        // a draft is requested.
        final VoiceSettingDialog dialog = new VoiceSettingDialog(context);
        dialog.setReeditVisible(showReedit);
        dialog.setRemoveVisible(showRemove);
        dialog.setItemId(bean.getRoomid());
        dialog.setMarketData(bean);
        dialog.setPosition(position);
        dialog.show();
        dialog.setCallback(new RecordDialogCallback(this, bean, dialog));

    }

    /**
     * 请求放入草稿，删除那条数据
     */
    void requestDraft(String id, int position) {
        // On success, RoomExitResponseHandler removes the row at position from this adapter's
        // list.
        RequestParamsBuilder builder = new RequestParamsBuilder();
        builder.addParam("hhptoken", settings.getUserToken());
        builder.addParam("Id",id);// 房间id

        cacheManager.post( "http://api.example/index.php?m=app&c=market&a=draft",builder,
                new RoomExitResponseHandler(this, "MarketPandectAdapter", context, true, position));
    }
}
