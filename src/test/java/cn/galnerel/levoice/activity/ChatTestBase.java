/*
 * Sets up, for each chat test, a logged-in account in SpUtil and a running ConnectionService
 * against the servers of StandInServersRule, and tears both down again. logIn writes every setting
 * before it starts the service, then waits until the server lists "me" online. The two @After
 * methods stop the service, log out and release the shared recorder. The helpers feed the shadow
 * microphone a tone, drive a record button, post form requests to the backend, and Peer acts as
 * the second account over a raw socket that uses the app's own message classes.
 */
package cn.galnerel.levoice.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.AudioPlayerManager;
import cn.galnerel.levoice.audio.SpUtil;
import cn.galnerel.levoice.face.ContentInputView;
import cn.galnerel.levoice.message.AckMessage;
import cn.galnerel.levoice.message.BaseMessage;
import cn.galnerel.levoice.message.MessageMapping;
import cn.galnerel.levoice.message.OutgoingMessage;
import cn.galnerel.levoice.service.ConnectionService;
import cn.galnerel.levoice.util.NotificationHelper;
import cn.galnerel.levoice.LooperWaits;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;

import server.StandInServers;
import server.StandInServersRule;
import server.Store.User;

/** Two accounts on the stand-in servers: "me" in the app (logged in, ConnectionService running), "other" as a second client. */
public abstract class ChatTestBase {
    @Rule
    public StandInServersRule servers = new StandInServersRule();

    protected Context app;
    protected SpUtil settings;
    /**
     * Both users are added anew for each test, with the server that the rule provides.
     */
    protected User me, other;
    private ServiceController<ConnectionService> service;

    @Before
    public void logIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        me = StandInServers.addUser("13800000001", "123456", "我");
        other = StandInServers.addUser("13800000002", "654321", "小乐");
        // SpUtil is a singleton, so every write here lands in the preferences that the service and
        // the screens read.
        settings = SpUtil.getInstance(app);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        settings.setAccountType(3);
        settings.setAccount(me.phone);
        settings.setAccountPwd("123456");
        settings.setLogin(true);
        settings.setUserToken(me.token);
        settings.setUserId(me.hhpid);
        settings.setUserName(me.name);
        // SpUtil keeps the first application's preferences for the whole run: forget what earlier tests left
        settings.clearPrivateChat();
        settings.clearHotPandect();
        settings.clearSendPandect();
        settings.setHaveNewEmail(false);
        settings.setLastChatTime(0);
        resetNotifications();
        // The service is built only after the account, token and id are written, because it
        // connects as whatever the settings hold when it starts.
        service = Robolectric.buildService(ConnectionService.class).create().startCommand(0, 1);
        // Polls until the server reports the app's user as connected, which proves the login frame
        // went through before any test step runs.
        await(() -> StandInServers.isOnline(me.hhpid));
    }

    @After
    public void stopService() {
        // service stays null if logIn failed before the service was built, so destroy is called
        // only on a service that was actually started.
        if (service != null) service.destroy();
        resetNotifications();
        // log out again, as the settings outlive this test
        settings.setLogin(false);
        settings.clearUserToken();
        settings.clearUserData();
    }

    @After
    public void stopRecorder() {
        // AudioPlayerManager is a process-wide instance, so a recording left running or a callback
        // still pointing at a destroyed view would reach the next test.
        AudioPlayerManager recorder = AudioPlayerManager.getInstance(app);
        recorder.cancelRecording();
        recorder.setRecordCallback(null);
        recorder.setRecordDialog(null);
        ShadowAudioRecord.clearSource();
    }

    /** The microphone hears a steady tone until ShadowAudioRecord.clearSource(). */
    static void speak() {
        // The source stays installed until stopRecorder calls clearSource, so every AudioRecord
        // read in between hears this tone.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // t lives in the source object, so the sine keeps its phase across successive reads
            // instead of restarting at zero.
            int t;
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                // Sample t is 8000·sin(t/5), a wave with a period of 10π, about 31.4 samples, and
                // a peak of 8000 out of the short range of 32767.
                for (int i = 0; i < sizeInShorts; i++) audioData[offsetInShorts + i] = (short) (8000 * Math.sin(t++ / 5.0));
                return sizeInShorts;
            }
        });
    }

    /** A voice through a chat input: hold the record button, speak, let go over it. */
    static void recordVoice(ContentInputView input) {
        speak();
        // Switches the input to its record mode before the record button itself is pressed.
        input.findViewById(R.id.lv_content_inputRecord_icon).performClick();
        View record = input.findViewById(R.id.lv_content_inputRecord);
        record.performLongClick();
        // Runs the looper for 1.5 s so that the recorder captures that much of the tone before the
        // finger lifts.
        LooperWaits.settle(1500);
        int[] at = input.getRecordLocation();
        long now = SystemClock.uptimeMillis();
        // The ACTION_UP is placed one pixel below the point getRecordLocation reports, so the
        // release counts as over the button and the recording is sent rather than cancelled.
        record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0], at[1] + 1, 0));
    }

    /** NotificationHelper keeps the first context it is given and counts notifications for the whole process. */
    private void resetNotifications() {
        NotificationHelper.getInstance(app).cancelAll();
        // The count is a static field, so it is zeroed by hand along with cancelling the
        // notifications.
        NotificationHelper.notificationCount = 0;
    }

    public static void await(Callable<Boolean> condition) throws Exception {
        // Checks the condition every 50 ms for up to 15 s.
        LooperWaits.await(15000, 50, condition);
        // Idling the main looper afterwards runs the tasks the last step posted, so assertions see
        // the UI as it settles.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A request to the stand-in backend as another client would send it; returns the answer's body. */
    public static String post(String ca, String... fields) throws IOException {
        StringBuilder body = new StringBuilder();
        // fields are read as name, value pairs; i + 1 < length drops an odd last name, so ("a",
        // "1", "b") gives "a=1".
        for (int i = 0; i + 1 < fields.length; i += 2)
            body.append(i == 0 ? "" : "&").append(URLEncoder.encode(fields[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        // ca is appended to the query unencoded, so callers pass it already formed, such as
        // "c=market&a=create".
        HttpURLConnection c = (HttpURLConnection) new URL("http://server.example/index.php?m=app&" + ca).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The form body is written as UTF-8 to match the encoding URLEncoder was given.
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // getInputStream sends the request and waits for the answer; an error status makes it
        // throw an IOException instead of returning a body.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The other account: a plain socket to the chat host speaking the app's message classes. */
    public static final class Peer implements AutoCloseable {
        final Socket socket;
        final DataInputStream in;
        /**
         * Each Peer numbers its own frames from 1, and send stamps every frame with the next
         * number.
         */
        int seq = 1;

        public Peer(User user, String password) throws IOException {
            socket = new Socket("chat-server.example", 9527);
            // A 15 s read timeout makes read throw SocketTimeoutException instead of blocking
            // forever when an expected frame never comes.
            socket.setSoTimeout(15000);
            in = new DataInputStream(socket.getInputStream());
            // Login frame: the user's phone goes in the text and the password in the body.
            OutgoingMessage m = new OutgoingMessage("11,11");
            m.setSequence(3);
            m.setText(user.phone);
            m.setBody(password);
            send(m);
            // The first frame back must be an AckMessage; any other kind fails with a
            // ClassCastException, and a code other than 1 fails the assertion.
            assertTrue(((AckMessage) read()).getCode() == 1);
        }

        public void send(BaseMessage m) throws IOException {
            m.setMsgSequence(seq++);
            socket.getOutputStream().write(m.encode());
        }

        /** The next frame, skipping the server's replies and pushes of other kinds. */
        public BaseMessage read(String command) throws IOException {
            while (true) {
                BaseMessage m = read();
                // Frames of other commands, and null results from createMessage, are dropped; the
                // loop ends only on a match or when the socket timeout throws.
                if (m != null && command.equals(m.getMsgCommand())) return m;
            }
        }

        BaseMessage read() throws IOException {
            // The 10-byte header begins with a big-endian int length that counts the six header
            // bytes after it plus the body, so a length of 26 means 20 body bytes.
            byte[] head = new byte[10];
            in.readFully(head);
            byte[] body = new byte[ByteBuffer.wrap(head).getInt() - 6];
            in.readFully(body);
            // MessageMapping picks the message class from the header; read(String) treats a null
            // result as a frame to skip.
            return MessageMapping.getInstance().createMessage(head, body);
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }
}
