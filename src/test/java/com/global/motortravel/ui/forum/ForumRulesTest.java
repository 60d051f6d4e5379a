/*
 * Checks the forum rules in two ways: raw API calls through post, ok and fail check the test
 * server's paging, toggles and refusal texts, while Robolectric-built activities check the
 * client's own input checks and how it reacts to refusals. The server helper runs before every
 * test, and users are picked by phone number through token or logIn. The replies helper wraps the
 * ReplyList call. assertLogin takes the next started intent, so it must follow each click that
 * should open the login screen.
 */
package com.global.motortravel.ui.forum;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.global.motortravel.AppTestSupport;
import com.global.motortravel.R;
import com.global.motortravel.model.ForumPlate;
import com.global.motortravel.model.UserInfo;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.ui.auth.LoginActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import static com.global.motortravel.AppTestSupport.count;
import static com.global.motortravel.AppTestSupport.enter;
import static com.global.motortravel.AppTestSupport.fail;
import static com.global.motortravel.AppTestSupport.footerShown;
import static com.global.motortravel.AppTestSupport.logIn;
import static com.global.motortravel.AppTestSupport.newPost;
import static com.global.motortravel.AppTestSupport.ok;
import static com.global.motortravel.AppTestSupport.post;
import static com.global.motortravel.AppTestSupport.postDetail;
import static com.global.motortravel.AppTestSupport.row;
import static com.global.motortravel.AppTestSupport.sendComment;
import static com.global.motortravel.AppTestSupport.session;
import static com.global.motortravel.AppTestSupport.shows;
import static com.global.motortravel.AppTestSupport.text;
import static com.global.motortravel.AppTestSupport.texts;
import static com.global.motortravel.AppTestSupport.token;
import static com.global.motortravel.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the forum jobs rest on: the server's paging, like and bookmark toggles, replies to
 * replies and refusals; the new post's checks; login and refusals on the post detail; comment
 * paging; the search history.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumRulesTest {

    @Before
    public void startServer() {
        AppTestSupport.server();
    }

    @Test
    public void serverPagesRepliesTogglesLikesAndBookmarksAndRefuses() throws Exception {
        String author = token("13800000002");
        String reader = token("13800000001");
        // The author creates the post and the reader writes the three replies, so the like counts
        // below can come from two different users.
        String id = newPost(author, "1", "规则测试帖");
        for (int i = 1; i <= 3; i++) {
            ok(post("PostReply", "memberToken", reader, "id", id, "type", "1", "content", "第" + i + "条"));
        }
        // Three replies with a page size of two give two on page 1, one on page 2 and none on page
        // 3. The first reply sits on floor 2, so the post itself counts as floor 1.
        JsonArray first = replies(id, reader, 1, 2);
        assertEquals(2, first.size());
        assertEquals("2楼", first.get(0).getAsJsonObject().get("floor").getAsString());
        assertEquals("第2条", first.get(1).getAsJsonObject().get("content").getAsString());
        assertEquals(1, replies(id, reader, 2, 2).size());
        assertEquals(0, replies(id, reader, 3, 2).size());

        // A reply to a reply joins the same post and quotes it.
        String replyId = first.get(0).getAsJsonObject().get("id").getAsString();
        // The target is a reply id with type 2, yet the answer still lands in the post's thread.
        // The three earlier replies take floors 2 to 4, so it gets floor 5, and the list of 20
        // then holds four replies.
        JsonObject answer = ok(post("PostReply", "memberToken", author, "id", replyId, "type", "2",
                "content", "收到")).getAsJsonObject();
        assertEquals("5楼", answer.get("floor").getAsString());
        JsonObject quoted = answer.getAsJsonObject("toReply");
        assertEquals("摩旅官方", quoted.get("nickname").getAsString());
        assertEquals("2楼", quoted.get("reFloor").getAsString());
        assertEquals("第1条", quoted.get("content").getAsString());
        assertEquals(4, replies(id, reader, 1, 20).size());

        // Likes and bookmarks toggle per user; the like answers the new count.
        assertEquals("1", ok(post("PostZam", "memberToken", reader, "id", id, "type", "1")).getAsString());
        assertEquals("2", ok(post("PostZam", "memberToken", author, "id", id, "type", "1")).getAsString());
        assertEquals("1", ok(post("PostZam", "memberToken", reader, "id", id, "type", "1")).getAsString());
        // A like with type 2 goes to the reply rather than the post, and the reply list then shows
        // that count on the floor-2 row.
        assertEquals("1", ok(post("PostZam", "memberToken", reader, "id", replyId, "type", "2")).getAsString());
        assertEquals("1", replies(id, reader, 1, 2).get(0).getAsJsonObject().get("zam").getAsString());
        assertEquals("1", ok(post("Bookmark", "memberToken", reader, "id", id)).getAsString());
        // From the reader's view the post is bookmarked, but zam is 0 because the reader took the
        // like back. zamCount stays 1 from the author's like, and replyCount counts all four
        // replies, the nested one included.
        JsonObject detail = ok(post("PostDetail", "memberToken", reader, "id", id)).getAsJsonObject();
        assertEquals("1", detail.get("bookmark").getAsString());
        assertEquals("0", detail.get("zam").getAsString());
        assertEquals("1", detail.get("zamCount").getAsString());
        assertEquals("4", detail.get("replyCount").getAsString());
        assertEquals("0", ok(post("Bookmark", "memberToken", reader, "id", id)).getAsString());

        // Refusals.
        assertEquals("请先登录", fail(post("PostZam", "id", id, "type", "1")));
        assertEquals("请先登录", fail(post("Bookmark", "id", id)));
        assertEquals("请先登录", fail(post("PostReply", "id", id, "type", "1", "content", "无名")));
        // Type 2 looks the id up as a reply, so a post id with type 2 is not found.
        assertEquals("内容不存在", fail(post("PostZam", "memberToken", reader, "id", id, "type", "2")));
        assertEquals("该回复不存在", fail(post("PostReply", "memberToken", reader, "id", "nope", "type", "2", "content", "x")));
        assertEquals("帖子不存在", fail(post("PostDetail", "id", "nope")));
        assertEquals("专题不存在", fail(post("ForumSpecial", "specialId", "99", "page", "1", "pageSize", "15")));
        // A body that passes the checks is a JSON array of parts with an inputStr, and the later
        // "[{}]" case has no text at all.
        String content = "[{\"inputStr\":\"十个字以上的正文内容\"}]";
        assertEquals("该版块不允许发帖", fail(post("PostThreads", "memberToken", reader, "forumId", "6", "title", "t", "content", content)));
        assertEquals("版块不存在", fail(post("PostThreads", "memberToken", reader, "forumId", "99", "title", "t", "content", content)));
        assertEquals("请选择版块", fail(post("PostThreads", "memberToken", reader, "title", "t", "content", content)));
        assertEquals("请输入内容", fail(post("PostThreads", "memberToken", reader, "forumId", "1", "title", "t", "content", "[{}]")));
    }

    @Test
    public void newPostChecksTitleLengthAndPlateBeforeSending() throws Exception {
        logIn("13800000001");
        // The plates come from the same getForumList call the app uses, sent blocking with no
        // parameters, and are handed to the activity as the plateList extra.
        ArrayList<ForumPlate> plates = new ArrayList<>(ApiClient.createApiService()
                .getForumList(new HashMap<String, Object>()).toBlocking().first().getData());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SentPostActivity.class).putExtra("plateList", plates);
        final SentPostActivity activity = Robolectric.buildActivity(SentPostActivity.class, intent).setup().get();
        // The news plate may not be posted to; the placeholder is shown but not offered.
        Spinner spinner = (Spinner) activity.findViewById(R.id.plateSpinner);
        assertEquals(4, spinner.getAdapter().getCount());
        assertEquals("发布板块", text(spinner.getSelectedView().findViewById(R.id.tvPlateName)));

        View sendButton = activity.findViewById(R.id.layoutRight);
        sendButton.performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.etTitle)).setText("规则");
        // The body field is the first child of the first child inside the rich text editor, so
        // this depends on that view's layout.
        EditText body = (EditText) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.richTextEditor)).getChildAt(0)).getChildAt(0);
        // Nine characters on three lines: line breaks do not count.
        body.setText("一二三\n四五六\n七八九");
        sendButton.performClick();
        assertEquals("帖子内容必须大于10个字", ShadowToast.getTextOfLatestToast());
        // Ten characters without line breaks pass the length check, which leaves the plate check
        // as the next one to fail.
        body.setText("一二三四五六七八九十");
        sendButton.performClick();
        assertEquals("请选择板块后发布", ShadowToast.getTextOfLatestToast());
        // Since no plate is chosen, the activity stays open and nothing is sent.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void postDetailAsksForLoginAndRevertsWhatTheServerRefuses() throws Exception {
        String id = newPost(token("13800000002"), "2", "尚无评论的帖子");
        // Clearing the user info makes every action below count as logged out.
        session().setUserInfo(null);
        PostDetailActivity activity = postDetail(id);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // No comments: the footer invites the first one.
        assertTrue(waitFor(shows(list, "暂无评论")));
        View head = row(list, 0);
        head.findViewById(R.id.layoutZam).performClick();
        assertLogin(activity);
        assertFalse(((CheckBox) head.findViewById(R.id.checkZam)).isChecked());
        activity.findViewById(R.id.viewCollect).performClick();
        assertLogin(activity);
        assertFalse(((CheckBox) activity.findViewById(R.id.checkCollect)).isChecked());
        // With no comments the rows are the header, the divider and the footer, so index 2 is the
        // footer holding the comment button.
        row(list, 2).findViewById(R.id.btComment).performClick();
        sendComment(activity, "沙发");
        assertLogin(activity);

        // A login the server no longer knows: the like and the bookmark turn back.
        UserInfo stale = logIn("13800000001");
        stale.setMemberToken("expired");
        logIn(stale);
        final CheckBox zam = (CheckBox) head.findViewById(R.id.checkZam);
        head.findViewById(R.id.layoutZam).performClick();
        // The checkbox is ticked at once, before the server answers, and the wait below then
        // watches it turn back.
        assertTrue(zam.isChecked());
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !zam.isChecked();
            }
        }));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.viewCollect).performClick();
        assertTrue(waitFor(shows(activity.getWindow().getDecorView(), "收藏失败")));
        assertFalse(((CheckBox) activity.findViewById(R.id.checkCollect)).isChecked());
        // The like count shown stays at 0 after the revert.
        assertEquals("0", text(head.findViewById(R.id.tvZamNum)));
    }

    @Test
    public void commentsComeTwentyAPageThroughTheFooter() throws Exception {
        // Twenty-one replies are one more than a page, so the 21st has to come through the footer.
        String[] replies = new String[21];
        for (int i = 0; i < replies.length; i++) {
            replies[i] = "第" + (i + 1) + "楼的评论";
        }
        String id = newPost(token("13800000002"), "1", "评论很多的帖子", replies);
        logIn("13800000001");
        PostDetailActivity activity = postDetail(id);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Header, divider, 20 comments and the footer; the footer brings the 21st and goes.
        assertTrue(waitFor(count(list, 23)));
        assertTrue(footerShown(list));
        // Asking for the row at the footer's position is what brings in the next page. The count
        // then stays 23 because the footer's row now holds the 21st comment.
        row(list, 22);
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 23 && !footerShown(list);
            }
        }));
        assertTrue(texts(row(list, 22)).contains("第21楼的评论"));

        // With every page shown, a new comment is added at the end.
        activity.findViewById(R.id.layoutComment).performClick();
        sendComment(activity, "第22楼");
        assertTrue(waitFor(count(list, 24)));
        assertTrue(texts(row(list, 23)).contains("第22楼"));
    }

    @Test
    public void searchHistoryKeepsTheTenNewestAndAnEmptyResultSaysSo() throws Exception {
        SearchPostActivity activity = Robolectric.buildActivity(SearchPostActivity.class).setup().get();
        EditText box = (EditText) activity.findViewById(R.id.etSearch);
        box.requestFocus();
        shadowOf(activity).setCurrentFocus(box);
        // Each search must show its own toast before the next one starts, so the history receives
        // the twelve entries in order.
        for (int i = 1; i <= 12; i++) {
            box.setText("无此内容" + i);
            enter(box);
            final int n = i;
            assertTrue(waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowToast.shownToastCount() == n;
                }
            }));
        }
        assertEquals("没有您想要的结果", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.layoutClear).performClick();
        RecyclerView history = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // The eleven rows are the ten newest searches, newest first, plus the footer. Entry 12 is
        // at index 0 and entry 3 at index 9, so entries 1 and 2 were dropped.
        assertEquals(11, history.getAdapter().getItemCount());
        assertEquals("无此内容12", text(row(history, 0).findViewById(R.id.tvName)));
        assertEquals("无此内容3", text(row(history, 9).findViewById(R.id.tvName)));
        assertEquals("清空历史搜索", text(row(history, 10).findViewById(R.id.tvFooter)));
    }

    /**
     * Sends ReplyList for one page of the post's replies and returns the result array, failing
     * through ok if the server refuses.
     */
    private static JsonArray replies(String id, String token, int page, int pageSize) throws Exception {
        return ok(post("ReplyList", "memberToken", token, "id", id, "page", String.valueOf(page),
                "pageSize", String.valueOf(pageSize))).getAsJsonObject().getAsJsonArray("result");
    }

    /**
     * Reads the next started activity intent from the shadow, so each call takes one intent from
     * the queue. It fails with a null pointer if nothing was started.
     */
    private static void assertLogin(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
