/*
 * Checks what the application sets up at start: SpUtil and AudioCacheManager can be fetched
 * afterwards without a context, the top activity name follows the resumed activity, and exitApp
 * finishes activities. Each test casts Robolectric's application to HHApplication, so the manifest
 * must name that class.
 */
package cn.galnerel.levoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.audio.ImageIntents;
import cn.galnerel.levoice.audio.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The application's start-up readies the helpers the screens use. */
@RunWith(RobolectricTestRunner.class)
public class HHApplicationTest {

    @Test
    public void startUpReadiesHelpers() {
        HHApplication app = (HHApplication) RuntimeEnvironment.getApplication();

        SpUtil.getInstance(app).setUserToken("token-1");
        // SpUtil.getInstance(null) returns the instance first built with the application, so a
        // token written through one handle reads back through the other.
        assertEquals("token-1", SpUtil.getInstance(null).getUserToken());
        // Clears the token again so the value written here is not left for later tests.
        SpUtil.getInstance(null).clearUserToken();
        assertNotNull(AudioCacheManager.getInstance(null));
        assertTrue(AudioCacheManager.audioDir.startsWith(AudioCacheManager.rootDir));
    }

    @Test
    public void topActivityIsTheResumedOne() {
        HHApplication app = (HHApplication) RuntimeEnvironment.getApplication();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();

        assertEquals(Activity.class.getName(), ImageIntents.getTopActivityName(app));
        controller.pause();
        // After pause no activity is resumed, and the name comes back empty.
        assertEquals("", ImageIntents.getTopActivityName(app));
    }

    @Test
    public void exitAppFinishesRegisteredActivities() {
        HHApplication app = (HHApplication) RuntimeEnvironment.getApplication();
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        // Only first is registered; second is passed to exitApp directly, and both end up
        // finishing.
        app.addActivity(first);

        app.exitApp(second);

        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }
}
