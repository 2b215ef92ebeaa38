/*
 * Drives two market screens end to end under Robolectric against StandInServers: the page of
 * another user reached from a market row, and the comment screen of a post. Each test first runs
 * openMarket. It registers two users, publishes rooms for the second, stores the first user's
 * login in SpUtil, starts IndexActivity and waits for the market list to fill. Every activity is
 * started through open so that tearDown can take it down and clear the login. The looper is run
 * with await and settle between actions because the screens react to server replies
 * asynchronously.
 */
package cn.galnerel.levoice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.galnerel.levoice.LooperWaits.settle;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.SpUtil;
import cn.galnerel.levoice.bean.LvUserInfoBean;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.LooperWaits;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowInstrumentation;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.StandInServers;
import server.StandInServersRule;
import server.Store.User;

/** Another user's page (from the market) and the comments on a post. */
@RunWith(RobolectricTestRunner.class)
public class MarketScreensTest {
    /**
     * Applied around every test; the tests reach the servers through the static StandInServers
     * calls.
     */
    @Rule
    public StandInServersRule servers = new StandInServersRule();

    /**
     * The login values openMarket writes here are set before IndexActivity starts, so the screen
     * opens as that account.
     */
    private final SpUtil settings = SpUtil.getInstance(RuntimeEnvironment.getApplication());
    private IndexActivity index;
    private ListView marketList;

    /**
     * Uses the same 10000 ms limit as the other screen tests.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        LooperWaits.await(10000, 100, condition);
    }

    /**
     * Set by openMarket: me is the logged-in account and other owns the published voices.
     */
    private User me, other;
    /**
     * Every controller started by open, in start order, so that tearDown can pause, stop and
     * destroy each one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * setup() runs the activity through create, start and resume, so the returned screen is
     * already laid out.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Receivers stay in the static LocalBroadcastManager and the login in SpUtil until reset. */
    @After
    public void tearDown() {
        // Follows the lifecycle order pause, stop, destroy, because setup left each screen
        // resumed.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        settings.setLogin(false);
    }

    /** Logs in "me", publishes voices of "other" and opens the Market tab. */
    private void openMarket(int voices) throws Exception {
        // Set before any screen starts, so the views those screens create begin in touch mode.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        me = StandInServers.addUser("13800000001", "123456", "我");
        other = StandInServers.addUser("13800000002", "123456", "小乐");
        // Titles run 声音0, 声音1 and so on, so each row is distinct.
        for (int i = 0; i < voices; i++) StandInServers.addRoom(other, "声音" + i, 0);
        settings.setLogin(true);
        settings.setUserToken(me.token);
        settings.setUserId(me.hhpid);
        settings.setUserName(me.name);
        index = open(IndexActivity.class, null);
        // The pull-to-refresh wrapper holds the real ListView, and the assertions read its
        // adapter.
        marketList = ((PullToRefreshListView) index.marketFragment.getView()
                .findViewById(R.id.hh_market_list_rf_listview)).getRefreshableView();
        // The adapter reports one more than the voices, so 2 voices means waiting for 3; position
        // 1 holds the first voice, which is why the tests read from 1.
        await(() -> marketList.getAdapter().getCount() == voices + 1);
    }

    @Test
    public void otherUsersPageFollowsGivesCoinsAndOpensChat() throws Exception {
        // With two voices, the row at position 1 belongs to other and his page later lists both.
        openMarket(2);
        // Coins are set on the server's user after login, so the later gift of 5 shows as 10
        // falling to 5.
        me.coins = 10;
        // The row is built by the adapter directly, so the click goes to a fresh view bound to
        // that voice.
        View row = marketList.getAdapter().getView(1, null, marketList);
        row.findViewById(R.id.market_list_avatarIv).performClick();
        // The page is started only after asynchronous work, so the test waits until an intent is
        // queued before taking it.
        await(() -> shadowOf(index).peekNextStartedActivity() != null);
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(OtherCenterActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the start, so the intent is replayed into a real
        // OtherCenterActivity.
        final OtherCenterActivity page = open(OtherCenterActivity.class, intent);
        await(() -> page.mAdapter.getCount() == 2);
        assertEquals(other.hhpid, page.userInfo.getHhpid());

        // Each click flips isFollowed between "1" and "0"; the second click waits for the first
        // result so the two requests never overlap.
        page.followIv.performClick();
        await(() -> "1".equals(page.isFollowed));
        page.followIv.performClick();
        await(() -> "0".equals(page.isFollowed));

        page.giveHhpbBtn.performClick();
        assertEquals(View.VISIBLE, page.contentRl.getVisibility());
        // Tapping the amount row shows loadingDialog as a picker whose content is a ListView.
        page.findViewById(R.id.lv_other_center_give_hhpb_Rl).performClick();
        await(() -> page.loadingDialog.isShowing());
        ((ListView) page.loadingDialog.getContentView()).performItemClick(null, 1, 1);
        // Picking position 1 of that list sets the amount to 5.
        assertEquals("5", page.giveHhpbNumTv.getText().toString());
        page.findViewById(R.id.lv_other_center_give_hhpb_complete_btn).performClick();
        await(() -> me.coins == 5);

        // Private chat starts ChatActivity with the viewed user's bean under "userbean", carrying
        // other's hhpid.
        page.findViewById(R.id.lv_other_center_private_chat).performClick();
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(other.hhpid, ((LvUserInfoBean) chat.getSerializableExtra("userbean")).getHhpid());
    }

    /**
     * Synthesizes a 300 px upward drag at x=50, from y=400 to y=100 over 100 ms: a down, one move
     * and an up, all sharing the down time t.
     */
    private void swipeUp(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 100, 0));
    }

    @Test
    public void commentsAddShowAndPageToTheEnd() throws Exception {
        openMarket(1);
        MarketDataBean post = (MarketDataBean) marketList.getAdapter().getItem(1);
        // The post bean travels as the extra MARKET_CONTENT.
        Intent intent = new Intent(index, MarketCommentActivity.class).putExtra("MARKET_CONTENT", post);
        final MarketCommentActivity screen = open(MarketCommentActivity.class, intent);
        // A post without comments shows the no-data text, and the count label reads 暂无评论.
        await(() -> screen.noDataText.isShown());
        assertEquals("暂无评论", screen.commentCountText.getText().toString());

        // Each send is awaited through the count label before the next one, so the label runs from
        // 1条评论 to 12条评论 and no two sends overlap.
        for (int i = 1; i <= 12; i++) {
            final int n = i;
            screen.inputEdit.setText("评论" + i);
            screen.findViewById(R.id.lv_comment_send_inputSend).performClick();
            await(() -> (n + "条评论").equals(screen.commentCountText.getText().toString()));
        }
        // a new comment shows at once, newest first, one page of ten
        await(() -> screen.commentAdapter.getGroupCount() == 10);
        // Newest first, so group 0 is the twelfth comment.
        assertEquals("评论12", screen.commentAdapter.getGroup(0).getComment());

        // Row 9 is the last row of the first page; selecting it puts the list at its end so the
        // swipe pulls past it, and settle lets the selection lay out first.
        screen.commentList.setSelection(9);
        settle(200);
        swipeUp(screen.refreshLayout);
        // The second page brings the remaining 2, giving 12, with the oldest at index 11.
        await(() -> screen.commentAdapter.getGroupCount() == 12);
        assertEquals("评论1", screen.commentAdapter.getGroup(11).getComment());
        // All 12 rows are loaded, so the next swipe from the end finds nothing, and only the toast
        // can change.
        screen.commentList.setSelection(11);
        settle(200);
        swipeUp(screen.refreshLayout);
        settle(300);
        assertEquals("当前已经没有更多的评论了哦！", ShadowToast.getTextOfLatestToast());

        // a send that fails keeps the typed comment, so it can be sent again
        StandInServers.stop();
        // With the servers stopped, this send cannot reach them.
        screen.inputEdit.setText("没发出去");
        screen.findViewById(R.id.lv_comment_send_inputSend).performClick();
        await(() -> index.getString(R.string.lv_net_error).equals(ShadowToast.getTextOfLatestToast()));
        // The servers are restarted before the check, so they run again even if the assertion
        // fails.
        StandInServers.start();
        assertEquals("没发出去", screen.inputEdit.getText().toString());
    }
}
