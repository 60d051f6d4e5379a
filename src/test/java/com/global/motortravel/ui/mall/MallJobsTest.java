/*
 * Drives the mall screens end to end under Robolectric against the test server, whose product data
 * fixes the counts asserted here. The screens covered are the home screen's mall tab (recommended
 * grid, paging, search entries), a category list with refresh and paging, product search with its
 * stored history, product detail with bookmark and shop button, and the collect and history tabs
 * that read back what the detail screen caused. Activities are built directly, and started intents
 * are read from the shadow instead of being launched. Asynchronous results are polled with waitFor
 * and Callable conditions. Connection failures come from toggling serverUnreachable; each test
 * then checks the toast, checks that the list survived, and retries.
 */
package com.global.motortravel.ui.mall;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.global.motortravel.AppTestSupport;
import com.global.motortravel.R;
import com.global.motortravel.model.database.ProductSearchInfo;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.ui.auth.LoginActivity;
import com.global.motortravel.ui.fm.FmMall;
import com.global.motortravel.ui.launcher.HomePagerActivity;
import com.global.motortravel.ui.myself.collect.CollectActivity;
import com.global.motortravel.ui.myself.collect.ProductCollectFm;
import com.global.motortravel.ui.myself.history.HistoryActivity;
import com.global.motortravel.ui.myself.history.ProductHistoryFm;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.Callable;

import static com.global.motortravel.AppTestSupport.bound;
import static com.global.motortravel.AppTestSupport.count;
import static com.global.motortravel.AppTestSupport.enter;
import static com.global.motortravel.AppTestSupport.fragment;
import static com.global.motortravel.AppTestSupport.hasText;
import static com.global.motortravel.AppTestSupport.logIn;
import static com.global.motortravel.AppTestSupport.press;
import static com.global.motortravel.AppTestSupport.row;
import static com.global.motortravel.AppTestSupport.shows;
import static com.global.motortravel.AppTestSupport.tab;
import static com.global.motortravel.AppTestSupport.text;
import static com.global.motortravel.AppTestSupport.texts;
import static com.global.motortravel.AppTestSupport.toast;
import static com.global.motortravel.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mall jobs from the home screen's mall tab, against the server replacement (products and
 * shops from its data file: 23 recommended products, 21 in category 4 "配件").
 */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {

    /**
     * Runs before every test, so each test finds the server up with the data the counts below
     * depend on.
     */
    @Before
    public void startServer() {
        AppTestSupport.server();
    }

    @Test
    public void mallTabShowsRecommendedProductsAndLoadsMore() throws Exception {
        // setup() runs the activity through create, start and resume, so the tab fragments exist
        // and their first requests are sent.
        HomePagerActivity home = Robolectric.buildActivity(HomePagerActivity.class).setup().get();
        // Tab index 3 is the mall tab; the helper hands back its fragment, whose view holds the
        // list.
        FmMall mall = tab(home, 3, FmMall.class);
        final RecyclerView list = (RecyclerView) mall.getView().findViewById(R.id.recyclerView);
        // A full first page of 20 has the load-more footer; reaching it appends the last 3.
        assertTrue(waitFor(count(list, 21)));
        // The recommended products are laid out two per row.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // A failed try keeps the products on screen, and the next asks for the same page.
        AppTestSupport.serverUnreachable(true);
        list.scrollToPosition(20);
        assertTrue(waitFor(toast("无法连接服务器，请稍后重试")));
        // Restored before the retry, so the next request reaches the server.
        AppTestSupport.serverUnreachable(false);
        // A failed later page leaves the loaded rows in place instead of switching to the empty
        // view.
        assertEquals(View.GONE, mall.getView().findViewById(R.id.tvNoData).getVisibility());
        // Calls the load-more callback directly instead of scrolling to the footer again.
        mall.onLoadMoreRequested();
        // 23 is 20 + 3, so the retry asked for page 2 again; had the failed try moved the page on,
        // page 3 would come back empty and the count would stay short.
        assertTrue(waitFor(count(list, 23)));
        assertEquals(View.GONE, mall.getView().findViewById(R.id.tvNoData).getVisibility());

        // A row opens the product's detail.
        list.scrollToPosition(0);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this
        // waits until row 0 is bound before clicking it.
        waitFor(bound(list, 0));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity takes the recorded intent off the queue, so each later check sees
        // only the intent its own click started.
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The first recommended row is product 80, and its ID travels as a String extra.
        assertEquals("80", detail.getStringExtra("productID"));

        // Both search boxes open the product search.
        mall.getView().findViewById(R.id.layoutSearch).performClick();
        assertEquals(SearchProductActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        mall.getView().findViewById(R.id.layoutSearch2).performClick();
        assertEquals(SearchProductActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The first page cannot load at all, so the screen falls back to its no-data view.
     */
    @Test
    public void mallTabShowsNoDataWhenTheServerFails() throws Exception {
        // Kept so the finally block can put the URL back for the tests that follow in the same
        // JVM.
        String base = ApiClient.getBaseUrl();
        // The same host on a port nobody listens on.
        ServerSocket socket = new ServerSocket(0);
        // Port 0 makes the system pick a free port; closing the socket leaves that port with
        // nothing listening.
        int closed = socket.getLocalPort();
        socket.close();
        // Only the port part of the base URL is swapped, and this happens before the home screen
        // is built and sends its first request.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, base.replace(":" + AppTestSupport.server().port() + "/", ":" + closed + "/"));
        try {
            HomePagerActivity home = Robolectric.buildActivity(HomePagerActivity.class).setup().get();
            final View noData = tab(home, 3, FmMall.class).getView().findViewById(R.id.tvNoData);
            // Polls until the failed first page has made the no-data view visible.
            assertTrue(waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return noData.getVisibility() == View.VISIBLE;
                }
            }));
            // Only the presence of a toast is checked, not its text.
            assertNotNull(ShadowToast.getTextOfLatestToast());
        } finally {
            // Restored in finally so a failed assertion cannot leave later tests on the dead port.
            System.setProperty(ApiClient.BASE_URL_PROPERTY, base);
        }
    }

    @Test
    public void categoryTabOpensItsListWithRefreshAndLoadMore() throws Exception {
        HomePagerActivity home = Robolectric.buildActivity(HomePagerActivity.class).setup().get();
        FmMall mall = tab(home, 3, FmMall.class);
        CommonTabLayout categories = (CommonTabLayout) mall.getView().findViewById(R.id.tabLayout);
        assertEquals(View.VISIBLE, categories.getVisibility());
        // Child 3 is the fourth category tab; the intent it starts carries type 4 and the
        // category's title.
        categories.getChildAt(3).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("type", -1));
        assertEquals("配件", intent.getStringExtra("title"));

        // Built from the captured intent, so the list screen gets the same type and title extras
        // the tab click sent.
        ProductListActivity activity = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        assertEquals("配件", text(activity, R.id.titleText));
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // 20 rows and the load-more footer; reaching it brings the category's 21st product and
        // the footer goes.
        assertTrue(waitFor(footer(list, true)));
        // The 21 items are 20 product rows plus the footer.
        assertEquals(21, list.getAdapter().getItemCount());
        // A failed try keeps the footer; scrolled up row by row and back, it asks for page 2 again.
        AppTestSupport.serverUnreachable(true);
        list.scrollToPosition(20);
        assertTrue(waitFor(toast("无法连接服务器，请稍后重试")));
        AppTestSupport.serverUnreachable(false);
        // row walks back from row 19 to row 0, so the footer leaves the screen and binds again on
        // the next scroll, which fires a new load-more.
        for (int i = 19; i >= 0; i--) {
            row(list, i);
        }
        list.scrollToPosition(20);
        // The category has 21 products, so page 2 brings the last one and the footer goes.
        assertTrue(waitFor(footer(list, false)));
        // The 21 items are now 21 product rows and no footer.
        assertEquals(21, list.getAdapter().getItemCount());

        // Pull to refresh (from the top, so the footer is not reached at once) replaces the list
        // with page 1 again (not appended).
        list.scrollToPosition(0);
        // Calls the refresh callback directly in place of a swipe gesture.
        activity.onRefresh();
        assertTrue(waitFor(footer(list, true)));
        // The count is 21 again (20 rows and the footer); appending page 1 to the 21 products
        // already shown would give 41 rows and a footer.
        assertEquals(21, list.getAdapter().getItemCount());
        waitFor(bound(list, 0));
        // texts gathers the strings shown in the row's view tree.
        List<String> row = texts(list.findViewHolderForAdapterPosition(0).itemView);
        // The row shows title, stock, shop name and district together.
        assertTrue(row.toString(), row.contains("铝合金三箱套装") && row.contains("库存：30")
                && row.contains("骑士装备馆") && row.contains("四川 成都"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first product of category 4 is product 83.
        assertEquals("83", shadowOf(activity).getNextStartedActivity().getStringExtra("productID"));
    }

    @Test
    public void searchKeepsHistoryUntilClearedAfterConfirm() {
        final SearchProductActivity activity = Robolectric.buildActivity(SearchProductActivity.class).setup().get();
        final EditText box = (EditText) activity.findViewById(R.id.etSearch);
        // The user types into the box, so it holds the focus (Robolectric reports it only when set).
        assertTrue(box.requestFocus());
        shadowOf(activity).setCurrentFocus(box);
        // enter submits the empty box, which only raises a toast asking for input.
        enter(box);
        assertEquals("请输入搜索的内容", ShadowToast.getTextOfLatestToast());

        box.setText("头盔");
        enter(box);
        final RecyclerView results = (RecyclerView) activity.findViewById(R.id.recyclerView1);
        // The keyword matches two product titles on the server.
        assertTrue(waitFor(count(results, 2)));
        assertEquals(View.VISIBLE, results.getVisibility());
        // Only the successful search so far has been saved.
        assertEquals(1, stored());

        box.setText("不存在的商品");
        enter(box);
        // A search without results still saves its keyword, which is why the history below has two
        // entries.
        assertTrue(waitFor(toast("没有您想要的结果")));

        // Clearing the box shows the history, newest first, with the clear footer.
        activity.findViewById(R.id.layoutClear).performClick();
        final RecyclerView history = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, history.getVisibility());
        // The 3 items are the two saved keywords plus the clear footer.
        assertEquals(3, history.getAdapter().getItemCount());
        assertTrue(waitFor(bound(history, 2)));
        // Row 0 holds the last keyword entered, so the history is newest first.
        assertEquals("不存在的商品", ((TextView) history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvName)).getText().toString());

        // A history row fills the box and searches again.
        history.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("头盔", box.getText().toString());
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return results.getVisibility() == View.VISIBLE;
            }
        }));

        box.setText("");
        // Emptying the box shows the history again; this waits for its footer at position 2 to be
        // bound.
        assertTrue(waitFor(bound(history, 2)));
        TextView footer = (TextView) history.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvFooter);
        assertEquals("清空历史搜索", footer.getText().toString());
        footer.performClick();
        // press confirms the dialog shown under the "confirmDialog" tag; without confirming,
        // nothing is cleared.
        press(activity, "confirmDialog");
        assertTrue(waitFor(toast("清空历史搜索成功")));
        // Both the stored keywords and the list are gone, the footer included, so the adapter
        // reports 0.
        assertEquals(0, stored());
        assertEquals(0, history.getAdapter().getItemCount());
    }

    @Test
    public void productDetailShowsTheProductBookmarksAndOpensTheShop() {
        // The product ID is passed as a String extra, as the list rows send it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductInfoActivity.class).putExtra("productID", "80");
        ProductInfoActivity activity = Robolectric.buildActivity(ProductInfoActivity.class, intent).setup().get();
        final TextView name = (TextView) activity.findViewById(R.id.tvProductName);
        // Polls until the asynchronous detail response has filled the name.
        assertTrue(waitFor(hasText(name)));
        assertEquals("探险旅行摩托 650cc", name.getText().toString());
        assertEquals("45800.00", text(activity, R.id.tvProductPrice));
        assertEquals("可购数量：5", text(activity, R.id.tvStock));
        assertEquals("风驰摩托专营店", text(activity, R.id.tvFirmName));
        // The introduction HTML is loaded through loadDataWithBaseURL, so it is read back from the
        // WebView's shadow.
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.webIntroduction)).getLastLoadDataWithBaseURL().data
                .contains("双缸发动机"));
        // Two images: two pages and two indicator dots.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.layoutPoint)).getChildCount());

        // Not logged in: the bookmark asks for login and stays unchanged.
        CheckBox check = (CheckBox) activity.findViewById(R.id.checkCollect);
        // viewCollect is the clickable area over the checkbox; logged out, it starts the login
        // screen instead of calling the server.
        activity.findViewById(R.id.viewCollect).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(check.isChecked());

        // The shop button: without any app for the page it says so; with a browser it opens the url.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.btToTaoBao).performClick();
        assertEquals("打开淘宝页面失败，请先安装浏览器", ShadowToast.getTextOfLatestToast());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
        activity.findViewById(R.id.btToTaoBao).performClick();
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        // The shop page URI is built from the product ID.
        assertEquals(Uri.parse("https://shop.example/goods/80"), shop.getData());
    }

    @Test
    public void bookmarkTogglesWithSnackbarsAndShowsInCollectTab() throws Exception {
        // Bookmarks are stored per user on the server, so the toggles need a logged-in user.
        logIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductInfoActivity.class).putExtra("productID", "82");
        ProductInfoActivity activity = Robolectric.buildActivity(ProductInfoActivity.class, intent).setup().get();
        assertTrue(waitFor(hasText((TextView) activity.findViewById(R.id.tvProductName))));
        final CheckBox check = (CheckBox) activity.findViewById(R.id.checkCollect);
        final View root = activity.getWindow().getDecorView();
        // The server keeps bookmarks across tests, so an existing bookmark is removed first; the
        // toggle below then always ends checked.
        if (check.isChecked()) {
            activity.findViewById(R.id.viewCollect).performClick();
            // shows searches the window's views for the text, where the snackbar appears.
            assertTrue(waitFor(shows(root, "取消收藏成功")));
        }
        activity.findViewById(R.id.viewCollect).performClick();
        assertTrue(waitFor(shows(root, "收藏成功")));
        assertTrue(check.isChecked());

        // The collect screen's third tab lists it first; its row opens the product.
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        TabLayout tabs = (TabLayout) collect.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("商品", tabs.getTabAt(2).getText().toString());
        tabs.getTabAt(2).select();
        final RecyclerView list = (RecyclerView) fragment(collect, ProductCollectFm.class).getView().findViewById(R.id.recyclerView);
        assertTrue(waitFor(bound(list, 0)));
        // The newest bookmark comes first, here product 82.
        assertEquals("四季防摔骑行服", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvProductName)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("82", shadowOf(collect).getNextStartedActivity().getStringExtra("productID"));
    }

    @Test
    public void viewedProductShowsFirstInHistoryTab() throws Exception {
        // Opening the detail while logged in is what makes the server record the view.
        logIn("13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductInfoActivity.class).putExtra("productID", "81");
        ProductInfoActivity activity = Robolectric.buildActivity(ProductInfoActivity.class, intent).setup().get();
        assertTrue(waitFor(hasText((TextView) activity.findViewById(R.id.tvProductName))));

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        TabLayout tabs = (TabLayout) history.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("商品", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        final RecyclerView list = (RecyclerView) fragment(history, ProductHistoryFm.class).getView().findViewById(R.id.recyclerView);
        assertTrue(waitFor(bound(list, 0)));
        // Product 81, viewed last, heads the list.
        assertEquals("二手街车 400cc 两年车龄", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvProductName)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("81", shadowOf(history).getNextStartedActivity().getStringExtra("productID"));
    }

    @Test
    public void businessDetailsShowsItsLayout() {
        Activity activity = Robolectric.buildActivity(BusinessDetailsActivity.class).setup().get();
        // Collects every string under the content view; the screen needs no extras or server data
        // to show these two texts.
        List<String> texts = texts(activity.findViewById(android.R.id.content));
        assertTrue(texts.toString(), texts.contains("商家详情") && texts.contains("暂无商家介绍"));
    }

    // ---- helpers ----

    private static Callable<Boolean> footer(final RecyclerView list, final boolean shown) {
        // Returns a condition: true once the last item's type matches the wanted footer state. A
        // list of 0 or 1 items never satisfies it, so a list that has not loaded yet cannot pass
        // for one without a footer.
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int n = list.getAdapter().getItemCount();
                return n > 1 && shown == (list.getAdapter().getItemViewType(n - 1) == LoadMoreWrapper.ITEM_TYPE_LOAD_MORE);
            }
        };
    }

    private static int stored() {
        // Counts the saved search keywords through LitePal; the limit of 10 caps the count, and
        // the sort order does not change it.
        return DataSupport.limit(10).order("createTime desc").find(ProductSearchInfo.class).size();
    }
}
