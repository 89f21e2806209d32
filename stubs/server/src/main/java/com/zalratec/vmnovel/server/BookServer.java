package com.zalratec.vmnovel.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's backend server: the endpoints the app's jobs call, answered from the
 * books, blocks and settings in data.json beside this class, with accounts, shelves, history,
 * comments, feedback, invite codes, purchases and orders kept per user while it runs.
 * Every answer is {"code", "message", "data"}, data being the whole answer
 * {"code", "message", "result"} encoded as the app decodes it (ChapterContentUtil: AES/ECB/PKCS5
 * under the MD5 of the key, Base64); chapter texts carry the chapter itself, under the chapter
 * key. Errors are {"code", "message"} alone. Sign-in and payment are stand-ins: accounts log in with the
 * password they registered; an order is created and stays unpaid. New users have no VIP and no
 * coins; only grant() (called by tests) gives them.
 */
public class BookServer {
    static final int OK = 200;
    static final int BAD_PARAM = 400;
    static final int NOT_LOGGED_IN = 3000;
    static final String RESPONSE_KEY = "ZKYm5vSUhvcG9IbXNZTG1pb2";
    static final String CHAPTER_KEY = "YOUR_CHAPTER_KEY";
    static final int PAGE = 10;
    /**
     * What a paid chapter shows before it is unlocked: enough lines for the pay panel, which the
     * reader draws from the tenth line, and under the 100 characters below which the reader
     * fetches a cached chapter again (so that it gets the whole text once bought).
     */
    static final int PREVIEW = 99;

    private static HttpServer server;
    private static BookServer instance;

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final Map<Integer, JsonObject> books = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> blocks = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<Long, User> users = new HashMap<>();
    private final Map<Integer, List<JsonObject>> comments = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    /** The ad reports received, "is_click tag_id" each (tests read them). */
    public static final List<String> adReports = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final String host;
    private int ids = 1;
    private int files;

    static class User {
        long user_id;
        String account, password, nickname, pic = "", token, code, invited_code, vip_expire = "";
        int gender, coin, is_vip, login_type = 1, invite_num, orders;
        long read_time, free_expire;
        Set<Integer> shelf = new LinkedHashSet<>();
        List<Integer> channels = new ArrayList<>();
        Map<Integer, JsonObject> history = new LinkedHashMap<>();
        Map<Integer, Set<Integer>> bought = new LinkedHashMap<>();
        Map<Integer, Integer> spent = new LinkedHashMap<>();
        List<JsonObject> feedback = new ArrayList<>(), orderList = new ArrayList<>(), works = new ArrayList<>();
    }

    /**
     * Starts the server on 127.0.0.1, on a free port, and returns the port.
     */
    public static synchronized int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        instance = new BookServer("http://127.0.0.1:" + server.getAddress().getPort());
        server.createContext("/", instance::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /**
     * For tests only: makes a user VIP and gives coins.
     */
    public static synchronized void grant(long userId, boolean vip, int coins) {
        User u = instance.users.get(userId);
        u.is_vip = vip ? 1 : 0;
        u.vip_expire = vip ? "2099-12-31" : "";
        u.coin += coins;
    }

    BookServer(String host) throws IOException {
        this.host = host;
        try (InputStream in = BookServer.class.getResourceAsStream("data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement b : data.getAsJsonArray("books")) {
            JsonObject book = b.getAsJsonObject();
            books.put(book.get("book_id").getAsInt(), book);
            int words = 0;
            for (JsonElement c : book.getAsJsonArray("chapters")) words += c.getAsJsonObject().get("text").getAsString().length();
            book.addProperty("book_word_num", words);
        }
        for (JsonElement b : data.getAsJsonArray("blocks")) blocks.put(b.getAsJsonObject().get("block_id").getAsInt(), b.getAsJsonObject());
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String body;
        try {
            Map<String, String> p = params(ex);
            String path = ex.getRequestURI().getPath();
            if (uploads.containsKey(path)) {
                send(ex, 200, "application/octet-stream", uploads.get(path));
                return;
            }
            if (match("/font/\\w+\\.ttf", path) != null) {
                // every font type gets the one font file beside this class
                try (InputStream in = BookServer.class.getResourceAsStream("font.ttf")) {
                    send(ex, 200, "font/ttf", in.readAllBytes());
                }
                return;
            }
            if (path.startsWith("/protocol/") && data.getAsJsonObject("protocol").has(path.substring(10))) {
                send(ex, 200, "text/html; charset=utf-8", ("<html><body>" + data.getAsJsonObject("protocol").get(path.substring(10)).getAsString() + "</body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("/pay")) {
                send(ex, 200, "text/html; charset=utf-8", ("<html><body>订单 " + p.get("order") + " 未支付</body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object result = route(path, p, ex);
            if (result == NOT_FOUND) {
                status = 404;
                body = gson.toJson(Map.of("code", 404, "message", "not found"));
            } else if (result instanceof Chapter) {
                body = gson.toJson(Map.of("code", OK, "message", "ok", "data", encode(gson.toJson(((Chapter) result).json), CHAPTER_KEY)));
            } else {
                body = envelope(OK, "ok", result);
            }
        } catch (Fail f) {
            body = gson.toJson(Map.of("code", f.code, "message", f.getMessage()));
        } catch (RuntimeException e) {
            body = gson.toJson(Map.of("code", BAD_PARAM, "message", "参数错误"));
        }
        send(ex, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String envelope(int code, String message, Object result) {
        JsonObject whole = new JsonObject();
        whole.addProperty("code", code);
        whole.addProperty("message", message);
        if (result != null) whole.add("result", gson.toJsonTree(result));
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("message", message);
        out.addProperty("data", encode(gson.toJson(whole), RESPONSE_KEY));
        return gson.toJson(out);
    }

    /**
     * The app's payload encoding (ChapterContentUtil.decode reverses it).
     */
    static String encode(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static final Object NOT_FOUND = new Object();

    /** A chapter text: data is the object itself, encoded under the chapter key. */
    static class Chapter {
        final Object json;

        Chapter(Object json) {
            this.json = json;
        }
    }

    private Object route(String path, Map<String, String> p, HttpExchange ex) throws IOException {
        Matcher m;
        if ((m = match("/api/book/index/(\\w+)\\.json", path)) != null) return bookCity(m.group(1));
        if ((m = match("/api/book/block/(\\d+)_(\\d+)\\.json", path)) != null) {
            JsonObject b = block(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), PAGE);
            b.addProperty("block_id", Integer.parseInt(m.group(1)));
            return b;
        }
        if ((m = match("/api/book/detail/\\d+/(\\d+)\\.json", path)) != null) return book(Integer.parseInt(m.group(1)), true);
        if ((m = match("/api/book/chapter/\\d+/(\\d+)/list\\.json", path)) != null) return catalog(Integer.parseInt(m.group(1)));
        if ((m = match("/api/book/chapter/\\d+/(\\d+)/(\\d+)\\.json", path)) != null) {
            JsonObject c = chapter(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)));
            if (c.get("is_free").getAsInt() != 0) return NOT_FOUND;
            return new Chapter(Map.of("content", c.get("text").getAsString()));
        }
        if ((m = match("/api/json/\\w+/banner_(\\d+)\\.json", path)) != null) return list(data.getAsJsonObject("banners"), m.group(1));
        if ((m = match("/api/json/\\w+/type_(\\d+)_(\\d+)\\.json", path)) != null) return classify(m.group(1), Integer.parseInt(m.group(2)));
        switch (path) {
            case "/api/user/init": return init(ex);
            case "/api/user/login": return login(p, ex);
            case "/api/user/account_register": return register(p);
            case "/api/user/info": return info(user(ex));
            case "/api/user/info_update": return updateUser(user(ex), p);
            case "/push/upload/img": return upload(ex, p);
            case "/api/feedback/add": return feedback(user(ex), p, ex);
            case "/api/feedback/list": return Map.of("list", user(ex).feedback);
            case "/api/book/user_book_add": return addWork(user(ex), p);
            case "/api/invite/get_code": return inviteCode(user(ex));
            case "/api/invite/add_code": return addCode(user(ex), need(p, "code"));
            case "/api/activity/free_time": return Map.of("free_expire", user(ex).free_expire);
            case "/api/activity/video": return freeTime(user(ex));
            case "/api/pay/vip_list": return data.get("vip");
            case "/api/order/create": return order(user(ex), num(p, "product_id"), num(p, "pay_id"));
            case "/api/pay/order_list": return user(ex).orderList;
            case "/api/coin/log": return costLog(user(ex), num(p, "pn"));
            case "/api/coin/init": return bought(user(ex));
            case "/app/shareParamsConfig/open": return wakeUp(need(p, "openparam"));
            case "/api/coin/chapter_cost": return buy(user(ex), num(p, "book_id"), need(p, "chapter_ids"));
            case "/api/nav/list": return nav(user(ex));
            case "/api/nav/update": return editNav(user(ex), need(p, "channel_ids"));
            case "/api/book/change": return change(num(p, "block_id"), num(p, "pn"), num(p, "count"));
            case "/api/book/recommend_list": return recommend(num(p, "book_id"), book(num(p, "book_id"), false).get("category_id").getAsInt());
            case "/search/book/recommend": return recommend(num(p, "book_id"), num(p, "category_id"));
            case "/search/book/author_recommend": return related(num(p, "book_id"), b -> b.get("author_name").getAsString().equals(need(p, "author_name")));
            case "/api/audio/list": return page(filter(b -> b.get("is_player").getAsInt() == 1), num(p, "pn"), num(p, "count"));
            case "/api/book/get_hot_info": return hotWords();
            case "/search/book/suggest": return page(filter(b -> b.get("book_name").getAsString().contains(need(p, "kw"))), num(p, "pn"), 10);
            case "/search/book/result": return page(filter(b -> b.get(num(p, "is_author") == 1 ? "author_name" : "book_name").getAsString().contains(need(p, "kw"))), num(p, "pn"), 10);
            case "/api/book/detail": return book(num(p, "book_id"), true);
            case "/api/chapter/list": return catalog(num(p, "book_id"));
            case "/api/chapter/content": return content(tokens.get(token(ex)), num(p, "book_id"), num(p, "chapter_id"));
            case "/api/chapter/content_cache": return bookZip(user(ex), num(p, "book_id"));
            case "/api/comment/top_list": return comments(user(ex), num(p, "book_id"), num(p, "pn"), num(p, "count"));
            case "/api/comment/add": return addComment(user(ex), num(p, "book_id"), num(p, "score"), need(p, "content"));
            case "/api/comment/praise": return praise(user(ex), num(p, "book_id"), num(p, "comment_id"), num(p, "type"));
            case "/api/shelf/list": return shelf(user(ex));
            case "/api/shelf/add": return addShelf(user(ex), String.valueOf(num(p, "book_id")));
            case "/api/shelf/sync": return addShelf(user(ex), need(p, "book_ids"));
            case "/api/shelf/remove": return removeShelf(user(ex), need(p, "book_ids"));
            case "/api/read/add": return readTime(user(ex), num(p, "book_id"), num(p, "read_time"));
            case "/app/user/readLog": return readLog(user(ex), JsonParser.parseString(p.get("")).getAsJsonObject());
            case "/api/ads/get_conf": return adConf(tokens.get(token(ex)));
            case "/api/ads/back_api":
                adReports.add(p.get("is_click") + " " + p.get("tag_id"));
                return new JsonObject();
            case "/api/ads/get_api":
            case "/api/log/book_action":
            case "/api/statistic/user_action":
            case "/api/statistic/user_online":
            case "/api/statistic/book_expose":
                return new JsonObject();
            default:
                return NOT_FOUND;
        }
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    // ---- request parameters

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = ex.getRequestBody().readAllBytes();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), p);
        } else if (type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), p);
        } else if (body.length > 0) {
            p.put("", new String(body, StandardCharsets.UTF_8));
        }
        return p;
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** text parts go into p; the file part's bytes go in under "file" as ISO-8859-1 text */
    private static void multipart(byte[] body, String boundary, Map<String, String> p) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : s.split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, head));
            if (!name.find()) continue;
            String value = part.substring(head + 4, part.length() - 2);
            p.put(name.group(1), name.group(1).equals("file") ? value : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) throw new Fail(BAD_PARAM, "参数错误: " + key);
        return v;
    }

    private static int num(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(need(p, key));
        } catch (NumberFormatException e) {
            throw new Fail(BAD_PARAM, "参数错误: " + key);
        }
    }

    // ---- users

    private String token(HttpExchange ex) {
        String t = ex.getRequestHeaders().getFirst("token");
        return t == null ? "" : t;
    }

    private User user(HttpExchange ex) {
        User u = tokens.get(token(ex));
        if (u == null) throw new Fail(NOT_LOGGED_IN, "未登录");
        return u;
    }

    private User newUser(String account, String password) {
        User u = new User();
        u.user_id = 10000 + ids++;
        u.account = account;
        u.password = password;
        u.nickname = account != null ? account : "书友" + u.user_id;
        u.login_type = account != null ? 2 : 1;
        u.code = "V" + u.user_id;
        for (JsonElement c : data.getAsJsonArray("my_channel")) u.channels.add(c.getAsInt());
        users.put(u.user_id, u);
        newToken(u);
        return u;
    }

    private void newToken(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.token, u);
    }

    private Map<String, Object> info(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", u.user_id);
        m.put("account", u.account);
        m.put("nickname", u.nickname);
        m.put("pic", u.pic);
        m.put("gender", u.gender);
        m.put("coin", u.coin);
        m.put("is_vip", u.is_vip);
        m.put("vip_expire", u.vip_expire);
        return m;
    }

    private Map<String, Object> loginInfo(User u) {
        return Map.of("token", u.token, "login_type", u.login_type);
    }

    private Object init(HttpExchange ex) {
        User u = tokens.get(token(ex));
        if (u == null) u = newUser(null, null);
        JsonObject conf = data.getAsJsonObject("sys_conf").deepCopy();
        for (String h : Arrays.asList("host_main", "host_main_backup", "host_static", "host_ads", "host_statistic")) conf.addProperty(h, host);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("sys_conf", conf);
        r.put("login_info", loginInfo(u));
        r.put("user_info", info(u));
        r.put("week_read_time", Map.of("read_time", u.read_time));
        r.put("nav_info", nav(u));
        r.put("free_time", Map.of("free_expire", u.free_expire));
        r.put("pos_info", data.get("pos_info"));
        r.put("upgrade_info", upgrade());
        return r;
    }

    /** The newer version that init offers; its package is a file of the given size, served under its url. */
    private JsonObject upgrade() {
        JsonObject up = data.getAsJsonObject("upgrade_info").deepCopy();
        String path = up.remove("url").getAsString();
        uploads.computeIfAbsent(path, k -> new byte[up.remove("size").getAsInt()]);
        up.remove("size");
        up.addProperty("url", host + path);
        return up;
    }

    private Object bought(User u) {
        List<Map<String, Object>> r = new ArrayList<>();
        u.bought.forEach((book, chapters) -> r.add(Map.of("book_id", book, "chapter_ids", chapters.stream().map(String::valueOf).toList())));
        return r;
    }

    /** A share passcode: the text of a share link with "book_id=" (and "chapter_id="). */
    private Object wakeUp(String text) {
        Matcher m = Pattern.compile("book_id=(\\d+)(?:&chapter_id=(\\d+))?").matcher(text);
        if (!m.find()) throw new Fail(BAD_PARAM, "无效口令");
        return Map.of("book", book(Integer.parseInt(m.group(1)), false), "chapter_id", m.group(2) == null ? "0" : m.group(2));
    }

    /** A watched reward video: ad-free time, from now or from the end of the running one. */
    private Object freeTime(User u) {
        long now = System.currentTimeMillis() / 1000;
        u.free_expire = Math.max(now, u.free_expire) + data.getAsJsonObject("sys_conf").get("video_free_time").getAsLong();
        return Map.of("free_expire", u.free_expire);
    }

    /** The ad positions; none for a VIP, nor while a watched video's ad-free time runs. */
    private Object adConf(User u) {
        if (u != null && (u.is_vip == 1 || u.free_expire > System.currentTimeMillis() / 1000)) return new JsonObject();
        return data.get("ad_conf");
    }

    private Object login(Map<String, String> p, HttpExchange ex) {
        User u;
        String account = p.get("account");
        if (account == null || account.isEmpty()) {
            u = tokens.get(token(ex));
            if (u == null) u = newUser(null, null);
        } else {
            u = users.values().stream().filter(x -> account.equals(x.account)).findFirst().orElse(null);
            if (u == null || !u.password.equals(p.get("password"))) throw new Fail(401, "账号或密码错误");
            newToken(u);
        }
        return Map.of("login_info", loginInfo(u), "user_info", info(u));
    }

    private Object register(Map<String, String> p) {
        String account = need(p, "account");
        String password = need(p, "password");
        if (users.values().stream().anyMatch(x -> account.equals(x.account))) throw new Fail(402, "账号已存在");
        User u = newUser(account, password);
        return Map.of("login_info", loginInfo(u), "user_info", info(u));
    }

    private Object updateUser(User u, Map<String, String> p) {
        u.nickname = need(p, "nickname");
        if (p.containsKey("pic")) u.pic = p.get("pic");
        if (p.containsKey("gender")) u.gender = num(p, "gender");
        return info(u);
    }

    private String saveUpload(Map<String, String> p) {
        String name = "/upload/" + (++files) + ".jpg";
        uploads.put(name, need(p, "file").getBytes(StandardCharsets.ISO_8859_1));
        return host + name;
    }

    private Object upload(HttpExchange ex, Map<String, String> p) {
        user(ex);
        return Map.of("url", saveUpload(p));
    }

    /** A submitted work (name, author, a web address or a file, a cover) is kept for the user. */
    private Object addWork(User u, Map<String, String> p) {
        JsonObject w = new JsonObject();
        w.addProperty("book_name", need(p, "book_name"));
        w.addProperty("author_name", need(p, "author_name"));
        w.addProperty("web_url", p.getOrDefault("web_url", ""));
        w.addProperty("file", p.containsKey("file") ? saveUpload(p) : "");
        w.addProperty("img_url", p.getOrDefault("img_url", ""));
        u.works.add(w);
        return null;
    }

    private Object feedback(User u, Map<String, String> p, HttpExchange ex) {
        JsonObject f = new JsonObject();
        f.addProperty("content", need(p, "content"));
        f.addProperty("contact", p.getOrDefault("contact", ""));
        f.addProperty("img", p.containsKey("file") ? saveUpload(p) : p.get("img_url"));
        f.addProperty("create_at", System.currentTimeMillis() / 1000);
        f.addProperty("user_avatar", u.pic);
        f.addProperty("reply", "");
        f.addProperty("service_avatar", "");
        f.addProperty("reply_at", 0);
        u.feedback.add(0, f);
        return null;
    }

    private Object inviteCode(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", u.code);
        m.put("invited_code", u.invited_code);
        m.put("invite_num", u.invite_num);
        m.put("get_vip_day", 0);
        m.put("url", host + "/invite?code=" + u.code);
        return m;
    }

    private Object addCode(User u, String code) {
        User from = users.values().stream().filter(x -> code.equals(x.code)).findFirst().orElse(null);
        if (from == null || from == u) throw new Fail(BAD_PARAM, "邀请码无效");
        if (u.invited_code != null) throw new Fail(BAD_PARAM, "已填写过邀请码");
        u.invited_code = code;
        from.invite_num++;
        return null;
    }

    private static JsonObject find(JsonArray list, String key, int id) {
        for (JsonElement e : list) if (e.getAsJsonObject().get(key).getAsInt() == id) return e.getAsJsonObject();
        throw new Fail(BAD_PARAM, "参数错误: " + key);
    }

    private Object order(User u, int productId, int payId) {
        JsonObject product = find(data.getAsJsonObject("vip").getAsJsonArray("product"), "product_id", productId);
        JsonObject method = find(data.getAsJsonObject("vip").getAsJsonArray("method"), "pay_id", payId);
        String id = "O" + u.user_id + "-" + (++u.orders);
        JsonObject o = new JsonObject();
        o.addProperty("order_number", id);
        o.addProperty("product_name", product.get("name").getAsString());
        o.addProperty("price", product.get("price").getAsString());
        o.addProperty("pay_name", method.get("name").getAsString());
        o.addProperty("status", 1);
        o.addProperty("create_time", System.currentTimeMillis() / 1000);
        u.orderList.add(0, o);
        return Map.of("order_id", id, "pay_channel", method.get("pay_channel").getAsInt(), "url", host + "/pay?order=" + id, "method", "GET");
    }

    // ---- books

    private JsonObject book(int id, boolean full) {
        JsonObject b = books.get(id);
        if (b == null) throw new Fail(BAD_PARAM, "参数错误: book_id");
        JsonObject out = b.deepCopy();
        out.remove("chapters");
        JsonArray chapters = b.getAsJsonArray("chapters");
        out.addProperty("chapter_count", chapters.size());
        out.addProperty("chapter_new_name", chapters.get(chapters.size() - 1).getAsJsonObject().get("chapter_name").getAsString());
        if (full) out.add("chapters", catalog(id));
        return out;
    }

    private JsonArray catalog(int id) {
        if (!books.containsKey(id)) throw new Fail(BAD_PARAM, "参数错误: book_id");
        JsonArray out = new JsonArray();
        for (JsonElement e : books.get(id).getAsJsonArray("chapters")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("words_count", c.remove("text").getAsString().length());
            c.addProperty("chapter_level", 2);
            out.add(c);
        }
        return out;
    }

    private JsonObject chapter(int bookId, int chapterId) {
        if (!books.containsKey(bookId)) throw new Fail(BAD_PARAM, "参数错误: book_id");
        return find(books.get(bookId).getAsJsonArray("chapters"), "_id", chapterId);
    }

    private Object content(User u, int bookId, int chapterId) {
        JsonObject c = chapter(bookId, chapterId);
        String text = c.get("text").getAsString();
        int isFree = c.get("is_free").getAsInt();
        boolean open = isFree == 0 || u != null && (u.is_vip == 1 || u.bought.getOrDefault(bookId, Set.of()).contains(chapterId));
        Map<String, Object> rows = new LinkedHashMap<>();
        rows.put("content", open ? text : text.substring(0, PREVIEW));
        rows.put("is_free", isFree);
        if (!open) rows.put("info", new JsonObject());
        return new Chapter(Map.of("rows", rows));
    }

    /**
     * The whole book for offline reading: a zip of the chapters this user may read ({id}.txt) and
     * catalogs.json, under the password DownloadBookService opens it with.
     */
    private Object bookZip(User u, int bookId) throws IOException {
        java.io.File file = java.io.File.createTempFile("book", ".zip");
        file.delete();
        ZipParameters zp = new ZipParameters();
        zp.setEncryptFiles(true);
        zp.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
        try (ZipFile zip = new ZipFile(file, ("ZKYm5vSUhvcG9" + bookId + "IbCYLIE1yj639UUdxuU").toCharArray())) {
            zp.setFileNameInZip("catalogs.json");
            zip.addStream(new java.io.ByteArrayInputStream(gson.toJson(catalog(bookId)).getBytes(StandardCharsets.UTF_8)), zp);
            for (JsonElement e : books.get(bookId).getAsJsonArray("chapters")) {
                JsonObject c = e.getAsJsonObject();
                Map<?, ?> rows = (Map<?, ?>) ((Map<?, ?>) ((Chapter) content(u, bookId, c.get("_id").getAsInt())).json).get("rows");
                if (rows.containsKey("info")) continue;
                zp.setFileNameInZip(c.get("_id").getAsInt() + ".txt");
                zip.addStream(new java.io.ByteArrayInputStream(c.get("text").getAsString().getBytes(StandardCharsets.UTF_8)), zp);
            }
        }
        String name = "/download/" + u.user_id + "/" + bookId + ".zip";
        uploads.put(name, java.nio.file.Files.readAllBytes(file.toPath()));
        file.delete();
        return Map.of("url", host + name);
    }

    private static int price(JsonObject book, JsonObject chapter) {
        return (chapter.get("text").getAsString().length() * book.get("word_coin").getAsInt() + 999) / 1000;
    }

    private Object buy(User u, int bookId, String chapterIds) {
        int cost = 0;
        List<Integer> ids = new ArrayList<>();
        for (String s : chapterIds.split(",")) {
            JsonObject c = chapter(bookId, Integer.parseInt(s.trim()));
            if (c.get("is_free").getAsInt() == 0 || u.bought.getOrDefault(bookId, Set.of()).contains(c.get("_id").getAsInt())) continue;
            cost += price(books.get(bookId), c);
            ids.add(c.get("_id").getAsInt());
        }
        if (cost > u.coin) throw new Fail(4001, "书币不足");
        u.coin -= cost;
        u.bought.computeIfAbsent(bookId, k -> new LinkedHashSet<>()).addAll(ids);
        u.spent.merge(bookId, cost, Integer::sum);
        return Map.of("coin", u.coin);
    }

    private Object costLog(User u, int pn) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map.Entry<Integer, Set<Integer>> e : u.bought.entrySet()) {
            all.add(Map.of("book_id", e.getKey(), "book_name", books.get(e.getKey()).get("book_name").getAsString(),
                    "coin", u.spent.get(e.getKey()), "count", e.getValue().size()));
        }
        return Map.of("total_number", all.size(), "list", page(all, pn, PAGE));
    }

    private List<JsonObject> filter(java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (int id : books.keySet()) if (test.test(books.get(id))) out.add(book(id, false));
        return out;
    }

    private List<JsonObject> related(int bookId, java.util.function.Predicate<JsonObject> test) {
        return filter(b -> b.get("book_id").getAsInt() != bookId && test.test(b));
    }

    /** The other books, those of the category first (the detail page shows three at a time). */
    private List<JsonObject> recommend(int bookId, int categoryId) {
        List<JsonObject> out = related(bookId, b -> true);
        out.sort(java.util.Comparator.comparing(b -> b.get("category_id").getAsInt() != categoryId));
        return out;
    }

    private static <T> List<T> page(List<T> all, int pn, int count) {
        int from = Math.max(0, (pn - 1) * count);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + count));
    }

    /** A block's books: listed ids, a category, or all books ranked by a field. */
    private List<JsonObject> blockBooks(JsonObject b) {
        if (b.has("books")) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement id : b.getAsJsonArray("books")) out.add(book(id.getAsInt(), false));
            return out;
        }
        if (b.has("category_id")) return filter(x -> x.get("category_id").getAsInt() == b.get("category_id").getAsInt());
        List<JsonObject> all = filter(x -> true);
        String field = b.get("sort").getAsString();
        all.sort(Comparator.comparingLong((JsonObject x) -> x.get(field).getAsLong()).reversed());
        return all;
    }

    private JsonObject block(int id, int pn, int count) {
        JsonObject b = blocks.get(id);
        if (b == null) throw new Fail(BAD_PARAM, "参数错误: block_id");
        JsonObject out = new JsonObject();
        for (String k : Arrays.asList("block_id", "block_name", "block_intro", "block_cover", "sub_block_names", "sub_block_ids")) {
            if (b.has(k)) out.add(k, b.get(k));
        }
        out.add("book_list", gson.toJsonTree(page(blockBooks(b), pn, count)));
        return out;
    }

    /** "换一换": the batch after the pn batches already seen, going round the block's books. */
    private List<JsonObject> change(int id, int pn, int count) {
        block(id, 1, count);
        List<JsonObject> all = blockBooks(blocks.get(id));
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < Math.min(count, all.size()); i++) out.add(all.get((pn * count + i) % all.size()));
        return out;
    }

    private Object bookCity(String channel) {
        JsonArray tpls = data.getAsJsonObject("book_city").getAsJsonArray(channel);
        if (tpls == null) throw new Fail(BAD_PARAM, "参数错误: channel_id");
        JsonArray out = new JsonArray();
        for (JsonElement e : tpls) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            JsonArray list = new JsonArray();
            for (JsonElement id : t.remove("blocks").getAsJsonArray()) list.add(block(id.getAsInt(), 1, PAGE));
            t.add("block_list", list);
            out.add(t);
        }
        return out;
    }

    private Object classify(String type, int gender) {
        JsonElement c = data.getAsJsonObject("classify").get(type);
        if (c == null) throw new Fail(BAD_PARAM, "参数错误: block_id");
        if (c.isJsonObject()) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (String k : c.getAsJsonObject().keySet()) out.put(k, blocks(c.getAsJsonObject().getAsJsonArray(k), 0));
            return out;
        }
        return blocks(c.getAsJsonArray(), gender);
    }

    /** gender 0 takes every block, 1 and 2 the blocks of that readership or of both */
    private List<JsonObject> blocks(JsonArray ids, int gender) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : ids) {
            int g = blocks.get(id.getAsInt()).has("gender") ? blocks.get(id.getAsInt()).get("gender").getAsInt() : 0;
            if (gender == 0 || g == 0 || g == gender) out.add(block(id.getAsInt(), 1, PAGE));
        }
        return out;
    }

    private static JsonArray list(JsonObject map, String key) {
        JsonArray a = map.getAsJsonArray(key);
        if (a == null) throw new Fail(BAD_PARAM, "参数错误: " + key);
        return a;
    }

    private Object hotWords() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement id : data.getAsJsonArray("hot_words")) {
            out.add(Map.of("book_id", id.getAsInt(), "book_name", books.get(id.getAsInt()).get("book_name").getAsString()));
        }
        return out;
    }

    // ---- per user lists

    private Map<String, Object> nav(User u) {
        JsonArray all = data.getAsJsonArray("channels");
        List<JsonElement> mine = new ArrayList<>();
        List<JsonElement> others = new ArrayList<>();
        for (int id : u.channels) mine.add(find(all, "channel_id", id));
        for (JsonElement c : all) if (!mine.contains(c)) others.add(c);
        return Map.of("my_channel", mine, "default_channel", others, "audio_channel", data.get("audio_channels"));
    }

    private Object editNav(User u, String ids) {
        List<Integer> list = new ArrayList<>();
        for (String s : ids.split(",")) {
            find(data.getAsJsonArray("channels"), "channel_id", Integer.parseInt(s.trim()));
            list.add(Integer.parseInt(s.trim()));
        }
        u.channels = list;
        return null;
    }

    private Object comments(User u, int bookId, int pn, int count) {
        book(bookId, false);
        List<JsonObject> all = new ArrayList<>(comments.getOrDefault(bookId, List.of()));
        all.sort(Comparator.comparingInt((JsonObject c) -> c.get("likes").getAsInt()).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : page(all, pn, count)) {
            JsonObject o = c.deepCopy();
            o.addProperty("is_praise", o.remove("praised").getAsJsonArray().contains(gson.toJsonTree(u.user_id)) ? 1 : 0);
            out.add(o);
        }
        return Map.of("total_number", all.size(), "list", out);
    }

    private Object addComment(User u, int bookId, int score, String content) {
        book(bookId, false);
        if (score < 0 || score > 10) throw new Fail(BAD_PARAM, "参数错误: score");
        List<JsonObject> list = comments.computeIfAbsent(bookId, k -> new ArrayList<>());
        JsonObject c = new JsonObject();
        c.addProperty("id", list.size() + 1);
        c.addProperty("book_id", bookId);
        c.addProperty("user_id", u.user_id);
        c.addProperty("nickname", u.nickname);
        c.addProperty("pic", u.pic);
        c.addProperty("content", content);
        c.addProperty("score", score);
        c.addProperty("likes", 0);
        c.addProperty("reply_msg", "");
        c.addProperty("create_time", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
        c.add("praised", new JsonArray());
        list.add(0, c);
        return null;
    }

    private Object praise(User u, int bookId, int commentId, int type) {
        for (JsonObject c : comments.getOrDefault(bookId, List.of())) {
            if (c.get("id").getAsInt() != commentId) continue;
            JsonArray praised = c.getAsJsonArray("praised");
            JsonElement me = gson.toJsonTree(u.user_id);
            if (type == 1 && !praised.contains(me)) praised.add(me);
            if (type == 0) praised.remove(me);
            c.addProperty("likes", praised.size());
            return null;
        }
        throw new Fail(BAD_PARAM, "参数错误: comment_id");
    }

    private Object shelf(User u) {
        List<JsonObject> out = new ArrayList<>();
        for (int id : u.shelf) out.add(book(id, false));
        return out;
    }

    private Object addShelf(User u, String ids) {
        for (String s : ids.split(",")) {
            if (s.isBlank()) continue;
            book(Integer.parseInt(s.trim()), false);
            u.shelf.add(Integer.parseInt(s.trim()));
        }
        return null;
    }

    private Object removeShelf(User u, String ids) {
        for (String s : ids.replaceAll("[\\[\\]]", "").split(",")) if (!s.isBlank()) u.shelf.remove(Integer.parseInt(s.trim()));
        return null;
    }

    private Object readTime(User u, int bookId, int seconds) {
        checkBook(bookId);
        u.read_time += seconds;
        return Map.of("read_time", u.read_time);
    }

    private void checkBook(int bookId) {
        if (!books.containsKey(bookId)) throw new Fail(BAD_PARAM, "参数错误: book_id");
    }

    private Object readLog(User u, JsonObject req) {
        if (req.has("alldel") && !req.get("alldel").isJsonNull() && req.get("alldel").getAsInt() == 1) u.history.clear();
        if (req.has("delete") && req.get("delete").isJsonArray()) {
            for (JsonElement h : req.getAsJsonArray("delete")) u.history.remove(h.getAsJsonObject().get("book_id").getAsInt());
        }
        if (req.has("post") && req.get("post").isJsonArray()) {
            for (JsonElement h : req.getAsJsonArray("post")) {
                int id = h.getAsJsonObject().get("book_id").getAsInt();
                checkBook(id);
                u.history.remove(id);
                u.history.put(id, h.getAsJsonObject());
            }
        }
        List<JsonObject> out = new ArrayList<>(u.history.values());
        java.util.Collections.reverse(out);
        int pn = req.has("page") && !req.get("page").isJsonNull() ? req.get("page").getAsInt() : 1;
        return page(out, pn, PAGE);
    }
}
