/*
 * Runs ConnectionService under Robolectric against StandInServers, logging in with the account
 * saved in SpUtil, and checks what it stores or does as the server pushes frames. A second client,
 * Peer, speaks the same frames over its own socket. Each test waits for the server's state or the
 * app's database to change before it asserts.
 */
package cn.galnerel.levoice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import cn.galnerel.levoice.activity.LoginActivity;
import cn.galnerel.levoice.audio.SpUtil;
import cn.galnerel.levoice.bean.ChatMessage;
import cn.galnerel.levoice.bean.ChatPMMessage;
import cn.galnerel.levoice.db.DBUtil;
import cn.galnerel.levoice.message.AckMessage;
import cn.galnerel.levoice.message.BaseMessage;
import cn.galnerel.levoice.message.DataPacket;
import cn.galnerel.levoice.message.MessageMapping;
import cn.galnerel.levoice.message.OutgoingMessage;
import cn.galnerel.levoice.message.PingPacket;
import cn.galnerel.levoice.message.ReplyPacket;
import cn.galnerel.levoice.message.ResponseMessage;
import cn.galnerel.levoice.message.TextPacket;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import server.StandInServers;
import server.StandInServersRule;
import server.Store;

/** ConnectionService and the connection classes against the stand-in chat server. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionServiceTest {
    /**
     * Starts the servers and clears their users, rooms and sessions before each test, so the ids
     * from addUser and addRoom are fresh every time.
     */
    @Rule
    public StandInServersRule servers = new StandInServersRule();

    private Context app;
    private Store.User me, other;
    private ServiceController<ConnectionService> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        me = StandInServers.addUser("13800000001", "secret1", "甲");
        other = StandInServers.addUser("13800000002", "secret2", "乙");
        SpUtil sp = SpUtil.getInstance(app);
        // The service reads these saved values on start, and isLogin must be true for it to log in
        // on its own.
        sp.setAccountType(3);
        sp.setAccount(me.phone);
        sp.setAccountPwd("secret1");
        sp.setUserId(me.hhpid);
        sp.setLogin(true);
    }

    @After
    public void tearDown() {
        // Destroying the service closes its connection, so the next test's login is not refused or
        // kicked by a leftover session.
        if (service != null) service.destroy();
    }

    /** Starts the service as the app does; it connects and logs in with the saved account. */
    private void startService() {
        service = Robolectric.buildService(ConnectionService.class).create().startCommand(0, 1);
        // startCommand only begins the connection; the test goes on once the server lists the
        // account as online.
        await(() -> StandInServers.isOnline(me.hhpid));
    }

    /**
     * Polls for up to 15 seconds. Each round idles the paused main looper, so work the service
     * posts there gets to run.
     */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs whatever was posted in the round that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A second client, made of the app's message classes over a plain socket to the chat host. */
    static final class Peer implements AutoCloseable {
        final Socket socket;
        final DataInputStream in;
        /**
         * Sequence numbers start at 1 and go up by one for each frame sent.
         */
        int seq = 1;

        Peer() throws IOException {
            socket = new Socket("chat-server.example", 9527);
            // With a 15-second read timeout, a reply that never comes fails the test instead of
            // hanging it.
            socket.setSoTimeout(15000);
            in = new DataInputStream(socket.getInputStream());
        }

        void send(BaseMessage m) throws IOException {
            m.setMsgSequence(seq++);
            socket.getOutputStream().write(m.encode());
        }

        BaseMessage read() throws IOException {
            byte[] head = new byte[10];
            in.readFully(head);
            // The length field counts 6 header bytes plus the body, so a length of 10 means a
            // 4-byte body.
            byte[] body = new byte[ByteBuffer.wrap(head).getInt() - 6];
            in.readFully(body);
            // MessageMapping picks the message class from the command in the header.
            return MessageMapping.getInstance().createMessage(head, body);
        }

        AckMessage login(String account, String password) throws IOException {
            OutgoingMessage m = new OutgoingMessage("11,11");
            m.setSequence(3);
            m.setText(account);
            m.setBody(password);
            send(m);
            // The cast fails if the server answers a login with anything but an ack.
            return (AckMessage) read();
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }

    static DataPacket roomText(String command, String roomId, String text) {
        DataPacket p = new DataPacket(command);
        // The room id is sent as a number here, so it must parse as an int.
        p.setMessageType(Integer.parseInt(roomId));
        p.setSubType(1);
        p.setAccount("");
        p.setPassword("");
        p.setToken("");
        p.setFlags(0);
        p.setExtra(text.getBytes(StandardCharsets.UTF_8));
        // The nickname and room type travel as JSON in this field.
        p.setDeviceId("{\"nickName\":\"乙\",\"roomType\":\"0\"}");
        return p;
    }

    @Test
    public void logsInAndExchangesRoomMessagesWithASecondClient() throws Exception {
        Store.Room mine = StandInServers.addRoom(me, "甲的房间", 0), theirs = StandInServers.addRoom(other, "乙的房间", 0);
        startService();
        assertTrue(SpUtil.getInstance(app).isLogin());
        try (Peer peer = new Peer()) {
            // A login code of 1 is success; a wrong password gives 2, as the last test shows.
            assertEquals(1, peer.login(other.phone, "secret2").getCode());

            // the second client talks in my room: the service stores the message for the room
            peer.send(roomText("16,1", mine.id, "你好"));
            // The server answers the sender with a frame carrying the same command.
            assertEquals("16,1", peer.read().getMsgCommand());
            await(() -> !DBUtil.getChatRecord(app, false, mine.id, "", "", "10", 1).isEmpty());
            ChatMessage got = DBUtil.getChatRecord(app, false, mine.id, "", "", "10", 1).get(0);
            assertEquals("你好", got.getMsgContent());
            // The stored record holds the peer's id in its receiver field.
            assertEquals(other.hhpid, got.getReceiverID());

            // and the service's own send reaches the owner of the other room
            assertNotNull(ConnectionService.sendRequest(roomText("16,1", theirs.id, "收到")));
            BaseMessage push = peer.read();
            // The other room's owner gets the text pushed as "17,1", naming the service's own user
            // and carrying the same bytes.
            assertEquals("17,1", push.getMsgCommand());
            ResponseMessage rm = (ResponseMessage) push;
            assertEquals(me.hhpid, rm.getName());
            assertEquals("收到", new String(rm.getPayload(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void privateMessageSentWhileOfflineArrivesOn2828() throws Exception {
        try (Peer peer = new Peer()) {
            // The account here is the user's hhpid rather than the phone number, and the server
            // accepts that login too.
            assertEquals(1, peer.login(other.hhpid, "secret2").getCode());
            TextPacket t = new TextPacket("26,1");
            t.setName(me.hhpid);
            t.setType(0);
            t.setPayload("在吗".getBytes(StandardCharsets.UTF_8));
            t.setSender("{\"nickName\":\"乙\"}");
            peer.send(t);
            // While the receiver is offline, the server answers the private message with a ping.
            assertTrue(peer.read() instanceof PingPacket);
        }
        startService();
        // Logging in alone does not deliver the stored message.
        assertTrue(DBUtil.getPMChatRecord(app, me.hhpid, other.hhpid, "10").isEmpty());
        ReplyPacket fetch = new ReplyPacket("28,28");
        // The header-only "28,28" frame asks the server for what was sent while the user was
        // offline.
        ConnectionService.sendNotice(fetch);
        await(() -> !DBUtil.getPMChatRecord(app, me.hhpid, other.hhpid, "10").isEmpty());
        List<ChatPMMessage> got = DBUtil.getPMChatRecord(app, me.hhpid, other.hhpid, "10");
        assertEquals("在吗", got.get(0).getMsgContent());
        // The nickname comes from the sender JSON set on the packet.
        assertEquals("乙", got.get(0).getNickname());
    }

    @Test
    public void aSecondLoginOfTheSameAccountKicksTheService() throws Exception {
        startService();
        try (Peer peer = new Peer()) {
            assertEquals(1, peer.login(me.phone, "secret1").getCode());
            // A second login on the same account ends the service's session, and it clears the
            // login flag.
            await(() -> !SpUtil.getInstance(app).isLogin());
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
            // The account stays online through the peer's session.
            assertTrue(StandInServers.isOnline(me.hhpid));
            // a wrong password is refused with the reason
            try (Peer third = new Peer()) {
                AckMessage refused = third.login(me.phone, "wrong");
                assertEquals(2, refused.getCode());
                assertEquals("密码错误", refused.getMessage());
            }
        }
    }
}
