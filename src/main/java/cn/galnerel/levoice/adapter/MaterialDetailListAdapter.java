/*
 * Binds material detail rows. Each row shows a name, a duration, a coin cost, an action button
 * whose label stands for the row's state, and a play indicator. The package-private fields are
 * shared state that ItemClickListener, ActionClickListener, DownloadDoneListener and
 * UsedRequestCallback read and write, above all playingPosition, the playing, loading and started
 * flags, currentHolder and player. getView works out each row's label from whether the audio file
 * is in the cache directory. startPlay and startDownload run an AudioTask, and markUsed posts a
 * request whose callback downloads the file and plays the coin sound. The constructor loads that
 * sound once.
 */
package cn.galnerel.levoice.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.BaseListAdapter;
import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.audio.SpUtil;
import cn.galnerel.levoice.bean.MaterialDetailBean;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.service.AudioTask;
import com.lidroid.xutils.HttpUtils;
import com.velnovik.android.util.DensityUtil;
import com.velnovik.android.util.Logger;

import java.io.File;
import com.lidroid.xutils.http.client.HttpRequest;

public class MaterialDetailListAdapter extends BaseListAdapter<MaterialDetailBean> {

    private SoundPool soundPool;
    private SparseIntArray soundIds;
    /**
     * Holds the most recent AudioTask, for playback or for download. Each new start or download
     * replaces it.
     */
    AudioTask player; //音频播放器
    AnimationDrawable playingAnimation; //播放动画
    String source;
    String fromActivity = "";
    String parentId; //父分类ID
    String titleName; //标题
    String gfatId;
    int itemPosition = -1;
    /**
     * -1 means no row is playing or loading.
     */
    int playingPosition = -1; //正在播放的item,这里只设置同一时刻只能播放一个资源
    ViewHolder currentHolder;
    /**
     * Chooses the label for rows whose file is not cached yet: cache when true, collect when
     * false.
     */
    private boolean caching = false;
    String sourceTag = "";//资源来源
    /**
     * This tag, the next one and bgMusicTag are compared with sourceTag in ActionClickListener to
     * choose where the use button leads.
     */
    String voiceLibraryTag = "VoiceLibraryActivity";
    String materialLibraryTag = "MaterialLibraryFragment";
    String bgMusicTag = "bgMusic";
    int diyPopPosition = -1; //所点击的背景音乐在diy页面的位置
    //播放标志位
    boolean playing = false; //是否正在播放(播放结束设置为false)
    boolean loading = false; //是否正在显示加载圈圈(播放结束设置false)
    boolean started = false; //是否开始了播放(播放结束设置为false)

    public MaterialDetailListAdapter(Context context, String parentId, String titleName, String gfatId,
                                     int itemPosition, String sourceTag, int diyPopPosition) {
        super(context);
        this.parentId = parentId;
        this.titleName = titleName;
        this.gfatId = gfatId;
        this.itemPosition = itemPosition;
        this.sourceTag = sourceTag;
        this.diyPopPosition = diyPopPosition;

        // The coin sound loads once here, so it can play when a used request succeeds.
        initSoundPool();
    }

    public void setFromActivity(String fromActivity) {
        this.fromActivity = fromActivity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The holder is created only for a new view; a recycled view brings back the holder stored
        // in its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.lv_material_detail_list_item, null);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.lv_materialDetailListItem_nameTv);
            holder.durationText = (TextView) convertView.findViewById(R.id.lv_materialDetailListItem_durationTv);
            holder.coinText = (TextView) convertView.findViewById(R.id.lv_materialDetailListItem_coinNumTv);
            holder.playIcon = (ImageView) convertView.findViewById(R.id.lv_materialDetailListItem_playIv);
            holder.button = (Button) convertView.findViewById(R.id.lv_materialDetailListItem_btn);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.lv_materialDetailListItem_rl);
            holder.buttonLayout = (RelativeLayout) convertView.findViewById(R.id.lv_materialDetailListItem_btnRl);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.lv_materialDetailListItem_pro);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //记录条目位置，用于判断播放动画属于哪个条目
        holder.position = position;

        MaterialDetailBean bean = getItem(position);

        String localPath = "";
        //本地音频文件的地址
        String fileDir = AudioCacheManager.audioDir;
        String path = bean.getPath();
        // The file name is everything after the last slash. For example, "a/b/c.mp3" gives
        // "c.mp3", and localPath becomes audioDir followed by "c.mp3". A path without a slash
        // gives lastIndexOf -1, so the whole path is used.
        String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
        localPath = fileDir + fileName;

        //判断已经下载的素材更改状态
        boolean isExists = new File(localPath).exists();
        // A cached file takes priority over the caching flag. Storing the path on the bean also
        // makes ItemClickListener choose "localPlay" for this row.
        if (isExists) {
            bean.setLocalPath(localPath);
            holder.button.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.lv_used_selector));
            holder.button.setText("使用");
            holder.button.setTextColor(context.getResources().getColor(R.color.color_blue));
            holder.coinText.setVisibility(View.GONE);
        } else {
            if (caching) {
                holder.button.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.lv_green_btn_selector));
                holder.button.setText("缓存");
                holder.button.setTextColor(context.getResources().getColor(R.color.color_white));
                holder.coinText.setVisibility(View.GONE);
            } else {
                holder.button.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.lv_green_btn_selector));
                holder.button.setText("采集");
                holder.button.setTextColor(context.getResources().getColor(R.color.color_white));
                holder.coinText.setVisibility(View.VISIBLE);
            }
        }

        holder.nameText.setText(bean.getName());
        holder.durationText.setText(bean.getLength() + "''");

        //当条目播放时
        if (playingPosition == position) {
            if (loading) {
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
                playingAnimation = (AnimationDrawable) holder.playIcon.getDrawable();
                playingAnimation.start();
            }
            // currentHolder follows whichever recycled holder now displays the playing row.
            currentHolder = holder;
        } else {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.color_white));
            holder.durationText.setVisibility(View.VISIBLE);
            holder.playIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.lv_audio_left_three));
            holder.playIcon.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        }

        // setCompoundDrawables draws nothing without bounds, so the coin icon is given a 20dp
        // square first.
        Drawable drawabe = context.getResources().getDrawable(R.drawable.lv_coin_icon);
        drawabe.setBounds(0, 0,
                DensityUtil.dpToPx(context, 20.0F),
                DensityUtil.dpToPx(context, 20.0F));
        holder.coinText.setCompoundDrawables(drawabe, null, null, null);

        String coin = bean.getHhpb();
        // An empty coin value hides the text even when the collect branch above made it visible.
        if (!TextUtils.isEmpty(coin)) {
            holder.coinText.setText(coin);
        } else {
            holder.coinText.setVisibility(View.GONE);
        }

        //监听播放
        holder.itemLayout.setOnClickListener(new ItemClickListener(this, holder, bean, position));
        // New listeners are created on every bind so they capture this row's current bean, holder
        // and position.
        holder.buttonLayout.setOnClickListener(new ActionClickListener(this, holder, bean));
        return convertView;
    }

    //停止播放
    public void stopPlayback() {
        if (player != null) {
            player.stopAndRelease();
            player.stopPlayer();
        }
    }


    /**
     * Posts the user token, the adapter's parentId field and the resource id. UsedRequestCallback
     * handles the reply and starts the download on success.
     */
    void markUsed(final MaterialDetailBean bean, final ViewHolder holder, String parentID, String resID) {

        SpUtil spUtil = SpUtil.getInstance(context);

        HttpUtils http = new HttpUtils();
        RequestParamsBuilder mParams = new RequestParamsBuilder();
        mParams.addParam("hhptoken",spUtil.getUserToken());
        mParams.addParam("parents", parentId);
        mParams.addParam("resid", resID);

        http.send(HttpRequest.HttpMethod.POST, "http://api.voiceapp.example/index.php?m=app&c=sys_res&a=used",
                mParams.getParams(),
                new UsedRequestCallback(this,"MaterialDetailListAdapter", context, true,
                        bean, holder));
    }

    //设置资源来源 创建采集还是缓存
    public void setSource(String source) {
        this.source = source;
    }

    final void startDownload(final MaterialDetailBean bean,
                       final ViewHolder holder, String msg) {
        // Runs an AudioTask in "getHer" mode on the network path. msg is set as its error message,
        // and DownloadDoneListener relabels the row when the task completes.
        player = (AudioTask) new AudioTask("", context, bean.getPath(),
                "getHer").execute();
        player.setErrorMessage(msg);
        player.setCompleteCallback(new DownloadDoneListener(this, holder));
    }

    /**
     * 开始播放
     */
    void startPlay(MaterialDetailBean bean, ViewHolder holder,
                                      int position, String mode) {
        // The flags and positions are set before the task starts, so a quick second tap is stopped
        // by ItemClickListener's guards.
        started = true;
        currentHolder = holder;
        playingPosition = position;
        playing = true;

        // The local file is used only in "localPlay" mode; every other mode uses the network path.
        if ("localPlay".equals(mode)) {//本地文件播放
            player = (AudioTask) new AudioTask("",
                    context, bean.getLocalPath(), mode).execute();
        } else {
            player = (AudioTask) new AudioTask("",
                    context, bean.getPath(), mode).execute();
        }
        // The playback listener gets this position and holder so its callbacks can be matched to
        // the row that requested them.
        player.setCallback(new MaterialDetailPlaybackListener(this, position, holder));
    }

    //设置是否需要缓存	
    public void setCaching(boolean caching) {
        this.caching = caching;
    }

    /**
     * 初始化 SoundPool.
     */
    private void initSoundPool() {
        // Up to 2 streams play at once on the music stream.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC,
                0);// 声音池的方式实现初始化声音列表
        soundIds = new SparseIntArray();
        // Key 1 points to the loaded coin sound; UsedRequestCallback calls playSound(1, 0).
        soundIds.put(1, soundPool.load(context, R.raw.coin_voice, 1));
    }

    /*
     * 播放音效，音效选择，传参数过来，0 为播放一次，-1为 永远播放， other 为 播放other+1
     * 次，你想没音效播放多少次，由你的需求在这里控制
     */
    final void playSound(int sound, int number) {
        try {
            // Both channels use the application's sound volume. If the application context is not
            // HHApplication, the cast throws, and the catch below logs the error instead of
            // crashing.
            soundPool.play(soundIds.get(sound),
                    ((HHApplication) context.getApplicationContext())
                            .getSoundVolume(),
                    ((HHApplication) context.getApplicationContext())
                            .getSoundVolume(), 1, number, 1.0F);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("MaterialDetailListAdapter",
                    "播放音效" + e.getMessage());
        }

    }


    /**
     * Hides the spinner, shows the duration again and clears the shared loading flag that the
     * click guards check.
     */
    void hideLoading(ViewHolder holder) {
        holder.progressBar.setVisibility(View.GONE);
        holder.durationText.setVisibility(View.VISIBLE);
        loading = false;
    }

    /**
     * Shows the spinner in place of the duration and sets loading, which blocks new starts until
     * hideLoading or a stop clears it.
     */
    void showLoading(ViewHolder holder) {
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.durationText.setVisibility(View.GONE);
        loading = true;
    }


}
