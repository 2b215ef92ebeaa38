// Stand-in for the app's servers: the in-memory data both stand-in servers share (users, codes,
// rooms and voices, follows, coins, mail, feedback, the material library, uploaded files).
package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** All state of the stand-in servers. Every method is called with the store's lock held. */
public final class Store {

    public static final class User {
        public String hhpid, phone = "", countrynum = "86", password = "", token, name, headimg = "", backimg = "",
                sex = "0", birthday = "", email = "", site = "", tag = "", thirdToken = "";
        public int coins;
        int newFans, shares;
        final Set<String> blocked = new HashSet<>();
    }

    public static final class Room {
        public String id, owner, title = "", showtag = "", voiceUrl = "", duration = "0", pictures = "", voicesall = "",
                state = "0", content = "";
        public int price, share, betTotal;
        long created;
        public final Set<String> praised = new LinkedHashSet<>(), members = new LinkedHashSet<>(), earOff = new HashSet<>();
        final Map<String, Integer> bets = new HashMap<>();
        final List<Map<String, Object>> history = new ArrayList<>(), comments = new ArrayList<>();
        final List<String> clientfiles = new ArrayList<>();
    }

    /** A row in a list of its own kind: follows, collects, mail, ledger, feedback, materials... */
    static final class Row {
        final int id;
        final String owner;
        final Map<String, Object> data = new LinkedHashMap<>();
        Row(int id, String owner) { this.id = id; this.owner = owner; }
        String s(String k) { Object o = data.get(k); return o == null ? "" : String.valueOf(o); }
    }

    /** A node of the material library: a section (1..4), a category, a tab or a group. */
    static final class Node {
        final String id, pid, name, pic, issubtype;
        Node(String id, String pid, String name, String pic, String issubtype) {
            this.id = id; this.pid = pid; this.name = name; this.pic = pic; this.issubtype = issubtype;
        }
    }

    static final class Code { String num, letter; }

    static final class Served { final String type; final byte[] bytes; Served(String t, byte[] b) { type = t; bytes = b; } }

    final SecureRandom random = new SecureRandom();
    final Map<String, User> users = new LinkedHashMap<>();            // by hhpid
    final Map<String, Code> codes = new HashMap<>();                   // by phone
    final Map<String, Room> rooms = new LinkedHashMap<>();             // by id
    final List<Row> follows = new ArrayList<>();                       // owner follows data.to
    final List<Row> collects = new ArrayList<>();                      // owner collected data.room
    final List<Row> mails = new ArrayList<>();                         // owner receives
    final List<Row> ledger = new ArrayList<>();                        // owner's coin changes
    final List<Row> opinions = new ArrayList<>(), reports = new ArrayList<>(), prizes = new ArrayList<>();
    final List<Node> nodes = new ArrayList<>();
    final List<Row> resources = new ArrayList<>();                     // data: type, name, path, length, hhpb
    final List<Row> used = new ArrayList<>();                          // owner used data.res
    final List<Row> materialComments = new ArrayList<>();
    final List<Row> roomBgs = new ArrayList<>();
    final Map<String, Served> files = new HashMap<>();                 // by path
    String materialVersion = "1", updatedTypes = "", startPage;
    int nextUser = 100001, nextId = 100; // ids below 100 are left to the library sections (1..4)

    int id() { return nextId++; }

    void clear() {
        for (java.util.Collection<?> c : new java.util.Collection<?>[] {users.values(), rooms.values(), follows, collects,
                mails, ledger, opinions, reports, prizes, nodes, resources, used, materialComments, roomBgs}) c.clear();
        codes.clear();
        files.clear();
        materialVersion = "1";
        updatedTypes = "";
        nextUser = 100001;
        nextId = 100;
    }

    static long now() { return System.currentTimeMillis() / 1000; }

    String randomDigits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    String randomHex(int bytes) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < bytes; i++) b.append(String.format("%02x", random.nextInt(256)));
        return b.toString();
    }

    // ---- users ----

    User newUser(String name) {
        User u = new User();
        u.hhpid = String.valueOf(nextUser++);
        u.token = randomHex(16);
        u.name = name == null || name.isEmpty() ? "用户" + u.hhpid : name;
        users.put(u.hhpid, u);
        addCoins(u, 100, "注册奖励", null);
        return u;
    }

    User byToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : users.values()) if (token.equals(u.token)) return u;
        return null;
    }

    User byPhone(String phone) {
        if (phone == null || phone.isEmpty()) return null;
        for (User u : users.values()) if (phone.equals(u.phone)) return u;
        return null;
    }

    /** The user a login names: an hhpid or a phone number. */
    User byAccount(String account) {
        User u = users.get(account);
        return u != null ? u : byPhone(account);
    }

    /** Third-party sign-in: one user per provider token, made on first use. */
    User byThirdToken(int type, String token) {
        String key = type + ":" + token;
        for (User u : users.values()) if (key.equals(u.thirdToken)) return u;
        User u = newUser((type == 1 ? "微博" : type == 2 ? "QQ" : "微信") + "用户");
        u.thirdToken = key;
        return u;
    }

    String newCode(String phone) {
        Code c = new Code();
        c.num = randomDigits(6);
        c.letter = randomHex(4);
        codes.put(phone, c);
        return c.letter;
    }

    /** Checks and uses up the SMS code of a phone. */
    boolean useCode(String phone, String num, String letter) {
        Code c = codes.get(phone);
        if (c == null || !c.num.equals(num) || (letter != null && !letter.isEmpty() && !c.letter.equals(letter))) return false;
        codes.remove(phone);
        return true;
    }

    void addCoins(User u, int delta, String info, User other) {
        u.coins += delta;
        Row r = new Row(id(), u.hhpid);
        r.data.put("Id", String.valueOf(r.id));
        r.data.put("hhpb", (delta > 0 ? "+" : "") + delta);
        r.data.put("info", info);
        r.data.put("isSystemMsg", other == null ? "1" : "0");
        r.data.put("headimg", other == null ? "" : other.headimg);
        r.data.put("name", other == null ? "" : other.name);
        r.data.put("createtime", String.valueOf(now()));
        ledger.add(r);
    }

    boolean follows(String from, String to) {
        for (Row r : follows) if (r.owner.equals(from) && r.s("to").equals(to)) return true;
        return false;
    }

    int count(String key, String value) {
        int n = 0;
        for (Row r : follows) if ((key.equals("owner") ? r.owner : r.s("to")).equals(value)) n++;
        return n;
    }

    List<User> possibleFriends(User me) {
        List<User> out = new ArrayList<>();
        for (User u : users.values()) if (!u.hhpid.equals(me.hhpid) && !follows(me.hhpid, u.hhpid)) out.add(u);
        return out;
    }

    Row mail(User to, User from, String type, String content, int hhpb) {
        Row r = new Row(id(), to.hhpid);
        r.data.put("mail_id", String.valueOf(r.id));
        r.data.put("Id", String.valueOf(r.id));
        r.data.put("type", type);
        r.data.put("is_receive", "0");
        r.data.put("content_type", "0");
        r.data.put("content", content);
        r.data.put("title", content);
        r.data.put("hhpb", String.valueOf(hhpb));
        r.data.put("state", "0");
        r.data.put("createtime", String.valueOf(now()));
        r.data.put("isSystemMsg", from == null ? "1" : "0");
        r.data.put("hhpid", from == null ? "" : from.hhpid);
        r.data.put("read", "0");
        mails.add(r);
        return r;
    }

    // ---- rooms ----

    Room newRoom(User owner) {
        Room r = new Room();
        r.id = String.valueOf(id());
        r.owner = owner.hhpid;
        r.created = now();
        rooms.put(r.id, r);
        return r;
    }

    boolean collected(String hhpid, String roomId) { return collectRow(hhpid, roomId) != null; }

    Row collectRow(String hhpid, String roomId) {
        for (Row c : collects) if (c.owner.equals(hhpid) && c.s("room").equals(roomId)) return c;
        return null;
    }

    int collectCount(String roomId) {
        int n = 0;
        for (Row c : collects) if (c.s("room").equals(roomId)) n++;
        return n;
    }

    /** Who gets a room's public messages: its members and its owner. */
    Set<String> audience(Room r) {
        Set<String> s = new LinkedHashSet<>(r.members);
        s.add(r.owner);
        return s;
    }

    // ---- material library ----

    Node node(String id) {
        for (Node n : nodes) if (n.id.equals(id)) return n;
        return null;
    }

    List<Node> children(String pid) {
        List<Node> out = new ArrayList<>();
        for (Node n : nodes) if (n.pid.equals(pid)) out.add(n);
        return out;
    }

    Row resource(String id) {
        for (Row r : resources) if (String.valueOf(r.id).equals(id)) return r;
        return null;
    }

    /** The resources under a node: its own and those of the nodes below it. */
    List<Row> resourcesUnder(String nodeId) {
        Set<String> ids = new HashSet<>();
        ids.add(nodeId);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (Node n : nodes) if (ids.contains(n.pid) && ids.add(n.id)) grew = true;
        }
        List<Row> out = new ArrayList<>();
        for (Row r : resources) if (ids.contains(r.s("type"))) out.add(r);
        return out;
    }

    /** The section (1..4) a node belongs to. */
    String sectionOf(String nodeId) {
        Node n = node(nodeId);
        while (n != null && node(n.pid) != null) n = node(n.pid);
        return n == null ? nodeId : n.pid;
    }

    Row addResource(String nodeId, String name, String path, int seconds, int hhpb) {
        Row r = new Row(id(), "");
        r.data.put("type", nodeId);
        r.data.put("name", name);
        r.data.put("title", name);
        r.data.put("path", path);
        r.data.put("length", String.format("%02d:%02d", seconds / 60, seconds % 60));
        r.data.put("hhpb", String.valueOf(hhpb));
        r.data.put("createtime", String.valueOf(now()));
        resources.add(r);
        return r;
    }

    String serve(String path, String type, byte[] bytes) {
        files.put(path, new Served(type, bytes));
        return "http://upload.example" + path;
    }

    /** Fills the official library: sections 1..4, categories with a flat and a grouped tab, short tones. */
    void seed() {
        String[] sections = {"人声", "音效", "音乐", "方言"};
        String[] tones = new String[6];
        for (int i = 0; i < tones.length; i++)
            tones[i] = serve("/res/tone" + (i + 1) + ".wav", "audio/wav", Media.tone(330 + 110 * i, 1 + i % 3));
        String[] pics = new String[6];
        for (int i = 0; i < pics.length; i++)
            pics[i] = serve("/res/pic" + (i + 1) + ".png", "image/png", Media.png(96, 96, 0x3060a0 + 0x201810 * i));
        int t = 0;
        for (int s = 1; s <= sections.length; s++) {
            // place 0 of a section: the user's recently used materials (the app asks sys_resource_used for it)
            nodes.add(new Node(String.valueOf(id()), String.valueOf(s), "最近使用", pics[s % pics.length], "0"));
            for (int c = 1; c <= 2; c++) {
                String cat = String.valueOf(id());
                nodes.add(new Node(cat, String.valueOf(s), sections[s - 1] + c, pics[(s + c) % pics.length], "0"));
                String flat = String.valueOf(id()), grouped = String.valueOf(id());
                nodes.add(new Node(flat, cat, "热门", "", "0"));
                nodes.add(new Node(grouped, cat, "分类", "", "1"));
                for (int k = 1; k <= 3; k++)
                    addResource(flat, sections[s - 1] + c + "-" + k, tones[t++ % tones.length], 1 + t % 3, 0);
                for (int g = 1; g <= 2; g++) {
                    String group = String.valueOf(id());
                    nodes.add(new Node(group, grouped, "第" + g + "组", "", "0"));
                    for (int k = 1; k <= 2; k++)
                        addResource(group, sections[s - 1] + c + "-" + g + k, tones[t++ % tones.length], 1 + t % 3, 0);
                }
            }
        }
        serve("/html/rule.htm", "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>互惠币规则</title></head><body>"
                + "<h3>互惠币规则</h3><ul><li>注册即得 100 互惠币</li><li>评论素材一次得 1 互惠币</li>"
                + "<li>收藏付费作品时，作品标价的互惠币转给作者</li><li>可将互惠币赠送给其他用户，对方拒收时退回</li>"
                + "<li>每次抽奖花费 10 互惠币，三张卡相同得 50 互惠币</li><li>在他人房间下注花费所选的互惠币</li></ul></body></html>")
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        startPage = serve("/html/start.htm", "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>乐声</title></head>"
                + "<body style=\"text-align:center\"><h2>乐声</h2><p>发布你的声音，用素材库做出自己的作品</p></body></html>")
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        for (int i = 0; i < 4; i++) {
            Row bg = new Row(id(), "");
            bg.data.put("id", String.valueOf(bg.id));
            bg.data.put("room_bg", serve("/res/bg" + (i + 1) + ".png", "image/png", Media.png(180, 320, 0x204060 + 0x182010 * i)));
            bg.data.put("url", bg.data.get("room_bg"));
            roomBgs.add(bg);
        }
    }

    static <T> List<T> reversed(List<T> l) {
        List<T> c = new ArrayList<>(l);
        Collections.reverse(c);
        return c;
    }
}
