/*
 * Exercises the server's event endpoints over plain HTTP form posts, with members obtained by
 * mobile login (token) or by third-party login (thirdPartyUser). Each test creates its own event
 * through create, then checks a rule in one of two ways. A refused call is checked by comparing
 * the text that fail returns. An accepted call is checked by the value that ok returns, read back
 * through EventDetail, the list endpoints or the share page. The helpers post the same form keys
 * the presenters send, and server comes from the WithOwnServer base class.
 */
package com.global.motortravel.ui.travel;

import com.global.motortravel.AppTestSupport.WithOwnServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.global.motortravel.AppTestSupport.day;
import static com.global.motortravel.AppTestSupport.fail;
import static com.global.motortravel.AppTestSupport.ok;
import static com.global.motortravel.AppTestSupport.post;
import static com.global.motortravel.AppTestSupport.read;
import static com.global.motortravel.AppTestSupport.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The server's event rules the travel screens rest on (dates of a new event, who may sign up, who
 * may post, owner-only cancel), checked through HTTP with the keys the presenters send.
 */
public class EventServerRulesTest extends WithOwnServer {

    @Test
    public void newEventDatesBookmarkAndSharePage() throws Exception {
        String owner = token(server, "13800000001");
        // A null token makes create leave memberToken out of the form, so the login rule is hit
        // before any date is looked at.
        assertEquals("请先登录", fail(create(null, "1", day(10), day(12), day(7))));
        // The end on day 9 falls before the start on day 10.
        assertEquals("结束时间不能早于开始时间", fail(create(owner, "", day(10), day(9), day(7))));
        // A deadline on the end day itself (12 against 12) is already refused, so a deadline has
        // to fall before the end day.
        assertEquals("报名截止时间不能晚于结束时间", fail(create(owner, "", day(10), day(12), day(12))));
        // A start written as a literal instead of through day is refused for its format, while the
        // day values in the neighbouring calls pass.
        assertEquals("日期格式错误", fail(create(owner, "", "2030-01-01", day(12), day(7))));

        // An accepted create answers with the new event's id, here with maxMember left empty.
        String id = ok(create(owner, "", day(10), day(12), day(7))).getAsString();
        JsonObject event = detail(id, owner);
        assertEquals("0", event.get("eventStatus").getAsString());
        assertEquals("报名中", event.get("eventStatusName").getAsString());
        // Day 10 through day 12 counted inclusively gives 12 − 10 + 1 = 3.
        assertEquals("3", event.get("dayCount").getAsString());
        // The content is posted as a JSON array of inputStr blocks and comes back rendered as an
        // HTML paragraph.
        assertEquals("<p>周六集合，沿湖骑行两天。</p>", event.get("content").getAsString());
        // The newest event heads page 1, so the one just created is at index 0.
        JsonArray first = ok(post(server, "EventList", "page", "1", "pageSize", "15")).getAsJsonObject().getAsJsonArray("result");
        assertEquals(id, first.get(0).getAsJsonObject().get("id").getAsString());

        // The bookmark toggles per user and shows in the detail.
        String reader = token(server, "13800000002");
        // Each call flips the reader's bookmark, and the first call answers 1.
        assertEquals("1", ok(post(server, "EventBookmark", "memberToken", reader, "id", id)).getAsString());
        assertEquals("1", detail(id, reader).get("isBookmark").getAsString());
        // The owner never bookmarked the event, so the flag is kept per member, not per event.
        assertEquals("0", detail(id, owner).get("isBookmark").getAsString());
        // The second call flips it back and answers 0.
        assertEquals("0", ok(post(server, "EventBookmark", "memberToken", reader, "id", id)).getAsString());

        // The share URL opens a page with the event.
        String page = new String(read(new URL(event.get("shareUrl").getAsString()).openStream()), "UTF-8");
        // The page text is passed as the assertion message, so a failure shows what the page
        // actually held.
        assertTrue(page, page.contains("<h1>环湖骑行</h1>") && page.contains("沿湖骑行两天"));
    }

    @Test
    public void signUpIsOncePerUserWhileOpenAndNotFull() throws Exception {
        String owner = token(server, "13800000001");
        String member = token(server, "13800000002");
        // A third-party login gives a member distinct from both mobile accounts.
        String late = thirdPartyUser("late");
        // maxMember "1" lets exactly one sign-up fill the event.
        String id = ok(create(owner, "1", day(10), day(12), day(7))).getAsString();

        // This call carries no memberToken at all.
        assertEquals("请先登录", fail(post(server, "EventSign", "eventId", id, "name", "张三", "mobile", "13900000001")));
        assertEquals("请输入姓名", fail(sign(member, id, "", "13900000001")));
        // A seven-digit mobile is refused for its format.
        assertEquals("手机号格式不正确", fail(sign(member, id, "张三", "1390000")));
        ok(sign(member, id, "张三", "13900000001"));
        // The same member signing up twice is refused, even with identical data.
        assertEquals("您已报名该活动", fail(sign(member, id, "张三", "13900000001")));
        // maxMember 1: the event is now full, so sign-up has closed for others.
        assertEquals("报名已结束", fail(sign(late, id, "李四", "13900000002")));
        // A viewer who never signed up sees status 3 and isSign 0 once the event is full.
        assertEquals("3", detail(id, late).get("eventStatus").getAsString());
        assertEquals("0", detail(id, late).get("isSign").getAsString());
        assertEquals("1", detail(id, member).get("isSign").getAsString());
        assertEquals("1", detail(id, member).get("signCount").getAsString());

        // The attendee list holds the name and phone typed into the sign-up form, not the
        // account's own data.
        JsonArray members = ok(post(server, "EventAttendList", "memberToken", owner, "eventId", id)).getAsJsonArray();
        assertEquals(1, members.size());
        assertEquals("张三", members.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("13900000001", members.get(0).getAsJsonObject().get("phone").getAsString());

        // The seeded event "51" is under way: no sign-up.
        assertEquals("该活动不能报名", fail(sign(late, "51", "李四", "13900000002")));
        // An id with no event behind it is refused with its own message, distinct from the one for
        // a closed event.
        assertEquals("活动不存在", fail(sign(late, "999999", "李四", "13900000002")));
    }

    @Test
    public void onlyOwnerAndMembersPostAndOnlyOwnerCancels() throws Exception {
        String owner = token(server, "13800000001");
        String member = token(server, "13800000002");
        String stranger = thirdPartyUser("stranger");
        String id = ok(create(owner, "", day(10), day(12), day(7))).getAsString();
        ok(sign(member, id, "张三", "13900000001"));

        // Without a token, and for a member who has not signed up, the answer is 0. The owner gets
        // 1 without ever signing up.
        assertEquals("0", ok(post(server, "EventCanBePost", "eventId", id)).getAsString());
        assertEquals("0", ok(post(server, "EventCanBePost", "memberToken", stranger, "eventId", id)).getAsString());
        assertEquals("1", ok(post(server, "EventCanBePost", "memberToken", member, "eventId", id)).getAsString());
        assertEquals("1", ok(post(server, "EventCanBePost", "memberToken", owner, "eventId", id)).getAsString());

        // Post content uses the same JSON array of inputStr blocks as event content.
        String content = "[{\"inputStr\":\"第一天到达千岛湖，天气很好。\"}]";
        // The stranger is refused on PostThreads itself, not only in the EventCanBePost answer.
        assertEquals("报名后才能发帖", fail(post(server, "PostThreads", "memberToken", stranger, "eventId", id,
                "title", "路上", "content", content)));
        String postId = ok(post(server, "PostThreads", "memberToken", member, "eventId", id, "title", "路上",
                "content", content)).getAsString();

        // The event's post list (the keys TravelPostPresenter sends) holds it; the forum feed does not.
        JsonObject page = ok(post(server, "EventPostList", "memberToken", stranger, "eventId", id, "page", "1",
                "pageSize", "15")).getAsJsonObject();
        assertEquals(1, page.getAsJsonArray("result").size());
        JsonObject row = page.getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals(postId, row.get("id").getAsString());
        assertEquals("路上", row.get("title").getAsString());
        // The row's nickname comes from the posting account, not from the name given at sign-up.
        assertEquals("川藏骑士", row.get("nickname").getAsString());
        // With one post and pageSize 15, page 2 is empty, and this read works without any token.
        assertEquals(0, ok(post(server, "EventPostList", "eventId", id, "page", "2", "pageSize", "15"))
                .getAsJsonObject().getAsJsonArray("result").size());
        // Leaving out eventId is refused as a parameter error, not answered with an empty page.
        assertEquals("参数错误", fail(post(server, "EventPostList", "page", "1", "pageSize", "15")));
        // pageSize 100 reaches past the seeded posts, so the event post really is absent from the
        // forum feed rather than pushed off page 1.
        assertFalse(ids(ok(post(server, "ForumPost", "page", "1", "pageSize", "100"))).contains(postId));

        // A signed-up member still may not cancel.
        assertEquals("只有发起人可以取消活动", fail(post(server, "EventCancel", "memberToken", member, "eventId", id)));
        ok(post(server, "EventCancel", "memberToken", owner, "eventId", id));
        // Cancelling an already cancelled event is refused.
        assertEquals("活动已取消", fail(post(server, "EventCancel", "memberToken", owner, "eventId", id)));
        // After cancelling, detail reports status 4.
        assertEquals("4", detail(id, member).get("eventStatus").getAsString());
        // Cancelled events drop out of EventList.
        assertFalse(ids(ok(post(server, "EventList", "page", "1", "pageSize", "100"))).contains(id));
        // A cancelled event takes no sign-ups, with the same message as an event already under
        // way.
        assertEquals("该活动不能报名", fail(sign(stranger, id, "王五", "13900000003")));
    }

    // ---- helpers ----

    private static JsonObject create(String token, String maxMember, String start, String end, String deadline)
            throws IOException {
        // The form alternates key and value. It is copied into an ArrayList because the list from
        // Arrays.asList has a fixed size and its add would throw.
        List<String> form = new ArrayList<>(Arrays.asList("title", "环湖骑行", "startAddress", "杭州",
                "endAddress", "千岛湖", "startTime", start, "endTime", end, "deadline", deadline,
                "maxMember", maxMember, "money", "200", "content", "[{\"inputStr\":\"周六集合，沿湖骑行两天。\"}]"));
        // A null token omits the memberToken pair entirely, which is how the not-logged-in case is
        // produced.
        if (token != null) {
            form.add("memberToken");
            form.add(token);
        }
        // The pairs are handed to post as its String varargs.
        return post(server, "EventCreate", form.toArray(new String[0]));
    }

    /**
     * Posts the same keys as the app's sign-up form. The reply is returned unchecked, so callers
     * choose ok or fail.
     */
    private static JsonObject sign(String token, String id, String name, String mobile) throws IOException {
        return post(server, "EventSign", "memberToken", token, "eventId", id, "name", name, "mobile", mobile);
    }

    /**
     * Unwraps the detail reply through ok into the event object, as seen by the member the token
     * belongs to.
     */
    private static JsonObject detail(String id, String token) throws IOException {
        return ok(post(server, "EventDetail", "memberToken", token, "id", id)).getAsJsonObject();
    }

    /**
     * Collects the id of every row under "result", so tests can check that an item is missing from
     * a page.
     */
    private static List<String> ids(JsonElement page) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : page.getAsJsonObject().getAsJsonArray("result")) {
            ids.add(e.getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }

    /**
     * Logs in with type wx, using openId as the nickname too, and returns the memberToken from the
     * reply, giving a fresh member per openId.
     */
    private static String thirdPartyUser(String openId) throws Exception {
        return ok(post(server, "Login", "type", "wx", "openId", openId, "nickname", openId)).getAsJsonObject()
                .get("memberToken").getAsString();
    }
}
