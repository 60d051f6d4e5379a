package com.global.motortravel.server;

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

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Checks the server's rules through HTTP, the way the app calls it.
 */
public class ServerRulesTest {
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
    public void registrationAndLoginFollowTheRules() throws Exception {
        String mobile = "13912345678";
        assertEquals("请先获取验证码", fail(post("validCaptcha", "mobile", mobile, "captcha", "000000")));
        ok(post("ValidMobileAndSendCaptcha", "mobile", mobile));
        String code = server.lastCaptcha(mobile);
        String wrong = code.equals("111111") ? "222222" : "111111";
        assertEquals("验证码错误", fail(post("validCaptcha", "mobile", mobile, "captcha", wrong)));
        assertEquals("请先验证手机号", fail(post("register", "username", "新骑友", "password", sha1("secret"), "mobile", mobile)));
        ok(post("validCaptcha", "mobile", mobile, "captcha", code));
        JsonObject user = ok(post("register", "username", "新骑友", "password", sha1("secret"), "mobile", mobile)).getAsJsonObject();
        String token = user.get("memberToken").getAsString();

        assertEquals("该手机号已注册", fail(post("ValidMobileAndSendCaptcha", "mobile", mobile)));
        assertEquals("该手机号未注册", fail(post("sendCaptcha", "mobile", "13900000000")));
        assertEquals("密码错误", fail(post("Login", "mobile", mobile, "password", sha1("wrong"))));
        JsonObject logged = ok(post("Login", "mobile", mobile, "password", sha1("secret"))).getAsJsonObject();
        assertEquals(user.get("uid").getAsString(), logged.get("uid").getAsString());
        assertEquals(mobile, ok(post("GetUserInfo", "memberToken", token)).getAsJsonObject().get("mobile").getAsString());

        // A third-party login creates its user once, then finds it again.
        String first = ok(post("Login", "type", "wx", "openId", "o-1", "nickname", "微信骑友")).getAsJsonObject().get("uid").getAsString();
        String again = ok(post("Login", "type", "wx", "openId", "o-1", "nickname", "微信骑友")).getAsJsonObject().get("uid").getAsString();
        assertEquals(first, again);
        assertEquals("请先登录", fail(post("updatePwd", "oldPwd", sha1("secret"), "newPwd", sha1("x"))));
        assertEquals("原密码错误", fail(post("updatePwd", "memberToken", token, "oldPwd", sha1("no"), "newPwd", sha1("x"))));
    }

    @Test
    public void pagingRepliesMessagesAndImages() throws Exception {
        String author = login("13800000002");
        String reader = login("13800000001");

        JsonObject page = ok(post("ForumPost", "page", "1", "pageSize", "2")).getAsJsonObject();
        assertEquals(2, page.getAsJsonArray("result").size());
        assertTrue(page.get("totalItems").getAsInt() > 2);
        assertEquals(0, ok(post("ForumPost", "page", "99", "pageSize", "2")).getAsJsonObject().getAsJsonArray("result").size());

        // A reply to the author's post is one unread message until the message list is read.
        int before = ok(post("MyUnReadMsgCount", "memberToken", author)).getAsInt();
        JsonObject reply = ok(post("PostReply", "memberToken", reader, "id", "33", "type", "1", "content", "收藏了")).getAsJsonObject();
        assertEquals(before + 1, ok(post("MyUnReadMsgCount", "memberToken", author)).getAsInt());
        ok(post("MyPostReply", "memberToken", author, "page", "1", "pageSize", "15"));
        assertEquals(0, ok(post("MyUnReadMsgCount", "memberToken", author)).getAsInt());
        assertEquals("1", ok(post("PostZam", "memberToken", author, "id", reply.get("id").getAsString(), "type", reply.get("type").getAsString())).getAsString());

        // An uploaded avatar is served back byte for byte; an unknown image is a 404.
        byte[] png = Server.png(4, 4, 0x336699);
        String url = ok(upload("UploadAvatar", author, "file", "a.png", png)).getAsString();
        assertArrayEquals(png, get(url));
        assertEquals(404, ((HttpURLConnection) new URL(server.baseUrl() + "image?id=nope").openConnection()).getResponseCode());
    }

    private static String login(String mobile) throws Exception {
        return ok(post("Login", "mobile", mobile, "password", sha1("123456"))).getAsJsonObject().get("memberToken").getAsString();
    }

    private static com.google.gson.JsonElement ok(JsonObject reply) {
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
            form.append(i > 0 ? "&" : "").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        return send(path, "application/x-www-form-urlencoded", form.toString().getBytes("UTF-8"));
    }

    private static JsonObject upload(String path, String token, String name, String filename, byte[] bytes) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--b\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\"" + filename
                + "\"\r\nContent-Type: image/*;charset=utf-8\r\n\r\n").getBytes("UTF-8"));
        body.write(bytes);
        body.write(("\r\n--b\r\nContent-Disposition: form-data; name=\"memberToken\"\r\n\r\n" + token + "\r\n--b--\r\n").getBytes("UTF-8"));
        return send(path, "multipart/form-data; boundary=b", body.toByteArray());
    }

    private static JsonObject send(String path, String type, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", type);
        OutputStream out = connection.getOutputStream();
        out.write(body);
        out.close();
        return JsonParser.parseString(new String(read(connection.getInputStream()), "UTF-8")).getAsJsonObject();
    }

    private static byte[] get(String url) throws IOException {
        return read(new URL(url).openStream());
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
