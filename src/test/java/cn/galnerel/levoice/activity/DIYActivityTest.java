/*
 * Drives the DIY composer and the publish screen end to end under Robolectric, opening each
 * activity with an intent shaped like the one the app itself sends. Audio is generated by the
 * ffmpeg executable and measured by ffprobe, and the shadow MediaPlayer is given each file's real
 * length through lengthMs. The composer's state sits in static fields of HHApplication and
 * DIYActivity and in the SpUtil singleton, so setUp and tearDown both reset it. Every activity
 * opened through open is recorded for tearDown to stop and destroy, and results are handed from
 * one screen to another with receiveResult. await drives the looper while ffmpeg work finishes in
 * the background.
 */
package cn.galnerel.levoice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.galnerel.levoice.LooperWaits.settle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.galnerel.levoice.HHApplication;
import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.audio.AudioPlayerManager;
import cn.galnerel.levoice.audio.SpUtil;
import cn.galnerel.levoice.bean.DIYBean;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.crop.CropImageActivity;
import cn.galnerel.levoice.fragment.FakeMediaStore;
import cn.galnerel.levoice.LooperWaits;
import com.example.ffmpegnative.AudioUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.util.DataSource;

import server.StandInServers;
import server.StandInServersRule;
import server.Store.Room;
import server.Store.User;

/**
 * The DIY composer (clips from the library and the microphone, the clip popup,
 * background music, the mix, the background image, delete all) and publishing, opened as the
 * app opens it (a material's "use", the Mine tab's edit), with real audio made by ffmpeg and mixed
 * by the AudioNative stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DIYActivityTest.CaptureRangeVisualizer.class)
public class DIYActivityTest {
    /** Robolectric's Visualizer lacks the capture range and rate a device reports; the preview asks for them. */
    @Implements(Visualizer.class)
    public static class CaptureRangeVisualizer extends ShadowVisualizer {
        @Implementation
        protected static int[] getCaptureSizeRange() {
            // The smallest and largest capture sizes in bytes, which
            // Visualizer.getCaptureSizeRange returns on a device.
            return new int[] {128, 1024};
        }

        @Implementation
        protected static int getMaxCaptureRate() {
            // Visualizer.getMaxCaptureRate is in milliHertz, so 20000 stands for 20 captures a
            // second.
            return 20000;
        }
    }

    /** The device's MediaStore, to which Android (for apps of target 19) hands the camera's file uri. */
    public static class ScanningMediaStore extends FakeMediaStore {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Every call, whatever its method or arguments, answers with the same image content
            // uri under EXTRA_STREAM.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }
    }

    @Rule
    public StandInServersRule servers = new StandInServersRule();

    /**
     * SpUtil.getInstance gives the one instance for the run, so this field and the screens share
     * the same preferences.
     */
    private final SpUtil settings = SpUtil.getInstance(RuntimeEnvironment.getApplication());
    private User me;

    /**
     * tearDown walks this list to pause, stop and destroy every screen opened through open.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Reset here as well as in tearDown, so statics left by an earlier test class cannot leak
        // into the first test.
        resetStatics();
        // The cache manager is created before audioDir is used, so the folder exists for tone()
        // and for the screens.
        AudioCacheManager.getInstance(RuntimeEnvironment.getApplication());
        new File(AudioCacheManager.audioDir).mkdirs();
        // the players learn the real length of each file
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(lengthMs(source), 0));
        me = StandInServers.addUser("13800000001", "123456", "我");
        settings.setLogin(true);
        settings.setUserToken(me.token);
        settings.setUserId(me.hhpid);
        settings.setUserName(me.name);
    }

    /** Stops what the screens started (players, recorder, preview timer, ffmpeg, pools) and resets the statics. */
    @After
    public void tearDown() throws Exception {
        AudioPlayerManager player = AudioPlayerManager.getInstance(RuntimeEnvironment.getApplication());
        player.cancelRecording();
        for (ActivityController<?> c : opened) {
            // Preview playback is stopped before the lifecycle calls so no player keeps running
            // into the next test.
            if (c.get() instanceof DIYActivity) ((DIYActivity) c.get()).stopPlayback();
            c.pause().stop().destroy();
            // Only the fields declared on the activity's own class are scanned; each non-null
            // AudioUtils empties its temporary folder.
            for (Field f : c.get().getClass().getDeclaredFields()) {
                f.setAccessible(true);
                if (f.getType() == AudioUtils.class && f.get(c.get()) != null) ((AudioUtils) f.get(c.get())).emptyTmpFodler();
            }
        }
        // Kills any child process still running, such as an ffmpeg job a screen started, so it
        // cannot write into the next test's files.
        ProcessHandle.current().descendants().forEach(ProcessHandle::destroy);
        player.setStopListener(null);
        player.setRecordCallback(null);
        player.setSaveCallback(null);
        player.setRecordDialog(null);
        player.stop();
        ShadowAudioRecord.clearSource();
        // Reset again after the screens are destroyed, so nothing they changed while closing
        // reaches the next test.
        resetStatics();
        DIYActivity.setAudioAdapterListener(null);
        DIYActivity.setPlayerView(null);
        // The preferences outlive the test, so login, background image and edit state are cleared
        // by hand.
        settings.setLogin(false);
        settings.setBgImagePath("");
        settings.setDiyEditId("");
        settings.setDiyIsEdit("");
    }

    private static void resetStatics() {
        HHApplication.diyList.clear();
        HHApplication.diyBackupList.clear();
        HHApplication.diyCache.clear();
        HHApplication.selectedIds.clear();
        // -1 in currentIndex and lastPosition means no clip is selected or being replaced.
        HHApplication.currentIndex = -1;
        HHApplication.lastPosition = -1;
        HHApplication.pendingCount = 0;
        HHApplication.operatingUnit = null;
        HHApplication.isLaunched = false;
        HHApplication.isDebugMode = false;
        DIYActivity.isPreviewing = false;
    }

    // ---- jobs ----

    @Test
    public void composesTwoClipsWithBackgroundMusicAndPublishes() throws Exception {
        // a material used from the library, after the library's default first clip (c=sys_res&a=firstaac)
        DIYActivity diy = openFromUse(tone("morning.aac", 660, 3));
        assertTrue(HHApplication.diyList.get(0).getAudioUrl().endsWith("/res/tone1.wav"));
        assertTrue(HHApplication.diyList.get(1).getLocalUrl().endsWith("morning.aac"));
        // morning.aac lasts 3 s, so a total of 4 leaves 1 s for the default first clip.
        assertEquals(4, diy.totalSeconds);
        assertEquals(2, diy.itemContainer.getChildCount());

        // background music of 45 s for clip 2: picked in the library, cut to 40 s, mixed under it
        DIYActivity withMusic = pickBackgroundMusic(diy, 1, tone("bg.mp3", 220, 45), 45);
        // The mix is ready once operatingUnit is set and the processing layout has gone.
        await(() -> HHApplication.operatingUnit != null && !withMusic.processingLayout.isShown());
        DIYBean second = HHApplication.diyList.get(1);
        // 40.1 leaves room for ffprobe's reading of a cut made at exactly 40 s.
        assertTrue(seconds(second.getBgMusicCache().getOperatingPath()) <= 40.1);
        String mix = HHApplication.operatingUnit.getOperatingPath();
        // The mix follows the clips' 4 s, not the 45 s of the music, within 0.3 s of rounding.
        assertEquals(4.0, seconds(mix), 0.3);

        // publish: title, tag, price; the mix is transcoded to aac and sent to c=market&a=create
        withMusic.saveLayout.performClick();
        Intent next = shadowOf(withMusic).getNextStartedActivityForResult().intent;
        assertEquals(VoiceSubmitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(mix, next.getStringExtra("voiceUrl"));
        assertEquals("4", next.getStringExtra("voiceDuration"));
        VoiceSubmitActivity submit = open(VoiceSubmitActivity.class, next);
        assertFalse("no progress ring before transcoding", submit.roundProgressBar.isShown());
        submit.descriptEdit.setText("早安问候");
        ViewGroup types = (ViewGroup) submit.findViewById(R.id.lv_voiceSubmit_markTypeLl);
        // The second tag in the row is chosen; its text is what the server must store as showtag.
        types.getChildAt(1).performClick();
        // Item i of the price list is the string "i" (checked in the title and price test), so
        // position 12 sets a price of 12.
        choose(submit.typePicker, 12);
        submit.findViewById(R.id.lv_voiceSubmit_uploadBtn).performClick();
        // the answer of c=market&a=create goes home and finishes the screen
        await(submit::isFinishing);
        // Rooms are appended, so the last one is the room this publish created.
        Room room = StandInServers.rooms().get(StandInServers.rooms().size() - 1);
        assertEquals("早安问候", room.title);
        assertEquals(((TextView) types.getChildAt(1)).getText().toString(), room.showtag);
        assertEquals(12, room.price);
        assertEquals("0", room.state);
        assertTrue(room.voiceUrl.length() > 0);
        // voicesall carries the clips' local file names, so the material's file shows up in it.
        assertTrue(room.voicesall.contains("morning.aac"));
        Intent home = shadowOf(submit).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("launchShare", home.getStringExtra("LAUNCH_SHARE"));
        assertEquals(room.id, home.getStringExtra("ID"));
        assertEquals("早安问候", home.getStringExtra("TITLE"));
        assertTrue(submit.isFinishing());
        // Publishing empties the composer's static clip list.
        assertTrue(HHApplication.diyList.isEmpty());
    }

    @Test
    public void recordsAClipAndCopiesDeletesAndReplacesThroughThePopup() throws Exception {
        DIYActivity diy = openFromUse(tone("hello.wav", 500, 2));

        // record: long press, speak, let go over the button
        ChatTestBase.speak();
        // Long press starts recording; the 2.2 s settle lets at least 2 s of tone be captured
        // before release.
        diy.stopImage.performLongClick();
        settle(2200);
        diy.stopImage.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, 5000, 5000, 0));
        // Three clips: the two from openFromUse plus the recording, each with a transcoded cache
        // file.
        await(() -> HHApplication.diyList.size() == 3 && transcoded());
        DIYBean recorded = HHApplication.diyList.get(2);
        assertEquals(0, recorded.getAudioFrom());
        assertTrue(recorded.getAudioDuration() >= 2);
        // which is 2, the position the recording took in the list.
        assertEquals(2, (int) recorded.getWhich());

        // copy clip 2: a clip right after it, of the same colour
        tap(diy, 1, R.id.lv_diyPopCopyBtn);
        // The copy is inserted straight after clip 2, at index 2, bringing the list to four.
        await(() -> HHApplication.diyList.size() == 4);
        assertEquals(HHApplication.diyList.get(1).getLocalUrl(), HHApplication.diyList.get(2).getLocalUrl());
        assertEquals(HHApplication.diyList.get(1).getWhich(), HHApplication.diyList.get(2).getWhich());

        // delete the copy
        tap(diy, 2, R.id.lv_diyPopDelBtn);
        // Deleting the copy brings both the list and the on-screen rows back to three, with the
        // recording at index 2 again.
        assertEquals(3, HHApplication.diyList.size());
        assertEquals(3, diy.itemContainer.getChildCount());
        assertTrue(HHApplication.diyList.get(2).getLocalUrl().equals(recorded.getLocalUrl()));

        // replace the recording: the library opens for DIY, and its "use" comes back in its place
        DIYPopActivity pop = openPopup(diy, 2);
        pop.findViewById(R.id.lv_diyPopReplaceBtn).performClick();
        Intent library = shadowOf(pop).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), library.getComponent().getClassName());
        assertEquals("DIYActivity", library.getStringExtra("ComFrom"));
        // lastPosition remembers which clip the library's answer will replace.
        assertEquals(2, HHApplication.lastPosition);
        // the library opens on the Material tab with its grid loaded
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class, library).setup().get();
        android.widget.GridView grid = home.materialFragment.getView().findViewById(R.id.lv_officialMaterial_gridView);
        // The material grid has to load before a material's "use" can come back.
        await(() -> grid.getAdapter().getCount() > 0);
        // With lastPosition at 2 the expected count stays 3, because the new clip replaces one
        // instead of being appended.
        openFromUse(tone("replacement.wav", 880, 3));
        await(() -> transcoded() && HHApplication.diyList.get(2).getLocalUrl().endsWith("replacement.wav"));
        assertEquals(3, HHApplication.diyList.size());
        // The clip before the replaced one is untouched.
        assertTrue(HHApplication.diyList.get(1).getLocalUrl().endsWith("hello.wav"));
    }

    @Test
    public void backgroundMusicIsPreviewedRemovedAndMixedForPreview() throws Exception {
        DIYActivity diy = openFromUse(tone("voice.wav", 500, 3));
        // 5 s of music is well under 40 s, so no cut is involved.
        DIYActivity withMusic = pickBackgroundMusic(diy, 1, tone("short-bg.wav", 300, 5), 5);
        await(() -> HHApplication.operatingUnit != null && !withMusic.processingLayout.isShown());

        // preview the background music in the popup, then remove it
        DIYPopActivity pop = openPopup(withMusic, 1);
        assertTrue(pop.bgMusicBtn.isShown());
        // Opens the music controls; each click on bgMusicPlayRl toggles played and the session
        // player.
        pop.bgMusicBtn.performClick();
        pop.bgMusicPlayRl.performClick();
        assertTrue(pop.played);
        assertTrue(pop.sessionHelper.isPlaying());
        pop.bgMusicPlayRl.performClick();
        assertFalse(pop.played);
        pop.bgMusicDeleteBtn.performClick();
        // The popup has finished, and its result is passed to the DIY screen as the app would
        // deliver it.
        deliver(withMusic, pop);
        assertEquals("", HHApplication.diyList.get(1).getBgMusicUrl());
        assertEquals("", HHApplication.diyList.get(1).getBgMusicNetUrl()); // voicesall names no removed music
        // Removing the music also drops the mix, so the next preview has to build it again.
        assertEquals(null, HHApplication.operatingUnit);

        // mix and preview: the track plays with its progress until the end
        withMusic.itemContainer.performClick();
        await(() -> HHApplication.operatingUnit != null && withMusic.sessionHelper.isPlaying());
        assertTrue(DIYActivity.isPreviewing);
        assertTrue(withMusic.topProgressBar.isShown());
        // Waits up to 30 s for the preview to reach its end and hide its progress bar.
        await(() -> !DIYActivity.isPreviewing || !withMusic.topProgressBar.isShown());
        assertFalse(withMusic.topProgressBar.isShown());
    }

    @Test
    public void setsTheBackgroundImageFromAlbumAndCameraThroughTheCropScreen() throws Exception {
        DIYActivity diy = openFromUse(tone("bgimage.wav", 500, 1));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers the provider under the "media" authority, where camera results are resolved.
        Robolectric.buildContentProvider(ScanningMediaStore.class).create("media");
        // album: pick, crop (the screen of action "android.intent.action.CROP"), save
        diy.findViewById(R.id.lv_diy_audio_settingBgRl).performClick();
        // The left button of the source dialog picks from the album.
        ShadowDialog.getLatestDialog().findViewById(R.id.lv_dlg_leftBtn).performClick();
        ShadowActivity.IntentForResult album = shadowOf(diy).getNextStartedActivityForResult();
        assertEquals(6, album.requestCode);
        // The album answers with a file uri of a 400×600 JPEG.
        Intent picked = new Intent().setData(Uri.fromFile(picture("album.jpg", 400, 600)));
        shadowOf(diy).receiveResult(album.intent, Activity.RESULT_OK, picked);
        crop(diy);
        await(() -> diy.bgUrl != null);
        // The cropped image is saved as theme.jpg, and its path goes both to the screen and to the
        // settings.
        assertTrue(diy.bgUrl.endsWith("theme.jpg") && new File(diy.bgUrl).isFile());
        assertEquals(diy.bgUrl, settings.getBgImagePath());
        assertTrue(diy.hasCustomBg);

        // camera: the photo lands in AudioCacheManager.imageFile, then the same crop
        diy.findViewById(R.id.lv_diy_audio_settingBgRl).performClick();
        // The right button of the same dialog opens the camera.
        ShadowDialog.getLatestDialog().findViewById(R.id.lv_dlg_rightBtn).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(diy).getNextStartedActivityForResult();
        assertEquals(5, camera.requestCode);
        // The photo is written to AudioCacheManager.imageFile before the result arrives, and the
        // result itself carries no data.
        writePicture(AudioCacheManager.imageFile, 600, 400);
        shadowOf(diy).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        // The crop request for a camera photo carries a "chooseCamera" extra.
        assertEquals("chooseCamera", crop(diy).getStringExtra("chooseCamera"));
    }

    @Test
    public void deletesAllAfterAsking() throws Exception {
        DIYActivity diy = openFromUse(tone("gone.wav", 500, 2));
        // An edit id is set so the assertion below can see that delete-all clears it.
        settings.setDiyEditId("7");
        diy.findViewById(R.id.btnDeleteRl).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The right button confirms; the list, rows and index are cleared at once, with no
        // background work.
        ask.findViewById(R.id.lv_dlg_rightBtn).performClick();
        assertTrue(HHApplication.diyList.isEmpty());
        assertEquals(0, diy.itemContainer.getChildCount());
        assertEquals(-1, HHApplication.currentIndex);
        assertEquals("", settings.getDiyEditId());
        assertTrue(diy.noDataImage.isShown());
    }

    @Test
    public void editsMyVoiceFromTheMineTabAndUpdatesIt() throws Exception {
        // The room starts with a price of 5, which an update of the title alone must keep.
        Room mine = StandInServers.addRoom(me, "旧标题", 5);
        // The files named by localUrl in voicesAll are made before the screen reads it.
        tone("part1.wav", 500, 2);
        tone("part2.wav", 700, 2);
        MarketDataBean bean = new MarketDataBean();
        bean.setId(mine.id);
        bean.setTitle("旧标题");
        bean.setHhpb("5");
        bean.setShowtag("搞笑");
        bean.setState("0");
        String voicesAll = "[{\"audioDuration\":2,\"audioUrl\":\"\",\"localUrl\":\"part1.wav\",\"order\":0,\"startCutMs\":-1,\"endCutMs\":-1,\"audioDurationMS\":2000},"
                + "{\"audioDuration\":2,\"audioUrl\":\"\",\"localUrl\":\"part2.wav\",\"order\":1,\"startCutMs\":-1,\"endCutMs\":-1,\"audioDurationMS\":2000}]";
        bean.setVoicesall(voicesAll);
        DIYBean first = new DIYBean();
        first.setWhich(0);
        // as MineFragment.openDiyActivity sends it
        Bundle extras = new Bundle();
        extras.putSerializable("Pandect", first);
        extras.putString("voicesAll", voicesAll);
        extras.putSerializable("DIY_EDIT", bean);
        extras.putString("voiceType", "voiceTypeEdit");
        DIYActivity diy = open(DIYActivity.class, new Intent(RuntimeEnvironment.getApplication(), DIYActivity.class).putExtras(extras));
        // the saved clips, and the library's default first clip as on every start from an empty list
        await(() -> HHApplication.diyList.size() == 3 && transcoded());
        assertEquals(mine.id, settings.getDiyEditId());
        assertEquals("voiceTypeEdit", settings.getDiyIsEdit());

        diy.saveLayout.performClick();
        // Save starts the next screen only after its own work, so the test waits for the intent to
        // appear.
        await(() -> shadowOf(diy).peekNextStartedActivity() != null);
        Intent next = shadowOf(diy).getNextStartedActivityForResult().intent;
        VoiceSubmitActivity submit = open(VoiceSubmitActivity.class, next);
        assertEquals("旧标题", submit.descriptEdit.getText().toString());
        // In edit mode the submit screen offers the update-only button, filled with the old title.
        assertTrue(submit.findViewById(R.id.lv_voiceSubmit_onlyUpdateBtn).isShown());
        submit.descriptEdit.setText("新标题");
        submit.findViewById(R.id.lv_voiceSubmit_onlyUpdateBtn).performClick();
        await(submit::isFinishing);
        assertEquals("新标题", mine.title);
        // Only the title changes; price and tag stay as the room had them.
        assertEquals(5, mine.price);
        assertEquals("搞笑", mine.showtag);
        // Finishing an update clears the edit id from the settings.
        assertEquals("", settings.getDiyEditId());
    }

    // ---- rules ----

    @Test
    public void refusesAClipPastTenClipsOrFortySeconds() throws Exception {
        DIYActivity diy = openFromUse(tone("long.wav", 500, 2));

        // 41 seconds in the list: "add" stays here and says it is full
        HHApplication.diyList.get(0).setAudioDuration(41);
        diy.findViewById(R.id.btnAddRl).performClick();
        assertEquals(diy.getString(R.string.lv_diy_cur_isfull), ShadowToast.getTextOfLatestToast());
        assertFalse(diy.isFinishing());

        // ten clips: the same for the count, and a clip arriving now is not added
        HHApplication.diyList.get(0).setAudioDuration(2);
        // Two clips plus eight copies of the first make ten, the clip limit.
        for (int i = 0; i < 8; i++) HHApplication.diyList.add(HHApplication.diyList.get(0));
        diy.findViewById(R.id.btnAddRl).performClick();
        assertEquals(diy.getString(R.string.lv_diy_item_isfull), ShadowToast.getTextOfLatestToast());
        android.os.Message more = new android.os.Message();
        more.what = 31;
        DIYBean extra = new DIYBean();
        extra.setLocalUrl(tone("extra.wav", 900, 1).getAbsolutePath());
        extra.setAudioDuration(1);
        more.obj = extra;
        // A clip arriving through uiHandler with what 31 is refused when the list is full, so the
        // size stays at 10.
        diy.uiHandler.handleMessage(more);
        assertEquals(10, HHApplication.diyList.size());

        // below both limits "add" goes to the library for a clip
        while (HHApplication.diyList.size() > 1) HHApplication.diyList.remove(1);
        diy.findViewById(R.id.btnAddRl).performClick();
        // Below the limits, "add" finishes the DIY screen and opens MaterialDetailActivity.
        assertTrue(diy.isFinishing());
        assertEquals(MaterialDetailActivity.class.getName(),
                shadowOf(diy).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void titleKeepsTwentyFiveCharactersAndPriceStaysWithinZeroTo999() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceSubmitActivity.class)
                .putExtra("voiceUrl", tone("any.wav", 500, 1).getAbsolutePath()).putExtra("voicesAll", "[]");
        VoiceSubmitActivity submit = open(VoiceSubmitActivity.class, intent);
        // Exactly 25 characters, the most the title accepts.
        submit.descriptEdit.setText("一二三四五六七八九十一二三四五六七八九十一二三四五");
        // a 26th character typed at the cursor is taken out again
        submit.descriptEdit.setSelection(25);
        // Inserting at the cursor makes 26; the screen removes the extra character and shows a
        // toast.
        submit.descriptEdit.getText().insert(25, "六");
        assertEquals(25, submit.descriptEdit.getText().length());
        assertEquals("最多可输入二十五个字", ShadowToast.getTextOfLatestToast());

        ListView prices = (ListView) submit.typePicker.getContentView();
        // The price list holds 1000 entries, from "0" at position 0 to "999" at position 999.
        assertEquals(1000, prices.getAdapter().getCount());
        assertEquals("0", prices.getAdapter().getItem(0));
        assertEquals("999", prices.getAdapter().getItem(999));
        choose(submit.typePicker, 999);
        assertEquals("999", submit.coinNum);

        // without a tag nothing is sent
        submit.findViewById(R.id.lv_voiceSubmit_uploadBtn).performClick();
        // No tag was picked, so the upload stops at a toast.
        assertEquals("请添加分类", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // The controller is added to opened before setup, so tearDown still destroys it even if
        // setup throws.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent);
        opened.add(c);
        return c.setup().get();
    }

    /** The intent a material's "use" (UseClickListener) sends to DIYActivity. */
    private DIYActivity openFromUse(File clip) throws Exception {
        DIYBean bean = new DIYBean();
        // The url ends in the file's name, and test assertions such as endsWith("morning.aac")
        // rely on that.
        bean.setAudioUrl("http://voice-api.example/res/" + clip.getName());
        bean.setLocalUrl(clip.getAbsolutePath());
        // ffprobe's length in seconds, rounded, so 2.02 s gives 2.
        bean.setAudioDuration((int) Math.round(seconds(clip.getAbsolutePath())));
        bean.setWhich(0);
        bean.setGfatid("3");
        bean.setParentID("1");
        bean.setTitleName("问候");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DIYActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("MaterialExp", bean);
        int before = HHApplication.diyList.size();
        DIYActivity diy = open(DIYActivity.class, intent);
        // on an empty list the library's default first clip comes too
        int expected = before == 0 ? 2 : HHApplication.lastPosition == -1 ? before + 1 : before;
        // Waiting for transcoded() and for the processing layout to go means the screen has
        // finished its ffmpeg work.
        await(() -> HHApplication.diyList.size() == expected && transcoded() && !diy.processingLayout.isShown());
        assertFalse("the progress ring goes with its processing layout", diy.roundProgressBar.isShown());
        return diy;
    }

    /** Popup of a clip, background music picked in the library, and the DIY screen it opens again. */
    private DIYActivity pickBackgroundMusic(DIYActivity diy, int position, File music, int seconds) throws Exception {
        DIYPopActivity pop = openPopup(diy, position);
        // The "no music" button opens the library in background-music mode and marks the app as
        // launched.
        pop.findViewById(R.id.lv_diyPopBgNoMusicBtn).performClick();
        Intent library = shadowOf(pop).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), library.getComponent().getClassName());
        assertEquals("bgMusic", library.getStringExtra("type"));
        assertTrue(HHApplication.isLaunched);
        // as UseClickListener sends it in background-music mode
        Intent back = new Intent(RuntimeEnvironment.getApplication(), DIYActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("bgLocalMusicUrl", music.getAbsolutePath()).putExtra("bgMusicUrl", "http://voice-api.example/res/" + music.getName())
                .putExtra("bgMusicDur", seconds).putExtra("DIYPopPostion", library.getIntExtra("DIYPopPostion", -1));
        return open(DIYActivity.class, back);
    }

    private DIYPopActivity openPopup(DIYActivity diy, int position) {
        // Builds the row for position straight from the adapter; clicking its view of id 1 asks
        // DIY to open the popup.
        View row = diy.diyAdapter.getView(position, null, diy.dragListView);
        row.findViewById(1).performClick();
        Intent intent = shadowOf(diy).getNextStartedActivityForResult().intent;
        assertEquals(DIYPopActivity.class.getName(), intent.getComponent().getClassName());
        return open(DIYPopActivity.class, intent);
    }

    /** Taps a button of a clip's popup; its answer goes back to DIY. */
    private void tap(DIYActivity diy, int position, int button) {
        DIYPopActivity pop = openPopup(diy, position);
        pop.findViewById(button).performClick();
        deliver(diy, pop);
    }

    private static void deliver(Activity to, Activity from) {
        // The popup must have finished; its result code and data are handed to the target with an
        // intent naming the popup's class.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(new Intent(to, from.getClass()), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Follows the crop request to CropImageActivity (found by its action), saves and answers. */
    private Intent crop(DIYActivity diy) throws Exception {
        Intent request = shadowOf(diy).getNextStartedActivityForResult().intent;
        assertEquals("android.intent.action.CROP", request.getAction());
        // Resolving through the package manager proves the manifest routes this action to
        // CropImageActivity.
        ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(request, 0);
        assertEquals(CropImageActivity.class.getName(), found.activityInfo.name);
        CropImageActivity crop = open(CropImageActivity.class, new Intent(request));
        // Save is clicked again on each poll until it takes effect and finishes the screen.
        await(() -> { crop.findViewById(R.id.crop_save).performClick(); return crop.isFinishing(); });
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The crop's answer goes back to DIY under the original request.
        shadowOf(diy).receiveResult(request, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        return request;
    }

    private static void choose(cn.galnerel.levoice.view.StringListPopup popup, int position) {
        ListView list = (ListView) popup.getContentView();
        // Clicks with the position also given as the id and no view, as the popup's item listener
        // receives it.
        list.performItemClick(null, position, position);
    }

    private static boolean transcoded() {
        for (DIYBean b : HHApplication.diyList) {
            // A clip counts only if its cache object exists and the file it names is on disk; an
            // empty list counts as transcoded.
            if (b.getAudioCache() == null || !new File(b.getAudioCache().getOperatingPath()).isFile()) return false;
        }
        return true;
    }

    /** A tone made by ffmpeg in the app's audio folder. */
    private static File tone(String name, int hz, int seconds) throws Exception {
        File f = new File(AudioCacheManager.audioDir, name);
        // ffmpeg generates a sine of the given pitch and length with lavfi, picks the format from
        // the file name's extension, and -y overwrites an earlier file.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                "sine=frequency=" + hz + ":duration=" + seconds, f.getAbsolutePath()).redirectErrorStream(true).start();
        assertEquals(0, p.waitFor());
        return f;
    }

    private static File picture(String name, int w, int h) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        writePicture(f, w, h);
        return f;
    }

    private static void writePicture(File f, int w, int h) throws Exception {
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Length in seconds as ffprobe reads it. */
    static double seconds(String path) throws Exception {
        // csv=p=0 prints the bare duration, so the output parses as a double; error text makes
        // parseDouble throw.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path)
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return Double.parseDouble(out);
    }

    private static int lengthMs(DataSource source) {
        try {
            // The path is read from DataSource's private "dataSource" field by reflection.
            Field f = DataSource.class.getDeclaredField("dataSource");
            f.setAccessible(true);
            String path = (String) f.get(source);
            // A real file is measured, so 2.5 s gives 2500 ms; anything else, or any exception,
            // gives 2000 ms.
            return new File(path).isFile() ? (int) (seconds(path) * 1000) : 2000;
        } catch (Exception e) {
            return 2000;
        }
    }

    /** Runs the looper until the condition holds (at most 30 s: ffmpeg works meanwhile). */
    static void await(Callable<Boolean> condition) throws Exception {
        // Polls every 100 ms for up to 30 s; unlike ChatTestBase.await, it does not idle the main
        // looper afterwards.
        LooperWaits.await(30000, 100, condition);
    }
}
