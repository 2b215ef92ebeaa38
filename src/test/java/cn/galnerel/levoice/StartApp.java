/*
 * Runs the whole app in Robolectric as a start-up walkthrough. After StandInServers starts and is
 * given one user and room, it builds every service the application queued, opens the launcher
 * activity, and follows each started intent until IndexActivity is reached. A GuideActivity is
 * tapped through, and any other screen is waited on while its web view's page is fetched and
 * reported. Then each of the four tabs is clicked and checked against the pager position. Every
 * screen's visible texts are printed and drawn to a PNG. The servers are stopped in finally even
 * when an assertion fails.
 */
package cn.galnerel.levoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.galnerel.levoice.LooperWaits.settle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.galnerel.levoice.activity.GuideActivity;
import cn.galnerel.levoice.activity.IndexActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.StandInServers;

/**
 * The start command ({@code mvn -q test -Dtest=StartApp}): starts the stand-in servers, the service
 * the application starts and the launcher activity, follows the app from screen to screen (Splash, the guide on a first run,
 * IndexActivity), with the splash's page, opens each of the four tabs and prints what each screen shows; screenshots go to
 * target/screenshots (or -Dscreenshots=DIR).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServers.start();
        try {
            // One user and one room, so the market shows a room instead of an empty list.
            StandInServers.addRoom(StandInServers.addUser("13800000001", "123456", "小乐"), "早安问候", 0);
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            assertNotNull("no launcher activity", launch);
            // the services the application started (ConnectionService: the chat connection)
            List<android.app.Service> services = new ArrayList<>();
            // Robolectric only records startService calls; each recorded intent is taken from the
            // queue and its service built, created and started with flags 0 and start id 1, then
            // kept for destruction at the end.
            for (Intent svc; (svc = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                Class<? extends android.app.Service> cls = Class.forName(svc.getComponent().getClassName()).asSubclass(android.app.Service.class);
                services.add(Robolectric.buildService(cls, svc).create().startCommand(0, 1).get());
                System.out.println("== service started: " + cls.getSimpleName());
            }
            Activity screen = open(launch);
            // Loops until IndexActivity appears; a screen that opens nothing fails on the
            // assertion below.
            while (!(screen instanceof IndexActivity)) {
                if (screen instanceof GuideActivity) {
                    walkThroughGuide((GuideActivity) screen);
                } else {
                    Activity current = screen;
                    boolean pageShown = false;
                    // Polls up to 100 times with 100 ms settles, about 10 s of real time, for the
                    // screen to start its next activity; the web page is handled once, on the
                    // first poll that finds a loaded URL.
                    for (int i = 0; i < 100 && shadowOf(current).peekNextStartedActivity() == null; i++) {
                        settle(100);
                        if (!pageShown) pageShown = showWebPage(current.getWindow().getDecorView());
                    }
                }
                // getNextStartedActivity removes the intent from the queue, unlike the peek used
                // while polling.
                Intent next = shadowOf(screen).getNextStartedActivity();
                assertNotNull(screen.getClass().getSimpleName() + " opened nothing", next);
                screen = open(next);
            }
            // Tab i must bring pager item i, which the assertion below checks, so these ids stay
            // in pager order.
            int[] tabs = {R.id.lv_index_marketTab, R.id.lv_index_materialTab, R.id.lv_index_newsTab, R.id.lv_index_personalTab};
            String[] names = {"market", "material", "news", "personal"};
            ViewPager pager = (ViewPager) screen.findViewById(R.id.lv_index_viewPager);
            for (int i = 0; i < tabs.length; i++) {
                screen.findViewById(tabs[i]).performClick();
                // Gives each tab 1.5 s to load its content before it is printed and drawn.
                settle(1500);
                assertEquals(i, pager.getCurrentItem());
                show(screen, "IndexActivity, tab " + ((TextView) screen.findViewById(tabs[i])).getText(), "index-" + names[i]);
            }
            // Services were built outside any controller, so onDestroy is called on them directly.
            for (android.app.Service service : services) service.onDestroy();
        } finally {
            StandInServers.stop();
        }
    }

    private Activity open(Intent intent) throws Exception {
        // The target class comes from the intent's component name, so only explicit intents can be
        // followed.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Lets the new screen's first posted and background work finish before it is shown.
        settle(300);
        show(activity, cls.getSimpleName(), cls.getSimpleName());
        return activity;
    }

    /** Taps the guide's pages in turn, as a user would, until it opens the next screen. */
    private void walkThroughGuide(GuideActivity guide) {
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewPager);
        // At most three taps, stopping as soon as the guide starts an activity.
        for (int i = 0; i < 3 && shadowOf(guide).peekNextStartedActivity() == null; i++) {
            for (int c = 0; c < pager.getChildCount(); c++) {
                View page = pager.getChildAt(c);
                // Pages sit side by side, each one pager wide, so the current page's left edge is
                // currentItem times the width: item 1 in a 720 px pager has left 720.
                if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                    page.performClick();
                    break;
                }
            }
            settle(1000);
        }
    }

    /**
     * Robolectric's WebView loads nothing: the page a screen's web view was given is fetched and its text
     * printed, then the view's client is told the page finished, as a device's WebView would.
     */
    private static boolean showWebPage(View view) throws Exception {
        // Depth-first search; the first WebView with a loaded URL is handled and ends the search.
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null) {
            String url = shadowOf((WebView) view).getLastLoadedUrl();
            try (InputStream in = new URL(url).openStream()) {
                // Drops the title element and every tag, each replaced with a space, before
                // whitespace runs are collapsed to single spaces.
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("<title>.*</title>|<[^>]*>", " ");
                System.out.println("== web page " + url + ": " + text.replaceAll("\\s+", " ").trim());
            }
            // Tells the view's own client the page finished, so code waiting on that callback goes
            // on.
            shadowOf((WebView) view).getWebViewClient().onPageFinished((WebView) view, url);
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showWebPage(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    private static void show(Activity activity, String title, String file) throws Exception {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + title + ": " + String.join(" | ", texts));
        View root = activity.getWindow().getDecorView();
        // A view that was never laid out has zero size and cannot back a bitmap, so only its texts
        // are printed.
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Screenshots go to target/screenshots unless the screenshots system property names
        // another directory.
        File out = new File(System.getProperty("screenshots", "target/screenshots"), file + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        System.out.println("   screenshot: " + out.getAbsolutePath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // Skips hidden views and views with no visible area, along with their whole subtrees.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are left out; the rest are kept trimmed, in tree order.
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
