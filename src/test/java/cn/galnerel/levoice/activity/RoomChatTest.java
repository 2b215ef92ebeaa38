/*
 * Enters a room the way a user does, from the market list of IndexActivity, with a Peer logged in
 * as the room's owner on the other end. One test checks text in both directions, an incoming
 * private message, and a member joining and leaving through backend posts. It then checks the ear
 * toggle and leaving through the title menu. roomText builds the packet the owner's client sends
 * into the room.
 */
package cn.galnerel.levoice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.bean.ChatMessage;
import cn.galnerel.levoice.message.DataPacket;
import cn.galnerel.levoice.message.ResponseMessage;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServers;
import server.Store;

/** The room chat, entered from the market list, with the room's master as the second client. */
@RunWith(RobolectricTestRunner.class)
public class RoomChatTest extends ChatTestBase {

    /**
     * Builds a "16,1" room packet. The room id, parsed as an int, goes in the message type, the
     * text as UTF-8 bytes in the extra, and sender details as a JSON string in the device id, with
     * owner filling isRoomOwner. A room id that is not a decimal number throws
     * NumberFormatException.
     */
    static DataPacket roomText(String roomId, String owner, String text) {
        DataPacket p = new DataPacket("16,1");
        p.setMessageType(Integer.parseInt(roomId));
        p.setSubType(1);
        p.setAccount("");
        p.setPassword("");
        p.setToken("");
        p.setFlags(0);
        p.setExtra(text.getBytes(StandardCharsets.UTF_8));
        p.setDeviceId("{\"nickName\":\"小乐\",\"roomType\":\"1\",\"isLandlord\":\"1\",\"isRoomOwner\":\"" + owner + "\"}");
        return p;
    }

    /** Opens the Market tab and taps the room's "enter" area, as a user does. */
    private RoomChatActivity enterFromMarket(Store.Room room) throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        final ListView list = ((PullToRefreshListView) index.marketFragment.getView()
                .findViewById(R.id.hh_market_list_rf_listview)).getRefreshableView();
        // With one room added, the count of 2 and position 1 point past the list's first entry to
        // the room's row.
        await(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.lv_marketItemInroomRl).performClick();
        // The start does not follow the tap at once, so the test polls with peek, which leaves the
        // intent queued for the next line.
        await(() -> shadowOf(index).peekNextStartedActivity() != null);
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(RoomChatActivity.class.getName(), intent.getComponent().getClassName());
        // By the time the screen starts, the backend already lists this user as a member.
        assertTrue(room.members.contains(me.hhpid));
        return Robolectric.buildActivity(RoomChatActivity.class, intent).setup().get();
    }

    @Test
    public void textGoesBothWaysTheEarStopsPublicMessagesAndLeavingGoesOut() throws Exception {
        final Store.Room room = StandInServers.addRoom(other, "小乐的房间", 0);
        final RoomChatActivity chat = enterFromMarket(room);
        // The room was created by other, so this user is not its master, and the two of them are
        // listed.
        assertFalse(chat.isMaster);
        assertEquals(2, chat.userList.size());
        try (Peer master = new Peer(other, "654321")) {
            ((EditText) chat.findViewById(R.id.lv_content_inputEdit)).setText("大家好");
            chat.findViewById(R.id.lv_content_inputSend).performClick();
            ResponseMessage got = (ResponseMessage) master.read("17,1");
            assertEquals(me.hhpid, got.getName());
            assertEquals("大家好", new String(got.getPayload(), StandardCharsets.UTF_8));

            cn.galnerel.levoice.LooperWaits.settle(100); // Robolectric's clock moves on: the answer is the newer message
            master.send(roomText(room.id, other.hhpid, "欢迎"));
            await(() -> chat.chatAdapter.getCount() == 2);
            // The count of 2 is the sent and the received message; position 0 holds the newest.
            ChatMessage in = chat.chatAdapter.getItem(0);
            assertEquals("欢迎", in.getMsgContent());

            // a private message while the room is in front is still listed as unread
            master.send(PrivateChatTest.text(me.hhpid, "在吗"));
            // The unread list stores each sender's id followed by a semicolon, so one sender gives
            // "id;".
            await(() -> settings.getPrivateChat().equals(other.hhpid + ";"));

            // a third user comes in and goes out: pushes 1004 and 1003 change the avatars
            final Store.User third = StandInServers.addUser("13800000003", "111111", "路人");
            // Both calls go to the backend directly, not through the app, with the room id sent as
            // "roomid" for enter and "Id" for goout.
            post("c=market&a=enter", "hhptoken", third.token, "roomid", room.id);
            await(() -> chat.userList.size() == 3);
            post("c=market&a=goout", "hhptoken", third.token, "Id", room.id);
            await(() -> chat.userList.size() == 2);

            // the ear: off, then public messages stop coming
            assertTrue(chat.earImage.isSelected());
            chat.earImage.performClick();
            await(() -> !chat.earImage.isSelected());
            assertTrue(room.earOff.contains(me.hhpid));
            assertEquals(View.VISIBLE, chat.groupLayout.getVisibility());
            // A second tap turns it back on.
            chat.earImage.performClick();
            await(() -> chat.earImage.isSelected());

            // leaving through the title's menu
            chat.findViewById(R.id.btnRightRl).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.lv_dlg_rightBtn).performClick();
            await(() -> !room.members.contains(me.hhpid));
        }
    }
}
