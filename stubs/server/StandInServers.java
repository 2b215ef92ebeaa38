// Stand-in for the app's servers: starts and stops the stand-in HTTP backend (127.0.0.1:18080,
// reached as the JVM's HTTP proxy) and chat server (127.0.0.1:9527), which share one in-memory
// store, and gives tests and the start command a few accessors to it.
package server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Store.Room;
import server.Store.User;

public final class StandInServers {
    public static final int HTTP_PORT = 18080, CHAT_PORT = 9527;

    private static Store store;
    private static Backend backend;
    private static ChatServer chat;

    private StandInServers() {}

    /** Starts both servers (once) and points the JVM's HTTP proxy at the backend. */
    public static synchronized void start() {
        if (backend != null) return;
        chat = new ChatServer(store());
        backend = new Backend(store(), chat);
        // The ports are fixed (the app names 9527), so a second JVM on this machine waits its turn.
        long giveUp = System.currentTimeMillis() + 120_000;
        while (true) {
            try {
                chat.start(CHAT_PORT);
                backend.start(HTTP_PORT);
                break;
            } catch (java.net.BindException e) {
                chat.stop();
                backend.stop();
                if (System.currentTimeMillis() > giveUp) {
                    backend = null;
                    throw new UncheckedIOException(e);
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                }
            } catch (IOException e) {
                stop();
                throw new UncheckedIOException(e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(HTTP_PORT));
    }

    /** Stops both servers; the state stays until {@link #reset()}. */
    public static synchronized void stop() {
        if (backend != null) backend.stop();
        if (chat != null) chat.stop();
        backend = null;
        chat = null;
    }

    public static synchronized boolean isRunning() {
        return backend != null;
    }

    /** Forgets every user, room and message, closes the chat connections and seeds the library again. */
    public static synchronized void reset() {
        Store s = store();
        if (chat != null) chat.dropAll();
        synchronized (s) {
            s.clear();
            s.seed();
        }
    }

    private static synchronized Store store() {
        if (store == null) {
            store = new Store();
            store.seed();
        }
        return store;
    }

    /** The last SMS code sent to a phone (get_code / find_get_code), or null. */
    public static String lastCode(String phone) {
        Store s = store();
        synchronized (s) {
            Store.Code c = s.codes.get(phone);
            return c == null ? null : c.num;
        }
    }

    /** A user by hhpid or phone number, or null. */
    public static User user(String account) {
        Store s = store();
        synchronized (s) {
            return s.byAccount(account);
        }
    }

    public static List<User> users() {
        Store s = store();
        synchronized (s) {
            return new ArrayList<>(s.users.values());
        }
    }

    /** Makes a registered user (as register would leave it): phone, password and nickname set. */
    public static User addUser(String phone, String password, String name) {
        Store s = store();
        synchronized (s) {
            User u = s.newUser(name);
            u.phone = phone;
            u.password = password;
            return u;
        }
    }

    public static List<Room> rooms() {
        Store s = store();
        synchronized (s) {
            return new ArrayList<>(s.rooms.values());
        }
    }

    /** Publishes a voice of a user in the market (as market&a=create with state 0 would). */
    public static Room addRoom(User owner, String title, int price) {
        Store s = store();
        synchronized (s) {
            Room r = s.newRoom(owner);
            r.title = title;
            r.price = price;
            r.duration = "2";
            r.voiceUrl = s.serve("/uploads/" + s.id() + "/voice.wav", "audio/wav", Media.tone(220 + 20 * s.rooms.size(), 2)); // its own upload
            return r;
        }
    }

    /** Whether a user has a logged-in chat connection. */
    public static boolean isOnline(String hhpid) {
        ChatServer c = chat;
        return c != null && c.isOnline(hhpid);
    }

    /** Sends a JSON push (54,54) of the given type to a user if online. */
    public static void push(String hhpid, String type, String message, Map<String, Object> info) {
        ChatServer c = chat;
        if (c != null) synchronized (store()) {
            c.push(hhpid, type, message, info);
        }
    }

    /** Adds a resource to the official library under a category and tells every online user (push 6002). */
    public static void addMaterial(String categoryId, String name, byte[] wav, int seconds) {
        Store s = store();
        synchronized (s) {
            Store.Row r = s.addResource(categoryId, name, s.serve("/res/" + s.id() + ".wav", "audio/wav", wav), seconds, 0);
            s.materialVersion = String.valueOf(Integer.parseInt(s.materialVersion) + 1);
            s.updatedTypes = s.sectionOf(categoryId);
            if (chat != null)
                for (User u : s.users.values()) chat.push(u.hhpid, "6002", "素材库有新素材：" + name, Backend.m("id", String.valueOf(r.id)));
        }
    }
}
