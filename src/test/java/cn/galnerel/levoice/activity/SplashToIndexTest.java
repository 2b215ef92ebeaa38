/*
 * Covers app start-up under Robolectric, with the backend run by a JUnit rule. launch() follows
 * SplashActivity from the launcher intent to the screen it starts next, with or without an ad
 * page. The tests walk IndexActivity's four tabs, go through the three-page guide on first run and
 * relaunch with the backend stopped, and check how the ComFrom extra picks the start page and how
 * the news tag follows a local broadcast. Each IndexActivity built by open() is destroyed after
 * its test.
 */
package cn.galnerel.levoice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.SpUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StandInServers;
import server.StandInServersRule;

/** The start: Splash, the first-run guide, and IndexActivity with its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class SplashToIndexTest {
    @Rule
    public StandInServersRule servers = new StandInServersRule();

    /**
     * SpUtil hands out a shared instance, so values written here are seen by the app's screens and
     * stay for later tests.
     */
    private final SpUtil settings = SpUtil.getInstance(RuntimeEnvironment.getApplication());
    /**
     * Only screens built by open() are recorded, so only those are torn down after each test.
     */
    private final List<ActivityController<IndexActivity>> opened = new ArrayList<>();

    private IndexActivity open(Intent intent) {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Their receivers stay in the static LocalBroadcastManager until the screens go. */
    @After
    public void closeIndex() {
        for (ActivityController<IndexActivity> c : opened) c.pause().stop().destroy();
    }

    /** Runs the main looper (and its clock) until the condition holds or ms have passed. */
    private static void settle(long ms, java.util.function.BooleanSupplier done) {
        // Time is bounded by the wall clock, not Robolectric's. Each pass moves the looper clock
        // 50 ms and sleeps at least 20 ms so background threads such as HTTP calls can finish. A
        // 5000 ms wait thus runs at most 250 passes and can move the looper clock up to 12.5 s.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end && !done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early without failing; the caller's own assertions
                // decide.
                return;
            }
        }
    }

    /**
     * Starts the launcher and returns the screen it opens: at once where the backend gives no page, else once
     * the page it gives has loaded in the splash's web view (Robolectric's WebView loads nothing: the test
     * hands the page's finish to the splash's own web view client) and shown for its time.
     */
    private Intent launch() {
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The manifest's launcher entry must be SplashActivity.
        assertEquals(SplashActivity.class.getName(), main.getComponent().getClassName());
        // Read from Robolectric's clock, which the idles below move forward.
        long launched = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, main).setup().get();
        // Stops as soon as the splash has either left at once or loaded its page into the web
        // view.
        settle(5000, () -> splash.isFinishing() || shadowOf(splash.adWebView).getLastLoadedUrl() != null);
        // With no backend running, the splash gets no page and goes on by itself, so only the
        // running case checks the page and its timing.
        if (StandInServers.isRunning()) {
            assertEquals("http://upload.example/html/start.htm", shadowOf(splash.adWebView).getLastLoadedUrl());
            assertEquals("1", settings.getAdId());
            // Robolectric's WebView never finishes a page, so the test calls the splash's own
            // client with the loaded url to start the page's display time.
            shadowOf(splash.adWebView).getWebViewClient().onPageFinished(splash.adWebView, shadowOf(splash.adWebView).getLastLoadedUrl());
            // 2900 ms leaves the splash open and 150 ms more closes it, so the display time lies
            // between 2900 and 3050 ms after onPageFinished.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
            assertFalse("the page shows for its 3 s", splash.isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
            assertTrue("the splash leaves after the page's time, not the 10 s timer", splash.isFinishing());
            // Less than 10 s on the looper clock since launch shows the page's time, not the 10 s
            // timer, ended the splash.
            assertTrue(SystemClock.uptimeMillis() - launched < 10000);
        }
        // Covers the branch with no backend, where finishing may still be pending.
        settle(5000, splash::isFinishing);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void launcherReachesIndexAndEachTabOpens() {
        // Marks the guide as seen so that launch() leads straight to IndexActivity.
        settings.setHelp(true);
        // One published room gives the market tab data to load and list.
        StandInServers.addRoom(StandInServers.addUser("13800000001", "123456", "小乐"), "早安问候", 0);
        Intent next = launch();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        IndexActivity index = open(next);
        // The market data arrives over HTTP; without this wait, the title check at the end could
        // see an empty list.
        settle(5000, () -> !index.marketFragment.getMarketData().isEmpty());

        // The three arrays are read together in ViewPager order: entry i is tab i, its label, and
        // the fragment on page i.
        int[] tabs = {R.id.lv_index_marketTab, R.id.lv_index_materialTab, R.id.lv_index_newsTab, R.id.lv_index_personalTab};
        String[] labels = {"市场", "素材", "消息", "我的"};
        Fragment[] fragments = {index.marketFragment, index.materialFragment, index.newsFragment, index.personalFragment};
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = (TextView) index.findViewById(tabs[i]);
            assertEquals(labels[i], tab.getText().toString());
            tab.performClick();
            // A condition that never holds makes this run the full 200 ms, which gives the page
            // change time to settle.
            settle(200, () -> false);
            assertEquals(i, index.viewPager.getCurrentItem());
            assertTrue(tab.isSelected());
            // Both the resumed state and the visible hint must hold, so a fragment kept alive off
            // screen fails.
            assertTrue(fragments[i].isResumed() && fragments[i].getUserVisibleHint());
            assertTrue(fragments[i].getView().isShown());
        }
        // the market tab listed the published voice from the backend
        assertEquals("早安问候", index.marketFragment.getMarketData().get(0).getTitle());
    }

    @Test
    public void firstRunGoesThroughGuideToIndex() {
        // An unseen guide makes the splash start GuideActivity instead of IndexActivity.
        settings.setHelp(false);
        Intent next = launch();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        for (int page = 0; page < 3; page++) {
            assertEquals(page, guide.viewPager.getCurrentItem());
            for (int c = 0; c < guide.viewPager.getChildCount(); c++) {
                View child = guide.viewPager.getChildAt(c);
                // Pages sit side by side, each one width wide, so the child whose left edge is
                // page times width is the page shown. For page 2 at a width of 480, that is left
                // 960. Tapping it moves to the next page or, on the last, leaves the guide.
                if (child.getLeft() == page * guide.viewPager.getWidth()) {
                    child.performClick();
                    break;
                }
            }
            settle(300, () -> false);
        }
        assertTrue(guide.isFinishing());
        // Finishing the guide records it as seen, which the relaunch below relies on.
        assertTrue(settings.isHelp());
        assertEquals(IndexActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // the next start skips the guide; with no answer from the backend, the splash goes on at once
        StandInServers.stop();
        assertEquals(IndexActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void comFromChoosesTheTabAndNewsFlagFollowsBroadcast() {
        // the settings are static in SpUtil: other tests may have left unread flags behind
        settings.setHaveNewEmail(false);
        settings.clearPrivateChat();
        settings.clearSendPandect();
        settings.clearHotPandect();
        Intent fromDiy = new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class).putExtra("ComFrom", "DIYActivity");
        IndexActivity index = open(fromDiy);
        // A ComFrom of DIYActivity opens page 1, and MyInfoActivity opens page 3.
        assertEquals(1, index.viewPager.getCurrentItem());
        Intent fromInfo = new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class).putExtra("ComFrom", "MyInfoActivity");
        assertEquals(3, open(fromInfo).viewPager.getCurrentItem());
        Intent published = new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class).putExtra("ComFrom", "VoiceSubmitActivity");
        IndexActivity afterPublish = open(published);
        // VoiceSubmitActivity gives the personal fragment a newProductionFlag argument of "show".
        assertEquals("show", afterPublish.personalFragment.getArguments().getString("newProductionFlag"));

        // With the unread flags cleared above, the tag starts hidden.
        assertEquals(View.INVISIBLE, index.newsTag.getVisibility());
        settings.addPrivateChat("10001");
        // LocalBroadcastManager delivers on the main looper, so idle() must run before the tag is
        // checked. All three open IndexActivity screens receive it, but only the first is checked.
        LocalBroadcastManager.getInstance(index).sendBroadcast(new Intent("indexNewsChange"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, index.newsTag.getVisibility());
        // Clearing the flag and broadcasting again hides the tag.
        settings.clearPrivateChat();
        LocalBroadcastManager.getInstance(index).sendBroadcast(new Intent("indexNewsChange"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, index.newsTag.getVisibility());
    }
}
