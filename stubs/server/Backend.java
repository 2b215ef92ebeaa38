// Stand-in for the app's servers: the HTTP backend (index.php?m=...&c=...&a=...). It listens on
// 127.0.0.1:18080 and is reached as an HTTP proxy (http.proxyHost/http.proxyPort), so it serves
// every host the app names. It answers in the JSON shapes the app reads, from the shared Store.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import server.Store.Node;
import server.Store.Room;
import server.Store.Row;
import server.Store.User;

final class Backend {
    static final int PAGE = 10;
    private final Store store;
    private final ChatServer chat;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer http;
    private ExecutorService pool;

    Backend(Store store, ChatServer chat) {
        this.store = store;
        this.chat = chat;
    }

    void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
    }

    void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
    }

    // ---- transport ----

    static final class Part {
        String filename, type;
        byte[] bytes;
    }

    static final class Fail extends RuntimeException {
        Fail(String message) { super(message); }
    }

    final class Req {
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, Part> files = new LinkedHashMap<>();
        User me;

        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        int num(String k) {
            try { return Integer.parseInt(get(k).trim()); } catch (NumberFormatException e) { return 0; }
        }

        User need() {
            if (me == null) throw new Fail("请先登录");
            return me;
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        int code = 200;
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath() == null ? "/" : uri.getPath();
            Store.Served file;
            synchronized (store) { file = store.files.get(path); }
            if (file != null) {
                out = file.bytes;
                type = file.type;
            } else if (path.endsWith("index.php")) {
                Req r = new Req();
                form(r, uri.getRawQuery());
                body(r, ex);
                Object answer;
                synchronized (store) {
                    r.me = store.byToken(r.get("hhptoken"));
                    try {
                        String key = r.get("fctKey");
                        if (!key.isEmpty() && !key.equals(md5(r.get("t") + r.get("mid")))) throw new Fail("签名错误");
                        answer = handle(r.get("c") + "/" + r.get("a"), r);
                    } catch (Fail f) {
                        answer = fail(f.getMessage());
                    }
                }
                out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            } else {
                code = 404;
                out = new byte[0];
            }
        } catch (RuntimeException e) {
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The request signature the app sends as fctKey: md5 of the time "t" and the device key "mid". */
    static String md5(String text) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x));
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void form(Req r, String raw) {
        if (raw == null) return;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            r.p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void body(Req r, HttpExchange ex) throws IOException {
        byte[] b;
        try (InputStream in = ex.getRequestBody()) {
            b = in.readAllBytes();
        }
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (b.length == 0) return;
        if (ct != null && ct.toLowerCase().startsWith("multipart/form-data")) {
            int i = ct.indexOf("boundary=");
            String boundary = ct.substring(i + 9).replace("\"", "").split(";")[0].trim();
            multipart(r, b, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1));
        } else {
            form(r, new String(b, StandardCharsets.UTF_8));
        }
    }

    private static void multipart(Req r, byte[] b, byte[] delim) {
        int at = indexOf(b, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(b, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            int end = next - 2; // CRLF before the next delimiter
            byte[] content = java.util.Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, end));
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (filename != null) {
                Part p = new Part();
                p.filename = filename;
                p.bytes = content;
                for (String line : head.split("\r\n"))
                    if (line.toLowerCase().startsWith("content-type:")) p.type = line.substring(13).trim();
                r.files.put(name, p);
            } else if (name != null) {
                r.p.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- answers ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /** Success, in the three envelopes the app's callbacks read: status/message/info, errno/desc and code/data. */
    static Map<String, Object> ok(String message, Object info) {
        Map<String, Object> a = m("status", "1", "errno", "0", "code", "200", "message", message, "desc", message);
        if (info != null) a.put("info", info);
        return a;
    }

    static Map<String, Object> fail(String message) {
        return m("status", "0", "errno", "1", "code", "400", "message", message, "desc", message);
    }

    /** The info of a list: one page of the items (newest first, or in the given order) and its cursors. */
    static Map<String, Object> page(List<Map<String, Object>> items, Req r) {
        List<Map<String, Object>> sel = new ArrayList<>(items);
        int max = 0;
        for (Map<String, Object> i : items) max = Math.max(max, id(i));
        int skip = 0, pagenum = r.num("pagenum");
        String min = r.get("min");
        if (!min.isEmpty() && !"0".equals(min)) {
            int lim = r.num("min");
            sel.removeIf(i -> id(i) >= lim);
        } else {
            if (r.num("maxid") > 0) {
                max = r.num("maxid");
                int lim = max;
                sel.removeIf(i -> id(i) > lim);
            }
            skip = pagenum * PAGE;
        }
        List<Map<String, Object>> list = new ArrayList<>(sel.subList(Math.min(skip, sel.size()), Math.min(skip + PAGE, sel.size())));
        int low = list.isEmpty() ? 0 : Integer.MAX_VALUE;
        for (Map<String, Object> i : list) low = Math.min(low, id(i));
        for (Map<String, Object> i : list) i.remove("_id");
        return m("list", list, "isover", skip + PAGE >= sel.size() ? 1 : 0, "count", list.size(), "limit", String.valueOf(PAGE),
                "max", String.valueOf(max), "maxid", String.valueOf(max), "nextpage", String.valueOf(pagenum + 1),
                "min", String.valueOf(low), "cur_id", String.valueOf(max));
    }

    private static int id(Map<String, Object> i) {
        Object o = i.get("_id");
        return o == null ? 0 : (Integer) o;
    }

    Map<String, Object> userJson(User u, User me) {
        Map<String, Object> j = m("hhpid", u.hhpid, "phonenum", u.phone, "name", u.name, "headimg", u.headimg,
                "backimg", u.backimg, "sex", u.sex, "birthday", u.birthday, "email", u.email, "site", u.site, "tag", u.tag,
                "hhpb", String.valueOf(u.coins), "suggest_hhpb", "意见被采纳奖励10乐币", "follow", String.valueOf(store.count("owner", u.hhpid)),
                "fans", String.valueOf(store.count("to", u.hhpid)), "feats", String.valueOf(store.count("to", u.hhpid)),
                "add_feats", String.valueOf(u.newFans), "add_foucus_count", String.valueOf(store.possibleFriends(u).size()),
                "isFoucs", me != null && store.follows(me.hhpid, u.hhpid) ? "1" : "0",
                "is_reject", me != null && me.blocked.contains(u.hhpid) ? "1" : "2",
                "cur_level", "1", "level", 1, "slevel", 1, "avatar_circle", "");
        if (u == me) j.put("hhptoken", u.token);
        return j;
    }

    static Map<String, Object> roomUser(User u) {
        return m("hhpid", u.hhpid, "name", u.name, "cur_level", "1", "level", 1, "slevel", 1, "headimg", u.headimg,
                "backimg", u.backimg, "avatar_circle", "");
    }

    Map<String, Object> roomJson(Room r, User me) {
        User o = store.users.get(r.owner);
        boolean mine = me != null && me.hhpid.equals(r.owner), bet = me != null && r.bets.containsKey(me.hhpid);
        int seconds = Math.max(0, Integer.parseInt(r.duration.isEmpty() ? "0" : r.duration));
        return m("_id", Integer.parseInt(r.id), "Id", r.id, "roomid", r.id, "voiceId", r.id, "hhpid", r.owner, "title", r.title,
                "content", r.content, "share", String.valueOf(r.share), "praise", String.valueOf(r.praised.size()),
                "voiceUrl", r.voiceUrl, "path", r.voiceUrl, "duration", r.duration,
                "length", String.format("%02d:%02d", seconds / 60, seconds % 60), "createtime", String.valueOf(r.created),
                "name", o.name, "headimg", o.headimg, "backimg", o.backimg, "isself", mine ? "1" : "0",
                "is_praise", me != null && r.praised.contains(me.hhpid) ? "1" : "0",
                "is_collect", me != null && store.collected(me.hhpid, r.id) ? "1" : "0",
                "collect", String.valueOf(store.collectCount(r.id)), "hhpb", String.valueOf(r.price),
                "shareurl", "http://share.example/voice/" + r.id, "hasBet", bet ? "1" : "0", "isFull", "0",
                "canBet", mine || bet ? "0" : "1", "betNum", String.valueOf(r.betTotal), "top", "0", "pictures", r.pictures,
                "state", r.state, "voicesall", r.voicesall, "showtag", r.showtag,
                "comment_count", String.valueOf(r.comments.size()), "clientfiles", String.join(",", r.clientfiles));
    }

    private Room room(String id) {
        Room r = store.rooms.get(id);
        if (r == null) throw new Fail("该作品不存在");
        return r;
    }

    private Room ownRoom(Req q, String id) {
        Room r = room(id);
        if (!r.owner.equals(q.need().hhpid)) throw new Fail("不是您的作品");
        return r;
    }

    private User user(String hhpid) {
        User u = store.users.get(hhpid);
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    /** The user an account names (an hhpid or a phone number), as the add-friend search gives it. */
    private User account(String account) {
        User u = store.byAccount(account);
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    private String upload(Part p) {
        String name = p.filename == null || p.filename.isEmpty() ? "file" : p.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        return store.serve("/uploads/" + store.id() + "/" + name, p.type == null ? "application/octet-stream" : p.type, p.bytes);
    }

    private List<Map<String, Object>> rows(List<Row> rows, String owner) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Row r : Store.reversed(rows)) {
            if (owner != null && !owner.equals(r.owner)) continue;
            Map<String, Object> j = new LinkedHashMap<>(r.data);
            j.put("_id", r.id);
            out.add(j);
        }
        return out;
    }

    private static boolean matches(String text, String search) {
        return search.isEmpty() || text.toLowerCase().contains(search.toLowerCase());
    }

    void pushRoom(Room r, String type, String message, Map<String, Object> info, String except) {
        if (chat == null) return;
        for (String to : store.audience(r)) if (!to.equals(except)) chat.push(to, type, message, info);
    }

    /** Tells the room's members that it was closed (push 1006); the owner closed it. */
    private void closeRoom(Room r, String message) {
        pushRoom(r, "1006", message, m("roomid", r.id), r.owner);
        r.members.clear();
    }

    // ---- endpoints ----

    Object handle(String ca, Req q) {
        switch (ca) {
            // account
            case "user/get_code":
            case "user/find_get_code": {
                String phone = q.get("phonenum");
                if (!phone.matches("\\d{5,15}")) return fail("手机号码格式错误");
                if (ca.endsWith("find_get_code") && store.byPhone(phone) == null) return fail("该手机号未注册");
                return ok("验证码已发送", m("lettercode", store.newCode(phone)));
            }
            case "user/create_hhpid": {
                String phone = q.get("phonenum");
                if (store.byPhone(phone) != null) return fail("该手机号已注册");
                if (!store.useCode(phone, q.get("numcode"), q.get("lettercode"))) return fail("验证码错误");
                User u = store.newUser(null);
                u.phone = phone;
                u.countrynum = q.get("countrynum");
                return ok("验证成功", m("hhpid", u.hhpid, "hhptoken", u.token, "phonenum", u.phone));
            }
            case "user/register": {
                User u = q.need();
                if (!u.hhpid.equals(q.get("hhpid"))) return fail("账号不符");
                if (q.get("passwd1").isEmpty() || !q.get("passwd1").equals(q.get("passwd2"))) return fail("两次输入的密码不一致");
                if (q.get("name").trim().isEmpty()) return fail("请输入昵称");
                u.password = q.get("passwd1");
                u.name = q.get("name").trim();
                return ok("注册成功", userJson(u, u));
            }
            case "user/find_pwd": {
                User u = store.byPhone(q.get("phonenum"));
                if (u == null) return fail("该手机号未注册");
                if (q.get("passwd1").isEmpty() || !q.get("passwd1").equals(q.get("passwd2"))) return fail("两次输入的密码不一致");
                if (!store.useCode(u.phone, q.get("numcode"), q.get("lettercode"))) return fail("验证码错误");
                u.password = q.get("passwd1");
                return ok("密码已重置", null);
            }
            case "user/modpwd": {
                User u = q.need();
                if (!u.password.equals(q.get("passwd"))) return fail("原密码错误");
                if (q.get("passwd1").isEmpty() || !q.get("passwd1").equals(q.get("passwd2"))) return fail("两次输入的密码不一致");
                u.password = q.get("passwd1");
                return ok("密码修改成功", null);
            }
            case "user/bound_phone_new": {
                User u = q.need();
                String phone = q.get("phonenum");
                User other = store.byPhone(phone);
                if (other != null && other != u) return fail("该手机号已被绑定");
                if (!store.useCode(phone, q.get("numcode"), q.get("lettercode"))) return fail("验证码错误");
                u.phone = phone;
                u.countrynum = q.get("countrynum");
                return ok("绑定成功", null);
            }
            case "user/userinfo":
                return ok("获取成功", userJson(q.need(), q.me));
            case "user/modinfo": {
                User u = q.need();
                for (String k : new String[] {"name", "tag", "birthday", "site", "email", "sex"})
                    if (q.p.containsKey(k)) {
                        String v = q.get(k);
                        if (k.equals("name") && v.trim().isEmpty()) return fail("请输入昵称");
                        if (k.equals("name")) u.name = v.trim();
                        else if (k.equals("tag")) u.tag = v;
                        else if (k.equals("birthday")) u.birthday = v;
                        else if (k.equals("site")) u.site = v;
                        else if (k.equals("email")) u.email = v;
                        else u.sex = v;
                    }
                if (q.files.containsKey("headimg")) u.headimg = upload(q.files.get("headimg"));
                if (q.files.containsKey("backimg")) u.backimg = upload(q.files.get("backimg"));
                return ok("修改成功", m("headimg", u.headimg, "backimg", u.backimg));
            }
            case "user/other_userinfo":
                return ok("获取成功", userJson(account(q.get("userid")), q.me));
            case "user/send_hhpb": {
                User u = q.need(), to = user(q.get("hhpid"));
                int n = q.num("hhpb");
                if (to == u) return fail("不能赠送给自己");
                if (n <= 0) return fail("请选择赠送数量");
                if (u.coins < n) return fail("互惠币不足");
                store.addCoins(u, -n, "赠送给" + to.name, to);
                String content = q.get("content").isEmpty() ? u.name + "赠送了你" + n + "互惠币" : q.get("content");
                Row mail = store.mail(to, u, "2", content, n);
                mail.data.put("name", u.name);
                mail.data.put("headimg", u.headimg);
                mail.data.put("backimg", u.backimg);
                if (chat != null) chat.push(to.hhpid, "6001", u.name + "赠送了你" + n + "互惠币", m("mail_id", mail.s("mail_id")));
                return ok("赠送成功", null);
            }
            case "user/client_im_msgreject": {
                User u = q.need(), other = user(q.get("rejecthhpid"));
                if ("1".equals(q.get("is_reject"))) u.blocked.add(other.hhpid);
                else if ("2".equals(q.get("is_reject"))) u.blocked.remove(other.hhpid);
                // the answer's is_reject is what the app sends next time (2 to unblock, 1 to block)
                return ok(u.blocked.contains(other.hhpid) ? "已屏蔽" : "已取消屏蔽",
                        m("is_reject", u.blocked.contains(other.hhpid) ? "2" : "1"));
            }
            case "user/room_user_ear": {
                User u = q.need();
                Room r = room(q.get("roomid"));
                if ("1".equals(q.get("type"))) r.earOff.add(u.hhpid);
                else r.earOff.remove(u.hhpid);
                return ok("设置成功", null);
            }

            // follows
            case "user_focus/user_focus": {
                User u = q.need(), to = user(q.get("hhpid"));
                if (to == u) return fail("不能关注自己");
                if (store.follows(u.hhpid, to.hhpid)) return fail("已关注");
                Row f = new Row(store.id(), u.hhpid);
                f.data.put("to", to.hhpid);
                store.follows.add(f);
                to.newFans++;
                return ok("关注成功", m("type", store.follows(to.hhpid, u.hhpid) ? "4" : "1"));
            }
            case "user_focus/user_focus_cancel": {
                User u = q.need();
                if (!store.follows.removeIf(f -> f.owner.equals(u.hhpid) && f.s("to").equals(q.get("hhpid"))))
                    return fail("未关注该用户");
                return ok("已取消关注", null);
            }
            case "user_focus/focus_list": {
                User u = q.need();
                boolean fans = "0".equals(q.get("type"));
                List<Map<String, Object>> items = new ArrayList<>();
                for (Row f : Store.reversed(store.follows)) {
                    String other = fans ? f.owner : f.s("to");
                    if (!(fans ? f.s("to") : f.owner).equals(u.hhpid)) continue;
                    Map<String, Object> j = focusUser(store.users.get(other), u, f.id);
                    items.add(j);
                }
                if (fans) u.newFans = 0;
                Map<String, Object> info = page(items, q);
                info.put("add_foucus_count", String.valueOf(store.possibleFriends(u).size()));
                return ok("获取成功", info);
            }
            case "market/recommed": {
                User u = q.need();
                List<Map<String, Object>> items = new ArrayList<>();
                for (User o : store.possibleFriends(u)) {
                    Map<String, Object> j = focusUser(o, u, Integer.parseInt(o.hhpid));
                    items.add(j);
                }
                Map<String, Object> info = page(items, q);
                info.put("add_foucus_count", String.valueOf(items.size()));
                return ok("获取成功", info);
            }
            case "user_focus/possible_focus":
            case "user_focus/mobile_select": {
                User u = q.need();
                List<Map<String, Object>> list = new ArrayList<>();
                boolean book = ca.endsWith("mobile_select");
                for (User o : book ? store.users.values() : store.possibleFriends(u)) {
                    if (o == u || (book && o.phone.isEmpty())) continue;
                    boolean mine = store.follows(u.hhpid, o.hhpid), theirs = store.follows(o.hhpid, u.hhpid);
                    String type = mine && theirs ? "4" : mine ? "1" : theirs ? "2" : "3";
                    list.add(m("hhpid", o.hhpid, "name", o.name, "telNum", o.phone, "type", type, "headimg", o.headimg));
                }
                return ok("获取成功", m("list", list, "isover", 1, "count", list.size()));
            }

            // market
            case "market/market_list": {
                String type = q.get("type"), search = q.get("search");
                List<Room> live = new ArrayList<>();
                for (Room r : Store.reversed(new ArrayList<>(store.rooms.values()))) {
                    if ("2".equals(r.state)) continue;
                    if ("3".equals(type) && !store.follows(q.need().hhpid, r.owner)) continue;
                    if (!matches(r.title, search) && !matches(store.users.get(r.owner).name, search)) continue;
                    live.add(r);
                }
                if ("2".equals(type))
                    live.sort(Comparator.comparingInt((Room r) -> -(r.praised.size() + r.share + store.collectCount(r.id))));
                List<Map<String, Object>> items = new ArrayList<>();
                for (Room r : live) items.add(roomJson(r, q.me));
                Map<String, Object> info = page(items, q);
                long now = Store.now();
                info.put("cur_time", String.valueOf(now));
                info.put("end_time", String.valueOf(now - now % 86400 + 86400));
                Map<String, Object> a = ok("获取成功", info);
                a.put("update", store.materialVersion);
                a.put("systypeids", store.updatedTypes);
                return a;
            }
            case "market/create":
            case "market/update": {
                User u = q.need();
                Room r = ca.endsWith("create") ? store.newRoom(u) : ownRoom(q, q.get("Id"));
                r.title = q.get("title");
                r.showtag = q.get("showtag");
                r.content = q.get("content");
                r.price = Math.max(0, q.num("hhpb"));
                r.voicesall = q.get("voicesall");
                r.state = q.get("state").isEmpty() ? "0" : q.get("state");
                if (q.p.containsKey("duration")) r.duration = String.valueOf(q.num("duration"));
                if (q.files.containsKey("voices")) r.voiceUrl = upload(q.files.get("voices"));
                if (q.files.containsKey("pictures")) r.pictures = upload(q.files.get("pictures"));
                else if (q.p.containsKey("pictures")) r.pictures = q.get("pictures");
                for (Map.Entry<String, Part> e : q.files.entrySet())
                    if (e.getKey().startsWith("clientfiles[")) r.clientfiles.add(upload(e.getValue()));
                return ok("2".equals(r.state) ? "已存为草稿" : "发布成功",
                        m("id", r.id, "shareurl", "http://share.example/voice/" + r.id));
            }
            case "market/draft": {
                Room r = ownRoom(q, q.get("Id"));
                r.state = "2";
                closeRoom(r, "房间已关闭");
                return ok("已下架", null);
            }
            case "market/remove": {
                User u = q.need();
                Room r = room(q.get("Id"));
                Row c = store.collectRow(u.hhpid, r.id);
                if (c != null) {
                    store.collects.remove(c);
                    return ok("已取消收藏", null);
                }
                if (!r.owner.equals(u.hhpid)) return fail("未收藏该作品");
                closeRoom(r, "房间已关闭");
                store.rooms.remove(r.id);
                store.collects.removeIf(x -> x.s("room").equals(r.id));
                return ok("已删除", null);
            }
            case "market/enter": {
                User u = q.need();
                Room r = room(q.get("roomid"));
                if ("2".equals(r.state) && !r.owner.equals(u.hhpid)) return fail("该房间已关闭");
                if (!r.owner.equals(u.hhpid) && r.members.add(u.hhpid)) {
                    Map<String, Object> info = roomUser(u);
                    info.put("roomid", r.id);
                    info.put("level", "1");
                    info.put("slevel", "1");
                    pushRoom(r, "1004", u.name + "进入了房间", info, u.hhpid);
                }
                return ok("进入房间", enterJson(r, u));
            }
            case "market/goout": {
                User u = q.need();
                Room r = room(q.get("Id"));
                if (r.members.remove(u.hhpid))
                    pushRoom(r, "1003", u.name + "离开了房间", m("roomid", r.id, "hhpid", u.hhpid, "name", u.name), u.hhpid);
                return ok("已退出房间", null);
            }
            case "market/praise": {
                User u = q.need();
                Room r = room(q.get("room_id"));
                if (!r.praised.add(u.hhpid)) return fail("您已经点过赞了");
                return ok("点赞成功", m("praise", String.valueOf(r.praised.size())));
            }
            case "market/collect": {
                User u = q.need();
                Room r = room(q.get("room_id"));
                if (r.owner.equals(u.hhpid)) return fail("不能收藏自己的作品");
                if (store.collected(u.hhpid, r.id)) return fail("您已经收藏过了");
                if (u.coins < r.price) return fail("互惠币不足");
                if (r.price > 0) {
                    User owner = store.users.get(r.owner);
                    store.addCoins(u, -r.price, "收藏《" + r.title + "》", owner);
                    store.addCoins(owner, r.price, u.name + "收藏了《" + r.title + "》", u);
                }
                Row c = new Row(store.id(), u.hhpid);
                c.data.put("room", r.id);
                store.collects.add(c);
                return ok("收藏成功", m("collect", String.valueOf(store.collectCount(r.id))));
            }
            case "market/collect_del": {
                User u = q.need();
                if (!store.collects.removeIf(c -> c.owner.equals(u.hhpid) && String.valueOf(c.id).equals(q.get("collectid"))))
                    return fail("未收藏该作品");
                return ok("已取消收藏", null);
            }
            case "market/my_list":
            case "market/my_collect_list":
            case "market/my_collect_list_new":
            case "market/other_list": {
                User u = q.need();
                List<Map<String, Object>> items = new ArrayList<>();
                if (ca.contains("collect")) {
                    for (Row c : Store.reversed(store.collects)) {
                        Room r = store.rooms.get(c.s("room"));
                        if (!c.owner.equals(u.hhpid) || r == null || !matches(r.title, q.get("search"))) continue;
                        Map<String, Object> j = roomJson(r, u);
                        j.put("_id", c.id);
                        j.put("collectid", String.valueOf(c.id));
                        items.add(j);
                    }
                    return ok("获取成功", page(items, q));
                }
                String owner = ca.endsWith("other_list") ? user(q.get("hhpid")).hhpid : u.hhpid;
                List<String> ids = new ArrayList<>();
                for (Room r : Store.reversed(new ArrayList<>(store.rooms.values()))) {
                    if (!r.owner.equals(owner)) continue;
                    boolean draft = "2".equals(r.state);
                    if (!draft) ids.add(r.id);
                    if (draft && (!owner.equals(u.hhpid) || "0".equals(q.get("type")))) continue;
                    if (matches(r.title, q.get("search"))) items.add(roomJson(r, u));
                }
                Map<String, Object> info = page(items, q);
                info.put("roomids", String.join(",", ids));
                List<Map<String, Object>> added = new ArrayList<>();
                for (String id : q.get("red_add_room").split(","))
                    if (store.rooms.containsKey(id.trim())) {
                        Map<String, Object> j = roomJson(store.rooms.get(id.trim()), u);
                        j.remove("_id");
                        added.add(j);
                    }
                info.put("red_add_room", added);
                return ok("获取成功", info);
            }
            case "market/join_list": { // the rooms a user has entered and not left (JanuaryPandectActivity)
                User u = q.need();
                List<Map<String, Object>> items = new ArrayList<>();
                List<String> ids = new ArrayList<>();
                for (Room r : Store.reversed(new ArrayList<>(store.rooms.values())))
                    if (r.members.contains(u.hhpid) && !"2".equals(r.state)) {
                        ids.add(r.id);
                        items.add(roomJson(r, u));
                    }
                Map<String, Object> info = page(items, q);
                info.put("roomids", String.join(",", ids));
                List<Map<String, Object>> added = new ArrayList<>();
                for (String id : q.get("red_add_room").split(","))
                    if (ids.contains(id.trim())) added.add(roomJson(store.rooms.get(id.trim()), u));
                info.put("red_add_room", added);
                return ok("获取成功", info);
            }
            case "market/bet": {
                User u = q.need();
                Room r = room(q.get("roomid"));
                int n = q.num("hhpb");
                if (r.owner.equals(u.hhpid)) return fail("不能在自己的房间下注");
                if (r.bets.containsKey(u.hhpid)) return fail("您已经下过注了");
                if (n <= 0) return fail("请选择下注数量");
                if (u.coins < n) return fail("互惠币不足");
                store.addCoins(u, -n, "在《" + r.title + "》下注", store.users.get(r.owner));
                r.bets.put(u.hhpid, n);
                r.betTotal += n;
                return ok("下注成功", m("betNum", String.valueOf(r.betTotal)));
            }
            case "market/room_bg":
                return store.roomBgs.isEmpty() ? ok("暂无背景", null) : ok("获取成功", m("room_bg", store.roomBgs.get(0).s("url")));
            case "market/room_bg_list": {
                List<Map<String, Object>> data = new ArrayList<>();
                int skip = r0(q.num("pagenum")) * PAGE;
                for (int i = skip; i < Math.min(skip + PAGE, store.roomBgs.size()); i++) data.add(store.roomBgs.get(i).data);
                Map<String, Object> a = ok("获取成功", null);
                a.put("data", data);
                return a;
            }
            case "market/comments_list":
            case "sys_res/list_comment": {
                q.need();
                List<Map<String, Object>> all = ca.startsWith("market") ? room(q.get("roomid")).comments : materialComments(q.get("resid"));
                List<Map<String, Object>> items = new ArrayList<>();
                for (Map<String, Object> c : Store.reversed(all)) items.add(new LinkedHashMap<>(c));
                Map<String, Object> info = page(items, q);
                Map<String, Object> a = ok("获取成功", null);
                if (((List<?>) info.get("list")).isEmpty() && all.isEmpty()) {
                    a.put("errno", ca.startsWith("market") ? "1" : "2");
                    return a;
                }
                a.put("pagenum", info.get("nextpage"));
                a.put("maxid", info.get("maxid"));
                a.put("comments", m("list", info.get("list"), "count", String.valueOf(all.size())));
                return a;
            }
            case "market/comments_add":
            case "sys_res/add_comment": {
                User u = q.need();
                String text = q.get("comment").trim();
                if (text.isEmpty()) return fail("评论内容不能为空");
                boolean market = ca.startsWith("market");
                if (!market && store.resource(q.get("resid")) == null) return fail("该素材不存在");
                List<Map<String, Object>> list = market ? room(q.get("roomid")).comments : null;
                int id = store.id();
                Map<String, Object> c = m("_id", id, "id", String.valueOf(id), "parentid", q.get("parentid").isEmpty() ? "0" : q.get("parentid"),
                        "hhpid", u.hhpid, "name", u.name, "headimg", u.headimg, "comment", text, "content", text,
                        "createtime", String.valueOf(Store.now()));
                if (market) list.add(c);
                else {
                    Row row = new Row(id, q.get("resid"));
                    row.data.putAll(c);
                    store.materialComments.add(row);
                }
                Map<String, Object> a = ok("评论成功", null);
                int credits = market ? 0 : 1;
                if (credits > 0) store.addCoins(u, credits, "评论素材", null);
                a.put("comments", m("sys_credits", String.valueOf(credits)));
                return a;
            }
            case "market/report":
            case "user_opinion/report": {
                User u = q.need();
                Room r = room(q.get(q.p.containsKey("room_id") ? "room_id" : "roomid"));
                Row rep = new Row(store.id(), u.hhpid);
                rep.data.put("room", r.id);
                rep.data.put("type", q.get("type"));
                rep.data.put("content", q.get("content"));
                store.reports.add(rep);
                return ok("举报成功", null);
            }
            case "user_dynamic/add_share_dynamic": {
                User u = q.need();
                u.shares++;
                if (!"3".equals(q.get("type")) && store.rooms.containsKey(q.get("dynamicid"))) {
                    Room r = store.rooms.get(q.get("dynamicid"));
                    r.share++;
                    return ok("分享成功", m("share", String.valueOf(r.share)));
                }
                return ok("分享成功", m("share", String.valueOf(u.shares)));
            }

            // the splash's page: its id, address and how long it shows (ms)
            case "public_port/start_ad":
                return ok("获取成功", m("ad_id", "1", "url", store.startPage, "adDuration", 3000));

            // coins
            case "public_port/gold_list": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (int g : new int[] {1, 5, 10, 20, 50, 100}) list.add(m("gold", String.valueOf(g), "name", g + "互惠币"));
                return ok("获取成功", m("list", list));
            }
            case "experience/gold_list":
                return ok("获取成功", page(rows(store.ledger, q.need().hhpid), q));
            case "prize/prize": {
                User u = q.need();
                int first = q.num("first");
                if (first < 1 || first > 3) return m("code", "300", "message", "请选择一张卡牌", "status", "0");
                if (u.coins < 10) return m("code", "400", "message", "互惠币不足", "status", "0");
                int[] faces = {1 + store.random.nextInt(3), 1 + store.random.nextInt(3), 1 + store.random.nextInt(3)};
                boolean win = faces[0] == faces[1] && faces[1] == faces[2];
                store.addCoins(u, -10, "抽奖", null);
                if (win) store.addCoins(u, 50, "抽奖中奖", null);
                Row p = new Row(store.id(), u.hhpid);
                p.data.putAll(m("onces", String.valueOf(faces[0]), "second", String.valueOf(faces[1]), "third", String.valueOf(faces[2]),
                        "flag", win ? "1" : "0", "coin", win ? "50" : "0"));
                store.prizes.add(p);
                Map<String, Object> data = new LinkedHashMap<>(p.data);
                data.put("first", String.valueOf(faces[first - 1]));
                Map<String, Object> a = ok(win ? "恭喜中奖" : "很遗憾，未中奖", null);
                a.put("data", data);
                return a;
            }
            case "prize/prize_his": {
                List<Map<String, Object>> data = new ArrayList<>();
                for (Row p : Store.reversed(store.prizes)) if (p.owner.equals(q.need().hhpid)) data.add(p.data);
                Map<String, Object> a = ok("获取成功", null);
                a.put("data", data);
                return a;
            }
            case "prize/prize_get": {
                User u = q.need();
                int level = 1 + store.random.nextInt(5);
                String[] names = {"", "话费充值卡", "现金红包", "精美礼品", "20互惠币", "谢谢参与"};
                if (level == 4) store.addCoins(u, 20, "翻牌奖励", null);
                Map<String, Object> a = ok("抽奖完成", null);
                a.put("prizeid", q.get("prizeid"));
                a.put("prizelevel", level);
                a.put("prizename", names[level]);
                return a;
            }

            // mail
            case "user_mail/user_mail_list": {
                User u = q.need();
                List<Map<String, Object>> items = rows(store.mails, u.hhpid);
                for (Row mail : store.mails) if (mail.owner.equals(u.hhpid)) mail.data.put("read", "1");
                for (Map<String, Object> j : items) {
                    User from = store.users.get(String.valueOf(j.get("hhpid")));
                    if (from != null) j.putAll(m("name", from.name, "headimg", from.headimg, "backimg", from.backimg));
                    j.putAll(m("cur_level", "1", "level", 1, "sLevel", 1, "avatar_circle", "", "voiceUrl", "", "voiceId", "", "duration", "0"));
                    j.remove("read");
                }
                return ok("获取成功", page(items, q));
            }
            case "user_mail/get_unread_mail": {
                int n = 0;
                for (Row mail : store.mails) if (mail.owner.equals(q.need().hhpid) && "0".equals(mail.s("read"))) n++;
                return ok("获取成功", m("count", n));
            }
            case "user_mail/receive_hhpb": {
                User u = q.need();
                Row mail = null;
                for (Row x : store.mails) if (x.owner.equals(u.hhpid) && String.valueOf(x.id).equals(q.get("mail_id"))) mail = x;
                if (mail == null) return fail("该邮件不存在");
                if (!"0".equals(mail.s("is_receive"))) return fail("该邮件已处理");
                boolean accept = "1".equals(q.get("is_ok"));
                mail.data.put("is_receive", accept ? "1" : "2");
                int n = Integer.parseInt(mail.s("hhpb"));
                User from = store.users.get(mail.s("hhpid"));
                if ("2".equals(mail.s("type")) && n > 0) {
                    if (accept) store.addCoins(u, n, "收到" + (from == null ? "系统" : from.name) + "赠送", from);
                    else if (from != null) store.addCoins(from, n, u.name + "未接受赠送，已退回", u);
                }
                return ok(accept ? "领取成功" : "已忽略", null);
            }

            // feedback
            case "user_opinion/send_opinion": {
                User u = q.need();
                List<Map<String, Object>> imgs = new ArrayList<>();
                for (Map.Entry<String, Part> e : q.files.entrySet())
                    if (e.getKey().startsWith("img[")) {
                        String url = upload(e.getValue());
                        imgs.add(m("imageUrl", url, "largeUrl", url));
                    }
                String voice = q.files.containsKey("voices") ? upload(q.files.get("voices")) : "";
                if (q.get("content").isEmpty() && imgs.isEmpty() && voice.isEmpty()) return fail("请输入反馈内容");
                Row o = new Row(store.id(), u.hhpid);
                o.data.putAll(m("Id", String.valueOf(o.id), "content", q.get("content"), "img", imgs,
                        "voices", m("voiceUrl", voice, "duration", q.get("duration")), "hhpid", u.hhpid, "name", u.name,
                        "headimg", u.headimg, "backimg", u.backimg, "cur_level", "1", "level", 1, "slevel", 1,
                        "avatar_circle", "", "avatar_light", "", "createtime", String.valueOf(Store.now())));
                store.opinions.add(o);
                return ok("反馈成功", null);
            }
            case "user_opinion/opinion_list": {
                Map<String, Object> info = page(rows(store.opinions, q.need().hhpid), q);
                java.util.Collections.reverse((List<?>) info.get("list"));
                return ok("获取成功", info);
            }

            // uploads
            case "public_port/client_upload": {
                q.need();
                Part p = q.files.get("clientfile");
                if (p == null) return fail("请选择文件");
                return ok("上传成功", m("clientfile", upload(p)));
            }
            case "public_port/file_upload": { // the app's picture uploads send no hhptoken
                String[] local = q.get("localpath").split(","), cut = q.get("localcutpath").split(","), seq = q.get("strSeq").split(",");
                List<Map<String, Object>> pics = new ArrayList<>();
                for (int i = 0; q.files.containsKey("picture[" + i + "]"); i++) {
                    String url = upload(q.files.get("picture[" + i + "]"));
                    pics.add(m("id", String.valueOf(i), "path", i < local.length ? local[i] : "", "imageUrl", url, "largeUrl", url,
                            "chatlargeUrl", url, "localcutpath", i < cut.length ? cut[i] : "", "strSeq", i < seq.length ? seq[i] : "0"));
                }
                if (pics.isEmpty()) return fail("请选择图片");
                return ok("上传成功", m("picture", pics));
            }

            // material library
            case "sys_res/sys_type": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Node n : store.children(q.get("pid"))) list.add(nodeJson(n));
                Map<String, Object> info = page(list, q);
                info.put("issubtype", "0");
                if ("1".equals(q.get("head"))) {
                    List<Map<String, Object>> head = new ArrayList<>();
                    for (int s = 1; s <= 4; s++) { // a banner a section (the pager's pages 0-3): its first category
                        Node n = store.children(String.valueOf(s)).get(1);
                        head.add(m("pic", n.pic, "subid", n.id, "subname", n.name, "id", n.id, "name", n.name));
                    }
                    info.put("headList", head);
                }
                Map<String, Object> a = ok("获取成功", info);
                a.put("update", store.materialVersion);
                a.put("systypeids", store.updatedTypes);
                return a;
            }
            case "sys_res/sys_resource": {
                String pid = q.get("pid");
                Node n = store.node(pid);
                if (n == null) return fail("该分类不存在");
                List<Map<String, Object>> items = new ArrayList<>();
                boolean groups = "1".equals(n.issubtype) && !"1".equals(q.get("isfulldata"));
                if (groups) {
                    for (Node g : store.children(pid)) {
                        Map<String, Object> j = nodeJson(g);
                        List<Map<String, Object>> data = new ArrayList<>();
                        for (Row r : store.resourcesUnder(g.id)) data.add(resJson(r, q.me));
                        j.put("data", data);
                        items.add(j);
                    }
                } else {
                    for (Row r : store.resourcesUnder(pid)) items.add(resJson(r, q.me));
                }
                Map<String, Object> info = page(items, q);
                info.put("issubtype", groups ? "1" : "0");
                return ok("获取成功", info);
            }
            case "sys_res/sys_resource_used": {
                User u = q.need();
                List<Map<String, Object>> items = new ArrayList<>();
                List<String> seen = new ArrayList<>();
                for (Row x : Store.reversed(store.used)) {
                    Row r = store.resource(x.s("res"));
                    if (!x.owner.equals(u.hhpid) || r == null || seen.contains(x.s("res"))) continue;
                    if (!q.get("gfatid").isEmpty() && !store.sectionOf(r.s("type")).equals(q.get("gfatid"))
                            && !store.resourcesUnder(q.get("gfatid")).contains(r)) continue;
                    seen.add(x.s("res"));
                    Map<String, Object> j = resJson(r, u);
                    j.put("_id", x.id);
                    items.add(j);
                }
                return ok("获取成功", page(items, q));
            }
            case "sys_res/used": {
                User u = q.need();
                Row r = store.resource(q.get("resid"));
                if (r == null) return fail("该素材不存在");
                Row x = new Row(store.id(), u.hhpid);
                x.data.put("res", String.valueOf(r.id));
                store.used.add(x);
                return ok("采集成功", m("path", r.s("path")));
            }
            case "sys_res/sys_resource_search": {
                List<Map<String, Object>> items = new ArrayList<>();
                String key = q.get("seachkey").trim();
                for (Row r : store.resources) if (!key.isEmpty() && matches(r.s("name"), key)) items.add(resJson(r, q.me));
                return ok("获取成功", page(items, q));
            }
            case "sys_res/firstaac":
                return store.resources.isEmpty() ? ok("暂无素材", null) : ok("获取成功", m("default_aac", store.resources.get(0).s("path")));
            default:
                return fail("未知接口");
        }
    }

    private static int r0(int n) { return Math.max(0, n); }

    private Map<String, Object> focusUser(User o, User me, int id) {
        return m("_id", id, "id", id, "hhpid", o.hhpid, "name", o.name, "headimg", o.headimg, "backimg", o.backimg, "tag", o.tag,
                "is_focus", store.follows(me.hhpid, o.hhpid) ? "1" : "0", "is_reject", me.blocked.contains(o.hhpid) ? "1" : "2",
                "avatar_circle", "", "level", 1, "slevel", 1);
    }

    private Map<String, Object> enterJson(Room r, User me) {
        User o = store.users.get(r.owner);
        List<Map<String, Object>> userlist = new ArrayList<>();
        for (String id : r.members) userlist.add(roomUser(store.users.get(id)));
        List<String> inRooms = new ArrayList<>();
        for (Room x : store.rooms.values()) if (x.members.contains(me.hhpid) || x.owner.equals(me.hhpid)) inRooms.add(x.id);
        List<Map<String, Object>> history = new ArrayList<>();
        for (Map<String, Object> h : r.history) {
            Map<String, Object> j = new LinkedHashMap<>(h);
            Map<String, Object> extend;
            try {
                extend = gson.fromJson(String.valueOf(h.get("message_extend")), new TypeToken<Map<String, Object>>() {}.getType());
            } catch (RuntimeException e) {
                extend = null;
            }
            j.put("message_extend", extend == null ? m() : extend);
            history.add(j);
        }
        Map<String, Object> j = roomJson(r, me);
        j.remove("_id");
        j.putAll(m("type", "0", "level", 1, "slevel", 1, "headimg", o.headimg, "master", roomUser(o), "userlist", userlist,
                "is_ear", r.earOff.contains(me.hhpid) ? 2 : 1, "avatar_circle", "",
                "in_room_type", r.owner.equals(me.hhpid) ? "1" : "0", "room_all_id", inRooms, "history", history));
        return j;
    }

    private Map<String, Object> nodeJson(Node n) {
        return m("_id", Integer.parseInt(n.id), "id", n.id, "Id", n.id, "name", n.name, "pic", n.pic, "isopen", "1",
                "issubtype", n.issubtype, "pid", n.pid);
    }

    private Map<String, Object> resJson(Row r, User me) {
        Map<String, Object> j = new LinkedHashMap<>(r.data);
        j.put("_id", r.id);
        j.put("id", String.valueOf(r.id));
        j.put("Id", String.valueOf(r.id));
        j.put("parentid", r.s("type"));
        int used = 0;
        for (Row x : store.used) if (x.s("res").equals(String.valueOf(r.id))) used++;
        j.put("usecount", String.valueOf(used));
        j.put("comment_count", String.valueOf(materialComments(String.valueOf(r.id)).size()));
        return j;
    }

    private List<Map<String, Object>> materialComments(String resid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Row c : store.materialComments) if (c.owner.equals(resid)) out.add(c.data);
        return out;
    }
}
