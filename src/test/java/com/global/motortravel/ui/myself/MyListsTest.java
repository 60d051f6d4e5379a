/*
 * Drives the personal area's list screens through Robolectric against a test server, checking that
 * each list shows the right rows and opens the right detail screen. Each test registers its own
 * users and creates the posts, events, replies or tracks it needs through post() calls. It then
 * logs in, launches the screen with the intent openFromMine builds for the matching entry, and
 * waits for rows before asserting. The paging tests share fullPage and failedPageComesAgain: with
 * 16 items and pages of 15, the second page holds one row, and the tests check that a page which
 * failed while the server was unreachable loads once it is back.
 */
package com.global.motortravel.ui.myself;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.global.motortravel.AppTestSupport;
import com.global.motortravel.R;
import com.global.motortravel.dialog.PostCommentDialog;
import com.global.motortravel.model.TrackInfo;
import com.global.motortravel.model.UserInfo;
import com.global.motortravel.model.WeiBoInfo;
import com.global.motortravel.server.Server;
import com.global.motortravel.ui.forum.PostDetailActivity;
import com.global.motortravel.ui.myself.collect.CollectActivity;
import com.global.motortravel.ui.myself.history.HistoryActivity;
import com.global.motortravel.ui.myself.message.MessageActivity;
import com.global.motortravel.ui.myself.theme.ThemeActivity;
import com.global.motortravel.ui.myself.trail.RouteTrailActivity;
import com.global.motortravel.ui.myself.trail.RouteTrailDetailActivity;
import com.global.motortravel.ui.myself.travel.TravelActivity;
import com.global.motortravel.ui.route.RouteNaviActivity;
import com.global.motortravel.ui.route.track.TrackUploader;
import com.global.motortravel.ui.travel.TravelInfoActivity;
import com.global.motortravel.ui.weibo.WeiBoDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import static com.global.motortravel.AppTestSupport.day;
import static com.global.motortravel.AppTestSupport.fail;
import static com.global.motortravel.AppTestSupport.find;
import static com.global.motortravel.AppTestSupport.footerShown;
import static com.global.motortravel.AppTestSupport.idle;
import static com.global.motortravel.AppTestSupport.logIn;
import static com.global.motortravel.AppTestSupport.newPost;
import static com.global.motortravel.AppTestSupport.nextStarted;
import static com.global.motortravel.AppTestSupport.ok;
import static com.global.motortravel.AppTestSupport.openFromMine;
import static com.global.motortravel.AppTestSupport.post;
import static com.global.motortravel.AppTestSupport.register;
import static com.global.motortravel.AppTestSupport.row;
import static com.global.motortravel.AppTestSupport.rowTexts;
import static com.global.motortravel.AppTestSupport.text;
import static com.global.motortravel.AppTestSupport.texts;
import static com.global.motortravel.AppTestSupport.waitFor;
import static com.global.motortravel.AppTestSupport.waitForRows;
import static com.global.motortravel.AppTestSupport.waitForText;
import static com.global.motortravel.AppTestSupport.waitForToast;
import static com.global.motortravel.AppTestSupport.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The personal area's lists, reached from the mine tab: bookmarks, history, messages, my posts,
 * my events and tracks, each filled on the server for a user of its own; and the server's rule
 * that every such list belongs to the user asking.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyListsTest {

    /**
     * Runs once for the whole class, before any test, through AppTestSupport.server(); every test
     * then reaches it through post() and the launched screens.
     */
    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    /**
     * Bookmarks are made by a second user on the owner's content, so the list can only be filled
     * from that user's bookmarks; tab 0 holds posts and tab 1 holds events.
     */
    @Test
    public void bookmarksListPostsAndEventsThatOpen() throws Exception {
        UserInfo owner = register("123456");
        UserInfo user = register("123456");
        String postId = newPost(owner.getMemberToken(), "1", "环青海湖骑行攻略");
        String eventId = createEvent(owner, "环青海湖七日骑行");
        ok(post("Bookmark", "memberToken", user.getMemberToken(), "id", postId));
        ok(post("EventBookmark", "memberToken", user.getMemberToken(), "id", eventId));
        logIn(user);

        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class, openFromMine(R.id.layoutCollect)).setup().get();
        // Returns the list only once it holds at least the given number of rows, so the row
        // lookups below don't race the server response.
        RecyclerView list = waitForRows(collect, 1);
        assertTrue(rowTexts(list, 0).contains("环青海湖骑行攻略"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(postId, nextStarted(collect, PostDetailActivity.class).getStringExtra("PostId"));

        // selectTab idles after the switch so the event tab's page can load before waitForRows
        // polls it.
        selectTab(collect, 1);
        list = waitForRows(collect, 1);
        assertTrue(rowTexts(list, 0).contains("环青海湖七日骑行"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(eventId, nextStarted(collect, TravelInfoActivity.class).getStringExtra("travelID"));
    }

    @Test
    public void bookmarkedEventsLoadAFailedPageAgain() throws Exception {
        UserInfo owner = register("123456");
        UserInfo user = register("123456");
        // Sixteen bookmarks make one full page of 15 plus a single row on the second page, which
        // is the page the helper makes fail.
        for (int i = 1; i <= 16; i++) {
            ok(post("EventBookmark", "memberToken", user.getMemberToken(), "id", createEvent(owner, "川藏线第" + i + "站")));
        }
        logIn(user);
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class, openFromMine(R.id.layoutCollect)).setup().get();
        selectTab(collect, 1);
        // Tab 1 of the pager is passed to fullPage; the test expects the first bookmarked event to
        // end up as the last row.
        failedPageComesAgain(fullPage(collect, 1), "川藏线第1站");
    }

    /**
     * History is expected to collapse repeat views and order by latest view.
     */
    @Test
    public void historyListsViewedPostsNewestFirstOnce() throws Exception {
        UserInfo owner = register("123456");
        UserInfo user = register("123456");
        String first = newPost(owner.getMemberToken(), "1", "独库公路开放时间");
        String second = newPost(owner.getMemberToken(), "1", "摩托车冬季保养");
        // Viewing the first post again after the second makes it the newest view, so it is
        // expected at row 0 and the second post at row 1, with no third row.
        for (String id : new String[]{first, second, first}) {
            ok(post("PostDetail", "memberToken", user.getMemberToken(), "id", id));
        }
        logIn(user);

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, openFromMine(R.id.layoutHistory)).setup().get();
        RecyclerView list = waitForRows(history, 2);
        assertTrue(rowTexts(list, 0).contains("独库公路开放时间"));
        assertTrue(rowTexts(list, 1).contains("摩托车冬季保养"));
        // Clicking row 1 checks that the click maps to that row's own post id, not to the first
        // row's.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(second, nextStarted(history, PostDetailActivity.class).getStringExtra("PostId"));
    }

    /**
     * The user writes a post and a dynamic, and the other user replies to both, so each message
     * tab has one row naming the replier.
     */
    @Test
    public void messagesShowRepliesToPostsAndDynamicsAndAnswerThem() throws Exception {
        UserInfo user = register("123456");
        UserInfo other = register("123456");
        String postId = newPost(user.getMemberToken(), "1", "川西小环线游记");
        // WeiboCreate's result is the new dynamic's id, used below both for the reply and to check
        // the opened detail.
        String weiboId = ok(post("WeiboCreate", "memberToken", user.getMemberToken(), "content", "今天到了新都桥")).getAsString();
        ok(post("PostReply", "memberToken", other.getMemberToken(), "id", postId, "type", "1", "content", "照片很美"));
        ok(post("WeiboReply", "memberToken", other.getMemberToken(), "id", weiboId, "content", "新都桥的光影绝了"));
        logIn(user);

        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, openFromMine(R.id.layoutMessage)).setup().get();
        RecyclerView list = waitForRows(messages, 1);
        List<String> texts = rowTexts(list, 0);
        assertTrue(texts.toString(), texts.contains(other.getNickname()) && texts.contains("在《川西小环线游记》回复你")
                && texts.contains("照片很美"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(postId, nextStarted(messages, PostDetailActivity.class).getStringExtra("PostId"));
        // Uses the row's reply button and the comment dialog; the toast text differs between the
        // post tab and the dynamic tab.
        reply(messages, list, "谢谢！", "回复成功");
        // The answer goes to the replier's reply, so it is a message for the replier.
        assertEquals("1", unread(other));

        selectTab(messages, 1);
        list = waitForRows(messages, 1);
        texts = rowTexts(list, 0);
        assertTrue(texts.toString(), texts.contains("在动态《今天到了新都桥》回复你") && texts.contains("新都桥的光影绝了"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = nextStarted(messages, WeiBoDetailActivity.class);
        assertEquals(weiboId, ((WeiBoInfo) detail.getSerializableExtra("WeiBoInfo")).getId());
        reply(messages, list, "下次一起", "评论成功");
        // The count rises to 2 because each answer on its own tab adds one message for the
        // replier.
        assertEquals("2", unread(other));
        // The test expects the viewer's own unread count at zero once both message tabs have been
        // viewed.
        assertEquals("0", unread(user));

        // Leaving by the back key must set RESULT_OK and finish, so the calling screen gets a
        // result.
        messages.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(messages).getResultCode());
        assertTrue(messages.isFinishing());
    }

    /**
     * Sixteen replies to one post fill a page of 15 plus one; the first reply is expected to be
     * the single row of the second page.
     */
    @Test
    public void postMessagesLoadAFailedPageAgain() throws Exception {
        UserInfo user = register("123456");
        UserInfo other = register("123456");
        String postId = newPost(user.getMemberToken(), "1", "滇藏线游记");
        for (int i = 1; i <= 16; i++) {
            ok(post("PostReply", "memberToken", other.getMemberToken(), "id", postId, "type", "1", "content", "第" + i + "条回复"));
        }
        logIn(user);
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, openFromMine(R.id.layoutMessage)).setup().get();
        failedPageComesAgain(fullPage(messages, 0), "第1条回复");
    }

    /**
     * Tab 0 lists the user's posts and tab 1 the user's dynamics; the second user's post must not
     * appear.
     */
    @Test
    public void myPostsAndDynamicsWithLikeCommentAndShare() throws Exception {
        UserInfo user = register("123456");
        String postId = newPost(user.getMemberToken(), "1", "我的第一篇游记");
        newPost(register("123456").getMemberToken(), "1", "别人的游记");
        ok(post("WeiboCreate", "memberToken", user.getMemberToken(), "content", "出发去稻城"));
        logIn(user);

        ActivityController<ThemeActivity> controller = Robolectric.buildActivity(ThemeActivity.class,
                openFromMine(R.id.layoutTheme)).setup();
        ThemeActivity theme = controller.get();
        RecyclerView list = waitForRows(theme, 1);
        List<String> texts = rowTexts(list, 0);
        assertTrue(texts.toString(), texts.contains("我的第一篇游记") && texts.contains(user.getNickname()));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(postId, nextStarted(theme, PostDetailActivity.class).getStringExtra("PostId"));

        selectTab(theme, 1);
        list = waitForRows(theme, 1);
        View item = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(texts(item).contains("出发去稻城"));
        item.findViewById(R.id.layoutZan).performClick();
        // Polls MyWeiboList until both the like flag and the like count read "1", so the click has
        // reached the server before the detail result is simulated.
        waitForServer(user, "1");

        // The comment button opens the detail for a result, which comes back to this row.
        item.findViewById(R.id.layoutComment).performClick();
        ShadowActivity.IntentForResult open = shadowOf(theme).getNextStartedActivityForResult();
        assertEquals(WeiBoDetailActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals("出发去稻城", ((WeiBoInfo) open.intent.getSerializableExtra("WeiBoInfo")).getContent());
        // Position selects which row the result updates; with IsZam false and CommentCount "3" the
        // row must show zero likes and three comments, overriding the like made above.
        Intent result = new Intent().putExtra("Position", 0).putExtra("IsZam", false).putExtra("CommentCount", "3");
        shadowOf(theme).receiveResult(open.intent, Activity.RESULT_OK, result);
        list = waitForRows(theme, 1);
        item = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("0", text(item, R.id.tvZamNum));
        assertEquals("3", text(item, R.id.tvComment));

        item.findViewById(R.id.layoutShare).performClick();
        idle();
        // The share dialog is looked up through the platform fragment manager, not the support
        // one.
        assertTrue(theme.getFragmentManager().findFragmentByTag("shareDialog") != null);

        // Recreated (as on rotation), the detail opened from a row still reports back to it.
        theme = controller.recreate().get();
        selectTab(theme, 1);
        list = waitForRows(theme, 1);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        open = shadowOf(theme).getNextStartedActivityForResult();
        // After recreation, a row click still starts the detail with request code 1002, which is
        // how the returned result finds its way back to the row.
        assertEquals(1002, open.requestCode);
        // putExtra changes the same result intent in place, so only the comment count changes, to
        // "4".
        shadowOf(theme).receiveResult(open.intent, Activity.RESULT_OK, result.putExtra("CommentCount", "4"));
        list = waitForRows(theme, 1);
        assertEquals("4", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tvComment));
    }

    /**
     * The user joins the owner's event and creates one; tab 0 is expected to list joined events
     * and tab 1 created ones.
     */
    @Test
    public void myEventsListJoinedAndCreated() throws Exception {
        UserInfo owner = register("123456");
        UserInfo user = register("123456");
        String joined = createEvent(owner, "洱海环湖一日骑");
        createEvent(user, "滇西北骑行七日");
        // The sign-up carries a name and the user's own mobile number.
        ok(post("EventSign", "memberToken", user.getMemberToken(), "eventId", joined, "name", "张骑", "mobile", user.getMobile()));
        logIn(user);

        ActivityController<TravelActivity> controller = Robolectric.buildActivity(TravelActivity.class,
                openFromMine(R.id.layoutActivity)).setup();
        TravelActivity travel = controller.get();
        RecyclerView list = waitForRows(travel, 1);
        assertTrue(rowTexts(list, 0).contains("洱海环湖一日骑"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(joined, nextStarted(travel, TravelInfoActivity.class).getStringExtra("travelID"));
        selectTab(travel, 1);
        list = waitForRows(travel, 1);
        assertTrue(rowTexts(list, 0).contains("滇西北骑行七日"));

        // Recreated (as on rotation), each tab keeps its own list.
        travel = controller.recreate().get();
        // Back on tab 0 after recreation, the joined event must show again rather than the created
        // one held by tab 1.
        selectTab(travel, 0);
        list = waitForRows(travel, 1);
        assertTrue(rowTexts(list, 0).toString(), rowTexts(list, 0).contains("洱海环湖一日骑"));
    }

    /**
     * Uploads two tracks through TrackUploader, then checks the totals, the newest-first rows and
     * the detail screen.
     */
    @Test
    public void tracksShowTotalsAndRowsThatOpenTheirDetail() throws Exception {
        final UserInfo user = register("123456");
        logIn(user);
        // Uploaded as the navigation screen's uploader does at the end of a ride.
        RouteNaviActivity navi = Robolectric.buildActivity(RouteNaviActivity.class).get();
        // A generated PNG in the app cache stands in for the route image the uploader sends along
        // with the track.
        File map = new File(RuntimeEnvironment.getApplication().getCacheDir(), "route.png");
        write(map, Server.png(320, 180, 0x3A9D5D));
        new TrackUploader(navi).uploadTrack(false, map.getPath(), "杭州市西湖区", "12500", "1830", "62.5");
        // Waiting for the first track to be counted before uploading the second fixes their order,
        // so the later track is the newest and sits at row 0.
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "1".equals(trackCount(user).get("count").getAsString());
            }
        }));
        new TrackUploader(navi).uploadTrack(false, map.getPath(), "湖州市安吉县", "48000", "5400", "88.0");
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "2".equals(trackCount(user).get("count").getAsString());
            }
        }));

        RouteTrailActivity trail = Robolectric.buildActivity(RouteTrailActivity.class, openFromMine(R.id.layoutTrail)).setup().get();
        waitForText(trail, R.id.tvCount, "2");
        // Mileage arrives in metres: 12500 + 48000 = 60500 m, shown as 60.50.
        assertEquals("60.50", text(trail, R.id.tvMileage));
        // Total time sums seconds: 1830 + 5400 = 7230 s, which is 2 h 0 min 30 s.
        assertEquals("2:00:30", text(trail, R.id.tvTotalTime));
        RecyclerView list = waitForRows(trail, 2);
        // The row shows 48000 m as 48.00km.
        assertTrue(rowTexts(list, 0).toString(), rowTexts(list, 0).contains("湖州市安吉县") && rowTexts(list, 0).contains("48.00km"));
        List<String> texts = rowTexts(list, 1);
        assertTrue(texts.toString(), texts.contains("杭州市西湖区") && texts.contains("12.50km") && texts.contains("时长：30分30秒"));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = nextStarted(trail, RouteTrailDetailActivity.class);
        RouteTrailDetailActivity detail = Robolectric.buildActivity(RouteTrailDetailActivity.class, open).setup().get();
        // The detail's date is expected in GMT+8 and formatted with Locale.ROOT, so the assertion
        // doesn't depend on the machine's zone or locale.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        day.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        assertEquals(day.format(new Date()) + "骑行路线", text(detail, R.id.tvCreateTime));
        assertEquals("杭州市西湖区", text(detail, R.id.tvArea));
        assertEquals("12.50km", text(detail, R.id.tvMileage));
        assertEquals("30:30", text(detail, R.id.tvTime));
        // Average speed is 12.5 km over 1830 s (0.5083 h), about 24.59, shown as 24.6km/h; the
        // maximum of 62.5 is shown as passed in.
        assertEquals("24.6km/h", text(detail, R.id.tvAverageSpeed));
        assertEquals("62.5km/h", text(detail, R.id.maxSpeed));

        // A track without mileage still shows its time and speeds.
        TrackInfo noMileage = (TrackInfo) open.getSerializableExtra("TrackInfo");
        // The TrackInfo from the intent is changed and put into a copy of the intent, so the
        // detail gets the same track with no mileage.
        noMileage.setMileage(null);
        detail = Robolectric.buildActivity(RouteTrailDetailActivity.class,
                new Intent(open).putExtra("TrackInfo", noMileage)).setup().get();
        // A null mileage is expected to show as 0.00km, while the time still comes from the
        // duration.
        assertEquals("0.00km", text(detail, R.id.tvMileage));
        assertEquals("30:30", text(detail, R.id.tvTime));
    }

    /**
     * Sixteen tracks are created straight on the server, each 1000 m and 60 s, and named by index
     * so the first one can be recognised as the last row.
     */
    @Test
    public void tracksLoadAFailedPageAgain() throws Exception {
        UserInfo user = register("123456");
        for (int i = 1; i <= 16; i++) {
            ok(post("TrackCreate", "memberToken", user.getMemberToken(), "mileage", "1000", "totalTime", "60",
                    "areaName", "第" + i + "段"));
        }
        logIn(user);
        RouteTrailActivity trail = Robolectric.buildActivity(RouteTrailActivity.class, openFromMine(R.id.layoutTrail)).setup().get();
        // The track screen has no pager, so -1 makes fullPage search the whole window for the
        // list.
        failedPageComesAgain(fullPage(trail, -1), "第1段");
    }

    /**
     * Talks to the server only, without screens, checking that each list endpoint answers with the
     * asking user's data.
     */
    @Test
    public void serverKeepsEachListToItsOwnUser() throws Exception {
        UserInfo a = register("123456");
        UserInfo b = register("123456");
        String postId = newPost(a.getMemberToken(), "1", "只属于A的帖子");
        // A bookmark toggles; another user's lists stay empty.
        assertEquals("1", ok(post("Bookmark", "memberToken", b.getMemberToken(), "id", postId)).getAsString());
        assertEquals("0", ok(post("Bookmark", "memberToken", b.getMemberToken(), "id", postId)).getAsString());
        // After the bookmark toggled back to "0", the bookmark list of the user who made it is
        // empty.
        assertEquals(0, result(b, "MyBookmark").size());
        // Only the author's post list holds the post; the other user's is empty.
        assertEquals(1, result(a, "MyPostList").size());
        assertEquals(0, result(b, "MyPostList").size());
        // The view is recorded for user a only, so b's history must stay empty.
        ok(post("PostDetail", "memberToken", a.getMemberToken(), "id", postId));
        assertEquals(0, result(b, "ViewHistoryForumPost").size());
        assertEquals(0, result(b, "MyAttendEventList").size());
        assertEquals(0, result(b, "MyPostReply").size());
        // With no tracks, the count is "0" and the total time is formatted as "0:00:00".
        JsonObject none = trackCount(b);
        assertEquals("0", none.get("count").getAsString());
        assertEquals("0:00:00", none.get("totalTime").getAsString());
        // A mileage that isn't a number is rejected with an error message instead of being stored.
        assertEquals("轨迹数据错误", fail(post("TrackCreate", "memberToken", b.getMemberToken(), "mileage", "远", "totalTime", "60")));
        // Without a login the lists are refused.
        assertEquals("请先登录", fail(post("MyBookmark", "page", "1", "pageSize", "15")));
        // Both calls leave out memberToken, so they test the refusal for a request without a
        // login.
        assertEquals("请先登录", fail(post("TrackList", "page", "1", "pageSize", "15")));
    }

    /**
     * Creates an event owned by the given user and returns the new event's id; the content field
     * is a JSON array with one entry holding the title.
     */
    private static String createEvent(UserInfo owner, String title) throws IOException {
        return ok(post("EventCreate", "memberToken", owner.getMemberToken(), "title", title, "startAddress", "大理",
                "endAddress", "丽江", "startTime", day(10), "endTime", day(11), "deadline", day(5),
                "maxMember", "10", "money", "0", "content", "[{\"inputStr\":\"" + title + "\"}]")).getAsString();
    }

    /**
     * Requests page 1 with 15 rows per page and returns the "result" array from the response
     * object.
     */
    private static JsonArray result(UserInfo user, String path) throws IOException {
        return ok(post(path, "memberToken", user.getMemberToken(), "page", "1", "pageSize", "15"))
                .getAsJsonObject().getAsJsonArray("result");
    }

    /**
     * Returns the user's track totals object, which holds at least "count" and "totalTime".
     */
    private static JsonObject trackCount(UserInfo user) throws IOException {
        return ok(post("TrackCount", "memberToken", user.getMemberToken())).getAsJsonObject();
    }

    /**
     * Returns the user's unread message count as a string.
     */
    private static String unread(UserInfo user) throws IOException {
        return ok(post("MyUnReadMsgCount", "memberToken", user.getMemberToken())).getAsString();
    }

    /**
     * Picks the tab on the screen's tabLayout, then idles so the pager can switch and start its
     * page's load.
     */
    private static void selectTab(Activity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(position).select();
        idle();
    }

    /**
     * The list of the pager's page (or, for -1, the screen's list) once it holds a full first page
     * and the footer; found without laying the screen out taller, so the footer is not bound yet.
     */
    private static RecyclerView fullPage(final FragmentActivity activity, final int page) {
        // A one-element array lets the callback hand the found list back out of the anonymous
        // class.
        final RecyclerView[] list = new RecyclerView[1];
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // "android:switcher:" plus the pager id and position is the tag
                // FragmentPagerAdapter gives its page fragments, so this finds the fragment for
                // the given tab.
                Fragment shown = page < 0 ? null : activity.getSupportFragmentManager()
                        .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + page);
                View root = page < 0 ? activity.getWindow().getDecorView() : shown == null ? null : shown.getView();
                list[0] = root == null ? null : find(root, RecyclerView.class);
                // A count of 16 means 15 data rows plus the footer row, so the first page is full
                // and a second page is pending.
                return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == 16;
            }
        }));
        return list[0];
    }

    /**
     * Under a full first page of 15 rows, scrolls to the footer while the server can't be reached,
     * then again once it can: the page that failed comes then, ending with the given row.
     */
    private static void failedPageComesAgain(final RecyclerView list, String last) throws IOException {
        // Clears earlier toasts so the wait below sees only the toast of the failed load.
        ShadowToast.reset();
        // The finally block always restores the server, so a failed assertion can't leave it
        // unreachable for the tests that follow.
        AppTestSupport.serverUnreachable(true);
        try {
            // Scrolling to position 15 binds the footer, which starts the request for page 2; with
            // the server unreachable, the failure is reported by a toast.
            row(list, 15);
            assertTrue(waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowToast.shownToastCount() > 0;
                }
            }));
        } finally {
            AppTestSupport.serverUnreachable(false);
        }
        // Scrolled up row by row, the footer leaves the list's cache, so it is bound again on the
        // way back down.
        for (int i = 14; i >= 0; i--) {
            row(list, i);
        }
        // Binding the footer again starts a new request for page 2, which now succeeds.
        row(list, 15);
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Still 16 items, but with no footer: the footer's place now holds the single row
                // of page 2, and no further page is offered.
                return list.getAdapter().getItemCount() == 16 && !footerShown(list);
            }
        }));
        // Row 15 is the second page's only row, expected to carry the given text.
        assertTrue(texts(row(list, 15)).contains(last));
    }

    /** Answers a message from its row through the comment dialog. */
    private static void reply(Activity activity, RecyclerView list, String content, String toast) {
        // Always answers the message in row 0, the only row in the tests that call it.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutReplyComment).performClick();
        // Idling lets the dialog fragment commit before it is looked up by tag.
        idle();
        PostCommentDialog dialog = (PostCommentDialog) activity.getFragmentManager().findFragmentByTag("postCommentDialog");
        ((EditText) dialog.getView().findViewById(R.id.etCommentText)).setText(content);
        dialog.getView().findViewById(R.id.tvSent).performClick();
        // The toast confirms the server accepted the answer before the test checks unread counts.
        waitForToast(toast);
        idle();
        // Once the answer has been sent, the dialog must have dismissed itself.
        assertNull(activity.getFragmentManager().findFragmentByTag("postCommentDialog"));
    }

    /** Waits until the user's own dynamic shows the like state on the server. */
    private static void waitForServer(final UserInfo user, final String zam) {
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Takes the first entry of the user's own dynamic list; the test that calls it has
                // created only one dynamic.
                JsonObject weibo = result(user, "MyWeiboList").get(0).getAsJsonObject();
                // Both the flag and the count must match, so a like that changed only one of them
                // keeps the wait going.
                return zam.equals(weibo.get("zam").getAsString()) && zam.equals(weibo.get("zamCount").getAsString());
            }
        }));
    }
}
