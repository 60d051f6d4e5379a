// Stand-in for the app's backend: a small in-memory server (JDK HttpServer + Gson) for runs and tests.
package com.global.motortravel.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The app's server, done for real in memory. Every call is POST {base}{path} (form or multipart)
 * and answers {"success":1,"msg":"","data":...}; any failure answers success 0 with msg as the
 * error. The caller is found by the common key "memberToken". Uploaded images are served by
 * GET {base}image?id=. Operator content (plates, carousel, specials, products, shops and a few
 * starting users, posts, events and microblog posts) is read at start from "server-data.json" on
 * the class path. SMS codes are written to System.out.
 */
public class Server {
    private static final String PREFIX = "/v1/";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Object UNKNOWN = new Object();
    private static final long CAPTCHA_TTL = 10 * 60, VERIFIED_TTL = 30 * 60;
    /** Like/reply targets; echoed back by the app as "type". */
    private static final String T_POST = "1", T_REPLY = "2", T_WEIBO = "3", T_COMMENT = "4";

    private final HttpServer http;
    private final ExecutorService pool;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new SecureRandom();
    private long nextId = 100;

    private final Map<String, User> users = new LinkedHashMap<String, User>();
    private final Map<String, Image> images = new HashMap<String, Image>();
    private final Map<String, Captcha> captchas = new HashMap<String, Captcha>();
    private final List<Map<String, String>> plates = new ArrayList<Map<String, String>>();
    private final List<Map<String, String>> carousel = new ArrayList<Map<String, String>>();
    private final Map<String, Special> specials = new LinkedHashMap<String, Special>();
    private final Map<String, Post> posts = new LinkedHashMap<String, Post>();
    private final Map<String, Reply> replies = new LinkedHashMap<String, Reply>();
    private final Map<String, Event> events = new LinkedHashMap<String, Event>();
    private final Map<String, Weibo> weibos = new LinkedHashMap<String, Weibo>();
    private final Map<String, Comment> comments = new LinkedHashMap<String, Comment>();
    private final Map<String, Track> tracks = new LinkedHashMap<String, Track>();
    private final Map<String, Shop> shops = new LinkedHashMap<String, Shop>();
    private final Map<String, Product> products = new LinkedHashMap<String, Product>();
    private final List<String[]> feedback = new ArrayList<String[]>();

    // ---- entities ----

    static final class User {
        String uid, mobile = "", password = "", nickname, avatar = "", gender = "0", token, district = "";
        String thirdType, openId;
        long regTime;
        final Set<String> follows = new LinkedHashSet<String>();
        final Set<String> postMarks = new LinkedHashSet<String>(), eventMarks = new LinkedHashSet<String>(),
                goodsMarks = new LinkedHashSet<String>();
        final LinkedList<String> postHistory = new LinkedList<String>(), goodsHistory = new LinkedList<String>();
    }

    static final class Image {
        final String type;
        final byte[] bytes;

        Image(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    static final class Captcha {
        String code;
        long expires, verifiedUntil;
    }

    static final class Special {
        String id, title, cover;
        long createTime;
    }

    static final class Post {
        String id, uid, forumId = "", eventId = "", specialId = "", title, html, text, imgs = "", cover = "";
        long createTime;
        int views;
        final Set<String> zams = new LinkedHashSet<String>();
    }

    static final class Reply {
        String id, postId, uid, content, toId;
        int floor;
        long createTime;
        final Set<String> zams = new LinkedHashSet<String>(), readBy = new LinkedHashSet<String>();
    }

    static final class Event {
        String id, uid, title, html, text, startAddress, endAddress, money, maxMember, coverId;
        long start, end, deadline, createTime;
        boolean cancelled;
        final Map<String, String[]> signs = new LinkedHashMap<String, String[]>();
    }

    static final class Weibo {
        String id, uid, content, imgs;
        long createTime;
        final Set<String> zams = new LinkedHashSet<String>();
    }

    static final class Comment {
        String id, weiboId, uid, content, parentId;
        long createTime;
        final Set<String> zams = new LinkedHashSet<String>(), readBy = new LinkedHashSet<String>();
    }

    static final class Track {
        String id, uid, areaName, mileage, totalTime, maxSpeed, imgs;
        long createTime;
    }

    static final class Shop {
        String id, name, district;
    }

    static final class Product {
        String id, shopId, cateId, title, money, goodsNum, cover, imgs, content, url;
        boolean recommend;
    }

    static final class Upload {
        final String filename, type;
        final byte[] bytes;

        Upload(String filename, String type, byte[] bytes) {
            this.filename = filename;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** A refused request; its message is the reply's msg. */
    static final class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    /** One call: its text fields, its file parts and the caller found by memberToken. */
    static final class Req {
        final Map<String, String> p = new HashMap<String, String>();
        final Map<String, Upload> files = new LinkedHashMap<String, Upload>();
        User me;

        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        String need(String key, String msg) {
            String v = s(key);
            if (v.isEmpty()) {
                throw new Fail(msg);
            }
            return v;
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        User user() {
            if (me == null) {
                throw new Fail("请先登录");
            }
            return me;
        }
    }

    interface View<T> {
        Object of(T item);
    }

    // ---- life cycle ----

    private Server(int port) throws IOException {
        // Without TCP_NODELAY each small reply waits for the client's delayed ACK (about 40 ms).
        if (System.getProperty("sun.net.httpserver.nodelay") == null) {
            System.setProperty("sun.net.httpserver.nodelay", "true");
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "motortravel-server");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(pool);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Server.this.handle(exchange);
            }
        });
        loadData();
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static Server start(int port) {
        try {
            return new Server(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start server on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The API base the app points at (its "motortravel.api.url" setting). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + PREFIX;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to a mobile, as written to the log; null if none. */
    public synchronized String lastCaptcha(String mobile) {
        Captcha c = captchas.get(mobile);
        return c == null ? null : c.code;
    }

    /** The feedback texts a user has sent, oldest first, as stored for the operator. */
    public synchronized List<String> feedbackOf(String uid) {
        List<String> list = new ArrayList<String>();
        for (String[] entry : feedback) {
            if (entry[0].equals(uid)) {
                list.add(entry[1]);
            }
        }
        return list;
    }

    /** Lets the mobile's pending SMS code run out now, as if its ten minutes had passed. */
    public synchronized void expireCaptcha(String mobile) {
        Captcha c = captchas.get(mobile);
        if (c != null) {
            c.expires = now() - 1;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("Server listening at " + server.baseUrl());
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : "";
            if ("GET".equals(ex.getRequestMethod()) && "image".equals(name)) {
                Image image;
                synchronized (this) {
                    image = images.get(parseForm(ex.getRequestURI().getRawQuery()).get("id"));
                }
                if (image == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "no such image".getBytes(UTF8));
                } else {
                    send(ex, 200, image.type, image.bytes);
                }
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && "share".equals(name)) {
                // The page an event's or a post's shareUrl opens: its title and HTML content.
                String page = null;
                synchronized (this) {
                    Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
                    Event e = events.get(query.get("event"));
                    Post p = posts.get(query.get("post"));
                    String title = e != null ? e.title : p != null ? p.title : null;
                    if (title != null) {
                        page = "<html><head><meta charset=\"utf-8\"><title>" + escapeHtml(title) + "</title></head><body><h1>"
                                + escapeHtml(title) + "</h1>" + (e != null ? e.html : p.html) + "</body></html>";
                    }
                }
                if (page == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "no such event or post".getBytes(UTF8));
                } else {
                    send(ex, 200, "text/html; charset=utf-8", page.getBytes(UTF8));
                }
                return;
            }
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain; charset=utf-8", "POST only".getBytes(UTF8));
                return;
            }
            Req req = parseRequest(ex);
            Map<String, Object> reply = new LinkedHashMap<String, Object>();
            int status = 200;
            synchronized (this) {
                req.me = byToken(req.s("memberToken"));
                try {
                    Object data = dispatch(name, req);
                    if (data == UNKNOWN) {
                        status = 404;
                        reply.put("success", 0);
                        reply.put("msg", "接口不存在");
                    } else {
                        reply.put("success", 1);
                        reply.put("msg", "");
                        reply.put("data", data);
                    }
                } catch (Fail f) {
                    reply.put("success", 0);
                    reply.put("msg", f.getMessage());
                }
            }
            send(ex, status, "application/json; charset=utf-8", ascii(gson.toJson(reply)).getBytes(UTF8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    ascii("{\"success\":0,\"msg\":\"服务器错误\"}").getBytes(UTF8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Escapes non-ASCII characters so the reply reads the same under any client charset. */
    private static String ascii(String json) {
        StringBuilder sb = new StringBuilder(json.length());
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (c < 0x80) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    private static Req parseRequest(HttpExchange ex) throws IOException {
        Req req = new Req();
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        req.p.putAll(parseForm(ex.getRequestURI().getRawQuery()));
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (type != null && type.startsWith("multipart/") && m.find()) {
            parseMultipart(body, m.group(1), req);
        } else {
            req.p.putAll(parseForm(new String(body, UTF8)));
        }
        return req;
    }

    private static Map<String, String> parseForm(String form) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<String, String>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        byte[] delim = ("--" + boundary).getBytes(UTF8);
        byte[] blank = "\r\n\r\n".getBytes(UTF8);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            int headerEnd = indexOf(body, blank, start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, UTF8);
            byte[] data = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            String name = header(headers, "[;\\s]name=\"([^\"]*)\"");
            String filename = header(headers, "[;\\s]filename=\"([^\"]*)\"");
            if (name != null) {
                if (filename != null) {
                    String type = header(headers, "(?i)content-type:\\s*([^\\r\\n]+)");
                    req.files.put(name, new Upload(filename, type == null ? "" : type.trim(), data));
                } else {
                    req.p.put(name, new String(data, UTF8));
                }
            }
            pos = next;
        }
    }

    private static String header(String headers, String regex) {
        Matcher m = Pattern.compile(regex).matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    // ---- dispatcher ----

    private Object dispatch(String path, Req r) {
        switch (path) {
            // users and auth
            case "Login": return login(r);
            case "ValidMobileAndSendCaptcha": return sendCaptcha(r, false);
            case "sendCaptcha": return sendCaptcha(r, true);
            case "validCaptcha": return validCaptcha(r);
            case "register": return register(r);
            case "FindPwd": return findPassword(r);
            case "updatePwd": return updatePassword(r);
            case "GetUserInfo": return getUserInfo(r);
            case "updateUser": return updateUser(r);
            case "UploadAvatar": return uploadAvatar(r);
            case "Feedback": return feedback(r);
            case "GetUsersAvatarAndNickname": return usersByMemberIds(r);
            // forum
            case "index": return index();
            case "ForumList": return plates;
            case "ForumPost": return forumPosts(r);
            case "IndexPost": return page(r, indexFeed(), feedRowView());
            case "ForumSpecial": return specialPosts(r);
            case "PostDetail": return postDetail(r);
            case "ReplyList": return replyList(r);
            case "PostReply": return replyToPost(r);
            case "PostZam": return zam(r);
            case "Bookmark": return toggle(r.user().postMarks, post(r.need("id", "参数错误")).id);
            case "PostThreads": return createPost(r);
            case "MyPostList": return myPosts(r);
            case "MyBookmark": return page(r, itemsOf(posts, r.user().postMarks, true), postRowView());
            case "ViewHistoryForumPost": return page(r, itemsOf(posts, r.user().postHistory, false), postRowView());
            // events
            case "EventList": return eventList(r);
            case "EventDetail": return eventView(event(r.need("id", "参数错误")), r.me);
            case "EventCreate": return createEvent(r);
            case "EventSign": return signEvent(r);
            case "EventCancel": return cancelEvent(r);
            case "EventAttendList": return attendees(r);
            case "EventCanBePost": return canPostInEvent(event(r.need("eventId", "参数错误")), r.me) ? "1" : "0";
            case "EventBookmark": return toggle(r.user().eventMarks, event(r.need("id", "参数错误")).id);
            case "MyEventMark": return page(r, itemsOf(events, r.user().eventMarks, true), eventRowView(r.me));
            case "MyEventList": return myEvents(r, true);
            case "MyAttendEventList": return myEvents(r, false);
            case "EventPostList": return eventPosts(r);
            // mall
            case "ShopGoodsList": return goodsList(r);
            case "ShopGoodsRecommend": return recommendedGoods(r);
            case "ShopGoodsDetail": return goodsDetail(r);
            case "ShopBookmark": return toggle(r.user().goodsMarks, product(r.need("id", "参数错误")).id);
            case "MyShopMark": return page(r, itemsOf(products, r.user().goodsMarks, true), productRowView());
            case "ViewHistoryShopGoods": return page(r, itemsOf(products, r.user().goodsHistory, false), productRowView());
            // microblog
            case "WeiboList": return weiboList(r);
            case "MyWeiboList": return myWeibos(r);
            case "MyFollowWeiboList": return followedWeibos(r);
            case "WeiboCreate": return createWeibo(r);
            case "WeiboReply": return replyToWeibo(r);
            case "WeiboCommentList": return weiboComments(r);
            case "WeiboZamList": return zamUsers(r);
            case "Follow": return follow(r);
            case "FansList": return fans(r, true);
            case "FollowList": return fans(r, false);
            // messages
            case "MyPostReply": return postMessages(r);
            case "MyWeiboReply": return weiboMessages(r);
            case "MyUnReadMsgCount": return String.valueOf(unreadCount(r.user()));
            // tracks
            case "TrackCreate": return createTrack(r);
            case "TrackList": return trackList(r);
            case "TrackCount": return trackCount(r);
            default: return UNKNOWN;
        }
    }

    // ---- helpers ----

    private String newId() {
        return String.valueOf(nextId++);
    }

    /** Keeps a data-file id and moves the id counter past it. */
    private String keep(String id) {
        try {
            nextId = Math.max(nextId, Long.parseLong(id) + 1);
        } catch (NumberFormatException ignored) {
            // non-numeric ids cannot collide with generated ones
        }
        return id;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String sha1(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(UTF8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            map.put((String) keyValues[i], v instanceof Long || v instanceof Integer ? String.valueOf(v) : v);
        }
        return map;
    }

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    /** One page of items: {"page","pageSize","totalItems","result":[...]} with result never null. */
    private static <T> Map<String, Object> page(Req r, List<T> all, View<T> view) {
        int page = Math.max(1, r.i("page", 1));
        int size = r.i("pageSize", 15);
        if (size < 1) {
            size = 15;
        }
        int from = (int) Math.min((long) all.size(), (long) (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        List<Object> result = new ArrayList<Object>();
        for (T item : all.subList(from, to)) {
            result.add(view.of(item));
        }
        return map("page", String.valueOf(page), "pageSize", String.valueOf(size),
                "totalItems", String.valueOf(all.size()), "result", result);
    }

    /** Newest first; equal times keep the newest insertion first. */
    private static <T> List<T> newestFirst(List<T> items, final Map<T, Long> times) {
        List<T> list = new ArrayList<T>(items);
        Collections.reverse(list);
        Collections.sort(list, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                return Long.compare(times.get(b), times.get(a));
            }
        });
        return list;
    }

    private static String toggle(Set<String> marks, String id) {
        if (!marks.remove(id)) {
            marks.add(id);
            return "1";
        }
        return "0";
    }

    private static void remember(LinkedList<String> history, String id) {
        history.remove(id);
        history.addFirst(id);
        while (history.size() > 100) {
            history.removeLast();
        }
    }

    private static String escapeHtml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("\n", "<br/>");
    }

    private String imageUrl(String id) {
        return id == null || id.isEmpty() ? "" : baseUrl() + "image?id=" + id;
    }

    /** Stores an uploaded image and returns its id; the type comes from the bytes when vague. */
    private String store(Upload upload) {
        String type = upload.type;
        if (type.isEmpty() || type.contains("*") || !type.startsWith("image/")) {
            type = sniff(upload.bytes);
        }
        String id = newId();
        images.put(id, new Image(type, upload.bytes));
        return id;
    }

    private static String sniff(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "image/png";
        }
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
            return "image/gif";
        }
        if (b.length > 11 && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') {
            return "image/webp";
        }
        return "application/octet-stream";
    }

    private static void checkMobile(String mobile) {
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail("手机号格式不正确");
        }
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    private User byToken(String token) {
        if (token.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (token.equals(u.token)) {
                return u;
            }
        }
        return null;
    }

    private User newUser(String nickname) {
        User u = new User();
        u.uid = newId();
        u.nickname = nickname == null || nickname.isEmpty() ? "骑友" + u.uid : nickname;
        u.token = sha1(u.uid + ":" + random.nextLong() + ":" + System.nanoTime());
        u.regTime = now();
        users.put(u.uid, u);
        return u;
    }

    private String avatarUrl(User u) {
        return u.avatar.startsWith("http") ? u.avatar : imageUrl(u.avatar);
    }

    private static String followType(User viewer, User target) {
        if (viewer == null || viewer == target || !viewer.follows.contains(target.uid)) {
            return "0";
        }
        return target.follows.contains(viewer.uid) ? "2" : "1";
    }

    private int fansCount(User u) {
        int n = 0;
        for (User other : users.values()) {
            if (other.follows.contains(u.uid)) {
                n++;
            }
        }
        return n;
    }

    /** UserInfo; uid and memberID are the same number. The token goes only to its owner. */
    private Map<String, Object> userView(User u, User viewer) {
        return map("uid", u.uid, "memberID", u.uid, "avatarPath", avatarUrl(u), "nickname", u.nickname,
                "mobile", u.mobile, "gender", u.gender, "memberToken", u == viewer ? u.token : null,
                "authGroup", "1", "followNum", u.follows.size(), "beFollowNum", fansCount(u),
                "regTime", u.regTime, "district", u.district, "followType", followType(viewer, u));
    }

    private User userOrMe(Req r, String key) {
        String uid = r.s(key);
        if (uid.isEmpty()) {
            return r.user();
        }
        User u = users.get(uid);
        if (u == null) {
            throw new Fail("用户不存在");
        }
        return u;
    }

    /** Consumes the mobile's passed captcha check; register and FindPwd need one. */
    private void verified(String mobile) {
        Captcha c = captchas.get(mobile);
        if (c == null || c.verifiedUntil < now()) {
            throw new Fail("请先验证手机号");
        }
        captchas.remove(mobile);
    }

    // ---- users and auth ----

    private Object login(Req r) {
        if (!r.s("openId").isEmpty() || !r.s("type").isEmpty()) {
            String type = r.need("type", "登录方式错误");
            String openId = r.need("openId", "授权失败，请重试");
            for (User u : users.values()) {
                if (type.equals(u.thirdType) && openId.equals(u.openId)) {
                    return userView(u, u);
                }
            }
            User u = newUser(r.s("nickname"));
            u.thirdType = type;
            u.openId = openId;
            u.avatar = r.s("headImageUrl");
            u.gender = r.s("sex").isEmpty() ? "0" : r.s("sex");
            return userView(u, u);
        }
        String mobile = r.need("mobile", "请输入手机号");
        String password = r.need("password", "请输入密码");
        User u = byMobile(mobile);
        if (u == null) {
            throw new Fail("该手机号未注册");
        }
        if (!u.password.equalsIgnoreCase(password)) {
            throw new Fail("密码错误");
        }
        return userView(u, u);
    }

    private Object sendCaptcha(Req r, boolean mustExist) {
        String mobile = r.need("mobile", "请输入手机号");
        checkMobile(mobile);
        boolean exists = byMobile(mobile) != null;
        if (exists && !mustExist) {
            throw new Fail("该手机号已注册");
        }
        if (!exists && mustExist) {
            throw new Fail("该手机号未注册");
        }
        Captcha c = new Captcha();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.expires = now() + CAPTCHA_TTL;
        captchas.put(mobile, c);
        System.out.println("[SMS] " + mobile + " 验证码: " + c.code);
        return "验证码已发送";
    }

    private Object validCaptcha(Req r) {
        String mobile = r.need("mobile", "请输入手机号");
        String code = r.need("captcha", "请输入验证码");
        Captcha c = captchas.get(mobile);
        if (c == null || c.code == null) {
            throw new Fail("请先获取验证码");
        }
        if (c.expires < now()) {
            throw new Fail("验证码已过期");
        }
        if (!c.code.equals(code)) {
            throw new Fail("验证码错误");
        }
        c.code = null;
        c.verifiedUntil = now() + VERIFIED_TTL;
        return "验证成功";
    }

    private Object register(Req r) {
        String name = r.need("username", "请输入用户名");
        String password = r.need("password", "请输入密码");
        String mobile = r.need("mobile", "请输入手机号");
        checkMobile(mobile);
        if (byMobile(mobile) != null) {
            throw new Fail("该手机号已注册");
        }
        for (User u : users.values()) {
            if (name.equals(u.nickname)) {
                throw new Fail("该用户名已被使用");
            }
        }
        verified(mobile);
        User u = newUser(name);
        u.mobile = mobile;
        u.password = password.toLowerCase(Locale.ROOT);
        return userView(u, u);
    }

    private Object findPassword(Req r) {
        String password = r.need("password", "请输入新密码");
        String mobile = r.need("mobile", "请输入手机号");
        User u = byMobile(mobile);
        if (u == null) {
            throw new Fail("该手机号未注册");
        }
        verified(mobile);
        u.password = password.toLowerCase(Locale.ROOT);
        return userView(u, u);
    }

    private Object updatePassword(Req r) {
        User me = r.user();
        String oldPwd = r.need("oldPwd", "请输入原密码");
        String newPwd = r.need("newPwd", "请输入新密码");
        if (!me.password.equalsIgnoreCase(oldPwd)) {
            throw new Fail("原密码错误");
        }
        me.password = newPwd.toLowerCase(Locale.ROOT);
        return "密码修改成功";
    }

    private Object getUserInfo(Req r) {
        return userView(userOrMe(r, "uid"), r.me);
    }

    private Object updateUser(Req r) {
        User me = r.user();
        if (r.p.containsKey("district")) {
            me.district = r.s("district");
        }
        if (!r.s("nickname").isEmpty()) {
            me.nickname = r.s("nickname");
        }
        if (!r.s("gender").isEmpty()) {
            me.gender = r.s("gender");
        }
        return userView(me, me);
    }

    private Object uploadAvatar(Req r) {
        User me = r.user();
        Upload file = r.files.get("file");
        if (file == null || file.bytes.length == 0) {
            throw new Fail("请选择图片");
        }
        me.avatar = store(file);
        return avatarUrl(me);
    }

    private Object feedback(Req r) {
        User me = r.user();
        feedback.add(new String[]{me.uid, r.need("content", "请输入反馈内容"), String.valueOf(now())});
        return "感谢您的反馈";
    }

    private Object usersByMemberIds(Req r) {
        List<Object> list = new ArrayList<Object>();
        for (String id : new LinkedHashSet<String>(Arrays.asList(r.s("memberIDs").split(",")))) {
            User u = users.get(id.trim());
            if (u != null) {
                list.add(userView(u, r.me));
            }
        }
        return list;
    }

    // ---- forum ----

    private Object index() {
        return map("images", carousel);
    }

    private Post post(String id) {
        Post p = posts.get(id);
        if (p == null) {
            throw new Fail("帖子不存在");
        }
        return p;
    }

    private List<Post> sortedPosts(List<Post> list) {
        Map<Post, Long> times = new HashMap<Post, Long>();
        for (Post p : list) {
            times.put(p, p.createTime);
        }
        return newestFirst(list, times);
    }

    private int replyCount(Post p) {
        int n = 0;
        for (Reply reply : replies.values()) {
            if (reply.postId.equals(p.id)) {
                n++;
            }
        }
        return n;
    }

    private View<Object> feedRowView() {
        final View<Post> posts = postRowView();
        return new View<Object>() {
            @Override
            public Object of(Object item) {
                if (item instanceof Special) {
                    Special s = (Special) item;
                    return map("id", s.id, "title", s.title, "cover", s.cover, "postType", "1",
                            "createTime", s.createTime, "imgs", "", "replyCount", "0", "nickname", "", "avatarPath", "");
                }
                return posts.of((Post) item);
            }
        };
    }

    private View<Post> postRowView() {
        return new View<Post>() {
            @Override
            public Object of(Post p) {
                User u = users.get(p.uid);
                return map("avatarPath", avatarUrl(u), "nickname", u.nickname, "id", p.id, "uid", p.uid,
                        "title", p.title, "imgs", p.imgs, "createTime", p.createTime, "postType", "0",
                        "replyCount", replyCount(p), "cover", p.cover);
            }
        };
    }

    /** The home feed: forum posts and special topics, newest first. */
    private List<Object> indexFeed() {
        Map<Object, Long> times = new LinkedHashMap<Object, Long>();
        for (Special s : specials.values()) {
            times.put(s, s.createTime);
        }
        for (Post p : posts.values()) {
            if (!p.forumId.isEmpty()) {
                times.put(p, p.createTime);
            }
        }
        return newestFirst(new ArrayList<Object>(times.keySet()), times);
    }

    private Object forumPosts(Req r) {
        String forumId = r.s("forumId"), eventId = r.s("eventId"), search = r.s("search").toLowerCase(Locale.ROOT);
        if (forumId.isEmpty() && eventId.isEmpty() && search.isEmpty()) {
            return page(r, indexFeed(), feedRowView());
        }
        List<Post> list = new ArrayList<Post>();
        for (Post p : posts.values()) {
            boolean match;
            if (!forumId.isEmpty()) {
                match = forumId.equals(p.forumId);
            } else if (!eventId.isEmpty()) {
                match = eventId.equals(p.eventId);
            } else {
                match = p.title.toLowerCase(Locale.ROOT).contains(search) || p.text.toLowerCase(Locale.ROOT).contains(search);
            }
            if (match) {
                list.add(p);
            }
        }
        return page(r, sortedPosts(list), postRowView());
    }

    private Object specialPosts(Req r) {
        String id = r.need("specialId", "参数错误");
        if (!specials.containsKey(id)) {
            throw new Fail("专题不存在");
        }
        List<Post> list = new ArrayList<Post>();
        for (Post p : posts.values()) {
            if (id.equals(p.specialId)) {
                list.add(p);
            }
        }
        return page(r, sortedPosts(list), postRowView());
    }

    private Object myPosts(Req r) {
        User me = r.user();
        List<Post> list = new ArrayList<Post>();
        for (Post p : posts.values()) {
            if (p.uid.equals(me.uid)) {
                list.add(p);
            }
        }
        return page(r, sortedPosts(list), postRowView());
    }

    /**
     * The items still known for ids in a bookmark set (added order, so reversed: newest first) or a
     * history (already newest first, not reversed).
     */
    private static <T> List<T> itemsOf(Map<String, T> items, java.util.Collection<String> ids, boolean reverse) {
        List<T> list = new ArrayList<T>();
        for (String id : ids) {
            if (items.containsKey(id)) {
                list.add(items.get(id));
            }
        }
        if (reverse) {
            Collections.reverse(list);
        }
        return list;
    }

    private String plateTitle(String forumId) {
        for (Map<String, String> plate : plates) {
            if (plate.get("forumId").equals(forumId)) {
                return plate.get("title");
            }
        }
        return null;
    }

    private Object postDetail(Req r) {
        Post p = post(r.need("id", "参数错误"));
        p.views++;
        if (r.me != null) {
            remember(r.me.postHistory, p.id);
        }
        User u = users.get(p.uid);
        String share = p.text.length() > 60 ? p.text.substring(0, 60) : p.text;
        String forumName = plateTitle(p.forumId);
        return map("id", p.id, "title", p.title, "content", p.html, "cover", p.cover, "imgs", p.imgs,
                "shareContent", share, "shareUrl", baseUrl() + "share?post=" + p.id, "forumId", p.forumId, "uid", p.uid,
                "replyCount", replyCount(p), "viewCount", p.views, "createTime", p.createTime,
                "forumName", forumName == null ? "" : forumName, "nickname", u.nickname, "avatarPath", avatarUrl(u),
                "floor", "楼主", "type", T_POST, "bookmark", flag(r.me != null && r.me.postMarks.contains(p.id)),
                "zam", flag(r.me != null && p.zams.contains(r.me.uid)), "zamCount", p.zams.size());
    }

    private Map<String, Object> replyView(Reply reply, User viewer) {
        User u = users.get(reply.uid);
        Map<String, Object> toReply = null;
        Reply to = reply.toId == null ? null : replies.get(reply.toId);
        if (to != null) {
            User tu = users.get(to.uid);
            toReply = map("uid", tu.uid, "nickname", tu.nickname, "createTime", to.createTime,
                    "reFloor", to.floor + "楼", "content", to.content);
        }
        return map("id", reply.id, "uid", reply.uid, "imgs", "", "content", reply.content,
                "createTime", reply.createTime, "nickname", u.nickname, "avatarPath", avatarUrl(u),
                "floor", reply.floor + "楼", "type", T_REPLY, "zam", flag(viewer != null && reply.zams.contains(viewer.uid)),
                "zamCount", reply.zams.size(), "toReply", toReply);
    }

    private Object replyList(Req r) {
        Post p = post(r.need("id", "参数错误"));
        final User viewer = r.me;
        List<Reply> list = new ArrayList<Reply>();
        for (Reply reply : replies.values()) {
            if (reply.postId.equals(p.id)) {
                list.add(reply);
            }
        }
        return page(r, list, new View<Reply>() {
            @Override
            public Object of(Reply item) {
                return replyView(item, viewer);
            }
        });
    }

    /** Replies to a post (type 1, id = post id) or to a reply (type 2, id = reply id). */
    private Object replyToPost(Req r) {
        User me = r.user();
        String id = r.need("id", "参数错误");
        String content = r.need("content", "请输入回复内容");
        Reply reply = new Reply();
        if (T_REPLY.equals(r.s("type"))) {
            Reply to = replies.get(id);
            if (to == null) {
                throw new Fail("该回复不存在");
            }
            reply.postId = to.postId;
            reply.toId = to.id;
        } else {
            reply.postId = post(id).id;
        }
        int floor = 1;
        for (Reply other : replies.values()) {
            if (other.postId.equals(reply.postId)) {
                floor = Math.max(floor, other.floor);
            }
        }
        reply.id = newId();
        reply.uid = me.uid;
        reply.content = content;
        reply.floor = floor + 1;
        reply.createTime = now();
        replies.put(reply.id, reply);
        return replyView(reply, me);
    }

    /** Toggles a like on a post, post reply, microblog post or comment; answers the new count. */
    private Object zam(Req r) {
        User me = r.user();
        String id = r.need("id", "参数错误");
        String type = r.s("type");
        Set<String> zams;
        if (T_POST.equals(type) && posts.containsKey(id)) {
            zams = posts.get(id).zams;
        } else if (T_REPLY.equals(type) && replies.containsKey(id)) {
            zams = replies.get(id).zams;
        } else if (T_WEIBO.equals(type) && weibos.containsKey(id)) {
            zams = weibos.get(id).zams;
        } else if (T_COMMENT.equals(type) && comments.containsKey(id)) {
            zams = comments.get(id).zams;
        } else {
            throw new Fail("内容不存在");
        }
        toggle(zams, me.uid);
        return String.valueOf(zams.size());
    }

    /** Turns the editor's blocks (EditData JSON) and their file{i+1} images into HTML. */
    private String[] blocksToHtml(Req r, String contentJson) {
        StringBuilder html = new StringBuilder(), text = new StringBuilder();
        List<String> ids = new ArrayList<String>();
        JsonArray blocks = null;
        try {
            JsonElement parsed = JsonParser.parseString(contentJson);
            blocks = parsed.isJsonArray() ? parsed.getAsJsonArray() : null;
        } catch (RuntimeException e) {
            blocks = null;
        }
        if (blocks == null) {
            text.append(contentJson);
            html.append("<p>").append(escapeHtml(contentJson)).append("</p>");
        } else {
            for (int i = 0; i < blocks.size(); i++) {
                JsonObject block = blocks.get(i).isJsonObject() ? blocks.get(i).getAsJsonObject() : new JsonObject();
                Upload file = r.files.get("file" + (i + 1));
                if (file != null && file.bytes.length > 0) {
                    String imageId = store(file);
                    ids.add(imageId);
                    html.append("<p><img src=\"").append(imageUrl(imageId)).append("\" style=\"max-width:100%\"/></p>");
                }
                if (block.has("inputStr") && !block.get("inputStr").isJsonNull()) {
                    String s = block.get("inputStr").getAsString();
                    if (!s.trim().isEmpty()) {
                        text.append(text.length() > 0 ? "\n" : "").append(s);
                        html.append("<p>").append(escapeHtml(s)).append("</p>");
                    }
                }
            }
        }
        StringBuilder imgs = new StringBuilder();
        for (String id : ids) {
            imgs.append(imgs.length() > 0 ? "," : "").append(id);
        }
        return new String[]{html.toString(), text.toString().trim(), imgs.toString()};
    }

    private Object createPost(Req r) {
        User me = r.user();
        String title = r.need("title", "请输入标题");
        String forumId = r.s("forumId"), eventId = r.s("eventId");
        if (!eventId.isEmpty()) {
            if (!canPostInEvent(event(eventId), me)) {
                throw new Fail("报名后才能发帖");
            }
        } else if (forumId.isEmpty()) {
            throw new Fail("请选择版块");
        } else {
            Map<String, String> plate = null;
            for (Map<String, String> each : plates) {
                if (each.get("forumId").equals(forumId)) {
                    plate = each;
                }
            }
            if (plate == null) {
                throw new Fail("版块不存在");
            }
            if (!"1".equals(plate.get("allowPost"))) {
                throw new Fail("该版块不允许发帖");
            }
        }
        String[] content = blocksToHtml(r, r.s("content"));
        if (content[1].isEmpty() && content[2].isEmpty()) {
            throw new Fail("请输入内容");
        }
        Post p = new Post();
        p.id = newId();
        p.uid = me.uid;
        p.forumId = eventId.isEmpty() ? forumId : "";
        p.eventId = eventId;
        p.title = title;
        p.html = content[0];
        p.text = content[1];
        p.imgs = content[2];
        p.cover = p.imgs.isEmpty() ? "" : p.imgs.split(",")[0];
        p.createTime = now();
        posts.put(p.id, p);
        return p.id;
    }

    // ---- events ----

    private Event event(String id) {
        Event e = events.get(id);
        if (e == null) {
            throw new Fail("活动不存在");
        }
        return e;
    }

    private boolean isFull(Event e) {
        int max;
        try {
            max = Integer.parseInt(e.maxMember);
        } catch (NumberFormatException ex) {
            max = 0;
        }
        return max > 0 && e.signs.size() >= max;
    }

    /** "0" sign-up open, "1" in progress, "2" ended, "3" sign-up closed, "4" cancelled. */
    private String status(Event e) {
        long now = now();
        if (e.cancelled) {
            return "4";
        }
        if (now >= e.end) {
            return "2";
        }
        if (now >= e.start) {
            return "1";
        }
        return now >= e.deadline || isFull(e) ? "3" : "0";
    }

    private static final String[] STATUS_NAMES = {"报名中", "进行中", "已结束", "报名结束", "已取消"};

    private boolean canPostInEvent(Event e, User me) {
        return me != null && (e.uid.equals(me.uid) || e.signs.containsKey(me.uid));
    }

    private Map<String, Object> eventView(Event e, User viewer) {
        String status = status(e);
        List<Object> members = new ArrayList<Object>();
        for (String uid : e.signs.keySet()) {
            members.add(userView(users.get(uid), viewer));
        }
        boolean signed = viewer != null && e.signs.containsKey(viewer.uid);
        String share = e.text.length() > 60 ? e.text.substring(0, 60) : e.text;
        return map("id", e.id, "title", e.title, "content", e.html, "shareContent", share,
                "shareUrl", baseUrl() + "share?event=" + e.id,
                "startAddress", e.startAddress, "endAddress", e.endAddress, "startTime", e.start, "endTime", e.end,
                "uid", e.uid, "canSign", flag("0".equals(status) && !signed), "eventStatus", status,
                "eventStatusName", STATUS_NAMES[Integer.parseInt(status)], "money", e.money, "deadline", e.deadline,
                "maxMember", e.maxMember, "signCount", e.signs.size(), "dayCount", (e.end - e.start) / 86400 + 1,
                "isSign", flag(signed), "isBookmark", flag(viewer != null && viewer.eventMarks.contains(e.id)),
                "coverId", e.coverId, "memberList", members);
    }

    private View<Event> eventRowView(final User viewer) {
        return new View<Event>() {
            @Override
            public Object of(Event e) {
                Map<String, Object> view = eventView(e, viewer);
                view.put("memberList", new ArrayList<Object>());
                return view;
            }
        };
    }

    private List<Event> sortedEvents(List<Event> list) {
        Map<Event, Long> times = new HashMap<Event, Long>();
        for (Event e : list) {
            times.put(e, e.createTime);
        }
        return newestFirst(list, times);
    }

    private Object eventList(Req r) {
        List<Event> list = new ArrayList<Event>();
        for (Event e : events.values()) {
            if (!e.cancelled) {
                list.add(e);
            }
        }
        return page(r, sortedEvents(list), eventRowView(r.me));
    }

    private Object myEvents(Req r, boolean created) {
        User me = r.user();
        List<Event> list = new ArrayList<Event>();
        for (Event e : events.values()) {
            if (created ? e.uid.equals(me.uid) : e.signs.containsKey(me.uid)) {
                list.add(e);
            }
        }
        return page(r, sortedEvents(list), eventRowView(me));
    }

    /** A "yyyy.MM.dd" day in China time; endOfDay gives its last second. */
    private static long day(String text, boolean endOfDay) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        format.setLenient(false);
        try {
            return format.parse(text).getTime() / 1000 + (endOfDay ? 86399 : 0);
        } catch (ParseException e) {
            throw new Fail("日期格式错误");
        }
    }

    private Object createEvent(Req r) {
        User me = r.user();
        Event e = new Event();
        e.title = r.need("title", "请输入活动标题");
        e.startAddress = r.need("startAddress", "请输入出发地");
        e.endAddress = r.need("endAddress", "请输入目的地");
        e.start = day(r.need("startTime", "请选择开始时间"), false);
        e.end = day(r.need("endTime", "请选择结束时间"), true);
        e.deadline = day(r.need("deadline", "请选择报名截止时间"), true);
        if (e.end < e.start) {
            throw new Fail("结束时间不能早于开始时间");
        }
        if (e.deadline >= e.end) {
            throw new Fail("报名截止时间不能晚于结束时间");
        }
        e.maxMember = r.s("maxMember");
        e.money = r.s("money").isEmpty() ? "0" : r.s("money");
        Upload cover = r.files.get("cover");
        e.coverId = cover == null || cover.bytes.length == 0 ? "" : store(cover);
        String[] content = blocksToHtml(r, r.s("content"));
        e.html = content[0];
        e.text = content[1];
        e.id = newId();
        e.uid = me.uid;
        e.createTime = now();
        events.put(e.id, e);
        return e.id;
    }

    private Object signEvent(Req r) {
        User me = r.user();
        Event e = event(r.need("eventId", "参数错误"));
        String name = r.need("name", "请输入姓名");
        String mobile = r.need("mobile", "请输入手机号");
        checkMobile(mobile);
        if (e.signs.containsKey(me.uid)) {
            throw new Fail("您已报名该活动");
        }
        String status = status(e);
        if (!"0".equals(status)) {
            throw new Fail("3".equals(status) ? "报名已结束" : "该活动不能报名");
        }
        e.signs.put(me.uid, new String[]{name, mobile});
        return "报名成功";
    }

    private Object cancelEvent(Req r) {
        User me = r.user();
        Event e = event(r.need("eventId", "参数错误"));
        if (!e.uid.equals(me.uid)) {
            throw new Fail("只有发起人可以取消活动");
        }
        if (e.cancelled) {
            throw new Fail("活动已取消");
        }
        e.cancelled = true;
        return e.id;
    }

    /** The posts written for one event (PostThreads with "eventId"), newest first. */
    private Object eventPosts(Req r) {
        Event e = event(r.need("eventId", "参数错误"));
        List<Post> list = new ArrayList<Post>();
        for (Post p : posts.values()) {
            if (e.id.equals(p.eventId)) {
                list.add(p);
            }
        }
        return page(r, sortedPosts(list), postRowView());
    }

    private Object attendees(Req r) {
        Event e = event(r.need("eventId", "参数错误"));
        List<Object> list = new ArrayList<Object>();
        for (Map.Entry<String, String[]> sign : e.signs.entrySet()) {
            list.add(map("avatarPath", avatarUrl(users.get(sign.getKey())), "name", sign.getValue()[0],
                    "phone", sign.getValue()[1]));
        }
        return list;
    }

    // ---- mall ----

    private Product product(String id) {
        Product p = products.get(id);
        if (p == null) {
            throw new Fail("商品不存在");
        }
        return p;
    }

    private View<Product> productRowView() {
        return new View<Product>() {
            @Override
            public Object of(Product p) {
                Shop shop = shops.get(p.shopId);
                return map("id", p.id, "cover", p.cover, "title", p.title, "money", p.money, "goodsNum", p.goodsNum,
                        "shopDistrict", shop == null ? "" : shop.district, "shopName", shop == null ? "" : shop.name,
                        "uid", p.shopId);
            }
        };
    }

    private Object goodsList(Req r) {
        String cateId = r.s("cateId"), search = r.s("search").toLowerCase(Locale.ROOT);
        List<Product> list = new ArrayList<Product>();
        for (Product p : products.values()) {
            if ((cateId.isEmpty() || cateId.equals(p.cateId))
                    && (search.isEmpty() || p.title.toLowerCase(Locale.ROOT).contains(search))) {
                list.add(p);
            }
        }
        return page(r, list, productRowView());
    }

    private Object recommendedGoods(Req r) {
        List<Product> list = new ArrayList<Product>();
        for (Product p : products.values()) {
            if (p.recommend) {
                list.add(p);
            }
        }
        return page(r, list, productRowView());
    }

    private Object goodsDetail(Req r) {
        Product p = product(r.need("id", "参数错误"));
        if (r.me != null) {
            remember(r.me.goodsHistory, p.id);
        }
        Shop shop = shops.get(p.shopId);
        return map("id", p.id, "imgs", p.imgs, "title", p.title, "money", p.money,
                "bookmark", flag(r.me != null && r.me.goodsMarks.contains(p.id)), "goodsNum", p.goodsNum,
                "shopName", shop == null ? "" : shop.name, "content", p.content, "url", p.url);
    }

    // ---- microblog ----

    private Weibo weibo(String id) {
        Weibo w = weibos.get(id);
        if (w == null) {
            throw new Fail("动态不存在");
        }
        return w;
    }

    private Map<String, Object> weiboView(Weibo w, User viewer) {
        User u = users.get(w.uid);
        int count = 0;
        for (Comment c : comments.values()) {
            if (c.weiboId.equals(w.id)) {
                count++;
            }
        }
        return map("id", w.id, "uid", w.uid, "nickname", u.nickname, "avatarPath", avatarUrl(u),
                "createTime", w.createTime, "content", w.content, "imgs", w.imgs, "commentCount", count,
                "zam", flag(viewer != null && w.zams.contains(viewer.uid)), "zamCount", w.zams.size(), "type", T_WEIBO);
    }

    private View<Weibo> weiboRowView(final User viewer) {
        return new View<Weibo>() {
            @Override
            public Object of(Weibo w) {
                return weiboView(w, viewer);
            }
        };
    }

    private Object weibosBy(Req r, Set<String> authors) {
        List<Weibo> list = new ArrayList<Weibo>();
        Map<Weibo, Long> times = new HashMap<Weibo, Long>();
        for (Weibo w : weibos.values()) {
            if (authors == null || authors.contains(w.uid)) {
                list.add(w);
                times.put(w, w.createTime);
            }
        }
        return page(r, newestFirst(list, times), weiboRowView(r.me));
    }

    private Object weiboList(Req r) {
        String uid = r.s("uid");
        return weibosBy(r, uid.isEmpty() ? null : Collections.singleton(uid));
    }

    private Object myWeibos(Req r) {
        return weibosBy(r, Collections.singleton(userOrMe(r, "memberID").uid));
    }

    /** The member's own posts and those of the members they follow. */
    private Object followedWeibos(Req r) {
        User u = userOrMe(r, "memberID");
        Set<String> authors = new LinkedHashSet<String>(u.follows);
        authors.add(u.uid);
        return weibosBy(r, authors);
    }

    private Object createWeibo(Req r) {
        User me = r.user();
        StringBuilder imgs = new StringBuilder();
        List<String> names = new ArrayList<String>(r.files.keySet());
        Collections.sort(names, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Integer.compare(fileIndex(a), fileIndex(b));
            }
        });
        for (String name : names) {
            Upload file = r.files.get(name);
            if (name.startsWith("file") && file.bytes.length > 0) {
                imgs.append(imgs.length() > 0 ? "," : "").append(store(file));
            }
        }
        String content = r.s("content");
        if (content.isEmpty() && imgs.length() == 0) {
            throw new Fail("请输入内容");
        }
        Weibo w = new Weibo();
        w.id = newId();
        w.uid = me.uid;
        w.content = content;
        w.imgs = imgs.toString();
        w.createTime = now();
        weibos.put(w.id, w);
        return w.id;
    }

    private static int fileIndex(String name) {
        try {
            return Integer.parseInt(name.substring(4));
        } catch (RuntimeException e) {
            return Integer.MAX_VALUE;
        }
    }

    private Map<String, Object> commentView(Comment c, User viewer) {
        User u = users.get(c.uid);
        Comment parent = c.parentId == null ? null : comments.get(c.parentId);
        Map<String, Object> toReply = null;
        if (parent != null) {
            User pu = users.get(parent.uid);
            toReply = map("uid", pu.uid, "nickname", pu.nickname, "content", parent.content);
        }
        return map("id", c.id, "weiboID", c.weiboId, "uid", c.uid, "nickname", u.nickname, "avatarPath", avatarUrl(u),
                "content", c.content, "createTime", c.createTime, "zam", flag(viewer != null && c.zams.contains(viewer.uid)),
                "zamCount", c.zams.size(), "type", T_COMMENT, "toReply", toReply);
    }

    private Object replyToWeibo(Req r) {
        User me = r.user();
        Weibo w = weibo(r.need("id", "参数错误"));
        String content = r.need("content", "请输入评论内容");
        Comment c = new Comment();
        String parentId = r.s("commentId");
        if (!parentId.isEmpty()) {
            Comment parent = comments.get(parentId);
            if (parent == null || !parent.weiboId.equals(w.id)) {
                throw new Fail("该评论不存在");
            }
            c.parentId = parentId;
        }
        c.id = newId();
        c.weiboId = w.id;
        c.uid = me.uid;
        c.content = content;
        c.createTime = now();
        comments.put(c.id, c);
        return commentView(c, me);
    }

    private Object weiboComments(Req r) {
        Weibo w = weibo(r.need("id", "参数错误"));
        final User viewer = r.me;
        List<Comment> list = new ArrayList<Comment>();
        for (Comment c : comments.values()) {
            if (c.weiboId.equals(w.id)) {
                list.add(c);
            }
        }
        // Newest first, as the detail screen puts a new comment on top.
        Collections.reverse(list);
        return page(r, list, new View<Comment>() {
            @Override
            public Object of(Comment c) {
                return commentView(c, viewer);
            }
        });
    }

    private Object zamUsers(Req r) {
        String id = r.need("id", "参数错误");
        Set<String> zams;
        if (T_COMMENT.equals(r.s("type")) && comments.containsKey(id)) {
            zams = comments.get(id).zams;
        } else {
            zams = weibo(id).zams;
        }
        List<User> list = new ArrayList<User>();
        for (String uid : zams) {
            list.add(users.get(uid));
        }
        Collections.reverse(list);
        return page(r, list, userRowView(r.me));
    }

    private View<User> userRowView(final User viewer) {
        return new View<User>() {
            @Override
            public Object of(User u) {
                return userView(u, viewer);
            }
        };
    }

    /** Toggles following; answers the new follow state "0", "1" or "2". */
    private Object follow(Req r) {
        User me = r.user();
        User target = users.get(r.need("uid", "参数错误"));
        if (target == null) {
            throw new Fail("用户不存在");
        }
        if (target == me) {
            throw new Fail("不能关注自己");
        }
        toggle(me.follows, target.uid);
        return followType(me, target);
    }

    private Object fans(Req r, boolean fansOf) {
        User u = userOrMe(r, "uid");
        List<User> list = new ArrayList<User>();
        if (fansOf) {
            for (User other : users.values()) {
                if (other.follows.contains(u.uid)) {
                    list.add(other);
                }
            }
        } else {
            for (String uid : u.follows) {
                list.add(users.get(uid));
            }
        }
        Collections.reverse(list);
        return page(r, list, userRowView(r.me));
    }

    // ---- messages ----

    /** Replies to my posts or to my replies, by others, newest first. */
    private List<Reply> repliesFor(User me) {
        List<Reply> list = new ArrayList<Reply>();
        for (Reply reply : replies.values()) {
            Reply to = reply.toId == null ? null : replies.get(reply.toId);
            if (!reply.uid.equals(me.uid) && (posts.get(reply.postId).uid.equals(me.uid)
                    || (to != null && to.uid.equals(me.uid)))) {
                list.add(reply);
            }
        }
        Collections.reverse(list);
        return list;
    }

    private List<Comment> commentsFor(User me) {
        List<Comment> list = new ArrayList<Comment>();
        for (Comment c : comments.values()) {
            Comment parent = c.parentId == null ? null : comments.get(c.parentId);
            if (!c.uid.equals(me.uid) && (weibos.get(c.weiboId).uid.equals(me.uid)
                    || (parent != null && parent.uid.equals(me.uid)))) {
                list.add(c);
            }
        }
        Collections.reverse(list);
        return list;
    }

    private Object postMessages(Req r) {
        final User me = r.user();
        return page(r, repliesFor(me), new View<Reply>() {
            @Override
            public Object of(Reply reply) {
                reply.readBy.add(me.uid);
                User u = users.get(reply.uid);
                return map("id", reply.id, "type", T_REPLY, "nickname", u.nickname, "avatarPath", avatarUrl(u),
                        "title", posts.get(reply.postId).title, "content", reply.content,
                        "createTime", reply.createTime, "postId", reply.postId);
            }
        });
    }

    private Object weiboMessages(Req r) {
        final User me = r.user();
        return page(r, commentsFor(me), new View<Comment>() {
            @Override
            public Object of(Comment c) {
                c.readBy.add(me.uid);
                User u = users.get(c.uid);
                Weibo w = weibos.get(c.weiboId);
                return map("id", c.id, "type", T_COMMENT, "nickname", u.nickname, "avatarPath", avatarUrl(u),
                        "title", "", "content", c.content, "createTime", c.createTime, "postId", c.weiboId,
                        "weiboDetail", weiboView(w, me));
            }
        });
    }

    private int unreadCount(User me) {
        int n = 0;
        for (Reply reply : repliesFor(me)) {
            n += reply.readBy.contains(me.uid) ? 0 : 1;
        }
        for (Comment c : commentsFor(me)) {
            n += c.readBy.contains(me.uid) ? 0 : 1;
        }
        return n;
    }

    // ---- tracks ----

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new Fail("轨迹数据错误");
        }
    }

    private Object createTrack(Req r) {
        User me = r.user();
        Track t = new Track();
        t.mileage = r.need("mileage", "轨迹数据错误");
        t.totalTime = r.need("totalTime", "轨迹数据错误");
        number(t.mileage);
        number(t.totalTime);
        t.maxSpeed = r.s("maxSpeed").isEmpty() ? "0" : r.s("maxSpeed");
        t.areaName = r.s("areaName");
        Upload file = r.files.get("file1");
        t.imgs = file == null || file.bytes.length == 0 ? "" : store(file);
        t.id = newId();
        t.uid = me.uid;
        t.createTime = now();
        tracks.put(t.id, t);
        return t.id;
    }

    private List<Track> tracksOf(User me) {
        List<Track> list = new ArrayList<Track>();
        for (Track t : tracks.values()) {
            if (t.uid.equals(me.uid)) {
                list.add(t);
            }
        }
        Collections.reverse(list);
        return list;
    }

    private Object trackList(Req r) {
        return page(r, tracksOf(r.user()), new View<Track>() {
            @Override
            public Object of(Track t) {
                double seconds = number(t.totalTime);
                double speed = seconds > 0 ? number(t.mileage) / seconds * 3.6 : 0;
                return map("id", t.id, "uid", t.uid, "areaName", t.areaName, "createTime", t.createTime,
                        "mileage", t.mileage, "totalTime", t.totalTime,
                        "averageSpeed", String.format(Locale.ROOT, "%.1fkm/h", speed), "imgs", t.imgs, "maxSpeed", t.maxSpeed);
            }
        });
    }

    /** Totals shown as they come: kilometres with two decimals and the time as H:mm:ss. */
    private Object trackCount(Req r) {
        List<Track> list = tracksOf(r.user());
        double metres = 0;
        long seconds = 0;
        for (Track t : list) {
            metres += number(t.mileage);
            seconds += (long) number(t.totalTime);
        }
        return map("count", list.size(), "totalMileage", String.format(Locale.ROOT, "%.2f", metres / 1000),
                "totalTime", String.format(Locale.ROOT, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    // ---- operator data ----

    private static String str(JsonObject o, String key, String def) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : def;
    }

    private static long num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsLong() : 0;
    }

    private JsonObject readDataFile() throws IOException {
        InputStream in = Server.class.getClassLoader().getResourceAsStream("server-data.json");
        if (in == null) {
            in = Thread.currentThread().getContextClassLoader().getResourceAsStream("server-data.json");
        }
        if (in == null) {
            File file = new File(System.getProperty("motortravel.server.data", "stubs/server/data/server-data.json"));
            if (!file.isFile()) {
                throw new IOException("server-data.json not found on the class path nor at " + file);
            }
            in = new FileInputStream(file);
        }
        try {
            return JsonParser.parseReader(new InputStreamReader(in, UTF8)).getAsJsonObject();
        } finally {
            in.close();
        }
    }

    /** Reads the data file; times are given as minutes ago ("age") or days from today. */
    private void loadData() throws IOException {
        JsonObject data = readDataFile();
        long now = now();
        for (Map.Entry<String, JsonElement> image : data.getAsJsonObject("images").entrySet()) {
            int rgb = Integer.parseInt(image.getValue().getAsString().substring(1), 16);
            images.put(keep(image.getKey()), new Image("image/png", png(480, 270, rgb)));
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.uid = keep(str(o, "uid", null));
            u.mobile = str(o, "mobile", "");
            u.password = sha1(str(o, "password", ""));
            u.nickname = str(o, "nickname", "骑友" + u.uid);
            u.avatar = str(o, "avatar", "");
            u.gender = str(o, "gender", "0");
            u.token = sha1(u.uid + ":" + random.nextLong());
            u.regTime = now - num(o, "age") * 60;
            users.put(u.uid, u);
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            for (String uid : str(o, "follows", "").split(",")) {
                if (users.containsKey(uid)) {
                    users.get(str(o, "uid", null)).follows.add(uid);
                }
            }
        }
        for (JsonElement e : data.getAsJsonArray("plates")) {
            JsonObject o = e.getAsJsonObject();
            Map<String, String> plate = new LinkedHashMap<String, String>();
            plate.put("forumId", str(o, "forumId", null));
            plate.put("title", str(o, "title", ""));
            plate.put("allowPost", str(o, "allowPost", "1"));
            plates.add(plate);
        }
        for (JsonElement e : data.getAsJsonArray("specials")) {
            JsonObject o = e.getAsJsonObject();
            Special s = new Special();
            s.id = keep(str(o, "id", null));
            s.title = str(o, "title", "");
            s.cover = str(o, "cover", "");
            s.createTime = now - num(o, "age") * 60;
            specials.put(s.id, s);
        }
        for (JsonElement e : data.getAsJsonArray("carousel")) {
            JsonObject o = e.getAsJsonObject();
            Map<String, String> item = new LinkedHashMap<String, String>();
            for (String key : new String[]{"cover", "type", "postId", "title"}) {
                item.put(key, str(o, key, ""));
            }
            carousel.add(item);
        }
        for (JsonElement e : data.getAsJsonArray("posts")) {
            JsonObject o = e.getAsJsonObject();
            Post p = new Post();
            p.id = keep(str(o, "id", null));
            p.uid = str(o, "uid", null);
            p.forumId = str(o, "forumId", "");
            p.specialId = str(o, "specialId", "");
            p.title = str(o, "title", "");
            p.text = str(o, "content", "");
            p.cover = str(o, "cover", "");
            p.imgs = p.cover;
            p.html = (p.cover.isEmpty() ? "" : "<p><img src=\"" + imageUrl(p.cover) + "\" style=\"max-width:100%\"/></p>")
                    + "<p>" + escapeHtml(p.text) + "</p>";
            p.createTime = now - num(o, "age") * 60;
            posts.put(p.id, p);
            if (o.has("replies")) {
                for (JsonElement re : o.getAsJsonArray("replies")) {
                    JsonObject ro = re.getAsJsonObject();
                    Reply reply = new Reply();
                    reply.id = newId();
                    reply.postId = p.id;
                    reply.uid = str(ro, "uid", null);
                    reply.content = str(ro, "content", "");
                    reply.floor = replyCount(p) + 2;
                    reply.createTime = now - num(ro, "age") * 60;
                    reply.readBy.add(p.uid);
                    replies.put(reply.id, reply);
                }
            }
        }
        for (JsonElement e : data.getAsJsonArray("events")) {
            JsonObject o = e.getAsJsonObject();
            Event ev = new Event();
            long today = (now + 8 * 3600) / 86400 * 86400 - 8 * 3600;
            ev.id = keep(str(o, "id", null));
            ev.uid = str(o, "uid", null);
            ev.title = str(o, "title", "");
            ev.text = str(o, "content", "");
            ev.html = "<p>" + escapeHtml(ev.text) + "</p>";
            ev.startAddress = str(o, "startAddress", "");
            ev.endAddress = str(o, "endAddress", "");
            ev.start = today + num(o, "startInDays") * 86400;
            ev.end = ev.start + Math.max(1, num(o, "days")) * 86400 - 1;
            ev.deadline = today + num(o, "deadlineInDays") * 86400 + 86399;
            ev.maxMember = str(o, "maxMember", "");
            ev.money = str(o, "money", "0");
            ev.coverId = str(o, "cover", "");
            ev.createTime = now - num(o, "age") * 60;
            events.put(ev.id, ev);
        }
        for (JsonElement e : data.getAsJsonArray("weibos")) {
            JsonObject o = e.getAsJsonObject();
            Weibo w = new Weibo();
            w.id = o.has("id") ? keep(str(o, "id", null)) : newId();
            w.uid = str(o, "uid", null);
            w.content = str(o, "content", "");
            w.imgs = str(o, "imgs", "");
            w.createTime = now - num(o, "age") * 60;
            weibos.put(w.id, w);
            if (o.has("comments")) {
                for (JsonElement ce : o.getAsJsonArray("comments")) {
                    JsonObject co = ce.getAsJsonObject();
                    Comment c = new Comment();
                    c.id = newId();
                    c.weiboId = w.id;
                    c.uid = str(co, "uid", null);
                    c.content = str(co, "content", "");
                    c.createTime = now - num(co, "age") * 60;
                    c.readBy.add(w.uid);
                    comments.put(c.id, c);
                }
            }
        }
        for (JsonElement e : data.getAsJsonArray("shops")) {
            JsonObject o = e.getAsJsonObject();
            Shop s = new Shop();
            s.id = keep(str(o, "id", null));
            s.name = str(o, "name", "");
            s.district = str(o, "district", "");
            shops.put(s.id, s);
        }
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject o = e.getAsJsonObject();
            Product p = new Product();
            p.id = keep(str(o, "id", null));
            p.shopId = str(o, "shopId", "");
            p.cateId = str(o, "cateId", "");
            p.title = str(o, "title", "");
            p.money = str(o, "money", "0");
            p.goodsNum = str(o, "goodsNum", "0");
            p.cover = str(o, "cover", "");
            p.imgs = str(o, "imgs", p.cover);
            p.content = "<p>" + escapeHtml(str(o, "content", "")) + "</p>";
            p.url = str(o, "url", "");
            p.recommend = o.has("recommend") && o.get("recommend").getAsBoolean();
            products.put(p.id, p);
        }
    }

    /** A small PNG in one colour, lighter towards the lower right, for operator pictures. */
    public static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream deflate = new DeflaterOutputStream(raw);
            byte[] row = new byte[1 + w * 3];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    double light = 0.35 * (x + y) / (w + h);
                    for (int k = 0; k < 3; k++) {
                        int c = (rgb >> (16 - 8 * k)) & 0xff;
                        row[1 + x * 3 + k] = (byte) (c + (255 - c) * light);
                    }
                }
                deflate.write(row);
            }
            deflate.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(out);
            data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(header);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0});
            chunk(data, "IHDR", header.toByteArray());
            chunk(data, "IDAT", raw.toByteArray());
            chunk(data, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        byte[] name = type.getBytes(UTF8);
        out.writeInt(body.length);
        out.write(name);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        out.writeInt((int) crc.getValue());
    }
}
