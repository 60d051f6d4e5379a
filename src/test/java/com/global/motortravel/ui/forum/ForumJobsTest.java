/*
 * Robolectric tests drive the forum screens end to end: each test builds a real activity, clicks
 * views, and waits with waitFor until the server's answers are bound into lists, tabs or toasts.
 * Every test starts the server in the @Before method and reads data from the server's data file,
 * and some tests first add posts or log users in through AppTestSupport. Intents started by a
 * click are read back with getNextStartedActivity, which removes each intent it returns, so each
 * click is checked right after it. Three helpers at the end find pager pages and rows by text.
 */
package com.global.motortravel.ui.forum;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.global.motortravel.AppTestSupport;
import com.global.motortravel.R;
import com.global.motortravel.dialog.PostCommentDialog;
import com.global.motortravel.model.CarouselInfo;
import com.global.motortravel.model.database.PostSearchInfo;
import com.global.motortravel.ui.fm.FmForum;
import com.global.motortravel.ui.fm.FmIndex;
import com.global.motortravel.ui.launcher.HomePagerActivity;
import com.global.motortravel.ui.launcher.InformationActivity;
import com.yancy.imageselector.ImageSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static com.global.motortravel.AppTestSupport.count;
import static com.global.motortravel.AppTestSupport.enter;
import static com.global.motortravel.AppTestSupport.finishes;
import static com.global.motortravel.AppTestSupport.footerShown;
import static com.global.motortravel.AppTestSupport.fragment;
import static com.global.motortravel.AppTestSupport.hasFragment;
import static com.global.motortravel.AppTestSupport.idleFor;
import static com.global.motortravel.AppTestSupport.logIn;
import static com.global.motortravel.AppTestSupport.newPost;
import static com.global.motortravel.AppTestSupport.postDetail;
import static com.global.motortravel.AppTestSupport.present;
import static com.global.motortravel.AppTestSupport.press;
import static com.global.motortravel.AppTestSupport.row;
import static com.global.motortravel.AppTestSupport.sendComment;
import static com.global.motortravel.AppTestSupport.shows;
import static com.global.motortravel.AppTestSupport.tab;
import static com.global.motortravel.AppTestSupport.text;
import static com.global.motortravel.AppTestSupport.texts;
import static com.global.motortravel.AppTestSupport.toast;
import static com.global.motortravel.AppTestSupport.token;
import static com.global.motortravel.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The forum jobs from the home screen against the server replacement: the index feed and its
 * carousel, the forum tab's plates, the news list, post detail, special topics, post search and
 * a new post. Plates, the news forum "6", the carousel and the special topic "20" come from the
 * server's data file.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumJobsTest {

    /**
     * Runs before every test, so no test depends on another having started the server.
     */
    @Before
    public void startServer() {
        // Called for its effect; the share test later calls server() again to read its baseUrl, so
        // the same call also returns the running server.
        AppTestSupport.server();
    }

    @Test
    public void indexFeedOpensPostsAndTopicsAndRefreshesWithoutRepeats() throws Exception {
        // setup() runs create, start, resume and visible, so the home fragments exist and have
        // begun loading.
        HomePagerActivity home = Robolectric.buildActivity(HomePagerActivity.class).setup().get();
        FmIndex index = fragment(home, FmIndex.class);
        final RecyclerView feed = (RecyclerView) index.getView().findViewById(R.id.recyclerView);
        // Row 0 of the feed is the header that holds the carousel, so posts start at position 1.
        final ViewPager carousel = (ViewPager) row(feed, 0).findViewById(R.id.viewPager);
        // Both the feed rows and the carousel adapter arrive from the server asynchronously;
        // reading them sooner would see only the header or a null adapter.
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return feed.getAdapter().getItemCount() > 1 && carousel.getAdapter() != null;
            }
        }));

        // Carousel pages: type "0" opens the post, type "1" the special topic.
        assertEquals(2, carousel.getAdapter().getCount());
        // Collects "class id" strings so the checks do not depend on which carousel page the pager
        // attached first.
        Set<String> opened = new HashSet<>();
        // Only attached pages are children; both expected strings below need both pages attached
        // here.
        for (int i = 0; i < carousel.getChildCount(); i++) {
            carousel.getChildAt(i).findViewById(R.id.ivImg).performClick();
            // Read at once after each click, because getNextStartedActivity hands out each started
            // intent only once.
            Intent intent = shadowOf(home).getNextStartedActivity();
            // A post intent carries PostId directly, while a topic intent carries a CarouselInfo
            // under SpecialInfo whose post id is the topic's id. The two pages give
            // ".ui.forum.PostDetailActivity 30" and ".ui.forum.SpecialPostActivity 20".
            opened.add(intent.getComponent().getShortClassName() + " " + (intent.hasExtra("PostId")
                    ? intent.getStringExtra("PostId")
                    : ((CarouselInfo) intent.getSerializableExtra("SpecialInfo")).getPostId()));
        }
        assertTrue(opened.toString(), opened.contains(".ui.forum.PostDetailActivity 30"));
        assertTrue(opened.toString(), opened.contains(".ui.forum.SpecialPostActivity 20"));

        // A post row opens the post; the topic row opens the topic.
        int post = find(feed, "春季摩旅安全提示");
        row(feed, post).performClick();
        assertEquals("32", shadowOf(home).getNextStartedActivity().getStringExtra("PostId"));
        // find matches a whole shown text, so this string must equal the topic row's text exactly,
        // while the CarouselInfo title checked below lacks the leading part.
        row(feed, find(feed, "替换  川藏线专题")).performClick();
        CarouselInfo topic = (CarouselInfo) shadowOf(home).getNextStartedActivity().getSerializableExtra("SpecialInfo");
        assertEquals("20", topic.getPostId());
        assertEquals("川藏线专题", topic.getTitle());

        // Pull-to-refresh reloads page 1 in place: a new post comes first, nothing is repeated.
        int shown = feed.getAdapter().getItemCount();
        // Another user adds the post on the server directly, so only a reload can bring it into
        // the feed.
        newPost(token("13800000002"), "2", "刷新后的新帖");
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) index.getView().findViewById(R.id.swipeLayout);
        // onRefresh is called directly instead of by a pull, so the spinner is switched on by
        // hand; the wait below needs it to turn off again.
        swipe.setRefreshing(true);
        index.onRefresh();
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !swipe.isRefreshing();
            }
        }));
        // Page 1 caps the feed: with 10 items shown the refresh gives 11, but with 16 shown it
        // stays 16, because the reload replaces the list instead of appending to it.
        assertEquals(Math.min(shown + 1, 16), feed.getAdapter().getItemCount());
        // Row 1, not row 0, because row 0 is the carousel header; the newest post comes right
        // after it.
        assertTrue(texts(row(feed, 1)).contains("刷新后的新帖"));
    }

    @Test
    public void forumTabShowsOnePagePerPlateWithLoadMore() throws Exception {
        // The controller is kept so the activity can be recreated at the end of the test.
        ActivityController<HomePagerActivity> screen = Robolectric.buildActivity(HomePagerActivity.class).setup();
        HomePagerActivity home = screen.get();
        // Tab index 2 of the home pager holds the forum fragment.
        FmForum forum = tab(home, 2, FmForum.class);
        final TabLayout tabs = (TabLayout) forum.getView().findViewById(R.id.tabLayout);
        // The plates come from the server, so the tab count reaches 5 only once that answer has
        // arrived.
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabs.getTabCount() == 5;
            }
        }));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals("[摩旅游记, 装备交流, 维修保养, 约伴同行, 资讯]", titles.toString());

        // The first plate's page loads its posts.
        ViewPager pager = (ViewPager) forum.getView().findViewById(R.id.viewPager);
        // page idles the looper briefly before reading the page's list, since the pager builds
        // pages as they are needed.
        RecyclerView first = page(pager, 0);
        assertTrue(waitFor(shows(first, "318国道十日骑行记")));

        // 约伴同行 has 16 posts: a full page shows the footer, which loads the 16th and goes.
        tabs.getTabAt(3).select();
        final RecyclerView list = page(pager, 3);
        // These 16 items are the 15 posts of page 1 plus the footer row.
        assertTrue(waitFor(count(list, 16)));
        assertTrue(footerShown(list));
        // Bringing position 15, the footer, into view is what asks for page 2.
        row(list, 15);
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // After page 2 the 16 items are all posts: the 16th post takes the footer's place,
                // because the short last page ends loading.
                return list.getAdapter().getItemCount() == 16 && !footerShown(list);
            }
        }));
        // Posts run newest first, so the oldest, "结伴同行第1站", lands last at position 15 once page 2
        // has come.
        assertTrue(texts(row(list, 15)).contains("结伴同行第1站"));

        // Pull-to-refresh starts again at page 1.
        ((SwipeRefreshLayout.OnRefreshListener) pageFragment(pager, 3)).onRefresh();
        // Refresh shows page 1 again: 15 posts plus the footer, with the newest, "结伴同行第16站", back
        // in row 0.
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 16 && footerShown(list);
            }
        }));
        assertTrue(texts(row(list, 0)).contains("结伴同行第16站"));

        // Recreated, as on rotation, the shown page comes back through the no-argument constructor
        // and still loads its plate.
        final FmForum again = fragment(screen.recreate().get(), FmForum.class);
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TabLayout) again.getView().findViewById(R.id.tabLayout)).getTabCount() == 5;
            }
        }));
        // The restored page, rebuilt without arguments, must still find its plate and load it, or
        // this wait times out.
        assertTrue(waitFor(shows(page((ViewPager) again.getView().findViewById(R.id.viewPager), 3), "结伴同行第16站")));
    }

    @Test
    public void newsListOpensFromTheIndexHeaderAndFromAPostsForumName() throws Exception {
        HomePagerActivity home = Robolectric.buildActivity(HomePagerActivity.class).setup().get();
        RecyclerView feed = (RecyclerView) fragment(home, FmIndex.class).getView().findViewById(R.id.recyclerView);
        // The news link sits in the index header, row 0.
        row(feed, 0).findViewById(R.id.tvNews).performClick();
        Intent news = shadowOf(home).getNextStartedActivity();
        assertEquals(InformationActivity.class.getName(), news.getComponent().getClassName());
        // The news list opens forum "6" from the data file.
        assertEquals("6", news.getStringExtra("ForumId"));
        // Masking the flags checks only the no-history bit, whatever other flags are set.
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY, news.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY);
        // The news screen is built from the recorded intent, as the system would start it.
        InformationActivity activity = Robolectric.buildActivity(InformationActivity.class, news).setup().get();
        assertEquals("资讯", ((TextView) activity.findViewById(R.id.titleText)).getText().toString());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertTrue(waitFor(shows(list, "春季摩旅安全提示")));
        row(list, 0).performClick();
        // Rows of the news list open posts by id, here post 32 as in the index feed.
        assertEquals("32", shadowOf(activity).getNextStartedActivity().getStringExtra("PostId"));

        // A post's forum name opens that forum's list.
        PostDetailActivity detail = postDetail("31");
        detail.findViewById(R.id.tvModule).performClick();
        Intent plate = shadowOf(detail).getNextStartedActivity();
        // Post 31 belongs to forum 2, and the forum's title travels with its id so the list can
        // show it.
        assertEquals("2", plate.getStringExtra("ForumId"));
        assertEquals("装备交流", plate.getStringExtra("Title"));
        activity = Robolectric.buildActivity(InformationActivity.class, plate).setup().get();
        // The title waited for is post 31's own, so the plate list must include the post the link
        // came from.
        assertTrue(waitFor(shows(activity.findViewById(R.id.recyclerView), "长途摩旅装备清单")));
    }

    @Test
    public void postDetailShowsCommentsLikesAndTakesCommentsAndReplies() throws Exception {
        // newPost returns the id of the post it creates in forum "1" for the user whose token it
        // is given.
        String postId = newPost(token("13800000002"), "1", "稻城亚丁骑行记", "沿途加油站很少，记得备油。");
        // The viewer is a different user from the post's author.
        logIn("13800000001");
        // The first comment page fails once the post has come (the list is held gone until then, so
        // its footer asks no sooner); the footer's next try asks for that page again.
        ActivityController<PostDetailActivity> opened = Robolectric.buildActivity(PostDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class).putExtra("PostId", postId)).create();
        final PostDetailActivity activity = opened.get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Hiding the list keeps its load-more footer from asking for the first comment page before
        // the post has arrived.
        list.setVisibility(View.GONE);
        opened.start().resume().visible();
        // Three items: header, divider line and footer, with no comments yet.
        assertTrue(waitFor(count(list, 3)));
        // The server is unreachable only while the list is shown again, so the footer's first
        // request fails with the error toast.
        AppTestSupport.serverUnreachable(true);
        list.setVisibility(View.VISIBLE);
        assertTrue(waitFor(toast("无法连接服务器，请稍后重试")));
        AppTestSupport.serverUnreachable(false);
        // Called directly to retry the failed page; the wait below shows the same first page then
        // arrives.
        activity.onLoadMoreRequested();
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.webContent)).getLastLoadDataWithBaseURL().data
                .contains("稻城亚丁骑行记，一路顺风。"));
        List<String> header = texts(activity.findViewById(R.id.layoutUserInfo));
        // The header must show both the author's name and the mark that this user wrote the post.
        assertTrue(header.toString(), header.contains("川藏骑士") && header.contains("楼主"));
        assertEquals("摩旅游记", text(activity.findViewById(R.id.tvModule)));

        // The footer loads the comments: header, divider line and one comment (the footer goes).
        assertTrue(waitFor(shows(list, "沿途加油站很少，记得备油。")));
        // Still 3 items: the single comment has taken the footer's place, since one comment fills
        // no page.
        assertEquals(3, list.getAdapter().getItemCount());
        // With a single comment the bottom comment bar shows and stays.
        idleFor(200);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutComment).getVisibility());
        assertTrue(texts(row(list, 2)).contains("沿途加油站很少，记得备油。"));

        // Like and unlike the post: the count comes from the server.
        View head = row(list, 0);
        // Row 0 is the post header with its own like control.
        head.findViewById(R.id.layoutZam).performClick();
        // The number shown is the server's answer, so the test waits for it instead of reading it
        // right after the click.
        assertTrue(waitFor(shows(head.findViewById(R.id.tvZamNum), "1")));
        assertTrue(((CheckBox) head.findViewById(R.id.checkZam)).isChecked());
        // A second click on a liked post unlikes it, bringing the count back to 0.
        head.findViewById(R.id.layoutZam).performClick();
        assertTrue(waitFor(shows(head.findViewById(R.id.tvZamNum), "0")));
        assertFalse(((CheckBox) head.findViewById(R.id.checkZam)).isChecked());

        // Like the comment; the like stays when the rows are bound again.
        row(list, 2).findViewById(R.id.layoutZam).performClick();
        // Read without waiting, so the comment's like count must already show when the click
        // returns.
        assertEquals("1", text(row(list, 2).findViewById(R.id.tvZamNum)));

        // A new comment through the bottom bar shows at the end of the list.
        activity.findViewById(R.id.layoutComment).performClick();
        // sendComment types the text into the comment dialog and sends it, returning the dialog.
        sendComment(activity, "一起出发吧");
        // Four items: header, divider and two comments, the new one last.
        assertTrue(waitFor(count(list, 4)));
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(row(list, 3)).contains("一起出发吧"));
        // Rebinding after the new comment must keep the earlier comment's count and checked box.
        assertEquals("1", text(row(list, 2).findViewById(R.id.tvZamNum)));
        assertTrue(((CheckBox) row(list, 2).findViewById(R.id.checkZam)).isChecked());

        // A reply to the first comment quotes it.
        row(list, 2).findViewById(R.id.layoutReplyComment).performClick();
        PostCommentDialog dialog = sendComment(activity, "谢谢提醒");
        // The dialog's hint names the author of the comment being answered.
        assertEquals("回复 川藏骑士", ((EditText) dialog.getView().findViewById(R.id.etCommentText)).getHint().toString());
        assertTrue(waitFor(count(list, 5)));
        List<String> reply = texts(row(list, 4));
        // The reply row shows both its own text and the quoted comment.
        assertTrue(reply.toString(), reply.contains("谢谢提醒") && reply.contains("沿途加油站很少，记得备油。"));
        // After sending, the dialog has been removed, so no fragment with its tag remains.
        assertEquals(null, activity.getFragmentManager().findFragmentByTag("postCommentDialog"));
    }

    @Test
    public void postDetailBookmarksAndSharesToEachPlatform() throws Exception {
        // Bookmarking needs a logged-in user.
        logIn("13800000002");
        PostDetailActivity activity = postDetail("31");
        // shows searches the whole window, since the success messages are not tied to one view.
        final View root = activity.getWindow().getDecorView();
        CheckBox collect = (CheckBox) activity.findViewById(R.id.checkCollect);
        // Each click toggles the bookmark, and the checked box follows the result.
        activity.findViewById(R.id.viewCollect).performClick();
        assertTrue(waitFor(shows(root, "收藏成功")));
        assertTrue(collect.isChecked());
        activity.findViewById(R.id.viewCollect).performClick();
        assertTrue(waitFor(shows(root, "取消收藏成功")));
        assertFalse(collect.isChecked());

        // Each button of the share sheet shares the post's page to its own platform (1 moments,
        // 2 Weibo, 3 QZone, 4 WeChat, 5 QQ).
        int[] buttons = {R.id.layoutCircle, R.id.layoutWEIBO, R.id.layoutQZONE, R.id.layoutWX, R.id.layoutQQ};
        String link = AppTestSupport.server().baseUrl() + "share?post=31";
        // The share page itself is fetched to check it renders the post's title.
        assertTrue(new String(AppTestSupport.read(new URL(link).openStream()), "UTF-8").contains("<h1>长途摩旅装备清单</h1>"));
        for (int i = 0; i < buttons.length; i++) {
            // Clearing the log keeps only this round's share message, so exactly one is expected
            // below.
            ShadowLog.clear();
            activity.findViewById(R.id.viewShare).performClick();
            // Copied into a final local because the anonymous Callable below may only read final
            // locals.
            final Activity a = activity;
            assertTrue(waitFor(hasFragment(a, "shareDialog")));
            DialogFragment sheet = (DialogFragment) activity.getFragmentManager().findFragmentByTag("shareDialog");
            sheet.getDialog().findViewById(buttons[i]).performClick();
            // Waits for the sheet to close; the result is not asserted, and the log checks follow
            // either way.
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return a.getFragmentManager().findFragmentByTag("shareDialog") == null;
                }
            });
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ShareUtil");
            // One log line per click, so a share that ran twice for one click fails here.
            assertEquals(1, logs.size());
            assertTrue(logs.get(0).msg, logs.get(0).msg.startsWith("platform " + (i + 1) + ": media 长途摩旅装备清单 " + link));
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        }

        // An open share sheet outlives the screen's recreation, e.g. on rotation, and still shares.
        ActivityController<PostDetailActivity> rotated = Robolectric.buildActivity(PostDetailActivity.class, activity.getIntent()).setup();
        // tvFarName shows once the post has loaded, so the share button has a post to share.
        assertTrue(waitFor(present(rotated.get(), R.id.tvFarName)));
        rotated.get().findViewById(R.id.viewShare).performClick();
        assertTrue(waitFor(hasFragment(rotated.get(), "shareDialog")));
        ShadowLog.clear();
        // recreate rebuilds the activity, and the FragmentManager restores the tagged sheet into
        // the new one.
        PostDetailActivity again = rotated.recreate().get();
        ((DialogFragment) again.getFragmentManager().findFragmentByTag("shareDialog")).getDialog()
                .findViewById(R.id.layoutWX).performClick();
        // The restored sheet's button must still reach the share code, logging platform 4 with the
        // same link.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ShareUtil");
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).msg, logs.get(0).msg.startsWith("platform 4: media 长途摩旅装备清单 " + link));
    }

    @Test
    public void specialTopicListsItsPosts() throws Exception {
        HomePagerActivity home = Robolectric.buildActivity(HomePagerActivity.class).setup().get();
        final RecyclerView feed = (RecyclerView) fragment(home, FmIndex.class).getView().findViewById(R.id.recyclerView);
        // Waits for the feed to load past its header before looking for the topic row.
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return feed.getAdapter().getItemCount() > 1;
            }
        }));
        row(feed, find(feed, "替换  川藏线专题")).performClick();
        // The topic screen is built from the intent the row click started, which carries the
        // CarouselInfo.
        SpecialPostActivity activity = Robolectric.buildActivity(SpecialPostActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("专题", text(activity.findViewById(R.id.titleText)));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Header and the topic's two posts, newest first, without the load-more footer.
        assertTrue(waitFor(count(list, 3)));
        assertEquals("川藏线专题", text(row(list, 0).findViewById(R.id.tvSpecial)));
        assertTrue(texts(row(list, 1)).contains("318国道十日骑行记"));
        assertTrue(texts(row(list, 2)).contains("高原骑行前的车辆保养"));
        row(list, 2).performClick();
        // Row 2 opens post 33, the same post the search below finds.
        assertEquals("33", shadowOf(activity).getNextStartedActivity().getStringExtra("PostId"));
    }

    @Test
    public void searchPostsPagesResultsAndKeepsHistoryUntilCleared() throws Exception {
        HomePagerActivity home = Robolectric.buildActivity(HomePagerActivity.class).setup().get();
        // layoutLeft on the forum tab opens the search screen.
        tab(home, 2, FmForum.class).getView().findViewById(R.id.layoutLeft).performClick();
        final SearchPostActivity activity = Robolectric.buildActivity(SearchPostActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        EditText box = (EditText) activity.findViewById(R.id.etSearch);
        box.requestFocus();
        // Robolectric answers getCurrentFocus() from its own record, not the window's focus.
        shadowOf(activity).setCurrentFocus(box);
        // enter presses the action key on the box; an empty query is refused with a toast and
        // never searched or saved.
        enter(box);
        assertEquals("请输入搜索的内容", ShadowToast.getTextOfLatestToast());

        // Sixteen matches: a page of 15 with the footer, which brings the last one.
        box.setText("结伴同行");
        // Sixteen items follow: 15 matches plus the footer, with the 16th match on page 2.
        enter(box);
        final RecyclerView results = (RecyclerView) activity.findViewById(R.id.recyclerView1);
        assertTrue(waitFor(count(results, 16)));
        assertTrue(footerShown(results));
        // A failed try keeps the footer; scrolled up row by row and back, it asks for page 2 again.
        AppTestSupport.serverUnreachable(true);
        row(results, 15);
        assertTrue(waitFor(toast("无法连接服务器，请稍后重试")));
        AppTestSupport.serverUnreachable(false);
        // Walking back to the top and then to row 15 brings the footer into view again, which is
        // what repeats the request.
        for (int i = 14; i >= 0; i--) {
            row(results, i);
        }
        row(results, 15);
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return results.getAdapter().getItemCount() == 16 && !footerShown(results);
            }
        }));

        // A second query replaces the results.
        box.setText("保养");
        enter(box);
        // One match, so no footer row follows it.
        assertTrue(waitFor(count(results, 1)));
        row(results, 0).performClick();
        assertEquals("33", shadowOf(activity).getNextStartedActivity().getStringExtra("PostId"));

        // An empty box shows the history, newest first, with the clear footer; a row searches again.
        activity.findViewById(R.id.layoutClear).performClick();
        RecyclerView history = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, history.getVisibility());
        // Three items: the two saved queries and the clear footer; the empty query was never
        // saved.
        assertEquals(3, history.getAdapter().getItemCount());
        // Newest first, so the last query searched is on top.
        assertEquals("保养", text(row(history, 0).findViewById(R.id.tvName)));
        // Tapping a saved query puts it back into the box and searches it again.
        row(history, 1).performClick();
        assertEquals("结伴同行", box.getText().toString());
        assertTrue(waitFor(count(results, 16)));

        // With the box empty again the history shows, with the clear footer still at position 2.
        box.setText("");
        row(history, 2).findViewById(R.id.tvFooter).performClick();
        // press confirms the tagged confirmation dialog, which is what lets the history be
        // deleted.
        press(activity, "confirmDialog");
        assertTrue(waitFor(toast("清空历史搜索成功")));
        // The saved queries are read straight from the LitePal database, so the check proves they
        // are deleted and not only hidden.
        assertEquals(0, DataSupport.limit(10).order("createTime desc").find(PostSearchInfo.class).size());
        assertEquals(0, history.getAdapter().getItemCount());
    }

    @Test
    public void newPostWithPickedImageAndPhotoAppearsInItsPlate() throws Exception {
        // Posting needs a logged-in user.
        logIn("13800000001");
        HomePagerActivity home = Robolectric.buildActivity(HomePagerActivity.class).setup().get();
        final FmForum forum = tab(home, 2, FmForum.class);
        // The forum's plates must have loaded from the server before the write button is used.
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TabLayout) forum.getView().findViewById(R.id.tabLayout)).getTabCount() == 5;
            }
        }));
        // layoutRight opens the editor.
        forum.getView().findViewById(R.id.layoutRight).performClick();
        Intent write = shadowOf(home).getNextStartedActivity();
        // Closing an untouched editor hides the keyboard of its focused title and leaves. Robolectric's
        // getCurrentFocus answers only a view handed to it; Android's answers the window's focus.
        SentPostActivity untouched = Robolectric.buildActivity(SentPostActivity.class, write).setup().get();
        // Hands the window's focus to the shadow so the close path finds a focused view whose
        // keyboard it hides.
        shadowOf(untouched).setCurrentFocus(untouched.getWindow().getCurrentFocus());
        untouched.findViewById(R.id.layoutLeft).performClick();
        // An untouched editor closes at once, with no confirmation.
        assertTrue(untouched.isFinishing());
        // A second editor from the same intent does the actual posting.
        final SentPostActivity activity = Robolectric.buildActivity(SentPostActivity.class, write).setup().get();
        // The publish action reads on the toolbar.
        assertTrue(ColorUtils.calculateContrast(((TextView) activity.findViewById(R.id.tvRight)).getCurrentTextColor(),
                ((ColorDrawable) activity.findViewById(R.id.toolBar).getBackground()).getColor()) >= 4.5);

        // The picker stand-in returns the newest image of the Pictures folder.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs makes sure the folder exists before the file is written into it.
        pictures.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(pictures, "chain.png"));
        // A blank 64 by 48 bitmap is enough; only the file and its image format matter.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Both permissions are granted up front so neither button stops at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        activity.findViewById(R.id.ivSelectImg).performClick();
        // The picker is started for a result; its intent is used both to build the picker and to
        // route its result back.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(ImageSelectorActivity.class, pick).setup().get();
        // Feeds the picker's result code and data back to the editor, as onActivityResult would
        // get them.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Gives the editor time to insert the picked image.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        // The camera writes its photo to the MediaStore entry the app passes.
        activity.findViewById(R.id.ivCameraImg).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The photo goes where EXTRA_OUTPUT points, since the capture result below carries no
        // data.
        OutputStream photo = activity.getContentResolver().openOutputStream(
                (Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        photo.close();
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        ((EditText) activity.findViewById(R.id.etTitle)).setText("换链条的小窍门");
        // The editor's first child holds its blocks; after the two images it has three, the last
        // an editable text block.
        ViewGroup blocks = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.richTextEditor)).getChildAt(0);
        assertEquals(3, blocks.getChildCount());
        ((EditText) blocks.getChildAt(2)).setText("链条每三千公里清洗上油一次。");
        Spinner plates = (Spinner) activity.findViewById(R.id.plateSpinner);
        // The spinner first shows its placeholder row.
        assertEquals("发布板块", text(plates.getSelectedView().findViewById(R.id.tvPlateName)));
        // The picker is tall enough for its row, though the adapter does not count the selected "发布板块".
        AppTestSupport.layout(activity);
        View shown = plates.getSelectedView();
        // Measuring the shown row at the spinner's width with free height gives the height the row
        // needs.
        shown.measure(View.MeasureSpec.makeMeasureSpec(plates.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        // The spinner's height less its padding must hold that row, or the row would be clipped.
        assertTrue(plates.getHeight() - plates.getPaddingTop() - plates.getPaddingBottom() >= shown.getMeasuredHeight());
        // Position 2 is the plate listed below as forum "3"; false skips the selection animation.
        plates.setSelection(2, false);
        // Waits until the selection handler has stored the position as the spinner's tag; the
        // result is not asserted.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Integer.valueOf(2).equals(activity.findViewById(R.id.plateSpinner).getTag());
            }
        });
        // layoutRight publishes, and finishes waits until the editor closes.
        activity.findViewById(R.id.layoutRight).performClick();
        assertTrue(finishes(activity));
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        // The editor reports success to the screen that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // The post is listed in 维修保养 with its picture as cover, text and images in its content.
        Intent plate = new Intent(RuntimeEnvironment.getApplication(), InformationActivity.class)
                .putExtra("ForumId", "3").putExtra("Title", "维修保养");
        InformationActivity list = Robolectric.buildActivity(InformationActivity.class, plate).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerView);
        assertTrue(waitFor(shows(rows, "换链条的小窍门")));
        View first = row(rows, 0);
        // The cover image shows because the post has pictures.
        assertEquals(View.VISIBLE, first.findViewById(R.id.IvTravelsImg).getVisibility());
        first.performClick();
        PostDetailActivity detail = postDetail(shadowOf(list).getNextStartedActivity().getStringExtra("PostId"));
        String html = shadowOf((WebView) detail.findViewById(R.id.webContent)).getLastLoadDataWithBaseURL().data;
        // Two uploaded images give two "image?id=" links, so splitting on them yields 3 parts.
        assertEquals(html, 3, html.split("image\\?id=").length);
        assertTrue(html, html.contains("链条每三千公里清洗上油一次。"));
    }

    @Test
    public void cameraPhotoArrivesThoughTheEditorWasRecreated() throws Exception {
        // The camera path needs mounted external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        Intent write = new Intent(RuntimeEnvironment.getApplication(), SentPostActivity.class).putExtra("TravelID", "1");
        ActivityController<SentPostActivity> controller = Robolectric.buildActivity(SentPostActivity.class, write).setup();
        // A picker that answers OK with no data adds nothing.
        shadowOf(controller.get()).callOnActivityResult(10003, Activity.RESULT_OK, null);
        // The system recreates the editor while the camera is in front; the photo still arrives.
        AppTestSupport.cameraPhotoArrivesAfterRecreation(controller);
    }

    // ---- helpers ----

    /** The page fragment a FragmentPagerAdapter keeps at a position. */
    static Fragment pageFragment(ViewPager pager, int position) {
        // FragmentPagerAdapter.instantiateItem returns the fragment already added for that
        // position when there is one, so this reads the page the pager shows instead of making a
        // new one.
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    static RecyclerView page(ViewPager pager, int position) {
        // Lets the main looper run so pending fragment work finishes and the page's view exists.
        idleFor(20);
        return (RecyclerView) pageFragment(pager, position).getView().findViewById(R.id.recyclerView);
    }

    /** The first row showing the text. */
    static int find(RecyclerView list, String text) {
        // Scans from the top; row brings each row into view, so a long list is walked one row at a
        // time.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (texts(row(list, i)).contains(text)) {
                return i;
            }
        }
        // Failing with the missing text here is clearer than returning -1 and clicking a wrong row
        // later.
        throw new AssertionError("no row shows " + text);
    }
}
