/*
 * Opens IndexActivity on its Messages tab and checks what a private message from another account
 * leads to: a notification, a chat-list row that opens and deletes, an unread-mail flag, and
 * header links to my releases and lively rooms. openMessagesTab must run before header() or any
 * list access, because it sets the index and list fields. The accounts, application context,
 * settings, peer connection, post and await come from ChatTestBase.
 */
package cn.galnerel.levoice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.galnerel.levoice.LooperWaits.settle;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.LvUserInfoBean;
import cn.galnerel.levoice.db.DBUtil;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServers;
import server.Store;

/** The Messages tab (chat list, history, unread mail, my releases, lively rooms) and the new-message notification. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTabTest extends ChatTestBase {

    private IndexActivity index;
    private ListView list;

    /**
     * Builds the activity through setup, taps the news tab and lets the looper run 200 ms, so the
     * fragment's list view exists before it is looked up.
     */
    private void openMessagesTab() throws Exception {
        index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.lv_index_newsTab).performClick();
        settle(200);
        // getRefreshableView unwraps the pull-to-refresh wrapper to the inner ListView, whose
        // adapter positions the assertions use.
        list = ((PullToRefreshListView) index.findViewById(R.id.lv_news_list_rf_listview)).getRefreshableView();
    }

    private View header() {
        // Adapter position 1 is taken as the header view, in which the second test finds the mail
        // tag and the release and lively-room rows.
        return list.getAdapter().getView(1, null, list);
    }

    @Test
    public void aMessageToAClosedChatIsNotifiedListedOpenedAndDeleted() throws Exception {
        openMessagesTab();
        try (Peer peer = new Peer(other, "654321")) {
            peer.send(PrivateChatTest.text(me.hhpid, "在吗"));
            // The peer is closed by try-with-resources only after the database holds a chat, so
            // the message has been stored before the connection ends.
            await(() -> !DBUtil.getPrivateChatList(app, "1", "10").isEmpty());
        }
        // the notification opens the chat with the sender
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(nm).getAllNotifications().size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("有私聊新消息：在吗", shadowOf(n).getContentText().toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(other.hhpid, ((LvUserInfoBean) open.getSerializableExtra("userbean")).getHhpid());
        // The sender's hhpid followed by a semicolon is what settings record as the open private
        // chat.
        assertEquals(other.hhpid + ";", settings.getPrivateChat());

        // the chat list, after the tab is shown again
        index.findViewById(R.id.lv_index_marketTab).performClick();
        index.findViewById(R.id.lv_index_newsTab).performClick();
        // Three rows: the chat entry lands at position 2, after the two rows that precede the
        // chats.
        await(() -> list.getAdapter().getCount() == 3);
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("在吗", ((TextView) row.findViewById(R.id.lv_privateChatList_contentTv)).getText().toString());
        // For a message sent today, the time column shows the date in yyyy-MM-dd form.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()),
                ((TextView) row.findViewById(R.id.lv_privateChatList_timeTv)).getText().toString());
        list.performItemClick(row, 2, 0);
        Intent chat = shadowOf(index).getNextStartedActivity();
        assertEquals(other.hhpid, ((LvUserInfoBean) chat.getSerializableExtra("userbean")).getHhpid());

        // a long press deletes the history with this user
        list.getOnItemLongClickListener().onItemLongClick(list, row, 2, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.lv_dlg_rightBtn).performClick();
        assertTrue(DBUtil.getPrivateChatList(app, "1", "10").isEmpty());
        // After the delete the count drops back to 2, leaving only the rows that precede the chat
        // entries.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void unreadMailMyReleasesAndLivelyRooms() throws Exception {
        // The other account needs coins to send 5 hhpb to me, and that transfer is what should
        // raise the unread-mail tag.
        other.coins = 10;
        post("c=user&a=send_hhpb", "hhptoken", other.token, "hhpid", me.hhpid, "hhpb", "5");
        Store.Room mine = StandInServers.addRoom(me, "我的声音", 0);
        Store.Room theirs = StandInServers.addRoom(other, "小乐的声音", 0);
        // Adding me to the members of the other user's room is what makes that room appear among
        // my lively rooms.
        theirs.members.add(me.hhpid);
        openMessagesTab();
        final View header = header();
        await(() -> header.findViewById(R.id.lv_private_new_msg_tag).getVisibility() == View.VISIBLE);
        assertTrue(settings.isHaveNewEmail());

        header.findViewById(R.id.news_release_pandectRl).performClick();
        Intent release = shadowOf(index).getNextStartedActivity();
        final ReleasePandectActivity releases = Robolectric.buildActivity(ReleasePandectActivity.class, release).setup().get();
        await(() -> releases.adapter.getCount() == 1);
        assertEquals(mine.id, releases.adapter.getItem(0).getRoomid());

        header.findViewById(R.id.news_januaryRl).performClick();
        Intent lively = shadowOf(index).getNextStartedActivity();
        final JanuaryPandectActivity rooms = Robolectric.buildActivity(JanuaryPandectActivity.class, lively).setup().get();
        await(() -> rooms.pandectAdapter.getCount() == 1);
        assertEquals(theirs.id, rooms.pandectAdapter.getItem(0).getRoomid());
    }
}
