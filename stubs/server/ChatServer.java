// Stand-in for the app's servers: the TCP chat server on 127.0.0.1:9527 for the protocol of
// connection/ and message/. Frames are "int len | int seq | u8 main | u8 sub | body", big-endian,
// len counting from seq; the 5-byte handshake (int 1, byte 0x58) comes without a header.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.gson.Gson;

import server.Store.Room;
import server.Store.User;

final class ChatServer {
    private final Store store;
    private ServerSocket server;
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    private final Map<String, Conn> online = new ConcurrentHashMap<>();
    final Map<String, List<byte[]>> offline = new HashMap<>();       // private frames kept per receiver
    private final AtomicInteger serverSeq = new AtomicInteger(1);

    ChatServer(Store store) {
        this.store = store;
    }

    void start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::accept, "stand-in-chat");
        t.setDaemon(true);
        t.start();
    }

    void stop() {
        try {
            if (server != null) server.close();
        } catch (IOException ignored) {
        }
        server = null;
        dropAll();
    }

    /** Closes every connection (used on stop and when the state is cleared). */
    void dropAll() {
        for (Conn c : conns) c.close();
        conns.clear();
        online.clear();
        synchronized (store) {
            offline.clear();
        }
    }

    boolean isOnline(String hhpid) {
        return online.containsKey(hhpid);
    }

    private void accept() {
        ServerSocket s = server;
        while (s != null && !s.isClosed()) {
            try {
                Socket socket = s.accept();
                Conn c = new Conn(socket);
                conns.add(c);
                Thread t = new Thread(c, "stand-in-chat-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    // ---- frames ----

    static final class Body {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        Body u8(int v) { out.write(v & 0xff); return this; }
        Body i32(int v) { out.writeBytes(ByteBuffer.allocate(4).putInt(v).array()); return this; }
        Body s8(String s) {
            byte[] b = s.getBytes(StandardCharsets.UTF_8);
            if (b.length > 255) b = java.util.Arrays.copyOf(b, 255);
            return u8(b.length).raw(b);
        }
        Body s32(String s) { return b32(s.getBytes(StandardCharsets.UTF_8)); }
        Body b32(byte[] b) { return i32(b.length).raw(b); }
        Body raw(byte[] b) { out.writeBytes(b); return this; }
        byte[] bytes() { return out.toByteArray(); }
    }

    static byte[] frame(int seq, int main, int sub, byte[] body) {
        return ByteBuffer.allocate(10 + body.length).putInt(6 + body.length).putInt(seq).put((byte) main).put((byte) sub)
                .put(body).array();
    }

    static final class Cursor {
        final ByteBuffer b;
        Cursor(byte[] body) { b = ByteBuffer.wrap(body); }
        int u8() { return b.get() & 0xff; }
        int i32() { return b.getInt(); }
        byte[] bytes(int n) { byte[] o = new byte[n]; b.get(o); return o; }
        String s8() { return new String(bytes(u8()), StandardCharsets.UTF_8); }
        byte[] b32() { return bytes(i32()); }
        String s32() { return new String(b32(), StandardCharsets.UTF_8); }
    }

    /** Sends a JSON push (54,54) to a user if online. */
    void push(String hhpid, String type, String message, Map<String, Object> info) {
        Conn c = online.get(hhpid);
        if (c == null) return;
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("type", type);
        json.put("message", message);
        if (info != null) json.put("info", info);
        c.send(frame(serverSeq.getAndIncrement(), 54, 54, new Body().s32(new Gson().toJson(json)).bytes()));
    }

    private String nextMsgId() {
        return String.valueOf(store.id());
    }

    final class Conn implements Runnable {
        final Socket socket;
        OutputStream out;
        volatile User user;

        Conn(Socket socket) {
            this.socket = socket;
        }

        synchronized void send(byte[] frame) {
            try {
                if (out == null) out = socket.getOutputStream();
                out.write(frame);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        /** Told that the account logged in elsewhere: 99,99, then nothing more is sent to it. */
        void kick() {
            user = null;
            send(frame(serverSeq.getAndIncrement(), 99, 99, new byte[0]));
            try {
                socket.shutdownOutput();
            } catch (IOException ignored) {
            }
        }

        @Override
        public void run() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (true) {
                    int len = in.readInt();
                    if (len < 6) { // handshake: int 1 then one byte
                        in.skipNBytes(Math.max(0, len));
                        continue;
                    }
                    int seq = in.readInt(), main = in.readUnsignedByte(), sub = in.readUnsignedByte();
                    byte[] body = new byte[len - 6];
                    in.readFully(body);
                    handle(seq, main, sub, new Cursor(body));
                }
            } catch (IOException | RuntimeException e) {
                // connection closed or a malformed frame: drop the connection
            } finally {
                User u = user;
                if (u != null) online.remove(u.hhpid, this);
                conns.remove(this);
                close();
            }
        }

        private void handle(int seq, int main, int sub, Cursor c) {
            if (main == 11 && sub == 11) login(seq, c);
            else if (main == 16) room(seq, sub, c);
            else if (main == 26) direct(seq, sub, c);
            else if (main == 28 && sub == 28) fetchOffline();
            // 18,18 (room heartbeat) and 100,x (acks of received messages) need no answer
        }

        private void login(int seq, Cursor c) {
            int type = c.u8();
            String account = c.s8(), password = c.s8();
            User u = null;
            String error = null;
            synchronized (store) {
                if (type == 3) {
                    u = store.byAccount(account);
                    if (u == null) error = "账号不存在";
                    else if (u.password.isEmpty() || !u.password.equals(password)) { error = "密码错误"; u = null; }
                } else if (type == 1 || type == 2 || type == 4) {
                    if (account.isEmpty()) error = "授权失败";
                    else u = store.byThirdToken(type, account);
                } else {
                    error = "登录方式错误";
                }
            }
            Body ack = new Body().u8(u != null ? 1 : 2).u8(1).u8(0).s8(u != null ? u.token : error);
            User before = user;
            if (before != null && u != before) online.remove(before.hhpid, this);
            user = u;
            if (u != null) {
                Conn older = online.put(u.hhpid, this);
                if (older != null && older != this) older.kick();
            }
            send(frame(seq, 11, 11, ack.bytes()));
        }

        private void room(int seq, int sub, Cursor c) {
            int roomId = c.i32(), chatType = c.u8();
            String receiver = c.s8(), lat = c.s8(), lon = c.s8();
            int flags = c.u8();
            byte[] payload = c.b32();
            String affiliate = c.s32();
            User u = user;
            if (u == null) return;
            send(frame(seq, 16, sub, new byte[0]));
            synchronized (store) {
                Room r = store.rooms.get(String.valueOf(roomId));
                if (r == null || "2".equals(r.state)) return;
                String msgId = nextMsgId(), time = String.valueOf(System.currentTimeMillis());
                byte[] out = frame(serverSeq.getAndIncrement(), 17, sub, new Body().i32(roomId).u8(chatType).s8(u.hhpid).s8(lat)
                        .s8(lon).u8(flags).b32(payload).s8(msgId).s8(time).s32(affiliate).bytes());
                List<String> to = new ArrayList<>();
                if (chatType == 2) to.add(receiver);
                else for (String id : store.audience(r)) if (!r.earOff.contains(id) || id.equals(r.owner)) to.add(id);
                for (String id : to) {
                    Conn dest = online.get(id);
                    if (dest != null && !id.equals(u.hhpid)) dest.send(out);
                }
                if (chatType != 2) history(r, sub, u, payload, affiliate, msgId, lat, lon, time);
            }
        }

        private void history(Room r, int sub, User u, byte[] payload, String affiliate, String msgId, String lat, String lon, String time) {
            String message = sub == 1 ? new String(payload, StandardCharsets.UTF_8) : "";
            if (sub == 2) {
                try {
                    Map<?, ?> a = new Gson().fromJson(affiliate, Map.class);
                    Object url = a == null ? null : a.get("lagerUrl");
                    message = url == null ? "" : String.valueOf(url);
                } catch (RuntimeException ignored) {
                }
            }
            Map<String, Object> h = new LinkedHashMap<>();
            h.put("message_send", u.hhpid);
            h.put("message", message);
            h.put("message_extend", affiliate);
            h.put("message_id", msgId);
            h.put("message_lon", lon);
            h.put("message_lat", lat);
            h.put("message_type", sub);
            h.put("message_time", Long.parseLong(time));
            r.history.add(h);
            if (r.history.size() > 50) r.history.remove(0);
        }

        private void direct(int seq, int sub, Cursor c) {
            String receiver = c.s8();
            int type = c.u8();
            byte[] payload = c.b32();
            String affiliate = c.s32();
            User u = user;
            if (u == null) return;
            send(frame(seq, 26, sub, new byte[0]));
            synchronized (store) {
                User to = store.users.get(receiver);
                if (to == null || to.blocked.contains(u.hhpid)) return;
                byte[] out = frame(serverSeq.getAndIncrement(), 27, sub, new Body().s8(u.hhpid).u8(type).b32(payload)
                        .s8(nextMsgId()).s8(String.valueOf(System.currentTimeMillis())).s32(affiliate).bytes());
                Conn dest = online.get(to.hhpid);
                if (dest != null) dest.send(out);
                else offline.computeIfAbsent(to.hhpid, k -> new ArrayList<>()).add(out);
            }
        }

        private void fetchOffline() {
            User u = user;
            if (u == null) return;
            List<byte[]> kept;
            synchronized (store) {
                kept = offline.remove(u.hhpid);
            }
            if (kept != null) for (byte[] f : kept) send(f);
        }
    }
}
