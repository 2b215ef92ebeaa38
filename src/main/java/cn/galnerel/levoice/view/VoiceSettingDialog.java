/*
 * Options dialog for a voice item with rows for ring, notification, download, delete, remove and
 * re-edit, each wired to its own listener. A short pop-up sound is loaded into a one-stream
 * SoundPool at construction and played once when loading completes. Callers set the market data,
 * position and item id and choose which rows are visible; deleteMarket sends a remove request for
 * the set market data only when deleteOn is true. Any touch on the root view dismisses the dialog.
 */
package cn.galnerel.levoice.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.http.HttpManager;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.audio.SpUtil;

/**
 * The Class VoiceSettingDialog. 设置对话框
 */
public class VoiceSettingDialog extends com.velnovik.android.view.BaseDialog {

    /** The ring layout. */
    private RelativeLayout ringLayout;


    /** The notify layout. */
    private RelativeLayout notifyLayout;

    /** The download layout. 语音保存至手机中 */
    private RelativeLayout downloadLayout;

    /** The delete layout. 删除 */
    private RelativeLayout deleteLayout;
    
    /**编辑标记*/
    private RelativeLayout reeditLayout;
    
    /**移除*/
    private RelativeLayout removeLayout;

    /** The left button. */
    private Button leftButton;

    /** The right button. */
    private Button rightButton;

    /** The root layout. */
    private RelativeLayout rootLayout;

    /** The ring check. */
    CheckBox ringCheck;

    /** The notify check. */
    CheckBox notifyCheck;

    /** The download check. */
    CheckBox downloadCheck;

    /** The delete check. */
    CheckBox deleteCheck;

    /** The reeditIcon Iv. 编辑标记 对应的控件*/
    ImageView reeditIcon;
    
    /** The remove check. */
    CheckBox removeCheck;

    /** 弹出音效的播放器 */
    private SoundPool soundPool;

    /** 已加载音效的id */
    private SparseIntArray soundIds;

    /** The ring on. */
    boolean ringOn;

    /** The notify on. */
    boolean notifyOn;

    /** The download on. */
    boolean downloadOn;

    /** The delete on. */
    boolean deleteOn;
    
    /**编辑标记的 更多 选项*/
    private MarketDataBean marketData;
    
    /**
     * position and itemId are only stored and handed back through their getters.
     */
    private int position;
    private String itemId;
    
    /**
     * Static, so one listener is shared by every instance and outlives any single dialog;
     * setGlobalListener replaces it for all of them.
     */
    static GlobalActionCallback globalListener;

    /** The context. */
    Context context;

    /** The callback. */
    SelectionCallback callback;
    
    /**
     * Package-visible like the other flags and checkboxes, so classes in this package can read and
     * set it.
     */
    boolean removeOn;

    /**
     * Instantiates a new voice setting dialog.
     * 
     * @param context
     *            the context
     */
    public VoiceSettingDialog(Context context) {
        super(context, R.layout.lv_voice_setting_layout);
        // context must be set before initSound, whose load call uses it.
        this.context = context;
        initSound();
        // soundPool exists only after initSound, so the listener is attached here; once the clip
        // loads, it is played a single time.
        soundPool.setOnLoadCompleteListener(new VoiceSettingLoadListener(this));
    }

    @Override
    protected void initView(Context context) {
        rootLayout = (RelativeLayout)findViewById(R.id.lv_voiceSettingDlgRootView);
        ringCheck = (CheckBox)findViewById(R.id.lv_voiceSettingRingCb);
        notifyCheck = (CheckBox)findViewById(R.id.lv_voiceSettingNotifyCb);
        downloadCheck = (CheckBox)findViewById(R.id.lv_voiceSettingDownload2LocalCb);
        deleteCheck = (CheckBox)findViewById(R.id.lv_voiceSettingDeleteCb);
        
        reeditIcon = (ImageView)findViewById(R.id.lv_voice_setting_reedit_Iv);
        removeCheck = (CheckBox) findViewById(R.id.lv_voiceSettingRemoveCb);

        leftButton = (Button)findViewById(R.id.lv_voiceSettingDlg_leftBtn);
        rightButton = (Button)findViewById(R.id.lv_voiceSettingDlg_rightBtn); 
        
        reeditLayout = (RelativeLayout)findViewById(R.id.lv_voice_setting_reedit_rl);
        
        ringLayout = (RelativeLayout)findViewById(R.id.lv_voice_setting_ringRl);
        notifyLayout = (RelativeLayout)findViewById(R.id.lv_voice_setting_notifyRl);
        downloadLayout = (RelativeLayout)findViewById(R.id.lv_voice_setting_downRl);
        deleteLayout = (RelativeLayout)findViewById(R.id.lv_voice_setting_deleteRl);
        
        removeLayout =  (RelativeLayout) findViewById(R.id.lv_voice_setting_removeRl);
        
    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    protected void initListener() {
        // Each row gets its own listener instance bound to this dialog.
        ringLayout.setOnClickListener(new ToggleOneListener(this));
        notifyLayout.setOnClickListener(new ToggleTwoListener(this));
        downloadLayout.setOnClickListener(new ToggleThreeListener(this));
        deleteLayout.setOnClickListener(new ToggleFourListener(this));
        
        removeLayout.setOnClickListener(new ToggleFiveListener(this));
        
        leftButton.setOnClickListener(new DismissClickListener(this));

        rightButton.setOnClickListener(new ConfirmClickListener(this));

        reeditLayout.setOnClickListener(new CancelClickListener(this));

        rootLayout.setOnTouchListener(new VoiceSettingTouchListener(this));
    }


    /**
     * 初始化声音.
     */
    private void initSound() {
        // At most one stream plays at once, on the music volume channel.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // soundIds maps a caller's sound key to SoundPool's sample id; key 4 is the only one
        // loaded, and it is the key the load listener plays.
        soundIds = new SparseIntArray();
        // 预加载弹出音效
        soundIds.put(4, soundPool.load(context, R.raw.lv_show_dialog, 1));
    }


    /**
     * 播放声音.
     *
     * @param sound
     *            the sound
     * @param number
     *            循环次数
     */
    final void playSound(int sound, int number) {
        try {
            // An unknown key yields 0 from SparseIntArray, which SoundPool does not play. The
            // app's sound volume is used for both channels, with priority 1, the given loop count
            // (0 plays once) and normal rate 1.
            soundPool.play(soundIds.get(sound), ((HHApplication) context.getApplicationContext()).getSoundVolume(), ((HHApplication) context
                    .getApplicationContext()).getSoundVolume(), 1, number, 1f);
        } catch (Exception exception) {
            // Failures are only printed, so the caller carries on.
            exception.printStackTrace();
        }

    }

    public void setMarketData(MarketDataBean marketData) {
        this.marketData = marketData;
    }
    
    /**
     * 删除编辑标记
     */
    final void deleteMarket() {
        // Nothing is sent unless deleteOn is true; when it is, setMarketData must have been called
        // first, because its room id becomes the request Id.
        if (deleteOn) {
            requestRemove(marketData.getRoomid());
        }

    }
    
    public void setReeditVisible(boolean isVisible) {
        // Hiding uses GONE, so the row takes no space; the delete and remove setters behave the
        // same way.
        if (isVisible) {
            reeditLayout.setVisibility(View.VISIBLE);
        }else {
            reeditLayout.setVisibility(View.GONE);
        }
    }
    
    public void setDeleteVisible(boolean isVisible) {
        if (isVisible) {
            deleteLayout.setVisibility(View.VISIBLE);
        }else {
            deleteLayout.setVisibility(View.GONE);
        }
    }
    
    private void requestRemove(String id) {
        // The request carries the stored user token and the given id; the reply goes to
        // RoomExitCallback with this dialog, a tag and the context.
        SpUtil spUtil = SpUtil.getInstance(context);
        HttpManager httpManager = HttpManager.getInstance();
        RequestParamsBuilder params= new RequestParamsBuilder();
        params.addParam("hhptoken", spUtil.getUserToken());
        params.addParam("Id", id);
        httpManager.post("http://app-server.example/index.php?m=app&c=market&a=remove", params, new RoomExitCallback(this, "VoiceSettingDlg", context, true));
    }


    /**
     * @param globalListener the globalListener to set
     */
    public static void setGlobalListener(GlobalActionCallback globalListener) {
        // Because the field is static, this changes the listener for every instance at once.
        VoiceSettingDialog.globalListener = globalListener;
    }

    /**
     * Sets the callback.
     * 
     * @param callback
     *            the new callback
     */
    public void setCallback(SelectionCallback callback) {
        // Per-instance, unlike globalListener.
        this.callback = callback;
    }

    public void setRemoveVisible(boolean isVisible) {
        if (isVisible) {
            removeLayout.setVisibility(View.VISIBLE);
        }else {
            removeLayout.setVisibility(View.GONE);
        }
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
