/*
 * Exercises the mailbox screen reached from the Messages tab of IndexActivity. Coins sent from one
 * account to another arrive as mails that can be refused or accepted, and the feedback side takes
 * text, a recorded voice and a camera photo. openMailbox follows the app's own route: it clicks
 * the tab and the private row, then replays the started intent into NewsBoxActivity. The accounts
 * me and other, and the helpers post, await and recordVoice, are inherited from ChatTestBase.
 */
package cn.galnerel.levoice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.galnerel.levoice.LooperWaits.settle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.bean.ChatMessage;
import cn.galnerel.levoice.face.ContentInputView;

import com.velnovik.android.util.SdCardUtil;

import java.io.FileOutputStream;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

/** The mailbox (accept or refuse coins) and the feedback chat, opened from the Messages tab. */
@RunWith(RobolectricTestRunner.class)
public class NewsBoxTest extends ChatTestBase {

    private NewsBoxActivity openMailbox() throws Exception {
        // Started without an intent, as from the launcher.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.lv_index_newsTab).performClick();
        // Lets the tab switch lay out the news list before the list is looked up.
        settle(200);
        ListView news = ((PullToRefreshListView) index.findViewById(R.id.lv_news_list_rf_listview)).getRefreshableView();
        // Position 1 is the first row after the list's extra position, and its private area opens
        // the mailbox.
        news.getAdapter().getView(1, null, news).findViewById(R.id.news_privateRl).performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(NewsBoxActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NewsBoxActivity.class, intent).setup().get();
    }

    @Test
    public void coinsFromAnotherUserAreAcceptedOrRefused() throws Exception {
        // Ten coins pay for both sends, 5 and 3, leaving other with 2.
        other.coins = 10;
        // Each coin send goes straight to the HTTP API with other's token, and each becomes one
        // mail in me's box.
        post("c=user&a=send_hhpb", "hhptoken", other.token, "hhpid", me.hhpid, "hhpb", "5");
        post("c=user&a=send_hhpb", "hhptoken", other.token, "hhpid", me.hhpid, "hhpb", "3");
        // me's balance before any mail is handled, so accepting must add exactly 5.
        final int mine = me.coins;
        NewsBoxActivity box = openMailbox();
        final ListView list = ((PullToRefreshListView) box.findViewById(R.id.hh_news_box_list_rf_listview)).getRefreshableView();
        // Two mails plus the list's extra position make 3.
        await(() -> list.getAdapter().getCount() == 3);
        // the newest mail (3 coins) first
        View first = list.getAdapter().getView(1, null, list);
        // Refusing the 3-coin mail hands the coins back: 10 - 5 - 3 + 3 = 5.
        first.findViewById(R.id.lv_newsbox_refuseBtn).performClick();
        await(() -> other.coins == 5);
        // the handled mail leaves the list
        await(() -> list.getAdapter().getCount() == 2);
        // With the first mail gone, position 1 is now the 5-coin mail.
        View second = list.getAdapter().getView(1, null, list);
        second.findViewById(R.id.lv_newsbox_agreeBtn).performClick();
        // Accepting pays me the 5, while other stays at 5, so nothing is taken from other a second
        // time.
        await(() -> me.coins == mine + 5);
        assertEquals(5, other.coins);
    }

    @Test
    public void feedbackIsSentAndListed() throws Exception {
        final NewsBoxActivity box = openMailbox();
        // The slide's right button switches the box to the feedback chat.
        box.findViewById(R.id.lv_slide_rightBtn).performClick();
        settle(200);
        final ListView list = ((PullToRefreshListView) box.findViewById(R.id.hh_suggust_rf_listview)).getRefreshableView();
        View input = box.findViewById(R.id.hh_suggust_inputView);
        ((EditText) input.findViewById(R.id.lv_content_inputEdit)).setText("声音太小了");
        // The text adds one row, so the count goes from 1 to 2.
        input.findViewById(R.id.lv_content_inputSend).performClick();
        await(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        assertTrue(((TextView) row.findViewById(R.id.lv_chat_item_content)).getText().toString().contains("声音太小了"));

        // a voice: hold the record button, speak, let go over it
        recordVoice((ContentInputView) input);
        await(() -> list.getAdapter().getCount() == 3);

        // a photo from the camera, with room on the card and the media store that scans its file
        ShadowStatFs.registerStats(SdCardUtil.storageRoot, 10000, 10000, 10000);
        Robolectric.setupContentProvider(PicturesTest.Album.class, MediaStore.AUTHORITY);
        input.findViewById(R.id.cameraIv).performClick();
        // The camera is started for a result with ACTION_IMAGE_CAPTURE, and the test plays the
        // camera's part.
        Intent camera = shadowOf(box).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A 60x80 PNG is written to AudioCacheManager.lastImagePath before the result comes back,
        // because the screen takes the photo from that path.
        Bitmap photo = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(AudioCacheManager.lastImagePath)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // RESULT_OK arrives with no data intent, so the photo can come only from the file.
        shadowOf(box).receiveResult(camera, Activity.RESULT_OK, null);
        await(() -> list.getAdapter().getCount() == 4);
        // Positions 1 to 3 hold the three sent items; type 3 counts as a voice and type 2 as a
        // picture, so one of each leaves the text as neither.
        int voices = 0, pictures = 0;
        for (int i = 1; i < 4; i++) {
            int type = ((ChatMessage) list.getAdapter().getItem(i)).getMsgType();
            voices += type == 3 ? 1 : 0;
            pictures += type == 2 ? 1 : 0;
        }
        assertEquals(1, voices);
        assertEquals(1, pictures);
    }
}
