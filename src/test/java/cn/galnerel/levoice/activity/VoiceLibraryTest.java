/*
 * Tests the voice library as chat and room screens use it, plus material comments, against the
 * backend run by a JUnit rule. Each test logs a user in by writing the session into SpUtil and
 * opens screens with Robolectric. collectAndUse collects a material if needed and then picks it,
 * after which results are handed back up by hand. api() calls the backend directly to set up or
 * look up data that the screens then show.
 */
package cn.galnerel.levoice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.adapter.MaterialDetailListAdapter;
import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.audio.SpUtil;
import cn.galnerel.levoice.bean.LvUserInfoBean;
import cn.galnerel.levoice.LooperWaits;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

import server.StandInServers;
import server.StandInServersRule;
import server.Store.Room;
import server.Store.User;

/** The voice library a chat opens (results 1 and 2), and material comments. */
@RunWith(RobolectricTestRunner.class)
public class VoiceLibraryTest {
    @Rule
    public StandInServersRule servers = new StandInServersRule();

    /**
     * login() writes the session into this shared instance so the screens act as that user.
     */
    private final SpUtil settings = SpUtil.getInstance(RuntimeEnvironment.getApplication());

    @Before
    public void storage() {
        // Runs before each test so code that checks the storage state sees it as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    static void await(Callable<Boolean> condition) throws Exception {
        // Every wait in this class goes through LooperWaits with the same 10000 and 100 arguments.
        LooperWaits.await(10000, 100, condition);
    }

    private User login(String phone) {
        // The display name takes the phone's characters from index 9 on, so 13800000301 gives
        // 用户01; a phone shorter than 9 characters throws.
        User u = StandInServers.addUser(phone, "123456", "用户" + phone.substring(9));
        settings.setLogin(true);
        settings.setUserToken(u.token);
        settings.setUserId(u.hhpid);
        settings.setUserName(u.name);
        settings.setAccount(phone);
        return u;
    }

    /** A GET to the backend (as the app's HTTP client would post it). */
    private static JSONObject api(String query) throws Exception {
        // The query goes into the URL as given, so callers must encode values themselves, as the
        // comment test does with URLEncoder. The whole body is read and parsed as one JSON object.
        try (InputStream in = new URL("http://server.example/index.php?m=app&" + query).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static Object wrapped(ListView list) {
        // The pull-to-refresh list wraps its adapter to add header rows, and unwrapping gives
        // positions that start at the first material; a list without that wrapper fails this cast.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static ListView list(View root, int id) {
        // Returns the plain ListView inside the pull-to-refresh view with that id.
        return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
    }

    private static String button(View row) {
        return ((TextView) row.findViewById(R.id.lv_materialDetailListItem_btn)).getText().toString();
    }

    /** Collects (caches) row 0 of a material list, then uses it; returns the activity's result. */
    private static Intent collectAndUse(Activity a, final ListView list) throws Exception {
        // Works on the unwrapped adapter, so row 0 is the first material rather than a header.
        final android.widget.BaseAdapter adapter = (android.widget.BaseAdapter) wrapped(list);
        await(() -> adapter.getCount() > 0);
        // getView with a null convert view is asked for a new row each time, so its label reflects
        // the current state. A row not yet labelled 使用 is tapped once to collect it, and the wait
        // holds until the label turns to 使用.
        if (!"使用".equals(button(adapter.getView(0, null, list)))) {
            adapter.getView(0, null, list).findViewById(R.id.lv_materialDetailListItem_btnRl).performClick();
            await(() -> "使用".equals(button(adapter.getView(0, null, list))));
        }
        // The tap on a collected row picks it. The activity must finish at once with RESULT_OK,
        // and its result intent is returned.
        adapter.getView(0, null, list).findViewById(R.id.lv_materialDetailListItem_btnRl).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return shadowOf(a).getResultIntent();
    }

    @Test
    public void chatPicksAnOfficialMaterialThroughTheVoiceLibrary() throws Exception {
        login("13800000301");
        User friend = StandInServers.addUser("13800000302", "123456", "朋友");
        LvUserInfoBean bean = new LvUserInfoBean();
        bean.setHhpid(friend.hhpid);
        bean.setName(friend.name);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("userbean", bean)).setup().get();
        // The chat's diy button opens the library with request code 2, on the official tab.
        chat.findViewById(R.id.diyIv).performClick();
        IntentForResult open = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(2, open.requestCode);
        final VoiceLibraryActivity library = Robolectric.buildActivity(VoiceLibraryActivity.class, open.intent).setup().get();
        assertEquals(LibraryTab.OFFICE, library.currentTab);

        final GridView grid = (GridView) library.officialFragment.getView().findViewById(R.id.lv_officialMaterial_gridView);
        // Three entries load from the backend into the official grid; position 1 is the second.
        await(() -> grid.getAdapter().getCount() == 3);
        grid.performItemClick(null, 1, 1);
        // The detail screen is also started with request code 2.
        IntentForResult detail = shadowOf(library).getNextStartedActivityForResult();
        assertEquals(2, detail.requestCode);
        MaterialDetailActivity d = Robolectric.buildActivity(MaterialDetailActivity.class, detail.intent).setup().get();
        Intent picked = collectAndUse(d, list(d.getWindow().getDecorView(), R.id.lv_materialDetail_refreshResLv));
        String path = picked.getStringExtra("VoiceUrl");
        assertTrue(path, path.startsWith("http://"));
        // The picked file is cached under audioDir by the url's last segment: a url ending in
        // /a/b.mp3 maps to audioDir + b.mp3.
        assertTrue(new File(AudioCacheManager.audioDir + path.substring(path.lastIndexOf('/') + 1)).exists());

        // The library hands the pick on to the chat and closes.
        shadowOf(library).receiveResult(detail.intent, Activity.RESULT_OK, picked);
        assertTrue(library.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(library).getResultCode());
        assertEquals(path, shadowOf(library).getResultIntent().getStringExtra("VoiceUrl"));
        // The different defaults, -1 and 0, make the check fail if either intent lacks
        // VoiceDuration, so the library must pass the duration on.
        assertEquals(picked.getIntExtra("VoiceDuration", -1), shadowOf(library).getResultIntent().getIntExtra("VoiceDuration", 0));
    }

    @Test
    public void roomPicksMyVoiceACollectedVoiceOrASearchResult() throws Exception {
        User me = login("13800000303");
        User other = StandInServers.addUser("13800000304", "123456", "别人");
        Room mine = StandInServers.addRoom(me, "我的声音", 0);
        Room theirs = StandInServers.addRoom(other, "收藏的声音", 0);
        // Collects the other user's room through the backend, which gives the collect tab its one
        // entry; the test requires errno "0" before going on.
        assertEquals("0", api("c=market&a=collect&hhptoken=" + me.token + "&room_id=" + theirs.id).getString("errno"));

        // The same intent opens both library screens in this test.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VoiceLibraryActivity.class).putExtra("ComFrom", "RoomChatActivity");
        VoiceLibraryActivity library = Robolectric.buildActivity(VoiceLibraryActivity.class, open).setup().get();
        library.tabIndicator.findViewById(R.id.lv_slide_rightBtn).performClick();
        // The tab switch is posted to the main looper, so idle() runs it before the tab is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LibraryTab.COLLECT, library.currentTab);
        final ListView collected = list(library.collectFragment.getView(), R.id.lv_voice_collect_refreshExpLv);
        await(() -> ((android.widget.Adapter) wrapped(collected)).getCount() == 1);

        library.tabIndicator.findViewById(R.id.lv_slide_midBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LibraryTab.MYSELF, library.currentTab);
        // Picking row 0 of the my-voice list must return this user's own room voice url and a
        // duration of 2.
        Intent picked = collectAndUse(library, list(library.myVoiceFragment.getView(), R.id.lv_voice_myself_refreshExpLv));
        assertEquals(mine.voiceUrl, picked.getStringExtra("VoiceUrl"));
        assertEquals(2, picked.getIntExtra("VoiceDuration", 0));

        // Search from the official tab returns with request code 1 for a room.
        library = Robolectric.buildActivity(VoiceLibraryActivity.class, open).setup().get();
        library.titleBar.findViewById(R.id.btnRightRl).performClick();
        IntentForResult search = shadowOf(library).getNextStartedActivityForResult();
        assertEquals(1, search.requestCode);
        ResourceSearchActivity s = Robolectric.buildActivity(ResourceSearchActivity.class, search.intent).setup().get();
        ((EditText) s.findViewById(R.id.lv_resource_search_et)).setText("方言2-1");
        // After the text is set, this tap must lead to results that match it, as the check below
        // requires.
        s.findViewById(R.id.lv_resource_search_clean_btn).performClick();
        picked = collectAndUse(s, list(s.getWindow().getDecorView(), R.id.lv_resource_search_lv));
        // The first result's name begins with the search text.
        assertTrue(((MaterialDetailListAdapter) wrapped(s.pullRefreshList.getRefreshableView())).getItem(0).getName().startsWith("方言2-1"));
        shadowOf(library).receiveResult(search.intent, Activity.RESULT_OK, picked);
        assertEquals(picked.getStringExtra("VoiceUrl"), shadowOf(library).getResultIntent().getStringExtra("VoiceUrl"));
    }

    @Test
    public void materialCommentsListAndSend() throws Exception {
        login("13800000305");
        // Looks up the material id from the backend's search, taking the first hit for the encoded
        // title.
        String resId = api("c=sys_res&a=sys_resource_search&seachkey=" + URLEncoder.encode("人声1-1", "UTF-8"))
                .getJSONObject("info").getJSONArray("list").getJSONObject(0).getString("id");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MaterialCommentActivity.class)
                .putExtra("resId", resId).putExtra("title", "人声1-1");
        final MaterialCommentActivity c = Robolectric.buildActivity(MaterialCommentActivity.class, open).setup().get();
        // A new material has no comments, so the empty-state text shows and the adapter is empty.
        await(() -> c.noDataText.isShown());
        assertEquals(0, c.commentAdapter.getCount());

        // After each send the list reloads from its first page, so the new comment shows on top.
        for (String text : new String[] { "第一条", "第二条" }) {
            ((EditText) c.inputView.findViewById(R.id.lv_content_inputEdit)).setText(text);
            c.inputView.findViewById(R.id.lv_content_inputSend).performClick();
            // Waits until the reloaded list shows this text at position 0; text is a new variable
            // on each loop pass, so the lambda can capture it.
            await(() -> c.commentAdapter.getCount() > 0 && text.equals(c.commentAdapter.getItem(0).getComment()));
        }
        assertEquals(2, c.commentAdapter.getCount());
        // The older comment has moved down to position 1.
        assertEquals("第一条", c.commentAdapter.getItem(1).getComment());
    }
}
