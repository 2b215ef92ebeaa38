package cn.galnerel.levoice.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.galnerel.levoice.LooperWaits.settle;

import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.activity.DIYActivity;
import cn.galnerel.levoice.activity.IndexActivity;
import cn.galnerel.levoice.activity.MaterialDetailActivity;
import cn.galnerel.levoice.activity.ResourceSearchActivity;
import cn.galnerel.levoice.adapter.MaterialDetailListAdapter;
import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.audio.SpUtil;
import cn.galnerel.levoice.bean.DIYBean;
import cn.galnerel.levoice.view.LoginPromptDialog;
import cn.galnerel.levoice.view.VoiceSettingDialog;
import cn.galnerel.levoice.LooperWaits;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import server.StandInServers;
import server.StandInServersRule;
import server.Store.Room;
import server.Store.User;

/** The Material tab of IndexActivity (official library and details, Mine, Local, search). */
@RunWith(RobolectricTestRunner.class)
public class MaterialLibraryTest {
    /**
     * The rule wraps every test; users and rooms added through StandInServers during a test are
     * what the app's lists and downloads then show.
     */
    @Rule
    public StandInServersRule servers = new StandInServersRule();

    /**
     * One SpUtil for the application, so login state written here before openMaterialTab is the
     * state IndexActivity sees when it is built.
     */
    private final SpUtil settings = SpUtil.getInstance(RuntimeEnvironment.getApplication());
    /**
     * Set by openMaterialTab and replaced on each call; later intent checks and search() read the
     * most recently built IndexActivity.
     */
    private IndexActivity index;

    @Before
    public void storage() {
        // Runs before each test, so the download, ringtone and local-media paths all see external
        // storage as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Polls the condition until it holds, with the same limits for every test, so assertions can
     * wait for views and adapters that load asynchronously.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        LooperWaits.await(10000, 100, condition);
    }

    /**
     * Registers a server user with password "123456" and a name built from the phone's tail (for
     * "13800000201", substring(9) is "01", giving "用户01"), then stores the token, id, name and
     * account as the app's session; a phone shorter than nine characters throws.
     */
    static User login(SpUtil settings, String phone) {
        User u = StandInServers.addUser(phone, "123456", "用户" + phone.substring(9));
        settings.setLogin(true);
        settings.setUserToken(u.token);
        settings.setUserId(u.hhpid);
        settings.setUserName(u.name);
        settings.setAccount(phone);
        return u;
    }

    /** IndexActivity as the app starts it, switched to the Material tab. */
    private MaterialLibraryFragment openMaterialTab() {
        // setup() takes the activity through create, start and resume; the tab click then needs
        // settle so the fragment transaction runs before the fragment manager is searched.
        index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.lv_index_materialTab).performClick();
        settle(100);
        // The Material fragment is found by type among the attached fragments; an AssertionError
        // ends the test if the tab did not attach it.
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof MaterialLibraryFragment) return (MaterialLibraryFragment) f;
        }
        throw new AssertionError("no Material tab");
    }

    /**
     * Clicks a sub-tab inside the slide button (mid is Mine and right is Local in these tests) and
     * lets the looper run the switch.
     */
    private static void tab(MaterialLibraryFragment lib, int id) {
        lib.slideButton.findViewById(id).performClick();
        settle(100);
    }

    /**
     * Titles in adapter order, so list equality checks the sort order as well as the contents.
     */
    private static List<String> titles(LocalMediaLibraryFragment local) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < local.adapter.getCount(); i++) out.add(local.adapter.getItem(i).getTitle());
        return out;
    }

    /**
     * The refreshable ListView carries header views, so its adapter is a HeaderViewListAdapter;
     * unwrapping gives the app's adapter, whose counts and positions exclude the headers.
     */
    private static MaterialDetailListAdapter detailList(MaterialDetailActivity d) {
        ListView list = ((PullToRefreshListView) d.findViewById(R.id.lv_materialDetail_refreshResLv)).getRefreshableView();
        return (MaterialDetailListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * Builds a fresh row with no convertView on every call, so a row read inside await reflects
     * the adapter's current state.
     */
    private static View detailRow(MaterialDetailActivity d, int position) {
        return detailList(d).getView(position, null, null);
    }

    private static String button(View row) {
        return ((TextView) row.findViewById(R.id.lv_materialDetailListItem_btn)).getText().toString();
    }

    @Test
    public void officialLibraryBrowseCollectDownloadAndUse() throws Exception {
        login(settings, "13800000201");
        final OfficialFragment official = openMaterialTab().officialFragment;
        // Three grid items, the first being the "最近使用" entry ahead of the section's materials.
        await(() -> official.gridAdapter.getCount() == 3);
        assertEquals("最近使用", official.gridAdapter.getItem(0).getName());
        assertEquals("人声1", official.gridAdapter.getItem(1).getName());
        assertEquals(4, official.dots.length);
        // Each banner page loads its section (pages 0-3: pid 1-4) into the grid and keeps the banners.
        ViewPager banners = (ViewPager) official.getView().findViewById(R.id.lv_offcialMaterial_viewPager);
        for (String first : new String[] {"音效1", "音乐1", "方言1", "音效1"}) {
            // without the scroll animation: Robolectric's looper can hold back the reload while it runs
            banners.setCurrentItem("音效1".equals(first) ? 1 : banners.getCurrentItem() + 1, false);
            await(() -> first.equals(official.gridAdapter.getItem(1).getName()));
        }
        // Reloading sections leaves the banner dots untouched.
        assertEquals(4, official.dots.length);

        // A category opens its details: tabs 热门 (a list) and 分类 (groups).
        GridView grid = (GridView) official.getView().findViewById(R.id.lv_officialMaterial_gridView);
        // After the loop the grid shows the 音效 section, so position 2 is "音效2", the name the
        // intent must carry.
        grid.performItemClick(null, 2, 2);
        Intent open = shadowOf(index).getNextStartedActivity();
        assertEquals(MaterialDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("音效2", open.getStringExtra("TYPE_NAME"));
        final MaterialDetailActivity d = Robolectric.buildActivity(MaterialDetailActivity.class, open).setup().get();
        // 热门 lists three materials; the top bar holds two tab views, 热门 and 分类.
        await(() -> detailList(d).getCount() == 3);
        assertEquals(2, ((android.view.ViewGroup) d.findViewById(R.id.lv_materialDetailTopLl)).getChildCount());

        // Collect: the server records the use, the file is downloaded, the row turns to "use".
        final String path = detailList(d).getItem(0).getPath();
        // The cache file name is the last path segment of the material's path under audioDir;
        // deleting it first makes the later exists() check prove a fresh download.
        final File cached = new File(AudioCacheManager.audioDir + path.substring(path.lastIndexOf('/') + 1));
        cached.delete();
        assertEquals("采集", button(detailRow(d, 0)));
        // The click goes to the button's container (btnRl), the view that handles the press, while
        // the label is read from btn.
        detailRow(d, 0).findViewById(R.id.lv_materialDetailListItem_btnRl).performClick();
        await(() -> cached.exists() && "使用".equals(button(detailRow(d, 0))));

        // The 分类 tab shows groups with their materials.
        ((android.view.ViewGroup) d.findViewById(R.id.lv_materialDetailTopLl)).getChildAt(1).performClick();
        // Waits until the 分类 list has loaded its two groups before taking its adapter.
        await(() -> ((PullToRefreshExpandableListView) d.findViewById(R.id.lv_materialDetail_refreshExpLv)).getRefreshableView().getExpandableListAdapter().getGroupCount() == 2);
        android.widget.ExpandableListAdapter groups = ((PullToRefreshExpandableListView) d.findViewById(R.id.lv_materialDetail_refreshExpLv)).getRefreshableView().getExpandableListAdapter();
        assertEquals(2, groups.getChildrenCount(0));
        // a group header shows its name and nothing of an item row
        View header = groups.getGroupView(0, false, null, null);
        assertEquals("第1组", ((TextView) header.findViewById(R.id.lv_material_detail_exp_group_name_tv)).getText().toString());
        assertEquals(null, header.findViewById(R.id.lv_materialDetailListItem_btn));

        // Use: the collected material goes to DIY.
        ((android.view.ViewGroup) d.findViewById(R.id.lv_materialDetailTopLl)).getChildAt(0).performClick();
        await(() -> detailList(d).getCount() == 3 && "使用".equals(button(detailRow(d, 0))));
        detailRow(d, 0).findViewById(R.id.lv_materialDetailListItem_btnRl).performClick();
        Intent diy = shadowOf(d).getNextStartedActivity();
        assertEquals(DIYActivity.class.getName(), diy.getComponent().getClassName());
        assertEquals(cached.getAbsolutePath(), ((DIYBean) diy.getSerializableExtra("MaterialExp")).getLocalUrl());
        // Handing the material to DIY also finishes the detail activity.
        assertTrue(d.isFinishing());

        // Download: the first grid item (login only) lists the used materials of the section with a
        // "cache" button, which downloads again.
        grid.performItemClick(null, 0, 0);
        final MaterialDetailActivity used = Robolectric.buildActivity(MaterialDetailActivity.class,
                shadowOf(index).getNextStartedActivity()).setup().get();
        await(() -> detailList(used).getCount() == 1);
        // Deleted again so the "缓存" button has something to download.
        cached.delete();
        assertEquals("缓存", button(detailRow(used, 0)));
        detailRow(used, 0).findViewById(R.id.lv_materialDetailListItem_btnRl).performClick();
        await(() -> cached.exists());
    }

    @Test
    public void mineTabNeedsLoginThenSetsRingtoneAndReEdits() throws Exception {
        // Logged out, the Mine tab asks for login and stays on Official.
        settings.setLogin(false);
        MaterialLibraryFragment lib = openMaterialTab();
        tab(lib, R.id.lv_slide_midBtn);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginPromptDialog);
        assertEquals(MaterialLibraryTab.OFFICAIL, lib.currentTab);

        // The fake media store is installed before the ringtone flow, which the test then checks
        // through RingtoneManager.
        FakeMediaStore.install();
        User me = login(settings, "13800000202");
        Room room = StandInServers.addRoom(me, "我的作品", 0);
        // Gives the work one clip: the room's voice URL downloads to the local name
        // "mine-clip.wav".
        room.voicesall = "[{\"audioUrl\":\"" + room.voiceUrl + "\",\"localUrl\":\"mine-clip.wav\"}]";
        lib = openMaterialTab();
        tab(lib, R.id.lv_slide_midBtn);
        assertEquals(MaterialLibraryTab.MINE, lib.currentTab);
        final MineFragment mine = lib.mineFragment;
        await(() -> mine.adapter.getCount() == 1);
        ListView list = ((PullToRefreshListView) mine.getView()
                .findViewById(R.id.lv_mine_refreshLv)).getRefreshableView();

        // Ringtone: the voice is downloaded, then set as the phone's ringtone.
        String name = room.voiceUrl.substring(room.voiceUrl.lastIndexOf('/') + 1);
        new File(AudioCacheManager.audioDir + name).delete();
        // The refreshable list counts a header first, so position 1 is the work at adapter index
        // 0.
        list.performItemClick(null, 1, 0);
        VoiceSettingDialog dialog = (VoiceSettingDialog) ShadowDialog.getLatestDialog();
        // Picks the ringtone option and confirms; the voice must download before the ringtone uri
        // is set.
        dialog.findViewById(R.id.lv_voice_setting_ringRl).performClick();
        dialog.findViewById(R.id.lv_voiceSettingDlg_rightBtn).performClick();
        final android.content.Context app = RuntimeEnvironment.getApplication();
        await(() -> RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE) != null);
        assertTrue(new File(AudioCacheManager.audioDir + name).exists());

        // Re-edit: the missing clip is downloaded, then DIY opens on the work.
        final File clip = new File(AudioCacheManager.audioDir + "mine-clip.wav");
        clip.delete();
        list.performItemClick(null, 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.lv_voice_setting_reedit_rl).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // reads it.
        await(() -> clip.exists() && shadowOf(index).peekNextStartedActivity() != null);
        Intent diy = shadowOf(index).getNextStartedActivity();
        assertEquals(DIYActivity.class.getName(), diy.getComponent().getClassName());
        assertEquals("voiceTypeEdit", diy.getStringExtra("voiceType"));

        // Background music that can't be downloaded: the editor does not open without it.
        mine.adapter.getItem(0).setVoicesall(room.voicesall.replace("}]", ",\"bgMusicUrl\":\""
                + room.voiceUrl.replace("voice.wav", "gone.wav") + "\",\"bgLocalMusicUrl\":\"mine-music.wav\"}]"));
        clip.delete();
        list.performItemClick(null, 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.lv_voice_setting_reedit_rl).performClick();
        await(() -> "加载音频出错或SD卡不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The clip still downloads before the music fails, and no editor is started.
        assertTrue(clip.exists());
        assertNull(shadowOf(index).getNextStartedActivity());
    }

    @Test
    public void localMediaListsSortsRescansAndUses() throws Exception {
        login(settings, "13800000203");
        // Without a media provider the query gives no cursor: the tab shows its empty view.
        MaterialLibraryFragment lib = openMaterialTab();
        tab(lib, R.id.lv_slide_rightBtn);
        final LocalMediaLibraryFragment empty = lib.localFragment;
        await(() -> empty.noDataText.isShown());
        assertEquals(0, empty.adapter.getCount());

        FakeMediaStore media = FakeMediaStore.install();
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        // With these rows the default order follows the last argument descending (300 b, 200 a,
        // 100 c).
        media.add(music, "a", 10000, 200);
        media.add(music, "b", 30000, 300);
        media.add(music, "c", 20000, 100);
        // The tab is rebuilt so the query runs again now that the store is installed.
        lib = openMaterialTab();
        tab(lib, R.id.lv_slide_rightBtn);
        final LocalMediaLibraryFragment local = lib.localFragment;
        await(() -> local.adapter.getCount() == 3);
        assertEquals(List.of("b", "a", "c"), titles(local));

        // Tapping Local again opens the sort popup: shortest first, then longest first.
        View localTab = lib.slideButton.findViewById(R.id.lv_slide_rightBtn);
        localTab.performClick();
        lib.mediaListener.getContentView().findViewById(R.id.lv_local_media_library_popwindow_short_btn).performClick();
        // Shortest first orders by the third argument ascending: 10000 a, 20000 c, 30000 b;
        // longest first reverses it.
        await(() -> titles(local).equals(List.of("a", "c", "b")));
        assertFalse(lib.mediaListener.isShowing());
        localTab.performClick();
        lib.mediaListener.getContentView().findViewById(R.id.lv_local_media_library_popwindow_long_btn).performClick();
        await(() -> titles(local).equals(List.of("b", "c", "a")));

        // Rescan: the storage root is scanned; when the scanner finishes the list reloads.
        localTab.performClick();
        lib.mediaListener.getContentView().findViewById(R.id.lv_local_media_library_popwindow_update_btn).performClick();
        // The shadow scanner records the paths it was asked to scan; the storage root must be
        // among them.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(Environment.getExternalStorageDirectory().getPath()));
        // The scanner's broadcasts reach the receiver the manifest registers (Robolectric registers
        // its filter without the "file" scheme, so they are sent here without the storage uri).
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_STARTED));
        settle(100);
        // Between the started and finished broadcasts the fragment shows its update layout.
        assertTrue(local.updateLayout.isShown());
        // Added while scanning; d has the largest value in both numeric arguments, so it leads the
        // reloaded list under either order.
        media.add(music, "d", 40000, 400);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_FINISHED));
        await(() -> local.adapter.getCount() == 4);
        assertFalse(local.updateLayout.isShown());

        // Use: the file goes to DIY.
        ListView list = (ListView) local.getView().findViewById(R.id.lv_local_library_lv);
        View row = local.adapter.getView(0, null, list);
        row.findViewById(R.id.lv_local_media_library_useRl).performClick();
        Intent diy = shadowOf(index).getNextStartedActivity();
        assertEquals(DIYActivity.class.getName(), diy.getComponent().getClassName());
        // The fake store names each file as its title plus ".mp3" in the given directory, and DIY
        // receives that absolute path.
        assertEquals(new File(music, "d.mp3").getAbsolutePath(),
                ((DIYBean) diy.getSerializableExtra("MaterialExp")).getLocalUrl());
    }

    /**
     * The right header button opens search; the query target, online or local, follows the
     * Material tab's current sub-tab.
     */
    private ResourceSearchActivity search(MaterialLibraryFragment lib) {
        lib.getView().findViewById(R.id.btnRightRl).performClick();
        Intent open = shadowOf(index).getNextStartedActivity();
        assertEquals(ResourceSearchActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(ResourceSearchActivity.class, open).setup().get();
    }

    /**
     * Sets the query, then clicks lv_resource_search_clean_btn, the click these tests use to run
     * the search.
     */
    private static void searchFor(ResourceSearchActivity s, String text) {
        ((EditText) s.findViewById(R.id.lv_resource_search_et)).setText(text);
        s.findViewById(R.id.lv_resource_search_clean_btn).performClick();
    }

    @Test
    public void searchOnlineAndLocalAndTheEmptySearch() throws Exception {
        login(settings, "13800000204");
        FakeMediaStore media = FakeMediaStore.install();
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        media.add(music, "雨声", 10000, 1);
        media.add(music, "海浪", 20000, 2);

        final ResourceSearchActivity online = search(openMaterialTab());
        final ListView onlineList = ((PullToRefreshListView) online
                .findViewById(R.id.lv_resource_search_lv)).getRefreshableView();
        searchFor(online, "人声1-");
        // Seven online matches plus the list's header view.
        await(() -> onlineList.getAdapter().getCount() == 7 + 1);
        assertFalse(online.findViewById(R.id.noDataTv).isShown());
        // An empty search finds nothing and shows the empty view.
        searchFor(online, "");
        await(() -> online.findViewById(R.id.noDataTv).isShown());
        // After the empty search only the header remains, and noDataTv is shown.
        assertEquals(1, onlineList.getAdapter().getCount());

        MaterialLibraryFragment lib = openMaterialTab();
        // Selecting Local before opening search makes the second search query the fake media
        // store.
        tab(lib, R.id.lv_slide_rightBtn);
        final ResourceSearchActivity local = search(lib);
        final ListView localList = ((PullToRefreshListView) local
                .findViewById(R.id.lv_resource_search_lv)).getRefreshableView();
        searchFor(local, "海");
        // Only "海浪" matches "海"; item 1 is that match, item 0 being the header.
        await(() -> localList.getAdapter().getCount() == 1 + 1);
        assertNotNull(localList.getAdapter().getItem(1));
    }
}
