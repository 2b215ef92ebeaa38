/*
 * Tests the Market tab hosted by IndexActivity against StandInServers: Hot, New and Attention
 * lists with paging, search, playback, praise and collect, reporting, sharing, entering a room,
 * and the settings dialog on one's own voices. Each test adds users and rooms on the servers and
 * may store a login with login. openMarket then starts IndexActivity, finds the MarketFragment
 * among its fragments and waits until the list has rows or shows its no-data text. Rows are drawn
 * through row and clicked directly, and statusOf reads the adapter's private play state for each
 * URL by reflection. freshBroadcasts and tearDown keep receivers, the player and the login from
 * carrying over between tests.
 */
package cn.galnerel.levoice.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.galnerel.levoice.LooperWaits.settle;

import android.app.Dialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.activity.DIYActivity;
import cn.galnerel.levoice.activity.IndexActivity;
import cn.galnerel.levoice.activity.RoomChatActivity;
import cn.galnerel.levoice.activity.ShareActivity;
import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.audio.AudioPlayerUtil;
import cn.galnerel.levoice.audio.SpUtil;
import cn.galnerel.levoice.bean.AudioStatus;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.LooperWaits;

import java.io.File;
import java.util.concurrent.Callable;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import server.StandInServers;
import server.StandInServersRule;
import server.Store.Room;
import server.Store.User;

/** The Market tab of IndexActivity, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class MarketFragmentTest {
    /**
     * Applied around every test; the tests reach the servers through the static StandInServers
     * calls.
     */
    @Rule
    public StandInServersRule servers = new StandInServersRule();

    private final SpUtil settings = SpUtil.getInstance(RuntimeEnvironment.getApplication());
    /**
     * Kept so tearDown can take down the screen; it stays null if a test fails before opening one.
     */
    private ActivityController<IndexActivity> indexController;
    private IndexActivity index;

    /** Runs the looper until the condition holds (at most 10 s). */
    static void await(Callable<Boolean> condition) throws Exception {
        LooperWaits.await(10000, 100, condition);
    }

    /**
     * Marks settings as logged in as u, with the flag, token, hhpid and name.
     */
    static void login(SpUtil settings, User u) {
        settings.setLogin(true);
        settings.setUserToken(u.token);
        settings.setUserId(u.hhpid);
        settings.setUserName(u.name);
    }

    private MarketFragment openMarket() throws Exception {
        indexController = Robolectric.buildActivity(IndexActivity.class).setup();
        index = indexController.get();
        MarketFragment market = null;
        // The fragment is found by type among all of the manager's fragments; if several matched,
        // the last would win.
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof MarketFragment) market = (MarketFragment) f;
        }
        final MarketFragment m = market;
        assertNotNull(m);
        // The wait ends when the first page arrives or when the server returns nothing, so tests
        // with no rooms can open the tab too.
        await(() -> m.adapter.getCount() > 0 || m.noDataText.isShown());
        return m;
    }

    /** A row of the list as the adapter draws it. */
    private static View row(MarketFragment m, int position) {
        // Builds a fresh row with no recycled view, parented to the list.
        return m.adapter.getView(position, null, m.listView);
    }

    /**
     * Finds a row by title, so tests don't depend on the order rows arrive in; a missing title
     * fails the test.
     */
    private static int position(MarketFragment m, String title) {
        for (int i = 0; i < m.adapter.getCount(); i++) {
            if (title.equals(m.adapter.getItem(i).getTitle())) return i;
        }
        throw new AssertionError("no row " + title);
    }

    /** Screens that other test classes left open keep their receivers in the static LocalBroadcastManager. */
    @Before
    public void freshBroadcasts() throws Exception {
        // Clears the singleton field mInstance, so the next getInstance builds a new manager with
        // no receivers.
        java.lang.reflect.Field f = LocalBroadcastManager.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @After
    public void tearDown() {
        // Stops any voice still playing, since the player is shared beyond a single screen.
        AudioPlayerUtil player = AudioPlayerUtil.getInstance(RuntimeEnvironment.getApplication());
        if (player.isPlaying()) player.stop();
        // the tab's share receiver stays in the static LocalBroadcastManager until the screen goes
        if (indexController != null) indexController.pause().stop().destroy();
        settings.setLogin(false);
    }

    @Test
    public void browseTabsPagesToTheEndWithCountdown() throws Exception {
        User me = StandInServers.addUser("13800000001", "123456", "我");
        User other = StandInServers.addUser("13800000002", "123456", "小乐");
        // Twelve rooms: a first page of 10, then 2 more.
        for (int i = 0; i < 12; i++) StandInServers.addRoom(other, "声音" + i, 0);
        login(settings, me);
        final MarketFragment m = openMarket();

        // Hot: the first page and the countdown to the end of the day
        assertEquals(10, m.adapter.getCount());
        // The Hot list shows a countdown with some text.
        assertTrue(m.hotTimeLayout.isShown());
        assertTrue(m.hotTimeText.getText().length() > 0);

        // paging: the next page is appended, then the end is reached and nothing more is asked
        m.listRefresh.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END);
        // Pulling from the end appends the second page, 10 + 2 = 12, and the refresh ends.
        await(() -> m.adapter.getCount() == 12 && !m.listRefresh.isRefreshing());
        // A second pull at the end fetches nothing; after a second of looping, the count is still
        // 12 and refreshing has stopped.
        m.listRefresh.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END);
        settle(1000);
        assertEquals(12, m.adapter.getCount());
        assertFalse(m.listRefresh.isRefreshing());

        // a refresh that fails ends too, so the list can be pulled again
        StandInServers.stop();
        // setRefreshing() with no mode reloads the list; with the servers stopped the load fails,
        // and the wait shows that refreshing still ends.
        m.listRefresh.setRefreshing();
        await(() -> !m.listRefresh.isRefreshing());
        StandInServers.start();

        // New: newest first, no countdown
        m.slideButton.findViewById(R.id.lv_slide_midBtn).performClick();
        // The middle button switches to New; its first page holds 10 of the 12, newest first, so
        // 声音11, the last added, leads.
        await(() -> m.adapter.getCount() == 10);
        assertEquals("声音11", m.adapter.getItem(0).getTitle());
        // The countdown belongs to Hot only.
        assertFalse(m.hotTimeLayout.isShown());

        // Attention: nobody followed yet
        m.slideButton.findViewById(R.id.lv_slide_rightBtn).performClick();
        // Attention lists the voices of followed users; me follows nobody, so the list is empty
        // and the no-data string shows.
        await(() -> m.noDataText.isShown());
        assertEquals(0, m.adapter.getCount());
        assertEquals(index.getString(R.string.lv_marketNoDataStr), m.noDataText.getText().toString());
    }

    @Test
    public void searchFindsByTitleAndBackLeavesSearch() throws Exception {
        // There is no login here, so search works while logged out.
        User other = StandInServers.addUser("13800000002", "123456", "小乐");
        StandInServers.addRoom(other, "早安问候", 0);
        StandInServers.addRoom(other, "晚安故事", 0);
        final MarketFragment m = openMarket();
        assertEquals(2, m.adapter.getCount());

        // The title's right button opens search, and the list stays empty until a query returns.
        m.titleLayout.findViewById(R.id.btnRightRl).performClick();
        assertTrue(m.searchView.isShown());
        assertEquals(0, m.adapter.getCount());
        ((EditText) m.searchView.findViewById(R.id.lv_searchEdit)).setText("晚安");
        m.searchView.findViewById(R.id.lv_searchSearchBtn).performClick();
        // Only 晚安故事 contains 晚安.
        await(() -> m.adapter.getCount() == 1);
        assertEquals("晚安故事", m.adapter.getItem(0).getTitle());

        // Back leaves search and reloads the normal list, so both rooms return.
        m.searchView.findViewById(R.id.lv_search_backBtn).performClick();
        await(() -> m.adapter.getCount() == 2);
        assertFalse(m.searchView.isShown());
        assertTrue(m.titleLayout.isShown());
    }

    @Test
    public void playsAVoice() throws Exception {
        // Every source the shadow player gets lasts 2000 ms and is ready with no delay, so
        // playback can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        User other = StandInServers.addUser("13800000002", "123456", "小乐");
        StandInServers.addRoom(other, "早安问候", 0);
        StandInServers.addRoom(other, "晚安故事", 0);
        final MarketFragment m = openMarket();
        // Statuses are keyed by voice URL, so the URL is read before the click.
        final String url = m.adapter.getItem(0).getVoiceUrl();
        row(m, 0).findViewById(R.id.market_list_itemBgRl).performClick();
        final AudioPlayerUtil player = AudioPlayerUtil.getInstance(index);
        await(() -> player.isPlaying());
        assertEquals(AudioStatus.IS_PLAYING, statusOf(m, url));

        // a second voice while the first plays: the first stops, the second plays
        final String second = m.adapter.getItem(1).getVoiceUrl();
        row(m, 1).findViewById(R.id.market_list_itemBgRl).performClick();
        await(() -> statusOf(m, second) == AudioStatus.IS_PLAYING);
        // The first voice's status is checked after settle, so that its stop has been processed.
        settle(500);
        assertEquals(AudioStatus.NOT_PLAY, statusOf(m, url));
        assertEquals(AudioStatus.IS_PLAYING, statusOf(m, second));
        // The application records the URL that is now playing.
        assertEquals(second, ((cn.galnerel.levoice.HHApplication) index.getApplication()).getPlayingAudioId());
        assertTrue(player.isPlaying());
        // Compares the bytes served at the second URL with the cached market_audio.aac, so the
        // player must hold the second voice's own download, not a leftover of the first.
        try (java.io.InputStream in = new java.net.URL(second).openStream()) {
            assertTrue("plays the second voice's own file", java.util.Arrays.equals(in.readAllBytes(),
                    java.nio.file.Files.readAllBytes(new File(AudioCacheManager.audioDir, "market_audio.aac").toPath())));
        }

        // a voice whose file is gone from the server: the failed download stops the player and the
        // row leaves its loading state
        final String gone = second.replace("voice.wav", "gone.wav");
        // The first row now points to a missing file, made by changing the file name in the second
        // voice's URL.
        m.adapter.getItem(0).setVoiceUrl(gone);
        row(m, 0).findViewById(R.id.market_list_itemBgRl).performClick();
        // The failed download sets the status back to NOT_PLAY and stops the player.
        await(() -> statusOf(m, gone) == AudioStatus.NOT_PLAY);
        assertFalse(player.isPlaying());

        // a voice whose download breaks off (the connection is reset): the part is not played
        try (java.net.ServerSocket cut = new java.net.ServerSocket(0)) {
            // A one-shot server on a free port reads the request, promises 100000 bytes, sends
            // 5000, waits 300 ms, then closes.
            Thread server = new Thread(() -> {
                try (java.net.Socket s = cut.accept()) {
                    // Linger on with a timeout of 0 makes close send a reset instead of a normal
                    // end of stream.
                    s.setSoLinger(true, 0);
                    s.getInputStream().read(new byte[2000]);
                    s.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n" + "x".repeat(5000)).getBytes());
                    // The pause lets the client read the partial body before the reset arrives.
                    Thread.sleep(300);
                } catch (Exception ignored) {
                }
            });
            server.start();
            final String broken = "http://localhost:" + cut.getLocalPort() + "/voice.wav";
            m.adapter.getItem(0).setVoiceUrl(broken);
            row(m, 0).findViewById(R.id.market_list_itemBgRl).performClick();
            // join waits until the server has reset the connection before the screen is checked.
            server.join();
            settle(500);
            assertFalse(player.isPlaying());
            // The partial download is not played, and the row leaves its loading state.
            assertEquals(AudioStatus.NOT_PLAY, statusOf(m, broken));
        }
    }

    private static AudioStatus statusOf(MarketFragment m, String url) throws Exception {
        // audioStatusMap is private to the adapter's class and keyed by voice URL; get returns
        // null for a URL that has no entry.
        java.lang.reflect.Field f = m.adapter.getClass().getDeclaredField("audioStatusMap");
        f.setAccessible(true);
        return (AudioStatus) ((java.util.Map<?, ?>) f.get(m.adapter)).get(url);
    }

    @Test
    public void praisesAndCollects() throws Exception {
        User me = StandInServers.addUser("13800000001", "123456", "我");
        User other = StandInServers.addUser("13800000002", "123456", "小乐");
        // Ten coins are enough to collect the voice.
        me.coins = 10;
        // The 3 passed here is the amount the collect dialog names and that collecting takes from
        // me: 10 - 3 = 7.
        final Room room = StandInServers.addRoom(other, "早安问候", 3);
        login(settings, me);
        final MarketFragment m = openMarket();

        row(m, 0).findViewById(R.id.market_bottom_praiseRl).performClick();
        // Praising sets is_praise and the praise count to 1, and records me on the room.
        await(() -> "1".equals(m.adapter.getItem(0).getIs_praise()));
        assertEquals("1", m.adapter.getItem(0).getPraise());
        assertTrue(room.praised.contains(me.hhpid));
        row(m, 0).findViewById(R.id.market_bottom_praiseRl).performClick();
        // Checked without waiting: a second praise is refused with an immediate toast.
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());

        row(m, 0).findViewById(R.id.market_bottom_collectRl).performClick();
        // Collecting asks for confirmation first, naming the cost.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.lv_dlg_contentTv)).getText().toString().contains("3"));
        confirm.findViewById(R.id.lv_dlg_rightBtn).performClick();
        await(() -> "1".equals(m.adapter.getItem(0).getIs_collect()));
        assertEquals("1", m.adapter.getItem(0).getCollect());
        assertEquals(7, me.coins);
    }

    @Test
    public void reportsOthersRoomButNotOwnAndAsksToLogIn() throws Exception {
        User me = StandInServers.addUser("13800000001", "123456", "我");
        User other = StandInServers.addUser("13800000002", "123456", "小乐");
        StandInServers.addRoom(other, "他的", 0);
        StandInServers.addRoom(me, "我的", 0);
        login(settings, me);
        MarketFragment m = openMarket();

        int mine = position(m, "我的");
        // Positions are found by title; the listener gets the position plus 1, as the ListView
        // counts its extra leading row, and the adapter position as id.
        m.listView.getOnItemLongClickListener().onItemLongClick(m.listView, row(m, mine), mine + 1, mine);
        // Reporting one's own room is refused at once with a toast.
        assertEquals("自己的资源不可以举报", ShadowToast.getTextOfLatestToast());

        int his = position(m, "他的");
        m.listView.getOnItemLongClickListener().onItemLongClick(m.listView, row(m, his), his + 1, his);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reporting another's room asks for confirmation with the report title string.
        assertEquals(index.getString(R.string.lv_isReport_title),
                ((TextView) dialog.findViewById(R.id.lv_dlg_contentTv)).getText().toString());
        dialog.findViewById(R.id.lv_dlg_rightBtn).performClick();
        // OK sends the report, and success shows as a toast.
        await(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));

        // logged out: the login prompt instead
        settings.setLogin(false);
        // Clears earlier dialogs so that the latest one is the login prompt.
        ShadowDialog.reset();
        // Logged out, the same long press asks for a login instead of reporting.
        m.listView.getOnItemLongClickListener().onItemLongClick(m.listView, row(m, his), his + 1, his);
        assertEquals("此功能需要登录才能使用", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.lv_dlg_contentTv)).getText().toString());
    }

    @Test
    public void sharesThroughShareActivityAndCountsIt() throws Exception {
        User me = StandInServers.addUser("13800000001", "123456", "我");
        User other = StandInServers.addUser("13800000002", "123456", "小乐");
        final Room room = StandInServers.addRoom(other, "早安问候", 0);
        login(settings, me);
        final MarketFragment m = openMarket();

        row(m, 0).findViewById(R.id.market_bottom_shareRl).performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // Choosing a channel finishes ShareActivity; the share count becomes 1 on the server and
        // in the row, and a share through the other channel makes it 2.
        share.findViewById(R.id.lv_shareWeixinTv).performClick();
        assertTrue(share.isFinishing());
        await(() -> room.share == 1 && "1".equals(m.adapter.getItem(0).getShare()));

        row(m, 0).findViewById(R.id.market_bottom_shareRl).performClick();
        ShareActivity weibo = Robolectric.buildActivity(ShareActivity.class,
                shadowOf(index).getNextStartedActivity()).setup().get();
        weibo.findViewById(R.id.lv_shareWeiboTv).performClick();
        await(() -> room.share == 2 && "2".equals(m.adapter.getItem(0).getShare()));
    }

    @Test
    public void entersARoomAsVisitor() throws Exception {
        User me = StandInServers.addUser("13800000001", "123456", "我");
        User other = StandInServers.addUser("13800000002", "123456", "小乐");
        StandInServers.addRoom(other, "早安问候", 0);
        login(settings, me);
        MarketFragment m = openMarket();

        row(m, 0).findViewById(R.id.lv_marketItemInroomRl).performClick();
        // The start happens after asynchronous work, so the intent is awaited.
        await(() -> shadowOf(index).peekNextStartedActivity() != null);
        Intent room = shadowOf(index).getNextStartedActivity();
        assertEquals(RoomChatActivity.class.getName(), room.getComponent().getClassName());
        // Entering from the market opens the room as a visitor.
        assertEquals("visitor", room.getStringExtra("roleType"));
        assertEquals("早安问候", room.getStringExtra("title"));
        assertNotNull(room.getSerializableExtra("bean"));
    }

    @Test
    public void voiceSettingsDraftDeleteAndReedit() throws Exception {
        User me = StandInServers.addUser("13800000001", "123456", "我");
        // All three rooms belong to me, so each row's collect area opens the voice settings dialog
        // instead of collecting.
        Room kept = StandInServers.addRoom(me, "留着", 0);
        final Room drafted = StandInServers.addRoom(me, "下架", 0);
        final Room deleted = StandInServers.addRoom(me, "删除", 0);
        login(settings, me);
        final MarketFragment m = openMarket();
        assertEquals(3, m.adapter.getCount());

        // remove: into the drafts, and off the list
        row(m, position(m, "下架")).findViewById(R.id.market_bottom_collectRl).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.lv_voice_setting_removeRl).performClick();
        // The choice takes effect only when the dialog's right button confirms it.
        dialog.findViewById(R.id.lv_voiceSettingDlg_rightBtn).performClick();
        // Removing sets the room's state to "2" and drops it from the list, taking the count from
        // 3 to 2.
        await(() -> "2".equals(drafted.state) && m.adapter.getCount() == 2);

        // delete
        row(m, position(m, "删除")).findViewById(R.id.market_bottom_collectRl).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.lv_voice_setting_deleteRl).performClick();
        dialog.findViewById(R.id.lv_voiceSettingDlg_rightBtn).performClick();
        // Deleting removes the room from the server.
        await(() -> !StandInServers.rooms().contains(deleted));

        // ringtone: the voice is fetched first, then set as the phone's ringtone
        row(m, position(m, "留着")).findViewById(R.id.market_bottom_collectRl).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.lv_voice_setting_ringRl).performClick();
        // Ringtone and notification are both ticked before a single confirm.
        dialog.findViewById(R.id.lv_voice_setting_notifyRl).performClick();
        dialog.findViewById(R.id.lv_voiceSettingDlg_rightBtn).performClick();
        // Both defaults are set only once the voice has been fetched.
        await(() -> RingtoneManager.getActualDefaultRingtoneUri(index, RingtoneManager.TYPE_RINGTONE) != null
                && RingtoneManager.getActualDefaultRingtoneUri(index, RingtoneManager.TYPE_NOTIFICATION) != null);

        // download where the download folder can't be written: the failure shows, not "saved"
        File downloads = new File(AudioCacheManager.downloadDir);
        AudioCacheManager.deleteRecursively(downloads);
        downloads.getParentFile().mkdirs();
        // A plain file takes the download folder's place, so saving cannot create the folder.
        assertTrue(downloads.createNewFile());
        row(m, position(m, "留着")).findViewById(R.id.market_bottom_collectRl).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.lv_voice_setting_downRl).performClick();
        dialog.findViewById(R.id.lv_voiceSettingDlg_rightBtn).performClick();
        await(() -> "加载音频出错或SD卡不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Removing the blocking file lets the next download create the folder, and true shows it
        // was a file.
        assertTrue(downloads.delete());

        // download: saved to the phone under the voice's title
        row(m, position(m, "留着")).findViewById(R.id.market_bottom_collectRl).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.lv_voice_setting_downRl).performClick();
        dialog.findViewById(R.id.lv_voiceSettingDlg_rightBtn).performClick();
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Saved as the title plus .aac; deleting it also proves that it existed.
        assertTrue(new File(AudioCacheManager.downloadDir, "留着.aac").delete());

        // re-edit: with its clips at hand, DIYActivity opens on the voice
        kept.voicesall = "[{\"audioUrl\":\"http://server.example/a.wav\",\"localUrl\":\"a.wav\"}]";
        // The clip list names a.wav as its local file; with that file in audioDir, the edit can
        // open.
        new File(AudioCacheManager.audioDir).mkdirs();
        new File(AudioCacheManager.audioDir, "a.wav").createNewFile();
        MarketDataBean bean = m.adapter.getItem(position(m, "留着"));
        // The row's bean gets the same clip list directly, so no reload is needed.
        bean.setVoicesall(kept.voicesall);
        row(m, position(m, "留着")).findViewById(R.id.market_bottom_collectRl).performClick();
        // Re-edit starts DIYActivity straight from the dialog, with no confirm.
        ShadowDialog.getLatestDialog().findViewById(R.id.lv_voice_setting_reedit_rl).performClick();
        Intent diy = shadowOf(index).getNextStartedActivity();
        assertEquals(DIYActivity.class.getName(), diy.getComponent().getClassName());
        assertEquals("voiceTypeEdit", diy.getStringExtra("voiceType"));
        // Exactly one activity was started.
        assertNull(shadowOf(index).getNextStartedActivity());
    }
}
