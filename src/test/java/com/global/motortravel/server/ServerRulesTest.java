/*
 * Calls the server over HTTP with the AppTestSupport helpers, the way the app does, and checks its
 * account, forum, message and image rules. WithOwnServer supplies the server field. post sends
 * form fields given as name/value pairs; ok returns the data of a successful reply and fail
 * returns its error text. Steps inside a test depend on one another: the captcha must be requested
 * before it is checked, and checked before registering, so reordering the calls changes which
 * message the server returns.
 */
package com.global.motortravel.server;

import com.global.motortravel.AppTestSupport.WithOwnServer;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import static com.global.motortravel.AppTestSupport.fail;
import static com.global.motortravel.AppTestSupport.ok;
import static com.global.motortravel.AppTestSupport.post;
import static com.global.motortravel.AppTestSupport.read;
import static com.global.motortravel.AppTestSupport.send;
import static com.global.motortravel.AppTestSupport.token;
import static com.global.motortravel.util.Sha1Util.sha1;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Checks the server's rules through HTTP, the way the app calls it.
 */
public class ServerRulesTest extends WithOwnServer {

    @Test
    public void registrationAndLoginFollowTheRules() throws Exception {
        String mobile = "13912345678";
        // Checking a code before any has been sent fails with the "request a code first" rule, not
        // with a wrong-code error.
        assertEquals("请先获取验证码", fail(post(server, "validCaptcha", "mobile", mobile, "captcha", "000000")));
        ok(post(server, "ValidMobileAndSendCaptcha", "mobile", mobile));
        // lastCaptcha reads the code the server issued for this mobile, so the test needs no SMS.
        String code = server.lastCaptcha(mobile);
        // Picks a six-digit code that cannot equal the issued one: if the issued code is 111111 it
        // uses 222222, otherwise 111111.
        String wrong = code.equals("111111") ? "222222" : "111111";
        assertEquals("验证码错误", fail(post(server, "validCaptcha", "mobile", mobile, "captcha", wrong)));
        // Registering before a successful captcha check is refused, so the failed check above does
        // not count as validation.
        assertEquals("请先验证手机号", fail(post(server, "register", "username", "新骑友", "password", sha1("secret"), "mobile", mobile)));
        ok(post(server, "validCaptcha", "mobile", mobile, "captcha", code));
        JsonObject user = ok(post(server, "register", "username", "新骑友", "password", sha1("secret"), "mobile", mobile)).getAsJsonObject();
        String token = user.get("memberToken").getAsString();

        // Once the mobile is registered, ValidMobileAndSendCaptcha refuses it, while sendCaptcha
        // refuses a mobile that was never registered.
        assertEquals("该手机号已注册", fail(post(server, "ValidMobileAndSendCaptcha", "mobile", mobile)));
        assertEquals("该手机号未注册", fail(post(server, "sendCaptcha", "mobile", "13900000000")));
        assertEquals("密码错误", fail(post(server, "Login", "mobile", mobile, "password", sha1("wrong"))));
        JsonObject logged = ok(post(server, "Login", "mobile", mobile, "password", sha1("secret"))).getAsJsonObject();
        // A login with the right password returns the same uid as registration did.
        assertEquals(user.get("uid").getAsString(), logged.get("uid").getAsString());
        assertEquals(mobile, ok(post(server, "GetUserInfo", "memberToken", token)).getAsJsonObject().get("mobile").getAsString());

        // A third-party login creates its user once, then finds it again.
        String first = ok(post(server, "Login", "type", "wx", "openId", "o-1", "nickname", "微信骑友")).getAsJsonObject().get("uid").getAsString();
        String again = ok(post(server, "Login", "type", "wx", "openId", "o-1", "nickname", "微信骑友")).getAsJsonObject().get("uid").getAsString();
        assertEquals(first, again);
        // updatePwd without a memberToken fails as not logged in; with a token, a wrong old
        // password gives its own message.
        assertEquals("请先登录", fail(post(server, "updatePwd", "oldPwd", sha1("secret"), "newPwd", sha1("x"))));
        assertEquals("原密码错误", fail(post(server, "updatePwd", "memberToken", token, "oldPwd", sha1("no"), "newPwd", sha1("x"))));
    }

    @Test
    public void pagingRepliesMessagesAndImages() throws Exception {
        // token gives a memberToken for each mobile; author and reader are two distinct users.
        String author = token(server, "13800000002");
        String reader = token(server, "13800000001");

        JsonObject page = ok(post(server, "ForumPost", "page", "1", "pageSize", "2")).getAsJsonObject();
        assertEquals(2, page.getAsJsonArray("result").size());
        // totalItems above 2 shows there are more posts than one page of 2 holds, and page 99,
        // past the end, yields an empty result rather than an error.
        assertTrue(page.get("totalItems").getAsInt() > 2);
        assertEquals(0, ok(post(server, "ForumPost", "page", "99", "pageSize", "2")).getAsJsonObject().getAsJsonArray("result").size());

        // A reply to the author's post is one unread message until the message list is read.
        int before = ok(post(server, "MyUnReadMsgCount", "memberToken", author)).getAsInt();
        // Because this reply raises author's unread count, post 33 in the server's data must
        // belong to author.
        JsonObject reply = ok(post(server, "PostReply", "memberToken", reader, "id", "33", "type", "1", "content", "收藏了")).getAsJsonObject();
        assertEquals(before + 1, ok(post(server, "MyUnReadMsgCount", "memberToken", author)).getAsInt());
        // Reading the reply list marks the messages as read, which brings the count back to 0.
        ok(post(server, "MyPostReply", "memberToken", author, "page", "1", "pageSize", "15"));
        assertEquals(0, ok(post(server, "MyUnReadMsgCount", "memberToken", author)).getAsInt());
        // PostZam on the new reply, addressed by the id and type the server returned, answers "1".
        assertEquals("1", ok(post(server, "PostZam", "memberToken", author, "id", reply.get("id").getAsString(), "type", reply.get("type").getAsString())).getAsString());

        // An uploaded avatar is served back byte for byte; an unknown image is a 404.
        byte[] png = Server.png(4, 4, 0x336699);
        // UploadAvatar answers with a URL, and reading that URL must give back exactly the
        // uploaded bytes.
        String url = ok(upload("UploadAvatar", author, "file", "a.png", png)).getAsString();
        assertArrayEquals(png, read(new URL(url).openStream()));
        // An unknown id on the image endpoint gives HTTP 404 rather than an empty body.
        assertEquals(404, ((HttpURLConnection) new URL(server.baseUrl() + "image?id=nope").openConnection()).getResponseCode());
    }

    /**
     * Builds a multipart/form-data body by hand with the boundary "b": a file part carrying the
     * bytes, then a memberToken text part, closed by --b--. Each part header ends with a blank
     * CRLF line, and each part ends with CRLF before the next boundary. The boundary named in the
     * Content-Type passed to send must match the one in the body.
     */
    private static JsonObject upload(String path, String token, String name, String filename, byte[] bytes) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--b\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\"" + filename
                + "\"\r\nContent-Type: image/*;charset=utf-8\r\n\r\n").getBytes("UTF-8"));
        // The raw bytes go in as they are, between the part header and the CRLF that comes before
        // the next boundary.
        body.write(bytes);
        body.write(("\r\n--b\r\nContent-Disposition: form-data; name=\"memberToken\"\r\n\r\n" + token + "\r\n--b--\r\n").getBytes("UTF-8"));
        return send(server, path, "multipart/form-data; boundary=b", body.toByteArray());
    }
}
