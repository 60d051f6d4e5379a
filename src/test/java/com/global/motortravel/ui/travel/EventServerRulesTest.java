package com.global.motortravel.ui.travel;

import com.global.motortravel.server.Server;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The server's event rules the travel screens rest on (dates of a new event, who may sign up, who
 * may post, owner-only cancel), checked through HTTP with the keys the presenters send.
 */
public class EventServerRulesTest {
    private static Server server;

    @BeforeClass
    public static void startServer() {
        server = Server.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void newEventDatesBookmarkAndSharePage() throws Exception {
        String owner = login("13800000001");
        assertEquals("请先登录", fail(create(null, "1", day(10), day(12), day(7))));
        assertEquals("结束时间不能早于开始时间", fail(create(owner, "", day(10), day(9), day(7))));
        assertEquals("报名截止时间不能晚于结束时间", fail(create(owner, "", day(10), day(12), day(12))));
        assertEquals("日期格式错误", fail(create(owner, "", "2030-01-01", day(12), day(7))));

        String id = ok(create(owner, "", day(10), day(12), day(7))).getAsString();
        JsonObject event = detail(id, owner);
        assertEquals("0", event.get("eventStatus").getAsString());
        assertEquals("报名中", event.get("eventStatusName").getAsString());
        assertEquals("3", event.get("dayCount").getAsString());
        assertEquals("<p>周六集合，沿湖骑行两天。</p>", event.get("content").getAsString());
        JsonArray first = ok(post("EventList", "page", "1", "pageSize", "15")).getAsJsonObject().getAsJsonArray("result");
        assertEquals(id, first.get(0).getAsJsonObject().get("id").getAsString());

        // The bookmark toggles per user and shows in the detail.
        String reader = login("13800000002");
        assertEquals("1", ok(post("EventBookmark", "memberToken", reader, "id", id)).getAsString());
        assertEquals("1", detail(id, reader).get("isBookmark").getAsString());
        assertEquals("0", detail(id, owner).get("isBookmark").getAsString());
        assertEquals("0", ok(post("EventBookmark", "memberToken", reader, "id", id)).getAsString());

        // The share URL opens a page with the event.
        String page = new String(read(new URL(event.get("shareUrl").getAsString()).openStream()), "UTF-8");
        assertTrue(page, page.contains("<h1>环湖骑行</h1>") && page.contains("沿湖骑行两天"));
    }

    @Test
    public void signUpIsOncePerUserWhileOpenAndNotFull() throws Exception {
        String owner = login("13800000001");
        String member = login("13800000002");
        String late = thirdPartyUser("late");
        String id = ok(create(owner, "1", day(10), day(12), day(7))).getAsString();

        assertEquals("请先登录", fail(post("EventSign", "eventId", id, "name", "张三", "mobile", "13900000001")));
        assertEquals("请输入姓名", fail(sign(member, id, "", "13900000001")));
        assertEquals("手机号格式不正确", fail(sign(member, id, "张三", "1390000")));
        ok(sign(member, id, "张三", "13900000001"));
        assertEquals("您已报名该活动", fail(sign(member, id, "张三", "13900000001")));
        // maxMember 1: the event is now full, so sign-up has closed for others.
        assertEquals("报名已结束", fail(sign(late, id, "李四", "13900000002")));
        assertEquals("3", detail(id, late).get("eventStatus").getAsString());
        assertEquals("0", detail(id, late).get("isSign").getAsString());
        assertEquals("1", detail(id, member).get("isSign").getAsString());
        assertEquals("1", detail(id, member).get("signCount").getAsString());

        JsonArray members = ok(post("EventAttendList", "memberToken", owner, "eventId", id)).getAsJsonArray();
        assertEquals(1, members.size());
        assertEquals("张三", members.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("13900000001", members.get(0).getAsJsonObject().get("phone").getAsString());

        // The seeded event "51" is under way: no sign-up.
        assertEquals("该活动不能报名", fail(sign(late, "51", "李四", "13900000002")));
        assertEquals("活动不存在", fail(sign(late, "999999", "李四", "13900000002")));
    }

    @Test
    public void onlyOwnerAndMembersPostAndOnlyOwnerCancels() throws Exception {
        String owner = login("13800000001");
        String member = login("13800000002");
        String stranger = thirdPartyUser("stranger");
        String id = ok(create(owner, "", day(10), day(12), day(7))).getAsString();
        ok(sign(member, id, "张三", "13900000001"));

        assertEquals("0", ok(post("EventCanBePost", "eventId", id)).getAsString());
        assertEquals("0", ok(post("EventCanBePost", "memberToken", stranger, "eventId", id)).getAsString());
        assertEquals("1", ok(post("EventCanBePost", "memberToken", member, "eventId", id)).getAsString());
        assertEquals("1", ok(post("EventCanBePost", "memberToken", owner, "eventId", id)).getAsString());

        String content = "[{\"inputStr\":\"第一天到达千岛湖，天气很好。\"}]";
        assertEquals("报名后才能发帖", fail(post("PostThreads", "memberToken", stranger, "eventId", id,
                "title", "路上", "content", content)));
        String postId = ok(post("PostThreads", "memberToken", member, "eventId", id, "title", "路上",
                "content", content)).getAsString();

        // The event's post list (the keys TravelPostPresenter sends) holds it; the forum feed does not.
        JsonObject page = ok(post("EventPostList", "memberToken", stranger, "eventId", id, "page", "1",
                "pageSize", "15")).getAsJsonObject();
        assertEquals(1, page.getAsJsonArray("result").size());
        JsonObject row = page.getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals(postId, row.get("id").getAsString());
        assertEquals("路上", row.get("title").getAsString());
        assertEquals("川藏骑士", row.get("nickname").getAsString());
        assertEquals(0, ok(post("EventPostList", "eventId", id, "page", "2", "pageSize", "15"))
                .getAsJsonObject().getAsJsonArray("result").size());
        assertEquals("参数错误", fail(post("EventPostList", "page", "1", "pageSize", "15")));
        assertFalse(ids(ok(post("ForumPost", "page", "1", "pageSize", "100"))).contains(postId));

        assertEquals("只有发起人可以取消活动", fail(post("EventCancel", "memberToken", member, "eventId", id)));
        ok(post("EventCancel", "memberToken", owner, "eventId", id));
        assertEquals("活动已取消", fail(post("EventCancel", "memberToken", owner, "eventId", id)));
        assertEquals("4", detail(id, member).get("eventStatus").getAsString());
        assertFalse(ids(ok(post("EventList", "page", "1", "pageSize", "100"))).contains(id));
        assertEquals("该活动不能报名", fail(sign(stranger, id, "王五", "13900000003")));
    }

    // ---- helpers ----

    /** A "yyyy.MM.dd" day so many days from today, in China time as the server reads it. */
    private static String day(int fromToday) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(new Date(System.currentTimeMillis() + fromToday * 86400000L));
    }

    private static JsonObject create(String token, String maxMember, String start, String end, String deadline)
            throws IOException {
        List<String> form = new ArrayList<>(Arrays.asList("title", "环湖骑行", "startAddress", "杭州",
                "endAddress", "千岛湖", "startTime", start, "endTime", end, "deadline", deadline,
                "maxMember", maxMember, "money", "200", "content", "[{\"inputStr\":\"周六集合，沿湖骑行两天。\"}]"));
        if (token != null) {
            form.add("memberToken");
            form.add(token);
        }
        return post("EventCreate", form.toArray(new String[0]));
    }

    private static JsonObject sign(String token, String id, String name, String mobile) throws IOException {
        return post("EventSign", "memberToken", token, "eventId", id, "name", name, "mobile", mobile);
    }

    private static JsonObject detail(String id, String token) throws IOException {
        return ok(post("EventDetail", "memberToken", token, "id", id)).getAsJsonObject();
    }

    private static List<String> ids(JsonElement page) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : page.getAsJsonObject().getAsJsonArray("result")) {
            ids.add(e.getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }

    private static String login(String mobile) throws Exception {
        return ok(post("Login", "mobile", mobile, "password", sha1("123456"))).getAsJsonObject()
                .get("memberToken").getAsString();
    }

    private static String thirdPartyUser(String openId) throws Exception {
        return ok(post("Login", "type", "wx", "openId", openId, "nickname", openId)).getAsJsonObject()
                .get("memberToken").getAsString();
    }

    private static JsonElement ok(JsonObject reply) {
        assertEquals(reply.toString(), 1, reply.get("success").getAsInt());
        return reply.get("data");
    }

    private static String fail(JsonObject reply) {
        assertTrue(reply.toString(), reply.get("success").getAsInt() != 1);
        return reply.get("msg").getAsString();
    }

    private static JsonObject post(String path, String... keyValues) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append(i > 0 ? "&" : "").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        return JsonParser.parseString(new String(read(connection.getInputStream()), "UTF-8")).getAsJsonObject();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static String sha1(String text) throws Exception {
        byte[] digest = java.security.MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
