/*
 * Runs the launcher and the news list under Robolectric with native graphics, against a test
 * server started once for the class. The splash test moves the main looper forward three seconds
 * so the splash opens the home screen, builds home from the intent it sent, and waits for the
 * feed. It then lays the screen out again and again for two seconds, and prints the screenshot
 * path and the texts shown. The news list test makes the server unreachable for one page load,
 * then asks again.
 */
package com.global.motortravel.ui.launcher;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.global.motortravel.AppTestSupport;
import com.global.motortravel.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static com.global.motortravel.AppTestSupport.count;
import static com.global.motortravel.AppTestSupport.footerShown;
import static com.global.motortravel.AppTestSupport.layout;
import static com.global.motortravel.AppTestSupport.row;
import static com.global.motortravel.AppTestSupport.screenshot;
import static com.global.motortravel.AppTestSupport.texts;
import static com.global.motortravel.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start job: the launcher shows the splash for three seconds, then the home screen with its
 * five tabs and the index tab filled from the server. Run with -Dserver.port=8099 it is also the
 * README's start command, which leaves a screenshot in target/home.png and prints the texts shown.
 * Beside it, the news list of this package pages through a plate's posts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /**
     * This runs once for both tests, so they share whatever state the server holds.
     */
    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Test
    public void splashLeadsToHomeWithIndexFeed() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing has been started before the three-second delay has passed.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HomePagerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Home is built from the intent the splash sent, so any extras it carried arrive as well.
        final HomePagerActivity home = Robolectric.buildActivity(HomePagerActivity.class, next).setup().get();
        CommonTabLayout tabs = (CommonTabLayout) home.findViewById(R.id.tabLayout);
        assertEquals(5, tabs.getChildCount());
        final RecyclerView feed = (RecyclerView) home.findViewById(R.id.recyclerView);
        assertTrue("the index feed loads", waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The test waits until the feed has more than one row, so the adapter's first row
                // on its own does not count as a loaded feed.
                return feed.getAdapter() != null && feed.getAdapter().getItemCount() > 1;
            }
        }));
        final View root = home.getWindow().getDecorView();
        // Laid out as a 1080x1920 screen, then given two seconds for the images to arrive.
        final long until = System.currentTimeMillis() + 2000;
        // The callable only returns true once the two seconds are up, so the result is ignored.
        // Each poll lays the screen out again so the images can arrive.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(home);
                return System.currentTimeMillis() > until;
            }
        });
        List<String> texts = texts(root);
        // The message lists every text found, so a failure shows what was actually on the screen.
        assertTrue(texts.toString(), texts.contains("首页") && texts.contains("商城") && texts.contains("我的"));
        System.out.println("Screenshot: " + screenshot(home, "home").getAbsolutePath());
        System.out.println("Texts shown: " + texts);
    }

    @Test
    public void newsListAsksForAFailedPageAgain() throws Exception {
        Intent plate = new Intent(RuntimeEnvironment.getApplication(), InformationActivity.class)
                .putExtra("ForumId", "4").putExtra("Title", "约伴同行");
        InformationActivity activity = Robolectric.buildActivity(InformationActivity.class, plate).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // 约伴同行 has 16 posts: a full first page shows the load-more footer.
        assertTrue(waitFor(count(list, 16)));
        assertTrue(footerShown(list));

        // The next page fails on a network error; the footer asks again once the network is back.
        ShadowToast.reset();
        AppTestSupport.serverUnreachable(true);
        try {
            activity.onLoadMoreRequested();
            assertTrue(waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowToast.getLatestToast() != null;
                }
            }));
        } finally {
            AppTestSupport.serverUnreachable(false);
        }
        // The retry asks for the same second page again, and its one post becomes the last row at
        // index 15.
        activity.onLoadMoreRequested();
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 16 && !footerShown(list);
            }
        }));
        assertTrue(texts(row(list, 15)).contains("结伴同行第1站"));
    }
}
