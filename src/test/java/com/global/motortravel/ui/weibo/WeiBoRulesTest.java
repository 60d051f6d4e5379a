/*
 * Drives the microblog server through the app's ApiService under Robolectric and asserts what it
 * answers: follow states and counts, like toggles on posts and comments, and what each post and
 * comment list holds. Requests are built by as(viewer, key, value, ...), where a null viewer means
 * no login, as the "please log in" refusals show. ok unwraps a successful reply and refused
 * returns the server's refusal message. Each test makes its own users with newUser and posts with
 * publish, and then checks the answers that follow from its own calls.
 */
package com.global.motortravel.ui.weibo;

import com.global.motortravel.AppTestSupport;
import com.global.motortravel.model.UserInfo;
import com.global.motortravel.model.WeiBoInfo;
import com.global.motortravel.model.WeiboComment;
import com.global.motortravel.model.base.PageModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import com.global.motortravel.network.MultipartUtils;

import okhttp3.MultipartBody;

import static com.global.motortravel.AppTestSupport.api;
import static com.global.motortravel.AppTestSupport.as;
import static com.global.motortravel.AppTestSupport.newUser;
import static com.global.motortravel.AppTestSupport.ok;
import static com.global.motortravel.AppTestSupport.publish;
import static com.global.motortravel.AppTestSupport.refused;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The server's microblog rules the jobs rest on, called through the app's ApiService: follow
 * states, like toggles, and which posts each list holds.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiBoRulesTest {

    /**
     * BeforeClass runs once before all tests of the class, so the three tests share one server and
     * its data.
     */
    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Test
    public void followStatesCountsAndLists() {
        UserInfo a = newUser("甲");
        UserInfo b = newUser("乙");
        // followUser is a toggle: it answers the caller's new state toward the uid, 1 for one-way,
        // 2 for mutual and 0 after a second call takes the follow back.
        assertEquals("1", ok(api().followUser(as(a, "uid", b.getUid()))));
        // getUserInfo's follow type is the viewer's state toward the uid: a follows b gives 1 for
        // a, while b, followed but not following, sees 0.
        assertEquals("1", ok(api().getUserInfo(as(a, "uid", b.getUid()))).getFollowType());
        assertEquals("0", ok(api().getUserInfo(as(b, "uid", a.getUid()))).getFollowType());
        // Following back makes it mutual for both sides.
        assertEquals("2", ok(api().followUser(as(b, "uid", a.getUid()))));
        assertEquals("2", ok(api().getUserInfo(as(a, "uid", b.getUid()))).getFollowType());
        // With no viewer the follow type is 0, but the counts are b's own: one follow (a, after b
        // followed back) and one follower (a).
        UserInfo seen = ok(api().getUserInfo(as(null, "uid", b.getUid())));
        assertEquals("0", seen.getFollowType());
        assertEquals("1", seen.getFollowNum());
        assertEquals("1", seen.getBeFollowNum());
        // At this point the follow is mutual, so a is the only row in both of b's lists.
        assertEquals(a.getUid(), fans(b, "FansList").get(0).getUid());
        assertEquals(a.getUid(), fans(b, "FollowList").get(0).getUid());
        // The row's follow state is the viewer's.
        assertEquals("2", ok(api().getFansList(as(a, "uid", a.getUid(), "page", 1, "pageSize", 15))).getResult().get(0).getFollowType());

        // Unfollowing goes back to "0", and the other side sees a one-way follow again.
        assertEquals("0", ok(api().followUser(as(a, "uid", b.getUid()))));
        // After a unfollows, b still follows a, so from b's side the state is 1 again and b has no
        // fans.
        assertEquals("1", ok(api().getUserInfo(as(b, "uid", a.getUid()))).getFollowType());
        assertTrue(fans(b, "FansList").isEmpty());

        // Refused: following oneself, following with no login, and following a uid that no user
        // has.
        assertEquals("不能关注自己", refused(api().followUser(as(a, "uid", a.getUid()))));
        assertEquals("请先登录", refused(api().followUser(as(null, "uid", b.getUid()))));
        assertEquals("用户不存在", refused(api().followUser(as(a, "uid", "999999"))));
    }

    @Test
    public void likesToggleForPostsAndComments() {
        UserInfo author = newUser("作者");
        UserInfo fan = newUser("读者");
        String id = publish(author, "点赞规则");
        // Type 3 targets a post; likePost toggles as followUser does, answering 1 on the like and
        // 0 on the second call.
        assertEquals("1", ok(api().likePost(as(fan, "id", id, "type", "3"))));
        // getZam is the viewer's own like (true for the fan, false for the author), while the
        // count of 1 is the same for every viewer.
        assertTrue(first(fan, author).getZam());
        assertFalse(first(author, author).getZam());
        assertEquals("1", first(author, author).getZamCount());
        // getWeiboLikes needs no login; each row carries the liker's id in getMemberID.
        List<UserInfo> likers = ok(api().getWeiboLikes(as(null, "id", id, "type", "3", "page", 1, "pageSize", 10))).getResult();
        assertEquals(1, likers.size());
        assertEquals(fan.getUid(), likers.get(0).getMemberID());
        assertEquals("0", ok(api().likePost(as(fan, "id", id, "type", "3"))));
        assertFalse(first(fan, author).getZam());
        assertEquals("0", first(fan, author).getZamCount());

        // A comment's like is its own, by the comment's type.
        WeiboComment comment = ok(api().replyToWeibo(as(fan, "id", id, "content", "好")));
        // The like type is taken from the reply itself. Liking the comment sets its own count to
        // 1, and the post's count stays 0 because the fan took back the post like above.
        assertEquals("1", ok(api().likePost(as(author, "id", comment.getId(), "type", comment.getType()))));
        WeiboComment listed = ok(api().getWeiboComments(as(author, "id", id, "page", 1, "pageSize", 20))).getResult().get(0);
        assertTrue(listed.getZam());
        assertEquals("1", listed.getZamCount());
        assertEquals("0", first(author, author).getZamCount());

        // Type 4 with this post's id is refused as missing content, and a like with no login is
        // refused.
        assertEquals("内容不存在", refused(api().likePost(as(fan, "id", id, "type", "4"))));
        assertEquals("请先登录", refused(api().likePost(as(null, "id", id, "type", "3"))));
    }

    @Test
    public void listsHoldEachUsersPostsAndComments() {
        UserInfo a = newUser("列表甲");
        UserInfo b = newUser("列表乙");
        String postA = publish(a, "甲的动态");
        String postB = publish(b, "乙的动态");
        ok(api().followUser(as(a, "uid", b.getUid())));

        // With a uid, getWeiboList holds only that user's posts; getMyWeibos lists the caller's
        // own posts unless memberID names another user.
        assertEquals(contents("甲的动态"), contents(ok(api().getWeiboList(as(null, "uid", a.getUid(), "page", 1, "pageSize", 15)))));
        assertEquals(contents("甲的动态"), contents(ok(api().getMyWeibos(as(a, "page", 1, "pageSize", 15)))));
        assertEquals(contents("乙的动态"), contents(ok(api().getMyWeibos(as(a, "memberID", b.getUid(), "page", 1, "pageSize", 15)))));
        // The followed feed holds the posts of those a follows plus a's own, newest first: b
        // published after a, so b's post leads.
        assertEquals(contents("乙的动态", "甲的动态"), contents(ok(api().getFollowedWeibos(as(a, "page", 1, "pageSize", 15)))));
        // Without a uid the list covers all posts, newest first; with pageSize 1, page 1 is b's
        // later post and page 2 is a's, so pages count from 1.
        PageModel<List<WeiBoInfo>> all = ok(api().getWeiboList(as(null, "page", 1, "pageSize", 1)));
        assertEquals("乙的动态", all.getResult().get(0).getContent());
        assertEquals("甲的动态", ok(api().getWeiboList(as(null, "page", 2, "pageSize", 1))).getResult().get(0).getContent());

        // Comments: newest first, a reply quotes its parent, and a parent must be of the same post.
        WeiboComment first = ok(api().replyToWeibo(as(b, "id", postA, "content", "第一条")));
        // A top-level comment quotes nothing.
        assertNull(first.getToReply());
        // commentId makes this a reply to first, so the result quotes first's content and author.
        WeiboComment reply = ok(api().replyToWeibo(as(a, "id", postA, "commentId", first.getId(), "content", "回你")));
        assertEquals("第一条", reply.getToReply().getContent());
        assertEquals(b.getUid(), reply.getToReply().getUid());
        List<WeiboComment> comments = ok(api().getWeiboComments(as(null, "id", postA, "page", 1, "pageSize", 20))).getResult();
        // Newest first: the reply, made last, heads the list.
        assertEquals(reply.getId(), comments.get(0).getId());
        // The post's comment count includes replies: one comment plus one reply gives 2.
        assertEquals("2", ok(api().getWeiboList(as(null, "uid", a.getUid(), "page", 1, "pageSize", 15))).getResult().get(0).getCommentCount());
        // first belongs to postA, so naming it as the parent on postB is refused as a comment that
        // does not exist.
        assertEquals("该评论不存在", refused(api().replyToWeibo(as(a, "id", postB, "commentId", first.getId(), "content", "错帖"))));
        // Content of a single space is refused just as empty content is.
        assertEquals("请输入评论内容", refused(api().replyToWeibo(as(a, "id", postA, "content", " "))));

        // A post needs text or an image.
        List<MultipartBody.Part> empty = new ArrayList<>();
        // createWeibo takes raw multipart parts; a token with empty content and no image part is
        // refused.
        MultipartUtils.addTextPart(empty, "memberToken", a.getMemberToken());
        MultipartUtils.addTextPart(empty, "content", "");
        assertEquals("请输入内容", refused(api().createWeibo(empty)));
    }

    /**
     * Any list name other than FansList gives the follow list; both ask with no viewer for page 1
     * of 15.
     */
    private static List<UserInfo> fans(UserInfo of, String list) {
        if (list.equals("FansList")) {
            return ok(api().getFansList(as(null, "uid", of.getUid(), "page", 1, "pageSize", 15))).getResult();
        }
        return ok(api().getFollowList(as(null, "uid", of.getUid(), "page", 1, "pageSize", 15))).getResult();
    }

    /** The author's newest post as the viewer sees it. */
    private static WeiBoInfo first(UserInfo viewer, UserInfo author) {
        // Takes get(0) of page 1, so it relies on the author having at least one post.
        return ok(api().getWeiboList(as(viewer, "uid", author.getUid(), "page", 1, "pageSize", 15))).getResult().get(0);
    }

    /**
     * Keeps the given order, so comparing with a page's contents checks order as well as
     * membership.
     */
    private static List<String> contents(String... texts) {
        List<String> out = new ArrayList<>();
        for (String text : texts) {
            out.add(text);
        }
        return out;
    }

    private static List<String> contents(PageModel<List<WeiBoInfo>> page) {
        List<String> out = new ArrayList<>();
        for (WeiBoInfo info : page.getResult()) {
            out.add(info.getContent());
        }
        return out;
    }
}
