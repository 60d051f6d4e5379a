/*
 * Drives the microblog screens end to end under Robolectric, against a server that is started once
 * and shared by every test. Native graphics mode makes bitmaps really encode and decode, so image
 * sizes and JPEG output can be checked. Each test creates users and posts through AppTestSupport's
 * API helpers, builds screens with Robolectric, taps their views, and then checks both the rows
 * shown and what the server reports. Started activities are only recorded, so a test moves between
 * screens by reading the next started intent from the shadow, building that activity from it, and
 * handing its result back with receiveResult. The private helpers at the end lay windows out on a
 * tall screen and poll until text, rows or dialogs appear.
 */
package com.global.motortravel.ui.weibo;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.global.motortravel.AppTestSupport;
import com.global.motortravel.R;
import com.global.motortravel.common.StoragePaths;
import com.global.motortravel.model.UserInfo;
import com.global.motortravel.model.WeiBoInfo;
import com.global.motortravel.model.WeiboComment;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.ui.launcher.HomePagerActivity;
import com.global.motortravel.ui.photobrowser.ViewPagerBrowserActivity;
import com.global.motortravel.ui.weibo.fm.WeiBoFm;
import com.yancy.imageselector.ImageSelectorActivity;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static com.global.motortravel.AppTestSupport.api;
import static com.global.motortravel.AppTestSupport.as;
import static com.global.motortravel.AppTestSupport.count;
import static com.global.motortravel.AppTestSupport.finishes;
import static com.global.motortravel.AppTestSupport.footerShown;
import static com.global.motortravel.AppTestSupport.logIn;
import static com.global.motortravel.AppTestSupport.newUser;
import static com.global.motortravel.AppTestSupport.ok;
import static com.global.motortravel.AppTestSupport.publish;
import static com.global.motortravel.AppTestSupport.serverUnreachable;
import static com.global.motortravel.AppTestSupport.texts;
import static com.global.motortravel.AppTestSupport.waitFor;
import static com.global.motortravel.AppTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The microblog jobs through the app's own screens against the server replacement: the feed and
 * its two tabs, a post's detail with comments, writing a post with images, a user's home page with
 * follows and the fans and follows lists, and the photo browser.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeiBoJobsTest {

    /**
     * Runs once before any test, so the server's users, posts and follows carry over from test to
     * test; that is why most tests make fresh users and unique post texts.
     */
    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Test
    public void feedTabsFromTheIndexEntry() throws Exception {
        // The fixed phone number logs in an existing account, so the follow count of 1 checked
        // below belongs to that account and not to a new user.
        final UserInfo me = logIn("13800000002");

        // setup() runs create, start and resume, so the home screen's views exist and can be
        // clicked.
        HomePagerActivity home = Robolectric.buildActivity(HomePagerActivity.class).setup().get();
        home.findViewById(R.id.tvWeiBo).performClick();
        // Robolectric does not launch the started activity; it only records the intent, which the
        // test then checks and builds by hand.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WeiBoActivity.class.getName(), next.getComponent().getClassName());

        WeiBoActivity feed = Robolectric.buildActivity(WeiBoActivity.class, next).setup().get();
        // Rows bind only after measure and layout, so without this pass the feed lists would have
        // no children to search.
        layout(feed);
        // 推荐: everyone's posts, under the header of the logged-in user.
        RecyclerView recommend = list(feed, 0);
        waitForText(feed, recommend, "欢迎各位骑友加入兄弟圈，分享你的旅程。");
        List<String> shown = texts(recommend);
        assertTrue(shown.toString(), shown.contains("今天翻过了折多山，风景太美了！"));
        // The header is expected to show the logged-in user's follow count of 1 as well as the
        // post.
        assertTrue(shown.toString(), shown.contains("川藏骑士") && shown.contains("关注 1"));

        // 兄弟圈: the user's own page, its own posts only.
        CommonTabLayout tabs = (CommonTabLayout) feed.findViewById(R.id.tabLayout);
        // Clicking the second tab is what makes the pager create and show the second fragment;
        // list(feed, 1) fails its not-null check until that fragment has a view.
        tabs.getChildAt(1).performClick();
        RecyclerView circle = list(feed, 1);
        waitForText(feed, circle, "今天翻过了折多山，风景太美了！");
        shown = texts(circle);
        assertFalse(shown.toString(), shown.contains("欢迎各位骑友加入兄弟圈，分享你的旅程。"));
        // The fans count is read from the server instead of being fixed, because other tests
        // follow users and change it.
        UserInfo counts = ok(api().getUserInfo(as(me, "uid", me.getUid())));
        assertTrue(shown.toString(), shown.contains("粉丝 " + counts.getBeFollowNum()) && shown.contains("关注 1"));
    }

    @Test
    public void feedRowLikeCommentShareImagesAndAvatar() throws Exception {
        // A fresh user has no posts and no likes, so the like and comment counts below start at 0.
        UserInfo me = newUser("点赞骑友");
        logIn(me);
        // nanoTime makes the text unique on the shared server, so row() finds this post and not
        // one left by an earlier run or test.
        String text = "第一次发动态 " + System.nanoTime();
        publish(me, text);

        WeiBoActivity feed = Robolectric.buildActivity(WeiBoActivity.class).setup().get();
        layout(feed);
        RecyclerView recommend = list(feed, 0);
        waitForText(feed, recommend, text);

        // Like, then unlike: the count and the server follow each tap.
        View row = row(feed, recommend, text);
        row.findViewById(R.id.layoutZan).performClick();
        // The count changes on the tap itself, before the server replies; waitForZam then polls
        // until the server agrees.
        assertEquals("1", ((TextView) row.findViewById(R.id.tvZamNum)).getText().toString());
        assertTrue(((CheckBox) row.findViewById(R.id.checkZam)).isChecked());
        // Polls the server until the user's newest post, which is this one, reports the like.
        waitForZam(me, true);
        row.findViewById(R.id.layoutZan).performClick();
        assertEquals("0", ((TextView) row.findViewById(R.id.tvZamNum)).getText().toString());
        waitForZam(me, false);

        // No comment yet: the inline dialog posts the first one.
        row.findViewById(R.id.layoutComment).performClick();
        // With no comments yet, the comment tap opens the inline dialog and not the detail screen;
        // the detail case follows once a comment exists.
        waitFor(dialogShown(feed, "weiBoCommentDialog"));
        DialogFragment dialog = (DialogFragment) feed.getFragmentManager().findFragmentByTag("weiBoCommentDialog");
        ((EditText) dialog.getView().findViewById(R.id.etComment)).setText("沙发");
        dialog.getView().findViewById(R.id.tvSent).performClick();
        waitForToast("评论成功");
        waitFor(dialogGone(feed, "weiBoCommentDialog"));
        assertNull(feed.getFragmentManager().findFragmentByTag("weiBoCommentDialog"));
        // The row is looked up again because the list may have rebound, which would leave the
        // earlier view showing stale counts.
        row = row(feed, recommend, text);
        assertEquals("1", ((TextView) row.findViewById(R.id.tvComment)).getText().toString());

        // With a comment, the same tap opens the detail, and its result reaches the row.
        row.findViewById(R.id.layoutComment).performClick();
        ShadowActivity.IntentForResult detail = shadowOf(feed).getNextStartedActivityForResult();
        assertEquals(WeiBoDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        // 1002 is the request code the feed uses for the detail, and the same code the next test
        // checks when the row itself is tapped.
        assertEquals(1002, detail.requestCode);
        assertEquals(text, ((WeiBoInfo) detail.intent.getSerializableExtra("WeiBoInfo")).getContent());
        // The result echoes the Position extra from the request, so the feed updates the row that
        // opened the detail; IsZam true turns the earlier unlike back into 1 like, and
        // CommentCount becomes 4.
        Intent back = new Intent().putExtra("IsZam", true).putExtra("CommentCount", "4")
                .putExtra("Position", detail.intent.getIntExtra("Position", -1));
        shadowOf(feed).receiveResult(detail.intent, Activity.RESULT_OK, back);
        row = row(feed, recommend, text);
        assertEquals("4", ((TextView) row.findViewById(R.id.tvComment)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tvZamNum)).getText().toString());

        // Share the row as an image through the share dialog.
        row.findViewById(R.id.layoutShare).performClick();
        waitFor(dialogShown(feed, "shareDialog"));
        feed.getFragmentManager().findFragmentByTag("shareDialog").getView().findViewById(R.id.layoutCircle).performClick();
        waitForToast("分享成功");

        // Images open the photo browser; the avatar opens the author's home page.
        View single = row(feed, recommend, "今天翻过了折多山，风景太美了！");
        single.findViewById(R.id.iVContent).performClick();
        Intent photos = shadowOf(feed).getNextStartedActivity();
        assertEquals(ViewPagerBrowserActivity.class.getName(), photos.getComponent().getClassName());
        // The single image row passes a one-element list holding that image's URL built from the
        // API base.
        assertEquals(Arrays.asList(ApiClient.getBaseUrl() + "image?id=1"), photos.getStringArrayListExtra("ImageUrlList"));
        GridView grid = (GridView) row(feed, recommend, "千岛湖环湖路线踩点完成，沿途风景一路拍下来。").findViewById(R.id.gvContentImage);
        // Position 2 is the third cell of the grid; the browser must receive that index together
        // with the whole list, whose third URL is then checked.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        photos = shadowOf(feed).getNextStartedActivity();
        assertEquals(2, photos.getIntExtra("Position", -1));
        assertEquals(ApiClient.getBaseUrl() + "image?id=4", photos.getStringArrayListExtra("ImageUrlList").get(2));
        // Tapping the avatar starts the author's home page with the author's id; here the post
        // belongs to user 10002.
        single.findViewById(R.id.ivHeadImg).performClick();
        Intent page = shadowOf(feed).getNextStartedActivity();
        assertEquals(WeiBoHomePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("10002", page.getStringExtra("UserID"));
    }

    @Test
    public void detailCommentsRepliesLikesAndResult() throws Exception {
        UserInfo me = newUser("评论骑友");
        logIn(me);
        String text = "千岛湖环湖路线踩点完成，沿途风景一路拍下来。";
        WeiBoActivity feed = Robolectric.buildActivity(WeiBoActivity.class).setup().get();
        layout(feed);
        RecyclerView recommend = list(feed, 0);
        waitForText(feed, recommend, text);
        // Tapping the row body also opens the detail for result with code 1002, the same as the
        // comment tap on a row with comments.
        row(feed, recommend, text).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(feed).getNextStartedActivityForResult();
        assertEquals(1002, opened.requestCode);
        WeiBoInfo post = (WeiBoInfo) opened.intent.getSerializableExtra("WeiBoInfo");
        // The counts start from what the feed passed, since other runs may already have liked or
        // commented on this shared post.
        int comments = Integer.parseInt(post.getCommentCount());
        int likes = Integer.parseInt(post.getZamCount());

        // The detail is built from the feed's own intent, so it receives the same WeiBoInfo extra
        // the feed sent.
        WeiBoDetailActivity detail = Robolectric.buildActivity(WeiBoDetailActivity.class, opened.intent).setup().get();
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.recyclerView);
        // The header shows the post with its three images; the footer loads the comments.
        waitForText(detail, list, "这条路线周末一定要去！");
        // Exactly three cells means the header grid has one cell per image and no add cell.
        assertEquals(3, ((GridView) detail.findViewById(R.id.gvContentImage)).getAdapter().getCount());

        // Like the post: the count and the likers' avatars grow.
        ViewGroup likers = (ViewGroup) detail.findViewById(R.id.listZamHead);
        // The number of liker avatars is read before the like; the like tap must add exactly one
        // avatar and one to the count.
        int avatars = likers.getChildCount();
        detail.findViewById(R.id.layoutZan).performClick();
        assertEquals(String.valueOf(likes + 1), ((TextView) detail.findViewById(R.id.tvZamNum)).getText().toString());
        assertEquals(avatars + 1, likers.getChildCount());

        // A comment, then a reply to the first comment, each on top of the list.
        detail.findViewById(R.id.layoutComment).performClick();
        postThroughDialog(detail, "骑行注意安全");
        waitForText(detail, list, "骑行注意安全");
        // The reply tap on a comment row opens the same dialog, whose hint names the comment's
        // author, and the new reply then shows that author and quoted text in the list.
        row(detail, list, "这条路线周末一定要去！").findViewById(R.id.layoutReplyComment).performClick();
        waitFor(dialogShown(detail, "postCommentDialog"));
        EditText input = (EditText) detail.getFragmentManager().findFragmentByTag("postCommentDialog").getView()
                .findViewById(R.id.etCommentText);
        assertEquals("回复 川藏骑士", input.getHint().toString());
        postThroughDialog(detail, "一起去");
        waitForText(detail, list, "川藏骑士:这条路线周末一定要去！");

        // Like a comment.
        View first = row(detail, list, "这条路线周末一定要去！");
        String before = ((TextView) first.findViewById(R.id.tvZamNum)).getText().toString();
        first.findViewById(R.id.layoutZam).performClick();
        // Like the post like, the comment like changes the count at once; the server check
        // follows.
        assertEquals(String.valueOf(Integer.parseInt(before) + 1), ((TextView) first.findViewById(R.id.tvZamNum)).getText().toString());
        final UserInfo liker = me;
        final String postId = post.getId();
        // Scans the first comment page, up to 20 comments, until the liked comment reports zam for
        // this user; returns false when the comment is not found so the wait keeps polling.
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (WeiboComment c : ok(api().getWeiboComments(as(liker, "id", postId, "page", 1, "pageSize", 20))).getResult()) {
                    if (c.getContent().equals("这条路线周末一定要去！")) {
                        return c.getZam();
                    }
                }
                return false;
            }
        }));

        // Back returns the like and the comment count to the row that opened the detail.
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(detail.isFinishing());
        Intent result = shadowOf(detail).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(result.getBooleanExtra("IsZam", false));
        // Plus 2 counts the one comment and the one reply posted above.
        assertEquals(String.valueOf(comments + 2), result.getStringExtra("CommentCount"));
        // The detail's own result intent is handed to the feed, closing the loop from detail back
        // to the row that opened it.
        shadowOf(feed).receiveResult(opened.intent, Activity.RESULT_OK, result);
        View row = row(feed, recommend, text);
        assertEquals(String.valueOf(comments + 2), ((TextView) row.findViewById(R.id.tvComment)).getText().toString());
        assertEquals(String.valueOf(likes + 1), ((TextView) row.findViewById(R.id.tvZamNum)).getText().toString());
    }

    @Test
    public void writePostWithPickedImages() throws Exception {
        final UserInfo me = newUser("发帖骑友");
        logIn(me);
        WeiBoActivity feed = Robolectric.buildActivity(WeiBoActivity.class).setup().get();
        layout(feed);
        // The right-hand toolbar action starts the writing screen for result with request code
        // 1001.
        feed.findViewById(R.id.layoutRight).performClick();
        ShadowActivity.IntentForResult writing = shadowOf(feed).getNextStartedActivityForResult();
        assertEquals(WriteWeiBoActivity.class.getName(), writing.intent.getComponent().getClassName());
        assertEquals(1001, writing.requestCode);

        WriteWeiBoActivity write = Robolectric.buildActivity(WriteWeiBoActivity.class, writing.intent).setup().get();
        // Requires a contrast ratio of at least 4.5 between the send label's text colour and the
        // toolbar colour, so the label stays readable.
        assertTrue(ColorUtils.calculateContrast(((TextView) write.findViewById(R.id.tvRight)).getCurrentTextColor(),
                ((ColorDrawable) write.findViewById(R.id.toolBar).getBackground()).getColor()) >= 4.5);
        // Sending with empty content must only show the prompt toast and not post.
        write.findViewById(R.id.layoutRight).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        // The add cell asks for the permissions, then the picker returns the Pictures folder's images.
        for (File old : picture("a.jpg", 1600, 1200).getParentFile().listFiles()) {
            old.delete();
        }
        picture("a.jpg", 1600, 1200);
        // Both sizes are wider than 720, so the size check further down holds only if the upload
        // step scales the images.
        picture("b.jpg", 800, 600);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        GridView grid = (GridView) write.findViewById(R.id.gvContentImage);
        // Before picking, the grid holds only the add cell.
        assertEquals(1, grid.getAdapter().getCount());
        // The window of this screen was never laid out, so a fresh view for cell 0 is passed
        // instead of a grid child.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ShadowActivity.IntentForResult picking = shadowOf(write).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), picking.intent.getComponent().getClassName());
        // Only create() is run; the result the picker has set by then is read from its shadow and
        // delivered to the writing screen as if the picker had finished.
        ImageSelectorActivity picker = Robolectric.buildActivity(ImageSelectorActivity.class, picking.intent).create().get();
        shadowOf(write).receiveResult(picking.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Three cells are the two picked images plus the add cell.
        assertEquals(3, grid.getAdapter().getCount());

        final String text = "两张照片的动态 " + System.nanoTime();
        ((EditText) write.findViewById(R.id.etContent)).setText(text);
        write.findViewById(R.id.layoutRight).performClick();
        // finishes waits until the writing screen finishes, which happens after its upload and
        // post.
        assertTrue(finishes(write));
        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());

        // The server has the post with both images, compressed to at most 720 x 1280 JPEGs.
        WeiBoInfo posted = ok(api().getWeiboList(as(me, "uid", me.getUid(), "page", 1, "pageSize", 15))).getResult().get(0);
        assertEquals(text, posted.getContent());
        // Imgs holds the image ids separated by commas, one id for each picked image.
        String[] ids = posted.getImgs().split(",");
        assertEquals(2, ids.length);
        for (String id : ids) {
            InputStream in = new URL(ApiClient.getBaseUrl() + "image?id=" + id).openStream();
            BitmapFactory.Options size = new BitmapFactory.Options();
            // Decoding bounds only reads the type and size without loading pixels, which is all
            // the checks need.
            size.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, size);
            in.close();
            assertEquals("image/jpeg", size.outMimeType);
            assertTrue(size.outWidth + "x" + size.outHeight, size.outWidth <= 720 && size.outHeight <= 1280);
        }

        // The feed refreshes on the result and shows the new post.
        shadowOf(feed).receiveResult(writing.intent, Activity.RESULT_OK, null);
        waitForText(feed, list(feed, 0), text);
    }

    @Test
    public void homePageLoadsMoreRefreshesAndListsFansLoggedOut() throws Exception {
        UserInfo author = newUser("多帖骑友");
        UserInfo fan = newUser("粉丝骑友");
        // The fan follows the author only through the API, and nobody logs in, so the screens
        // below are seen logged out.
        ok(api().followUser(as(fan, "uid", author.getUid())));
        // Sixteen posts are one more than the page size of 15 used by the list calls, so the list
        // needs a second page.
        for (int i = 1; i <= 16; i++) {
            publish(author, "第" + i + "条");
        }
        WeiBoHomePageActivity page = Robolectric.buildActivity(WeiBoHomePageActivity.class,
                new Intent().putExtra("UserID", author.getUid())).setup().get();
        WeiBoFm fragment = (WeiBoFm) page.getSupportFragmentManager().findFragmentById(R.id.fragment);
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recyclerView);
        // A full first page shows the footer, which loads the short second page.
        waitForText(page, list, "第1条");
        // The 17 items are the header plus all 16 posts, so no footer item is left once the short
        // second page has arrived.
        assertEquals(1 + 16, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("多帖骑友"));

        // Pull to refresh keeps to this user's posts.
        publish(newUser("路人"), "别人的新动态");
        fragment.onRefresh();
        // idle() is used because the refresh changes nothing that could be polled for; it simply
        // lets the reply arrive.
        waitFor(idle());
        layout(page);
        assertFalse(texts(list).contains("别人的新动态"));
        assertTrue(texts(list).contains("第16条"));

        // Logged out, the fans list still opens; the rows offer following.
        fragment.getView().findViewById(R.id.tvFans).performClick();
        // The fans screen is built straight from the intent the home page started, so it gets the
        // same UID extra.
        FansActivity fans = Robolectric.buildActivity(FansActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        RecyclerView fanList = (RecyclerView) fans.findViewById(R.id.recyclerView);
        waitForText(fans, fanList, "粉丝骑友");
        // Logged out, no row counts as the viewer's own, so every fan row shows the follow button.
        assertEquals(View.VISIBLE, row(fans, fanList, "粉丝骑友").findViewById(R.id.layoutAddFollow).getVisibility());
    }

    @Test
    public void homePageFollowAndFansAndFollowsLists() throws Exception {
        final UserInfo me = newUser("关注骑友");
        logIn(me);
        // User 10001 is an existing account whose page must show its own post and not the post of
        // user 10002.
        WeiBoHomePageActivity page = Robolectric.buildActivity(WeiBoHomePageActivity.class,
                new Intent().putExtra("UserID", "10001")).setup().get();
        layout(page);
        WeiBoFm fragment = (WeiBoFm) page.getSupportFragmentManager().findFragmentById(R.id.fragment);
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recyclerView);
        waitForText(page, list, "欢迎各位骑友加入兄弟圈，分享你的旅程。");
        assertTrue(texts(list).contains("摩旅官方"));
        assertFalse(texts(list).contains("今天翻过了折多山，风景太美了！"));

        // Follow and unfollow from the header, each with its Snackbar.
        Button follow = (Button) fragment.getView().findViewById(R.id.btFollow);
        assertEquals(View.VISIBLE, follow.getVisibility());
        assertEquals("+ 关注", follow.getText().toString());
        follow.performClick();
        // The Snackbar text is searched under the decor view, where the Snackbar is placed, and
        // not inside the list.
        waitForText(page, page.getWindow().getDecorView(), "关注成功");
        assertEquals("已关注", follow.getText().toString());
        // FollowType on the server is 1 while following and 0 after unfollowing.
        assertEquals("1", ok(api().getUserInfo(as(me, "uid", "10001"))).getFollowType());
        follow.performClick();
        waitForText(page, page.getWindow().getDecorView(), "取消关注");
        assertEquals("+ 关注", follow.getText().toString());
        assertEquals("0", ok(api().getUserInfo(as(me, "uid", "10001"))).getFollowType());
        // Following again leaves the user following 10001, which the fans list and the follows
        // list below rely on.
        follow.performClick();
        waitForText(page, follow, "已关注");

        // The fans list: the user's own row has no button; following a fan from it.
        fragment.getView().findViewById(R.id.tvFans).performClick();
        Intent fansIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(FansActivity.class.getName(), fansIntent.getComponent().getClassName());
        assertEquals("10001", fansIntent.getStringExtra("UID"));
        FansActivity fans = Robolectric.buildActivity(FansActivity.class, fansIntent).setup().get();
        RecyclerView fanList = (RecyclerView) fans.findViewById(R.id.recyclerView);
        waitForText(fans, fanList, "川藏骑士");
        View own = row(fans, fanList, "关注骑友");
        // The logged-in user's own row has no follow button, while other fans' rows do.
        assertEquals(View.GONE, own.findViewById(R.id.layoutAddFollow).getVisibility());
        View rider = row(fans, fanList, "川藏骑士");
        assertEquals(View.VISIBLE, rider.findViewById(R.id.layoutAddFollow).getVisibility());
        rider.findViewById(R.id.layoutAddFollow).performClick();
        waitForText(fans, fans.getWindow().getDecorView(), "关注成功");
        // The row is fetched again after the reply, because following rebinds it with the followed
        // layout.
        rider = row(fans, fanList, "川藏骑士");
        assertEquals(View.VISIBLE, rider.findViewById(R.id.layoutFollow).getVisibility());
        assertEquals(View.GONE, rider.findViewById(R.id.layoutAddFollow).getVisibility());
        rider.performClick();
        Intent riderPage = shadowOf(fans).getNextStartedActivity();
        assertEquals(WeiBoHomePageActivity.class.getName(), riderPage.getComponent().getClassName());
        assertEquals("10002", riderPage.getStringExtra("UserID"));

        // The user's follows list: both riders followed; unfollowing one from its row.
        FollowActivity follows = Robolectric.buildActivity(FollowActivity.class,
                new Intent().putExtra("UID", me.getUid())).setup().get();
        RecyclerView followList = (RecyclerView) follows.findViewById(R.id.recyclerView);
        waitForText(follows, followList, "摩旅官方");
        assertTrue(texts(followList).contains("川藏骑士"));
        View official = row(follows, followList, "摩旅官方");
        official.findViewById(R.id.layoutFollow).performClick();
        waitForText(follows, follows.getWindow().getDecorView(), "取消关注");
        official = row(follows, followList, "摩旅官方");
        assertEquals(View.VISIBLE, official.findViewById(R.id.layoutAddFollow).getVisibility());
        // Unfollowing from the follows row reaches the server as well, not only the row's layout.
        assertEquals("0", ok(api().getUserInfo(as(me, "uid", "10001"))).getFollowType());
    }

    @Test
    public void photoBrowserCountsAndDownloads() throws Exception {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(ApiClient.getBaseUrl() + "image?id=1",
                ApiClient.getBaseUrl() + "image?id=2"));
        ViewPagerBrowserActivity browser = Robolectric.buildActivity(ViewPagerBrowserActivity.class,
                new Intent().putStringArrayListExtra("ImageUrlList", urls).putExtra("Position", 1)).setup().get();
        TextView counter = (TextView) browser.findViewById(R.id.tvPos);
        assertEquals("2/2", counter.getText().toString());
        assertEquals(View.VISIBLE, browser.findViewById(R.id.ivDownload).getVisibility());
        ((ViewPager) browser.findViewById(R.id.view_pager)).setCurrentItem(0);
        assertEquals("1/2", counter.getText().toString());

        // Download saves the shown image into the image folder of the mounted storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = new File(StoragePaths.imageCacheDir);
        // list() returns null when the folder does not exist yet, so an empty list stands for no
        // earlier files.
        List<String> before = folder.list() == null ? new ArrayList<String>() : Arrays.asList(folder.list());
        browser.findViewById(R.id.ivDownload).performClick();
        waitForToast("下载成功");
        List<File> saved = new ArrayList<>();
        // Only files absent before the click count, so files left by other tests or runs in the
        // same folder are ignored.
        for (File file : folder.listFiles()) {
            if (!before.contains(file.getName())) {
                saved.add(file);
            }
        }
        assertEquals(1, saved.size());
        assertTrue(saved.get(0).getName().endsWith(".jpg") && saved.get(0).length() > 0);

        // A missing image gives the failure toast and saves nothing.
        ArrayList<String> missing = new ArrayList<>(Arrays.asList(ApiClient.getBaseUrl() + "image?id=none"));
        ViewPagerBrowserActivity broken = Robolectric.buildActivity(ViewPagerBrowserActivity.class,
                new Intent().putStringArrayListExtra("ImageUrlList", missing)).setup().get();
        broken.findViewById(R.id.ivDownload).performClick();
        waitForToast("下载图片失败");
        // The failed download adds nothing, so the folder holds the earlier files plus the one
        // saved above.
        assertEquals(before.size() + 1, folder.listFiles().length);

        // Local files: counter only, no download.
        ArrayList<String> files = new ArrayList<>(Arrays.asList(picture("c.jpg", 300, 200).getPath(),
                picture("d.jpg", 300, 200).getPath(), picture("e.jpg", 300, 200).getPath()));
        ViewPagerBrowserActivity local = Robolectric.buildActivity(ViewPagerBrowserActivity.class,
                new Intent().putStringArrayListExtra("FilePathUrlList", files)).setup().get();
        assertEquals("1/3", ((TextView) local.findViewById(R.id.tvPos)).getText().toString());
        assertEquals(View.GONE, local.findViewById(R.id.ivDownload).getVisibility());
    }

    @Test
    public void fansAndFollowsAskAgainForAFailedPage() throws Exception {
        UserInfo star = newUser("人气骑友");
        // Each of the 16 riders follows the star and is followed back, so both the fans list and
        // the follows list hold 16 users, more than one page.
        for (int i = 1; i <= 16; i++) {
            UserInfo rider = newUser("翻页骑友" + i);
            ok(api().followUser(as(rider, "uid", star.getUid())));
            ok(api().followUser(as(star, "uid", rider.getUid())));
        }
        Intent intent = new Intent().putExtra("UID", star.getUid());
        // Both screens must end with 16 rows: a failed second page must not be lost or added twice
        // when asked for again.
        assertEquals(16, rowsAfterAFailedPage(Robolectric.buildActivity(FansActivity.class, intent).setup().get()));
        assertEquals(16, rowsAfterAFailedPage(Robolectric.buildActivity(FollowActivity.class, intent).setup().get()));
    }

    @Test
    public void feedAndHomePageKeepTheirListsWhenRecreated() throws Exception {
        UserInfo me = newUser("重建骑友");
        logIn(me);
        String before = "重建前 " + System.nanoTime();
        publish(me, before);
        // The controller is kept so that recreate() can be called on this same activity later.
        ActivityController<WeiBoActivity> controller = Robolectric.buildActivity(WeiBoActivity.class).setup();
        layout(controller.get());
        ((CommonTabLayout) controller.get().findViewById(R.id.tabLayout)).getChildAt(1).performClick();
        waitForText(controller.get(), list(controller.get(), 1), before);

        // Recreated (e.g. rotated): the restored 兄弟圈 tab takes the posting result and stays the user's own.
        WeiBoActivity feed = controller.recreate().get();
        layout(feed);
        String after = "重建后 " + System.nanoTime();
        publish(me, after);
        String other = "路人的动态 " + System.nanoTime();
        publish(newUser("路人"), other);
        feed.findViewById(R.id.layoutRight).performClick();
        // The posting result goes to the recreated activity; the restored own-posts tab must
        // reload and show the new post.
        shadowOf(feed).receiveResult(shadowOf(feed).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        waitForText(feed, list(feed, 1), after);
        // Another user's post, written just before, must not appear, so the restored tab still
        // loads only this user's posts.
        assertFalse(texts(list(feed, 1)).contains(other));

        // The recreated home page holds one list, still this user's.
        WeiBoHomePageActivity page = Robolectric.buildActivity(WeiBoHomePageActivity.class,
                new Intent().putExtra("UserID", me.getUid())).setup().recreate().get();
        List<android.support.v4.app.Fragment> lists = new ArrayList<>();
        for (android.support.v4.app.Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fragment) {
                lists.add(fragment);
            }
        }
        assertEquals(1, lists.size());
        RecyclerView own = (RecyclerView) lists.get(0).getView().findViewById(R.id.recyclerView);
        waitForText(page, own, after);
        assertFalse(texts(own).contains(other));
    }

    @Test
    public void detailAsksAgainForAFailedCommentPage() throws Exception {
        UserInfo me = newUser("重试骑友");
        // The post is given one comment through the API, so a successful comment load has
        // something to show.
        String id = publish(me, "评论重试");
        ok(api().replyToWeibo(as(me, "id", id, "content", "第一条评论")));
        // The post is reread from the server so that the detail receives the post with its current
        // counts.
        WeiBoInfo post = ok(api().getWeiboList(as(me, "uid", me.getUid(), "page", 1, "pageSize", 15))).getResult().get(0);
        // Toasts are counted from here, because earlier tests have already shown many.
        final int toasts = ShadowToast.shownToastCount();
        serverUnreachable(true);
        WeiBoDetailActivity detail;
        try {
            // The likers and the first comment page both fail.
            detail = Robolectric.buildActivity(WeiBoDetailActivity.class, new Intent().putExtra("WeiBoInfo", post)).setup().get();
            layout(detail);
            assertTrue(waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Two more toasts mean that both the likers request and the first comment page
                    // failed while the server was unreachable.
                    return ShadowToast.shownToastCount() >= toasts + 2;
                }
            }));
        } finally {
            serverUnreachable(false);
        }
        // The footer shows again and asks for the same page.
        detail.onLoadMoreRequested();
        waitForText(detail, detail.findViewById(R.id.recyclerView), "第一条评论");
    }

    // ---- screens ----

    /**
     * Lets the first page arrive, makes the footer's request for page 2 fail, then lets the footer
     * ask again with the server back; answers the rows then shown.
     */
    private static int rowsAfterAFailedPage(Activity screen) throws Exception {
        // Both screens are expected to show their list under the same view id and to listen for
        // load-more requests, since the cast below depends on it.
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // Waits until the list holds 16 items after the first page.
        assertTrue(waitFor(count(list, 16)));
        final int toasts = ShadowToast.shownToastCount();
        serverUnreachable(true);
        try {
            // Laying out binds the footer, and its page request meets the unreachable server; the
            // failure shows up as one more toast.
            layout(screen);
            assertTrue(waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowToast.shownToastCount() > toasts;
                }
            }));
        } finally {
            serverUnreachable(false);
        }
        ((LoadMoreWrapper.OnLoadMoreListener) screen).onLoadMoreRequested();
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !footerShown(list);
            }
        }));
        return list.getAdapter().getItemCount();
    }

    /** Lays the window out on a tall screen, so that every row of a short list is bound. */
    static void layout(Activity activity) {
        // The decor view is measured at exactly 1080 by 8000, so all rows of a short list are
        // bound at once and none is recycled away.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 8000);
    }

    /** Waits, laying the window out again each time, until the text shows under the view. */
    static void waitForText(final Activity activity, final View view, final String text) {
        // The failure message lists every text found, so a failed wait shows what the view held
        // instead.
        assertTrue(text + " in " + texts(view), waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll lays the window out again, since rows for newly arrived data only bind
                // on layout.
                layout(activity);
                return texts(view).contains(text);
            }
        }));
    }

    /** The bound row of the list that shows the text. */
    static View row(Activity activity, RecyclerView list, String text) {
        // Only bound children are searched, so the layout pass comes first; a row further down
        // than 8000 pixels would not be found.
        layout(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (texts(child).contains(text)) {
                return child;
            }
        }
        // Fails with every text in the list, which is easier to read than a null view failing
        // later.
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }

    /** The feed list of the tab at the position. */
    private static RecyclerView list(WeiBoActivity feed, int position) {
        ViewPager pager = (ViewPager) feed.findViewById(R.id.viewPager);
        // getItem is expected to hand back the fragment already in the pager, whose view is null
        // until that tab has been shown; the not-null check fails in that case.
        View view = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
        assertNotNull("tab " + position + " is shown", view);
        return (RecyclerView) view.findViewById(R.id.recyclerView);
    }

    private static void waitForZam(final UserInfo me, final boolean liked) {
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Reads the user's newest post, index 0 of the first page, which the calling test
                // has just liked or unliked.
                WeiBoInfo mine = ok(api().getWeiboList(as(me, "uid", me.getUid(), "page", 1, "pageSize", 15))).getResult().get(0);
                return mine.getZam() == liked;
            }
        }));
    }

    private static Callable<Boolean> dialogShown(final Activity activity, final String tag) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment dialog = activity.getFragmentManager().findFragmentByTag(tag);
                // Requires the view too, because a dialog fragment found by tag may not have built
                // its view yet, and the callers look up widgets in it.
                return dialog != null && dialog.getView() != null;
            }
        };
    }

    private static Callable<Boolean> dialogGone(final Activity activity, final String tag) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getFragmentManager().findFragmentByTag(tag) == null;
            }
        };
    }

    /** Idles the main looper once and a little longer, for replies that change nothing checked. */
    private static Callable<Boolean> idle() {
        // The deadline is fixed when idle() is called, not when the wait starts polling, so it
        // allows about 600 ms from that moment.
        final long end = System.currentTimeMillis() + 600;
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() > end;
            }
        };
    }

    private static void postThroughDialog(Activity activity, String text) {
        // The dialog must already be opening; this waits only for its view, then sends the text
        // and waits for the success toast and for the dialog to close.
        waitFor(dialogShown(activity, "postCommentDialog"));
        View dialog = activity.getFragmentManager().findFragmentByTag("postCommentDialog").getView();
        ((EditText) dialog.findViewById(R.id.etCommentText)).setText(text);
        dialog.findViewById(R.id.tvSent).performClick();
        waitForToast("评论成功");
        assertTrue(waitFor(dialogGone(activity, "postCommentDialog")));
    }

    /** A picture in the device's Pictures folder, where the picker stand-in looks. */
    private static File picture(String name, int width, int height) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs makes the folder when it is missing; the file is then created or replaced under
        // the given name.
        dir.mkdirs();
        // The bitmap is filled with a single solid colour, then written as a JPEG at quality 90; a
        // file of the same name is overwritten.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.rgb(40, 120, 200));
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }
}
