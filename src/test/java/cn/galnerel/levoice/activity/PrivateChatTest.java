/*
 * Checks ChatActivity between the logged-in account me and other. Peer, built for other, is the
 * far end: read waits for a frame of a given code, such as 27,1 carrying text or 27,3 carrying a
 * voice, and send delivers a TextPacket to the screen. openChat builds the same userbean extra
 * that a user's page passes, and type fills the shared input and presses send. The tests cover
 * text and voice in both directions, blocking, resending after an outage, a locale with decimal
 * commas, empty input, a missing receiver and when a time stamp shows.
 */
package cn.galnerel.levoice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.galnerel.levoice.LooperWaits.settle;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.AudioCacheManager;
import cn.galnerel.levoice.bean.ChatPMMessage;
import cn.galnerel.levoice.bean.LvUserInfoBean;
import cn.galnerel.levoice.db.DBUtil;
import cn.galnerel.levoice.message.ListMessage;
import cn.galnerel.levoice.message.TextPacket;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServers;

/** The private chat between two accounts, and the rules of sending. */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest extends ChatTestBase {

    /** Opens the chat as the app does from a user's page: extra "userbean" with hhpid, name and is_reject. */
    private ChatActivity openChat(String hhpid) {
        // Only hhpid, name and is_reject are set; a null hhpid is allowed, and
        // aMissingReceiverClosesTheChat relies on that.
        LvUserInfoBean bean = new LvUserInfoBean();
        bean.setHhpid(hhpid);
        bean.setName(other.name);
        bean.setIs_reject("2");
        Intent intent = new Intent(app, ChatActivity.class).putExtra("userbean", bean);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /**
     * Builds an incoming text frame of code 26,1 addressed to the hhpid in to, with a UTF-8 body
     * and a sender JSON carrying the nickname.
     */
    public static TextPacket text(String to, String body) {
        TextPacket t = new TextPacket("26,1");
        t.setName(to);
        t.setType(0);
        // The assertions decode with the same charset, so Chinese text comes back unchanged.
        t.setPayload(body.getBytes(StandardCharsets.UTF_8));
        t.setSender("{\"nickName\":\"小乐\"}");
        return t;
    }

    /**
     * Uses the same input and send button a user would.
     */
    private static void type(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.lv_content_inputEdit)).setText(text);
        chat.findViewById(R.id.lv_content_inputSend).performClick();
    }

    /** The dialog names what its OK does; OK. */
    private static void confirmDialog(String asked) {
        // Takes the dialog shown last, checks that its content names the expected action, then
        // presses the right button as OK.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(asked, ((android.widget.TextView) dialog.findViewById(R.id.lv_dlg_contentTv)).getText().toString());
        dialog.findViewById(R.id.lv_dlg_rightBtn).performClick();
    }

    @Test
    public void textAndLibraryVoiceGoBothWaysAndBlockingStopsTheOther() throws Exception {
        final ChatActivity chat = openChat(other.hhpid);
        // Closed by try-with-resources before the outage part, so the later peer starts on a fresh
        // connection.
        try (Peer peer = new Peer(other, "654321")) {
            type(chat, "你好");
            // The screen's text reaches the peer as a ListMessage of code 27,1, named with the
            // sender's hhpid.
            ListMessage got = (ListMessage) peer.read("27,1");
            assertEquals(me.hhpid, got.getName());
            assertEquals("你好", new String(got.getData(), StandardCharsets.UTF_8));
            // After a successful send the flag settles at 1; the outage part below waits for 0 on
            // a failed one.
            await(() -> chat.chatAdapter.getCount() == 1 && chat.chatAdapter.getItem(0).getIsSendFailed() == 1);

            // An incoming message from other, addressed to me.
            peer.send(text(me.hhpid, "收到"));
            await(() -> chat.chatAdapter.getCount() == 2);
            // the list shows the newest message first
            ChatPMMessage in = chat.chatAdapter.getItem(0);
            assertEquals("收到", in.getMsgContent());
            // Direction 1 marks an incoming message.
            assertEquals(1, in.getMsgDirect());

            // a voice from the voice library comes back as request 2
            chat.findViewById(R.id.diyIv).performClick();
            // The voice library is started for a result, with ComFrom naming the chat.
            Intent library = shadowOf(chat).getNextStartedActivityForResult().intent;
            assertEquals("ChatActivity", library.getStringExtra("ComFrom"));
            // -1 is Activity.RESULT_OK; the result carries the voice's URL and a duration of 3.
            shadowOf(chat).receiveResult(library, -1,
                    new Intent().putExtra("VoiceUrl", "http://server.example/res/1.wav").putExtra("VoiceDuration", 3));
            // A library voice goes out as 27,3 with type 3 and a path that contains the URL.
            ListMessage voice = (ListMessage) peer.read("27,3");
            assertEquals(3, voice.getType());
            assertTrue(voice.getPath().contains("http://server.example/res/1.wav"));
            await(() -> chat.chatAdapter.getCount() == 3);

            // block: the title's right button, then OK; the other's messages are dropped until unblocked
            chat.titleLayout.findViewById(R.id.btnRightRl).performClick();
            // OK on the block dialog sets rejectFlag to "2".
            confirmDialog("屏蔽此人");
            await(() -> "2".equals(chat.rejectFlag));
            peer.send(text(me.hhpid, "屏蔽时"));
            // Waits for a 26,1 frame on the peer before unblocking, so the blocked message has
            // been through before the flag changes.
            peer.read("26,1");
            chat.titleLayout.findViewById(R.id.btnRightRl).performClick();
            confirmDialog("取消屏蔽");
            await(() -> "1".equals(chat.rejectFlag));
            peer.send(text(me.hhpid, "解除后"));
            // The count reaches 4, not 5, so the message sent while blocked was dropped.
            await(() -> chat.chatAdapter.getCount() == 4);
            assertEquals("解除后", chat.chatAdapter.getItem(0).getMsgContent());
        }

        // resend: a message typed while the chat server is down fails; its fail icon sends it again once back
        StandInServers.stop();
        // With the servers stopped, the message is still listed as the fifth row, with the fail
        // flag at 0.
        type(chat, "断线时");
        await(() -> chat.chatAdapter.getCount() == 5 && chat.chatAdapter.getItem(0).getIsSendFailed() == 0);
        StandInServers.start();
        // Resending waits until the server sees me online again.
        await(() -> StandInServers.isOnline(me.hhpid));
        try (Peer peer = new Peer(other, "654321")) {
            // Row 0 is the failed message, and its send_failed icon sends it again.
            chat.chatAdapter.getView(0, null, null).findViewById(R.id.send_failed).performClick();
            assertEquals("断线时", new String(((ListMessage) peer.read("27,1")).getData(), StandardCharsets.UTF_8));
            // The count stays 5: resending updates the row instead of adding a new one.
            await(() -> chat.chatAdapter.getCount() == 5 && chat.chatAdapter.getItem(0).getIsSendFailed() == 1);
        }
    }

    /** A voice recorded where the locale writes a decimal comma goes out; one that comes in while voices can't be saved has no file. */
    @Test
    public void aRecordedVoiceGoesOutAndAnUnsavedOneHasNoFile() throws Exception {
        // Locale.setDefault lasts for the whole JVM, so the old default is saved and restored in
        // finally.
        Locale locale = Locale.getDefault();
        // GERMANY writes decimals with a comma, as in 1,5 rather than 1.5.
        Locale.setDefault(Locale.GERMANY);
        File voices = new File(AudioCacheManager.audioDir);
        try (Peer peer = new Peer(other, "654321")) {
            final ChatActivity chat = openChat(other.hhpid);
            recordVoice(chat.inputView);
            // A recorded voice must carry more than one byte of data.
            assertTrue(((ListMessage) peer.read("27,3")).getData().length > 1);

            // the folder that received voices are saved in can't be written
            AudioCacheManager.deleteRecursively(voices);
            // A plain file takes the voice folder's place, so a received voice can't be saved
            // there.
            voices.getParentFile().mkdirs();
            // createNewFile returns true only because the folder was deleted just before.
            assertTrue(voices.createNewFile());
            // An incoming voice frame: code 26,3, type 2, four payload bytes, and a sender JSON
            // with isDiy set to -1.
            TextPacket in = new TextPacket("26,3");
            in.setName(me.hhpid);
            in.setType(2);
            in.setPayload(new byte[] {1, 2, 3, 4});
            in.setSender("{\"nickName\":\"小乐\",\"isDiy\":\"-1\"}");
            peer.send(in);
            // The recorded voice and the incoming one make two rows.
            await(() -> chat.chatAdapter.getCount() == 2);
            // the two clocks may list either first
            ChatPMMessage got = chat.chatAdapter.getItem(chat.chatAdapter.getItem(0).getMsgDirect() == 1 ? 0 : 1);
            assertEquals(1, got.getMsgDirect());
            // Without a saved file, the message has no content.
            assertNull(got.getMsgContent());
        } finally {
            Locale.setDefault(locale);
            // Removes the blocking file so later tests can create the folder again.
            voices.delete();
        }
    }

    @Test
    public void anEmptyMessageSendsNothing() throws Exception {
        ChatActivity chat = openChat(other.hhpid);
        // Spaces alone count as empty: nothing is listed and nothing is stored for this pair.
        type(chat, "   ");
        settle(300);
        assertEquals(0, chat.chatAdapter.getCount());
        assertTrue(DBUtil.getPMChatRecord(app, other.hhpid, me.hhpid, "10").isEmpty());
    }

    @Test
    public void aMissingReceiverClosesTheChat() throws Exception {
        // A null hhpid in the bean, so there is no receiver.
        ChatActivity chat = openChat(null);
        type(chat, "你好");
        // The receiver is checked when send is pressed, and the toast and finish follow at once.
        assertEquals("接收人不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(chat.isFinishing());
    }

    @Test
    public void theTimeIsShownOnlyAfterTwoMinutesOfSilence() throws Exception {
        ChatActivity chat = openChat(other.hhpid);
        // The last chat was 3 minutes ago, past the two-minute gap, so the first saved message
        // shows the time.
        settings.setLastChatTime(System.currentTimeMillis() - 3 * 60 * 1000);
        assertEquals("true", chat.saveMessage(1, 2, 1, "一", 1, "", "{}", "", "", "0", "").getIsShowTime());
        // The second message, saved straight after, shows no time, because the first save moved
        // the last chat time to now.
        assertEquals("false", chat.saveMessage(2, 2, 1, "二", 1, "", "{}", "", "", "0", "").getIsShowTime());
        // The last chat was 2 minutes minus 5 s ago; 115 s is under the gap, so no time shows.
        settings.setLastChatTime(System.currentTimeMillis() - 2 * 60 * 1000 + 5000);
        assertEquals("false", chat.saveMessage(3, 2, 1, "三", 1, "", "{}", "", "", "0", "").getIsShowTime());
        // All three are stored, whether or not their time shows.
        List<ChatPMMessage> saved = DBUtil.getPMChatRecord(app, other.hhpid, me.hhpid, "10");
        assertEquals(3, saved.size());
    }
}
