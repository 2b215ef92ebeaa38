/*
 * Runs the lottery screen. Tapping the big lottery image posts a draw with "first" set to "0", and
 * tapping one of the three small cards posts one with "1", "2" or "3". A successful draw reveals
 * the card the server picked, fades the cards and then shows the coin gain, and every draw
 * response that has a body then reloads the prize history list. The screen switches between the
 * lottery frame and the small card layer through result codes 80 and 81, the rule dialog and the
 * back key, with showingLottery tracking which one is shown. Sounds are preloaded into a SoundPool
 * keyed 1 to 4, and a local broadcast receiver is registered from onResume to onStop.
 */
package cn.galnerel.levoice.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.HHBaseActivity;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.adapter.LotteryRecordAdapter;
import cn.galnerel.levoice.bean.LotteryRecordBean;
import cn.galnerel.levoice.event.RefreshEvent;
import cn.galnerel.levoice.http.LoadingCallback;
import cn.galnerel.levoice.http.RequestParamsBuilder;
import cn.galnerel.levoice.view.LoginPromptDialog;
import cn.galnerel.levoice.view.RefreshLayout;
import cn.galnerel.levoice.view.TitleLayout;

import com.lidroid.xutils.http.ResponseInfo;
import com.velnovik.android.util.DensityUtil;
import com.velnovik.android.util.Logger;
import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class LotteryActivity extends HHBaseActivity {
    private RelativeLayout rootLayout; // 根布局对象
    private TitleLayout titleLayout; // 标题布局对象

    /**
     * Starts disabled; loadPrizeHistory enables it once a history response arrives, and onStop
     * disables it again.
     */
    RefreshLayout refreshLayout; // 下拉刷新布局对象

    private ImageView topImage; // 顶部图标对象

    FrameLayout lotteryFrame; // 中间抽奖窗口

    private ImageView lotteryImage; // 中奖图标
    private ImageView lotteryImageHeight; // 中奖图标高亮层

    RelativeLayout smallCardLayout; // 点击中奖图标后的小卡层
    ImageView firstCard; // 中奖卡一
    ImageView secondCard; // 中奖卡二
    ImageView thirdCard; // 中奖卡三

    FrameLayout recordFrame; // 活动记录窗口
    ListView recordListView; // 活动记录列表对象

    TextView coinText; // 黄币数目文字描述
    TextView coinAddText; // 增加的黄币数目文字描述

    List<LotteryRecordBean> recordList; // 活动记录数据
    /**
     * One instance is started on both lotteryImageHeight and coinAddText, so both views share its
     * timing and end state.
     */
    private Animation highlightAnim;

    /**
     * True while the lottery frame is shown and false while the small card layer is shown;
     * onBackPressed uses it to choose between leaving the screen and returning to the lottery
     * frame.
     */
    boolean showingLottery = true; // 显示抽奖活动内容还是卡层内容

    private SoundPool soundPool;// 声音池
    /**
     * Maps this class's sound numbers 1 to 4 to the sample ids that SoundPool.load returned.
     */
    private SparseIntArray soundIds;
    /**
     * Keeps register and unregister from running twice, since onResume and onStop can each run
     * many times over the activity's life.
     */
    private boolean receiverRegistered = false; // 是否已注册广播接收者的标记

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.lv_lottery_layout);
        super.onCreate(savedInstanceState);
        // 得到整个application实例
        HHApplication myApplication = (HHApplication) getApplication();
        // 将当前activity添加到管理器中
        myApplication.addActivity(this);
        // 初始化声音
        initSounds();
    }

    @Override
    protected void initView() {
        rootLayout = (RelativeLayout) findViewById(R.id.lottery_rootView);
        titleLayout = (TitleLayout) findViewById(R.id.title_layout);
        refreshLayout = (RefreshLayout) findViewById(R.id.lv_lottery_refresh);
        topImage = (ImageView) findViewById(R.id.lv_lottery_topIv);
        lotteryFrame=(FrameLayout) findViewById(R.id.lv_lottery_framelayout);
        lotteryImage = (ImageView) findViewById(R.id.lv_lottery_lotteryIv);
        lotteryImageHeight = (ImageView) findViewById(R.id.lv_lottery_lotteryIv_height);
        smallCardLayout=(RelativeLayout) findViewById(R.id.lv_lottery_smallRl);
        firstCard = (ImageView) findViewById(R.id.lv_lottery_first);
        secondCard = (ImageView) findViewById(R.id.lv_lottery_two);
        thirdCard = (ImageView) findViewById(R.id.lv_lottery_three);
        recordFrame= (FrameLayout) findViewById(R.id.lv_lottery_record_framelayout);
        recordListView = (ListView) findViewById(R.id.lv_lottery_record);
        coinText = (TextView) findViewById(R.id.lv_lottery_getCoinNumTv);
        coinAddText = (TextView) findViewById(R.id.lv_lottery_coinNumAddTv);

        // Loaded once here and reused by the lottery highlight and by the coin-gain text in
        // fadeOutCards.
        highlightAnim = AnimationUtils.loadAnimation(activityContext, R.anim.lv_lottery_highlight_anim);
        highlightAnim.setFillAfter(true); // 动画结束后保持结束时的属性

        // 设置滑动进度条的颜色
        refreshLayout.setColorScheme(R.color.color_pb01, R.color.color_pb02, R.color.color_pb03,
                R.color.color_pb04);
        // 设置滑动进度条的显示状态
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(false); // 开始时不可刷新
    }

    @Override
    protected void loadData() {
        // Created before loadPrizeHistory is called, since its response clears and refills this
        // list.
        recordList = new ArrayList<LotteryRecordBean>();

        setViewBackground(rootLayout, R.drawable.lv_all_bg);
        setViewBackground(topImage, R.drawable.lv_lottery_top);
        setViewBackground(lotteryImage, R.drawable.lv_lotteryiv_n);
        setViewBackground(lotteryImageHeight, R.drawable.lv_lotteryiv_led);
        // 设置点击效果
        firstCard.setImageDrawable(getResources().getDrawable(R.drawable.lv_lottery_small_card_first_selector));
        secondCard.setImageDrawable(getResources().getDrawable(R.drawable.lv_lottery_small_card_second_selector));
        thirdCard.setImageDrawable(getResources().getDrawable(R.drawable.lv_lottery_small_card_third_selector));
        // 初次进入时隐藏卡片
        firstCard.setVisibility(View.INVISIBLE);
        // The cards stay invisible until result code 80 or the rule dialog's right button shows
        // the card layer.
        secondCard.setVisibility(View.INVISIBLE);
        thirdCard.setVisibility(View.INVISIBLE);

        //获取黄币数目控件
        Drawable drawable = activityContext.getResources().getDrawable(
                R.drawable.lv_coin_icon);
        // setCompoundDrawables draws with whatever bounds the drawable already has, so a 20 dp
        // square is set first; without bounds the icon would not appear.
        drawable.setBounds(0, 0, DensityUtil.dpToPx(activityContext, 20.0F), DensityUtil.dpToPx(activityContext, 20.0F));
        coinText.setCompoundDrawables(null, null, drawable, null);
        // The coin count shown comes from appSettings; the gain shown after result 81 is computed
        // against this displayed text.
        coinText.setText(appSettings.getUserHhpb());

        lotteryImageHeight.startAnimation(highlightAnim);

        // The entry sound is delayed by 500 ms; SoundPool decodes samples in the background, and
        // playing a sample that is not ready yet produces no sound.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                playSound(1, 0);
            }
        }, 500);
        // 加载抽奖记录列表
        loadPrizeHistory();
    }

    @Override
    protected void bindEvents() {
        //监听返回事件
        titleLayout.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //点击事件监听，点击抽奖
        lotteryImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cards are disabled before every request and only enableCards in onResume turns
                // them back on, so each card can send at most one draw until the screen resumes.
                disableCards();
                // A null view makes the response skip showCard, so only the fade and the coin
                // update run.
                requestPrize("0", null, null);

            }
        });
        //第一张卡牌的监听
        firstCard.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                disableCards();
                // The label becomes the start of the coin-gain text: with a returned onces of "5"
                // the label reads "+第一张卡为：5".
                requestPrize("1", firstCard, "第一张卡为：");
            }
        });
        //第二张卡牌的监听
        secondCard.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                disableCards();
                requestPrize("2", secondCard, "第二张卡为：");
            }
        });
        //第三张卡牌的监听
        thirdCard.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                disableCards();
                requestPrize("3", thirdCard, "第三张卡为：");
            }
        });

    }

    /**
     * 禁用三张卡片的事件
     */
    final void disableCards() {
        firstCard.setEnabled(false);
        secondCard.setEnabled(false);
        thirdCard.setEnabled(false);
    }

    /**
     * 启用三张卡片的事件<br>
     * onResume事件调用
     */
    final void enableCards() {
        firstCard.setEnabled(true);
        secondCard.setEnabled(true);
        thirdCard.setEnabled(true);
    }

    /**
     * 三张卡片渐渐隐藏，半秒后处理黄币数目的显示
     */
    private void fadeOutCards(ImageView view, final String text) {
        // 点击小卡牌音效
        playSound(3, 0);
        // Fades all three cards together over 500 ms; no fill-after is set on this animation.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(500);
        firstCard.startAnimation(alphaAnimation);
        secondCard.startAnimation(alphaAnimation);
        thirdCard.startAnimation(alphaAnimation);
        // 对黄币数目动画展示进行处理，先为红色
        new Handler().postDelayed(new Runnable() { // 移动动画过程中设置黄币的文字为红色

            @Override
            public void run() {
                // Uses the same 500 ms delay as the runnable below but is posted first, so the red
                // colour is set before the gain text is revealed.
                coinAddText.setTextColor(getResources().getColor(R.color.lv_coinMinus_color));
            }
        }, 500);
        new Handler().postDelayed(new Runnable() { // 显示动画已结束

            @Override
            public void run() {
                // Plays the coin sound, reveals the gain label and reloads the coin total from
                // appSettings, so the total shown is whatever value is stored at that moment.
                playSound(4, 0);
                coinAddText.setVisibility(View.VISIBLE);
                // 更新黄币图标
                Drawable drawable = activityContext.getResources().getDrawable(
                        R.drawable.lv_coin_icon);
                drawable.setBounds(0, 0, DensityUtil.dpToPx(activityContext, 20.0F), DensityUtil.dpToPx(activityContext, 20.0F));
                coinText.setCompoundDrawables(null, null, drawable, null);
                coinText.setText(appSettings.getUserHhpb());
                // With an empty text, as the share receiver passes, the label shows just "+".
                coinAddText.setText("+" + text); // 显示得到的黄币数目
                coinAddText.startAnimation(highlightAnim);
            }
        }, 500);
    }

    /**
     * 显示指定图标的卡片于指定位置
     *
     * @param cardview 要显示的卡片
     * @param index 卡片图标序号
     */
    private void showCard(ImageView cardview, final int index) {
        // Made visible before its image is set so that the fade-in below can be seen.
        cardview.setVisibility(View.VISIBLE);
        // Index 1 to 3 picks the card face; any other value keeps the current image but still
        // shows the card and fades it in.
        switch (index) {
            case 1:
                cardview.setImageResource(R.drawable.lv_lottery_small_card_first_selector);
                break;
            case 2:
                cardview.setImageResource(R.drawable.lv_lottery_small_card_second_selector);
                break;
            case 3:
                cardview.setImageResource(R.drawable.lv_lottery_small_card_third_selector);
                break;
        }

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(100);
        cardview.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Applies the face to the card at position index, which is not always cardview:
                // tapping the second card and getting back a "first" of 1 updates firstCard here.
                switch (index) {
                    case 1:
                        firstCard.setImageResource(R.drawable.lv_lottery_small_card_first_selector);
                        break;
                    case 2:
                        secondCard.setImageResource(R.drawable.lv_lottery_small_card_second_selector);
                        break;
                    case 3:
                        thirdCard.setImageResource(R.drawable.lv_lottery_small_card_third_selector);
                        break;
                }

            }
        });
    }

    /*
     * 发出抽奖请求
     */
    private void requestPrize(String first, final ImageView view,
                              final String text) {
        RequestParamsBuilder params = new RequestParamsBuilder();
        // Every draw sends the stored user token together with which card was chosen, "0" meaning
        // the big lottery image.
        params.addParam("hhptoken", appSettings.getUserToken());
        params.addParam("first", first);
        cacheManager.post(
                "http://app-server.example/index.php?m=app&c=prize&a=prize",
                params, new LoadingCallback("LotteryActivity", activityContext,
                        false) {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        String str = responseInfo.result;
                        if (TextUtils.isEmpty(str)) {
                            return;
                        }
                        // The finally block reloads the history after any response with a body,
                        // including non-200 codes and JSON errors; an empty body returns before
                        // reaching it.
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            String code = jsonObject.optString("code");
                            // Only code "200" reveals a card and starts the fade; any other code
                            // goes straight to the history reload.
                            if (code.equals("200")) {
                                JSONObject jsonObject2 = jsonObject.optJSONObject("data");
                                // 显示卡片
                                if (view != null) {
                                    // The "first" value from the response chooses which card face
                                    // the tapped card shows.
                                    showCard(view, Integer.parseInt(jsonObject2.optString("first")));
                                }
                                // The coin label text is the card label followed by the returned
                                // "onces" value.
                                fadeOutCards(view, text + jsonObject2.optString("onces"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            //刷新抽奖记录
                            loadPrizeHistory();
                        }
                    }

                });
    }

    /*
     * 请求抽奖记录
     */
    private void loadPrizeHistory() {
        RequestParamsBuilder params = new RequestParamsBuilder();
        // The history request sends only the token; the full record list comes back and replaces
        // recordList.
        params.addParam("hhptoken", appSettings.getUserToken());
        cacheManager.post(
                "http://app-server.example/index.php?m=app&c=prize&a=prize_his",
                params, new LoadingCallback("LotteryActivity", activityContext,
                        false) {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        String responseBody = responseInfo.result;
                        if (TextUtils.isEmpty(responseBody)) {
                            return;
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(responseBody);
                            String code = jsonObject.optString("code");
                            if (code.equals("200")) {
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                // The list is cleared only on code 200, so a failed reload leaves
                                // the previous records on screen.
                                recordList.clear();
                                int len = jsonArray.length();
                                for (int i = 0; i < len; i++) {
                                    JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                                    LotteryRecordBean record = new LotteryRecordBean();
                                    //第一张卡的号码
                                    record.setOnces(jsonObject2.optString("onces"));
                                    //取出flag
                                    String flagStr = jsonObject2.optString("flag");
                                    int flag = Integer.parseInt(flagStr);
                                    record.setFlag(flag);
                                    record.setCoin(jsonObject2.optString("coin"));
                                    //第二张卡的号码
                                    record.setSecond(jsonObject2.optString("second"));
                                    //第三张卡的号码
                                    record.setThird(jsonObject2.optString("third"));
                                    //填充数据
                                    recordList.add(record);
                                }
                                recordListView.setVisibility(View.VISIBLE);
                                // 加载抽奖记录列表后进行适配
                                LotteryRecordAdapter adapter = new LotteryRecordAdapter(recordList, activityContext);
                                recordListView.setAdapter(adapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // 加载完毕列表后刷新滑动布局
                            refreshLayout.setRefreshing(false);
                            // These run after every history response with a body, which is how the
                            // pull layout first becomes enabled.
                            refreshLayout.setLoadingMore(false);
                            refreshLayout.setEnabled(true);
                        }
                    }

                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the cards each time the screen comes back to the foreground; this is the only
        // place that undoes disableCards.
        enableCards(); // 进入时启用抽奖卡片
        // 注册广播
        registerShareReceiver();
    }

    @Override
    protected void onStop() {
        // The share receiver is removed here, so its fade only runs while the screen is between
        // onResume and onStop.
        super.onStop();

        // 反注册
        unregisterShareReceiver();
        // 停止刷新并禁用滑动布局
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(false);

    }

    @Override
    protected void onDestroy() {
        recycleView(rootLayout);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code alone decides the switch, and the request code is not checked: 80 shows
        // the card layer and hides the lottery frame, 81 brings the lottery frame back.
        if (80 == resultCode) {
            showingLottery = false;
            // 切换到卡层
            lotteryFrame.setVisibility(View.GONE);
            recordFrame.setVisibility(View.VISIBLE);
            recordListView.setVisibility(View.VISIBLE);
            smallCardLayout.setVisibility(View.VISIBLE);
            firstCard.setVisibility(View.VISIBLE);
            secondCard.setVisibility(View.VISIBLE);
            thirdCard.setVisibility(View.VISIBLE);
        } else if (81 == resultCode) {
            showingLottery = true;
            lotteryFrame.setVisibility(View.VISIBLE);
            recordFrame.setVisibility(View.VISIBLE);
            recordListView.setVisibility(View.VISIBLE);

            smallCardLayout.setVisibility(View.GONE);
            firstCard.setVisibility(View.INVISIBLE);
            secondCard.setVisibility(View.INVISIBLE);
            thirdCard.setVisibility(View.INVISIBLE);
            // 恢复可点击效果
            firstCard.setImageDrawable(getResources().getDrawable(R.drawable.lv_lottery_small_card_first_selector));
            secondCard.setImageDrawable(getResources().getDrawable(R.drawable.lv_lottery_small_card_second_selector));
            thirdCard.setImageDrawable(getResources().getDrawable(R.drawable.lv_lottery_small_card_third_selector));

            // Restores the gain colour that fadeOutCards turned red.
            coinAddText.setTextColor(getResources().getColor(R.color.lv_coinPlus_color)); // 黄币数目文字描述选择增加的颜色
            // 重置黄币改变的动画效果
            int distance = Integer.parseInt(appSettings.getUserHhpb()) - Integer.parseInt(coinText.getText().toString());
            coinAddText.setText("+" + String.valueOf(distance));
            Animation raiseAnim = AnimationUtils.loadAnimation(activityContext, R.anim.hh_raise);
            raiseAnim.setFillAfter(true); // 动画结束后保持结束时的属性
            coinAddText.startAnimation(raiseAnim);
            coinAddText.setVisibility(View.INVISIBLE);
            coinText.setText(appSettings.getUserHhpb());
        }
    }

    @Override
    public void onBackPressed() {
        // On the lottery frame the back key clears the stored card picks, indexes, result and
        // shown flag, then leaves; on the card layer it only returns to the lottery frame.
        if (showingLottery) {
            appSettings.setPrizeFirstCard("");
            appSettings.setPrizeSecondCard("");
            appSettings.setPrizeFirstIndex(0);
            appSettings.setPrizeSecondIndex(0);
            appSettings.setPrizeResult("");
            appSettings.setPrizeShown(false);
            super.onBackPressed();
        } else {
            // 切换到大卡层
            lotteryFrame.setVisibility(View.VISIBLE);
            recordFrame.setVisibility(View.VISIBLE);
            recordListView.setVisibility(View.VISIBLE);

            smallCardLayout.setVisibility(View.GONE);
            firstCard.setVisibility(View.INVISIBLE);
            secondCard.setVisibility(View.INVISIBLE);
            thirdCard.setVisibility(View.INVISIBLE);
            // Resource 0 removes the card images; the selectors are set again by result 81 or by
            // showCard.
            firstCard.setImageResource(0);
            secondCard.setImageResource(0);
            thirdCard.setImageResource(0);

            showingLottery = true;
        }
        // Posted on both paths, whether the screen closes or only switches frames.
        EventBus.getDefault().post(new RefreshEvent("1"));
    }

    /**
     * 播放音频
     *
     * @param sound 声效序号
     * @param loop 循环次数
     */
    public void playSound(int sound, int loop) {
        try {
            // Nothing plays in silent mode; playback errors are printed and swallowed so a sound
            // problem never interrupts the animation code around it.
            if (!appSettings.isSlientMode()) { // 已开启声音效果
                // An unmapped sound number gives id 0 from SparseIntArray, and SoundPool plays
                // nothing for id 0.
                soundPool.play(soundIds.get(sound), // 声效ID
                        ((HHApplication) activityContext.getApplicationContext()).getSoundVolume(),// 左声道音量
                        ((HHApplication) activityContext.getApplicationContext()).getSoundVolume(),// 右声道音量
                        1, // 优先级，0为最低
                        loop, // 循环次数，0为不循环，-1为一直无限循环
                        1.0f); // 播放比率
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化声音效果
     */
    private void initSounds() {
        // Up to three sounds can overlap on the music stream; the sample-rate quality argument of
        // 0 is the default.
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        soundIds = new SparseIntArray();
        // Each load returns its id at once and decodes in the background; the keys 1 to 4 here are
        // the numbers playSound expects.
        soundIds.put(1, soundPool.load(activityContext, R.raw.lv_enter_prize_view, 1));// 进入抽奖页面音效
        soundIds.put(2, soundPool.load(activityContext, R.raw.lv_prize_reset_smallcard, 1));// 重置点击效果音效
        soundIds.put(3, soundPool.load(activityContext, R.raw.lv_prize_click_smallcard, 1));// 点击小卡牌效果音效
        soundIds.put(4, soundPool.load(activityContext, R.raw.coin_voice, 1));// 刷新黄币音效
    }


    /**
     * 显示规则信息
     * @param rule 规则内容
     */
    public void showRuleDialog(String rule) {
        final LoginPromptDialog dialog = new LoginPromptDialog(activityContext);
        // The window type is set before show, because a dialog window's type has to be chosen
        // before the window is added.
        dialog.getWindow().setType(
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.setContentText(rule);
        dialog.setLeftText(getResources().getString(R.string.lv_cancleBtn));
        dialog.setRightText(
                getResources().getString(R.string.lv_lottery_coinRule_look));
        dialog.show();
        // 取消
        dialog.setLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 执行关闭窗口的动作
                dialog.cancel();
            }
        });
        // 去查看
        dialog.setRightClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the card layer the same way result code 80 does, then closes the
                // dialog.
                showingLottery = false;
                // 切换到卡层
                lotteryFrame.setVisibility(View.GONE);
                recordFrame.setVisibility(View.VISIBLE);
                recordListView.setVisibility(View.VISIBLE);
                smallCardLayout.setVisibility(View.VISIBLE);
                firstCard.setVisibility(View.VISIBLE);
                secondCard.setVisibility(View.VISIBLE);
                thirdCard.setVisibility(View.VISIBLE);
                // 执行关闭窗口的动作
                dialog.cancel();
            }
        });
    }

    /**
     * 订阅广播接收者<br>
     * 进行当前界面动画刷新
     */
    private BroadcastReceiver shareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs the card fade and the coin refresh with an empty label, so the gain text reads
            // "+"; it is only delivered while the receiver is registered, from onResume to onStop.
            fadeOutCards(firstCard, "");

        }
    };

    /**
     * 注册广播接收者
     */
    private void registerShareReceiver() {
        if(!receiverRegistered){
            IntentFilter filter = new IntentFilter();
            // Only the action "updateShareNumLotteryanim" is received, and only through
            // LocalBroadcastManager, so broadcasts from other apps never reach this receiver.
            filter.addAction("updateShareNumLotteryanim");
            LocalBroadcastManager.getInstance(this).registerReceiver(shareReceiver, filter);

            receiverRegistered = true;
            Logger.info("LotteryActivity","广播注册成功：updateShareNumLotteryanim");
        }
    }

    /**
     * 反注册广播接收者
     */
    private void unregisterShareReceiver() {
        if(receiverRegistered){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(shareReceiver);

            receiverRegistered = false;
            Logger.info("LotteryActivity","广播注销成功：updateShareNumLotteryanim");
        }
    }
}
