/*
 * Checks the test server's mall endpoints directly over HTTP, on a separate server provided by
 * WithOwnServer, so bookmarks and views from the UI tests do not affect it. post sends key/value
 * pairs to a named endpoint, ok unwraps the data of a successful response and fail returns an
 * error's message. The counts checked here (a category of 20 + 1, a recommended list of 20 + 3,
 * two keyword matches) are the ones MallJobsTest relies on when it pages, retries and searches on
 * screen. Paged endpoints return their rows under "result" and the total under "totalItems" as a
 * string.
 */
package com.global.motortravel.ui.mall;

import com.global.motortravel.AppTestSupport.WithOwnServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.global.motortravel.AppTestSupport.fail;
import static com.global.motortravel.AppTestSupport.ok;
import static com.global.motortravel.AppTestSupport.post;
import static com.global.motortravel.AppTestSupport.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The server's mall rules the mall screens rest on (category, search, paging, detail, bookmarks,
 * history), through HTTP as the app calls them, on a server of its own.
 */
public class MallServerRulesTest extends WithOwnServer {

    /**
     * Pages of 20 over 21 products give 20, then 1, then 0; totalItems counts every match, not
     * just the page.
     */
    @Test
    public void categorySearchAndPaging() throws Exception {
        // Category 4 holds 21 products: a full first page, one on the second, none after.
        JsonObject first = ok(post(server, "ShopGoodsList", "cateId", "4", "page", "1", "pageSize", "20")).getAsJsonObject();
        assertEquals(20, first.getAsJsonArray("result").size());
        assertEquals("21", first.get("totalItems").getAsString());
        assertEquals(1, page("ShopGoodsList", "cateId", "4", "page", "2", "pageSize", "20").size());
        assertEquals(0, page("ShopGoodsList", "cateId", "4", "page", "3", "pageSize", "20").size());
        // Category 1 holds a single product.
        assertEquals(Arrays.asList("探险旅行摩托 650cc"), titles(page("ShopGoodsList", "cateId", "1", "page", "1", "pageSize", "20")));
        // The list screen sends -1 when started without a type: no category matches.
        assertEquals(0, page("ShopGoodsList", "cateId", "-1", "page", "1", "pageSize", "20").size());

        // Search matches titles ignoring case, alone or within a category.
        assertEquals(Arrays.asList("四分之三头盔 复古款", "头盔蓝牙耳机"), titles(page("ShopGoodsList", "search", "头盔", "page", "1", "pageSize", "15")));
        // The upper-case keyword matches the two titles containing lower-case "cc", so matching
        // ignores case.
        assertEquals(2, page("ShopGoodsList", "search", "CC", "page", "1", "pageSize", "15").size());
        // A keyword together with a category narrows the same keyword search to the one match in
        // category 2.
        assertEquals(Arrays.asList("二手街车 400cc 两年车龄"), titles(page("ShopGoodsList", "search", "cc", "cateId", "2", "page", "1", "pageSize", "15")));
        assertEquals(0, page("ShopGoodsList", "search", "不存在的商品", "page", "1", "pageSize", "15").size());

        // Recommended: only the flagged products (not the used bike), rows with shop name and district.
        JsonObject recommended = ok(post(server, "ShopGoodsRecommend", "page", "1", "pageSize", "20")).getAsJsonObject();
        assertEquals("23", recommended.get("totalItems").getAsString());
        JsonObject row = recommended.getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals("风驰摩托专营店", row.get("shopName").getAsString());
        assertEquals("浙江 杭州", row.get("shopDistrict").getAsString());
        assertEquals(3, page("ShopGoodsRecommend", "page", "2", "pageSize", "20").size());
        // A page size of 30 returns all recommended products in one page, and the used bike is not
        // among them.
        assertTrue(!titles(page("ShopGoodsRecommend", "page", "1", "pageSize", "30")).contains("二手街车 400cc 两年车龄"));
    }

    @Test
    public void detailBookmarksAndHistory() throws Exception {
        // An unknown ID and a missing ID give different errors.
        assertEquals("商品不存在", fail(post(server, "ShopGoodsDetail", "id", "999")));
        assertEquals("参数错误", fail(post(server, "ShopGoodsDetail")));
        JsonObject detail = ok(post(server, "ShopGoodsDetail", "id", "82")).getAsJsonObject();
        // Without images of its own a product shows its cover; content is HTML.
        assertEquals("8", detail.get("imgs").getAsString());
        // Asked without a token, the detail reports the product as not bookmarked.
        assertEquals("0", detail.get("bookmark").getAsString());
        assertTrue(detail.get("content").getAsString().startsWith("<p>"));

        assertEquals("请先登录", fail(post(server, "ShopBookmark", "id", "80")));
        String token = token(server, "13800000002");
        assertEquals("商品不存在", fail(post(server, "ShopBookmark", "memberToken", token, "id", "999")));
        // The bookmark call toggles, returning "1" when the product is now bookmarked and "0" when
        // it was removed.
        assertEquals("1", ok(post(server, "ShopBookmark", "memberToken", token, "id", "80")).getAsString());
        assertEquals("1", ok(post(server, "ShopBookmark", "memberToken", token, "id", "82")).getAsString());
        assertEquals("1", ok(post(server, "ShopGoodsDetail", "memberToken", token, "id", "82")).getAsJsonObject().get("bookmark").getAsString());
        // Newest bookmark first; a second toggle removes it.
        assertEquals(Arrays.asList("四季防摔骑行服", "探险旅行摩托 650cc"), titles(page("MyShopMark", "memberToken", token, "page", "1", "pageSize", "15")));
        assertEquals("0", ok(post(server, "ShopBookmark", "memberToken", token, "id", "80")).getAsString());
        assertEquals(Arrays.asList("四季防摔骑行服"), titles(page("MyShopMark", "memberToken", token, "page", "1", "pageSize", "15")));

        // History: the last viewed first, each product once; anonymous views are not recorded.
        post(server, "ShopGoodsDetail", "memberToken", token, "id", "80");
        post(server, "ShopGoodsDetail", "id", "83");
        post(server, "ShopGoodsDetail", "memberToken", token, "id", "82");
        assertEquals(Arrays.asList("四季防摔骑行服", "探险旅行摩托 650cc"),
                titles(page("ViewHistoryShopGoods", "memberToken", token, "page", "1", "pageSize", "15")));
        // History without a token is refused, not returned empty.
        assertEquals("请先登录", fail(post(server, "ViewHistoryShopGoods", "page", "1", "pageSize", "15")));
    }

    private static JsonArray page(String path, String... keyValues) throws IOException {
        // Runs the request and returns its "result" rows, leaving the unwrapping of the response
        // to ok.
        return ok(post(server, path, keyValues)).getAsJsonObject().getAsJsonArray("result");
    }

    private static List<String> titles(JsonArray rows) {
        // Keeps the server's row order, so assertions on the list also check the ordering.
        List<String> titles = new ArrayList<>();
        for (JsonElement row : rows) {
            titles.add(row.getAsJsonObject().get("title").getAsString());
        }
        return titles;
    }
}
