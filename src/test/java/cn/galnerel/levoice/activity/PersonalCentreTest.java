package cn.galnerel.levoice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.galnerel.levoice.LooperWaits.settle;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.SpUtil;
import cn.galnerel.levoice.bean.LvUserInfoBean;
import cn.galnerel.levoice.LooperWaits;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.velnovik.android.sortlistview.SortModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServers;
import server.StandInServersRule;
import server.Store.Room;
import server.Store.User;

/** The Personal tab and the screens it opens, the coin screens, lottery, bet and backgrounds. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {
    @Rule
    public StandInServersRule servers = new StandInServersRule();

    /**
     * The shared SpUtil for the Robolectric application. Tests write login and balance values here
     * before opening screens, and read it afterwards to see what the app stored.
     */
    private final SpUtil settings = SpUtil.getInstance(RuntimeEnvironment.getApplication());
    private User me, other;
    private IndexActivity index;
    private View tab;

    private static void await(Callable<Boolean> condition) throws Exception {
        LooperWaits.await(10000, 100, condition);
    }

    /** Two accounts on the stand-in servers; "me" is logged in on this phone. */
    private void login() {
        // Each account needs its own phone number. The other account acts as the second phone:
        // follower, fan, room owner or coin sender.
        me = StandInServers.addUser("13800000001", "123456", "我");
        other = StandInServers.addUser("13800000002", "123456", "小乐");
        // Together these values make the app treat "me" as logged in. The logged-out test sets
        // login to false and the token to empty instead.
        settings.setLogin(true);
        settings.setUserToken(me.token);
        settings.setUserId(me.hhpid);
        settings.setAccount(me.hhpid);
        settings.setUserName(me.name);
    }

    /** Calls the backend as another phone running the app would, e.g. the other user following. */
    private static void call(User as, String ca, String... kv) throws Exception {
        // ca joins controller and action with a slash. For example, "market/collect" becomes
        // c=market&a=collect after m=app.
        StringBuilder url = new StringBuilder("http://server.example/index.php?m=app&c=" + ca.replace("/", "&a="));
        url.append("&hhptoken=").append(as.token);
        // kv alternates keys and values. Only values are URL-encoded as UTF-8. An odd length makes
        // kv[i + 1] throw on the last key.
        for (int i = 0; i < kv.length; i += 2)
            url.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        try (InputStream in = new URL(url.toString()).openStream()) {
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Any answer without status "1" fails the test with the answer as its message, so a
            // setup error shows here rather than in a later assertion.
            assertTrue(answer, answer.contains("\"status\":\"1\""));
        }
    }

    /** IndexActivity as the app opens it, on its Personal tab. */
    private void openPersonalTab() throws Exception {
        index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.lv_index_personalTab).performClick();
        // The 300 ms settle lets the fragment attach, so personalFragment.getView() returns its
        // view.
        settle(300);
        tab = index.personalFragment.getView();
    }

    /** Taps a row of the Personal tab and starts the screen it opens. */
    private <T extends Activity> T open(int rowId, Class<T> type) {
        tab.findViewById(rowId).performClick();
        // start reads the intent that this tap just queued on the index activity.
        return start(index, type);
    }

    private static <T extends Activity> T start(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        // A tap that opened the wrong screen fails here, before that screen is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the captured intent passes on the extras the calling screen put in it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void personalTabRefreshesProfileCoinsAndUploadsAvatarAndTheme() throws Exception {
        login();
        me.coins = 30;
        me.tag = "你好";
        settings.setUserHhpb("10");
        openPersonalTab();
        await(() -> "30".equals(text(tab, R.id.lv_personal_coinNumTv)));
        // Settings held 10 and the server reports 30, so the badge shows the difference, +20, and
        // settings then store the new 30.
        assertEquals("+20", text(tab, R.id.lv_coinNumAddTv));
        assertEquals("我", text(tab, R.id.lv_personal_nameTv));
        // The tag is shown wrapped in Chinese quotation marks.
        assertEquals("“你好”", text(tab, R.id.lv_personal_markTv));
        assertEquals("30", settings.getUserHhpb());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File png = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Both views run the same chooser, pick and crop sequence. The await below needs both
        // headimg and backimg set after the two rounds.
        int[] rows = {R.id.lv_personal_avatarIv, R.id.lv_personalShadeView};
        for (int row : rows) {
            tab.findViewById(row).performClick();
            Dialog chooser = ShadowDialog.getLatestDialog();
            chooser.findViewById(R.id.lv_dlg_leftBtn).performClick();// 相册
            Intent pick = shadowOf(index).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // Returning the picked file makes the app start a crop request for it, which is read
            // next.
            shadowOf(index).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
            Intent crop = shadowOf(index).getNextStartedActivityForResult().intent;
            assertEquals("android.intent.action.CROP", crop.getAction());
            // The cropped image comes back under the extra "crop_image_uri", here the same PNG.
            shadowOf(index).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("crop_image_uri", Uri.fromFile(png)));
        }
        await(() -> !me.headimg.isEmpty() && !me.backimg.isEmpty());
        // The background URL saved in settings must equal the server's backimg.
        assertEquals(me.backimg, settings.getUserBgUrl());
    }

    @Test
    public void myInfoSavesNameBirthdayAndKeepsTheKnownSex() throws Exception {
        login();
        settings.setUserSex("1");
        me.sex = "1";
        openPersonalTab();
        MyInfoActivity info = open(R.id.lv_personal_myInfoRl, MyInfoActivity.class);
        // Sex "1", held both in settings and on the server, is shown as 男.
        assertEquals("男", text(info.getWindow().getDecorView(), R.id.lv_myinfo_sex_tv));
        info.nickEdit.setText("新名字");
        info.birthdayTv.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.hh_date_picker)).updateDate(1995, 4, 20);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(100);
        assertEquals("1995-5-20", info.birthdayTv.getText().toString());
        info.findViewById(R.id.lv_my_info_complete_btn).performClick();
        // Saving is complete once the screen starts its next activity, which is checked below to
        // be IndexActivity.
        await(() -> shadowOf(info).peekNextStartedActivity() != null);
        assertEquals("新名字", me.name);
        assertEquals("1995-5-20", me.birthday);
        // The sex is sent unchanged, so it stays "1" both on the server and in settings.
        assertEquals("1", me.sex);
        assertEquals("1", settings.getUserSex());
        assertEquals(IndexActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myWorksPageOnAndKeepEarlierPages() throws Exception {
        login();
        // Twelve rooms make a first page of ten plus a second page of two.
        for (int i = 0; i < 12; i++) StandInServers.addRoom(me, "作品" + i, 0);
        openPersonalTab();
        final MyProductionActivity works = open(R.id.lv_personal_myProductionRl, MyProductionActivity.class);
        await(() -> works.adapter.getCount() == 10);
        // Pulling from the end asks for the next page. A count of 12 shows the two new items were
        // appended to the first ten, not put in their place.
        works.refreshListView.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END);
        await(() -> works.adapter.getCount() == 12);
        assertEquals(12, works.dataList.size());
        // "作品0" was added first and sits at position 11, so the list runs newest first.
        assertEquals("作品0", works.adapter.getItem(11).getTitle());
    }

    @Test
    public void myCollectionListsWhatWasCollected() throws Exception {
        login();
        Room room = StandInServers.addRoom(other, "晚安", 0);
        // "me" collects the room on the server before the screen is opened, so the first load
        // already holds it.
        call(me, "market/collect", "room_id", room.id);
        openPersonalTab();
        final MyCollectionActivity collection = open(R.id.lv_personal_myCollectionRl, MyCollectionActivity.class);
        await(() -> collection.adapter.getCount() == 1);
        assertEquals("晚安", collection.adapter.getItem(0).getTitle());
        // The empty-list text is hidden when the list has a row.
        assertFalse(collection.noDataText.isShown());
    }

    @Test
    public void attentionPagesOpenTheRightChatAndFansFollowBack() throws Exception {
        login();
        User[] followed = new User[12];
        for (int i = 0; i < followed.length; i++) {
            // For i = 1 the number is 139000000011, and for i = 11 it is 1390000000111, so all
            // twelve numbers differ.
            followed[i] = StandInServers.addUser("1390000000" + (i % 10) + i, "123456", "朋友" + i);
            call(me, "user_focus/user_focus", "hhpid", followed[i].hhpid);
        }
        // The other account follows me, so the fans list has exactly that one entry.
        call(other, "user_focus/user_focus", "hhpid", me.hhpid);
        openPersonalTab();
        final AttentionActivity attention = open(R.id.lv_personal_myAttentionRl, AttentionActivity.class);
        await(() -> attention.adapter.getCount() == 10);
        attention.refreshListView.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END);
        await(() -> attention.adapter.getCount() == 12);
        // row 12 (list position 12, after the pull header) is the first one followed
        ListView list = attention.refreshListView.getRefreshableView();
        list.performItemClick(null, 12, 12);
        Intent chat = shadowOf(attention).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(followed[0].hhpid, ((LvUserInfoBean) chat.getSerializableExtra("userbean")).getHhpid());
        // unfollow the first row (the last one followed); the new first row opens its own chat
        attention.adapter.getView(0, null, list).findViewById(R.id.lv_attentionItem_stateRl).performClick();
        await(() -> attention.adapter.getCount() == 11);
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 1, 1);
        chat = shadowOf(attention).getNextStartedActivity();
        // Unfollowing removed followed[11], the last one followed, so the new first row is
        // followed[10].
        assertEquals(followed[10].hhpid, ((LvUserInfoBean) chat.getSerializableExtra("userbean")).getHhpid());

        // the banner counts the people the user may know and opens them
        assertTrue(attention.recommendLayout.isShown());
        attention.recommendLayout.performClick();
        final RecommendFriActivity recommend = start(attention, RecommendFriActivity.class);
        await(() -> recommend.adapter.getCount() > 0);

        // open taps the Personal tab again and reads the intent queued on the index activity, not
        // the one on attention.
        final FansActivity fans = open(R.id.lv_personal_myFansRl, FansActivity.class);
        await(() -> fans.adapter.getCount() == 1);
        assertEquals(other.hhpid, fans.adapter.getItem(0).getHhpid());
        View row = fans.adapter.getView(0, null, fans.refreshListView.getRefreshableView());
        row.findViewById(R.id.lv_fansItem_stateRl).performClick();
        // Tapping the state button follows back, and the row's is_focus turns to 1 once the server
        // answers.
        await(() -> fans.adapter.getItem(0).getIs_focus() == 1);
    }

    @Test
    public void addFriendFindsAUserByPhoneAndTheAddressBookFollows() throws Exception {
        login();
        StandInServers.addUser("13800000003", "123456", "张三");
        openPersonalTab();
        AddFriendActivity add = open(R.id.lv_personal_addIv, AddFriendActivity.class);

        // the code's own checks: an empty search and a search for oneself ask again
        add.contentEdit.setText("  ");
        add.findViewById(R.id.lv_searchIcon).performClick();
        // Text of only spaces counts as an empty search.
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        add.contentEdit.setText(me.hhpid);
        // The keyboard's search action runs the same checks as the icon.
        add.contentEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("不能搜索自己的帐号", ShadowToast.getTextOfLatestToast());
        // Neither rejected search starts a screen.
        assertNull(shadowOf(add).getNextStartedActivity());

        add.contentEdit.setText(other.phone);
        add.findViewById(R.id.lv_searchIcon).performClick();
        await(() -> shadowOf(add).peekNextStartedActivity() != null);
        Intent page = shadowOf(add).getNextStartedActivity();
        assertEquals(OtherCenterActivity.class.getName(), page.getComponent().getClassName());
        // Searching the other account's phone opens its page, with its user bean as the "userbean"
        // extra.
        assertEquals(other.hhpid, ((LvUserInfoBean) page.getSerializableExtra("userbean")).getHhpid());

        add.findViewById(R.id.lv_addFriend_addressBookRl).performClick();
        final AddressBookActivity book = start(add, AddressBookActivity.class);
        // Three accounts exist, but the book lists two rows.
        await(() -> book.adapter.getCount() == 2);
        // sorted by the pinyin of the names: 小乐 (x) before 张三 (z)
        assertEquals("小乐", book.adapter.getSortModel(0).getName());
        assertEquals("Z", book.adapter.getSortModel(1).getSortLetters().toUpperCase());
        // Section 'Z' starts at row 1, the first row whose sort letter is Z.
        assertEquals(1, book.adapter.getPositionForSection('Z'));
        ((TextView) book.findViewById(R.id.lv_addressBook_searchEdit)).setText("zs");
        // The filter "zs" leaves one row.
        assertEquals(1, book.adapter.getCount());
        ((TextView) book.findViewById(R.id.lv_addressBook_searchEdit)).setText("");
        View row = book.adapter.getView(0, null, book.listView);
        row.findViewById(R.id.hh_address_book_listview_item_btn).performClick();
        // The type becomes "1" once the follow from the row's button has gone through.
        await(() -> "1".equals(book.adapter.getSortModel(0).getType()));
        SortModel followed = book.adapter.getSortModel(0);
        assertEquals(other.hhpid, followed.getHhpid());
    }

    @Test
    public void coinLedgerListsMovesAndTheRulePageLoadsOnce() throws Exception {
        login();
        me.coins = 20;
        // The room costs 5 coins, so collecting it moves the balance from 20 to 15.
        Room room = StandInServers.addRoom(other, "付费声音", 5);
        call(me, "market/collect", "room_id", room.id);
        openPersonalTab();
        final CostDetailActivity ledger = open(R.id.lv_personal_costDetailRl, CostDetailActivity.class);
        // newest first: the paid collect, then the sign-up reward
        await(() -> ledger.costAdapter.getCount() == 2);
        // The newest entry is the collect, recorded as a negative move of 5.
        assertEquals("-5", ledger.costAdapter.getItem(0).getHhpb());
        assertEquals(15, me.coins);

        CoinRuleActivity rules = open(R.id.lv_personal_coinRuleRl, CoinRuleActivity.class);
        android.webkit.WebView web = (android.webkit.WebView) rules.findViewById(R.id.lv_coinRule_webView);
        assertEquals("http://api.backend.example/html/rule.htm", shadowOf(web).getLastLoadedUrl());
        // A true return means the client takes the link itself, so the WebView does not load that
        // further page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://api.backend.example/html/a.htm"));
    }

    @Test
    public void lotteryDrawsACardAndThePrizeIsRevealed() throws Exception {
        login();
        me.coins = 30;
        settings.setUserHhpb("30");
        // Drawing once through the server before the screen opens gives recordList one record to
        // start with.
        call(me, "prize/prize", "first", "1");
        final LotteryActivity lottery = Robolectric.buildActivity(LotteryActivity.class).setup().get();
        await(() -> lottery.recordList.size() == 1);
        lottery.showRuleDialog("规则");
        ShadowDialog.getLatestDialog().findViewById(R.id.lv_dlg_rightBtn).performClick();// 去查看：切换到卡层
        assertTrue(lottery.firstCard.isShown());
        // Tapping the second card draws again on the server, which adds the second record.
        lottery.secondCard.performClick();
        await(() -> lottery.recordList.size() == 2);
        // After a further 500 ms the count is still 2, so the draw added exactly one record.
        settle(500);
        assertEquals(2, lottery.recordList.size());
        // Any one of three balances passes, since the test does not fix which prize is drawn.
        assertTrue(me.coins == 10 || me.coins == 60 || me.coins == 110);

        final LotteryAnimActivity reveal = Robolectric.buildActivity(LotteryAnimActivity.class,
                new Intent(lottery, LotteryAnimActivity.class).putExtra("priceType", "2")).setup().get();
        reveal.cardImage.performClick();
        await(() -> reveal.prizeRevealed);
        assertEquals(settings.getPrizeName(), text(reveal.getWindow().getDecorView(), R.id.lv_lottery_animTv));
        reveal.onBackPressed();
        // The back press leaves result code 81 for the calling screen.
        assertEquals(81, shadowOf(reveal).getResultCode());
    }

    @Test
    public void betSendsTheWheelAmountForTheRoom() throws Exception {
        login();
        me.coins = 30;
        // With user type 1 the wheel is filled with 50 amounts.
        settings.setUserType(1);
        final Room room = StandInServers.addRoom(other, "竞猜", 0);
        BetActivity bet = Robolectric.buildActivity(BetActivity.class,
                new Intent().putExtra("roomID", room.id)).setup().get();
        assertEquals(50, bet.wheelView.getAdapter().getItemsCount());
        // Index 4 holds 5, so the wheel's amounts count up from 1.
        bet.wheelView.setCurrentItem(4, false);// 5
        bet.findViewById(R.id.lv_bet_submitBtn).performClick();
        // The room's bet total reaches 5, and the bettor's coins fall from 30 to 25.
        await(() -> room.betTotal == 5);
        // The screen finishes itself once the server has accepted the bet.
        await(bet::isFinishing);
        assertEquals(25, me.coins);

        // a user of type "0" gets no numbers on the wheel, and the page still opens
        settings.setUserType(0);
        BetActivity empty = Robolectric.buildActivity(BetActivity.class,
                new Intent().putExtra("roomID", room.id)).setup().get();
        // The wheel then has no adapter at all.
        assertNull(empty.wheelView.getAdapter());
    }

    @Test
    public void roomBackgroundLibraryReturnsThePickedImage() throws Exception {
        login();
        final ImageLibraryActivity library = Robolectric.buildActivity(ImageLibraryActivity.class).setup().get();
        final GridView grid = (GridView) library.findViewById(R.id.imageLibraryGridView);
        await(() -> grid.getAdapter().getCount() == 4);
        // A GridView has no pull header, so position 2 is adapter item 2, whose id comes back as
        // the "imageId" extra.
        grid.performItemClick(null, 2, 2);
        assertTrue(library.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(library).getResultCode());
        assertEquals(library.libraryAdapter.getItem(2).getId(),
                shadowOf(library).getResultIntent().getStringExtra("imageId"));
    }

    @Test
    public void loggedOutMyWorksOtherTabAsksToLogIn() throws Exception {
        settings.setLogin(false);
        // An empty token and login set to false leave the app without a user.
        settings.setUserToken("");
        openPersonalTab();
        MyProductionActivity works = open(R.id.lv_personal_myProductionRl, MyProductionActivity.class);
        // The right button of the slide bar switches to the other list. For a logged-out user,
        // that shows the login prompt instead.
        works.findViewById(R.id.lv_slide_rightBtn).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("此功能需要登录才能使用", text(prompt.getWindow().getDecorView(), R.id.lv_dlg_contentTv));
    }
}
