package com.global.motortravel.ui.mall;

import com.global.motortravel.server.Server;
import com.global.motortravel.util.Sha1Util;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The server's mall rules the mall screens rest on (category, search, paging, detail, bookmarks,
 * history), through HTTP as the app calls them, on a server of its own.
 */
public class MallServerRulesTest {
    private static Server server;

    @BeforeClass
    public static void startServer() {
        server = Server.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void categorySearchAndPaging() throws Exception {
        // Category 4 holds 21 products: a full first page, one on the second, none after.
        JsonObject first = data(post("ShopGoodsList", "cateId", "4", "page", "1", "pageSize", "20")).getAsJsonObject();
        assertEquals(20, first.getAsJsonArray("result").size());
        assertEquals("21", first.get("totalItems").getAsString());
        assertEquals(1, page("ShopGoodsList", "cateId", "4", "page", "2", "pageSize", "20").size());
        assertEquals(0, page("ShopGoodsList", "cateId", "4", "page", "3", "pageSize", "20").size());
        assertEquals(Arrays.asList("探险旅行摩托 650cc"), titles(page("ShopGoodsList", "cateId", "1", "page", "1", "pageSize", "20")));
        // The list screen sends -1 when started without a type: no category matches.
        assertEquals(0, page("ShopGoodsList", "cateId", "-1", "page", "1", "pageSize", "20").size());

        // Search matches titles ignoring case, alone or within a category.
        assertEquals(Arrays.asList("四分之三头盔 复古款", "头盔蓝牙耳机"), titles(page("ShopGoodsList", "search", "头盔", "page", "1", "pageSize", "15")));
        assertEquals(2, page("ShopGoodsList", "search", "CC", "page", "1", "pageSize", "15").size());
        assertEquals(Arrays.asList("二手街车 400cc 两年车龄"), titles(page("ShopGoodsList", "search", "cc", "cateId", "2", "page", "1", "pageSize", "15")));
        assertEquals(0, page("ShopGoodsList", "search", "不存在的商品", "page", "1", "pageSize", "15").size());

        // Recommended: only the flagged products (not the used bike), rows with shop name and district.
        JsonObject recommended = data(post("ShopGoodsRecommend", "page", "1", "pageSize", "20")).getAsJsonObject();
        assertEquals("23", recommended.get("totalItems").getAsString());
        JsonObject row = recommended.getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals("风驰摩托专营店", row.get("shopName").getAsString());
        assertEquals("浙江 杭州", row.get("shopDistrict").getAsString());
        assertEquals(3, page("ShopGoodsRecommend", "page", "2", "pageSize", "20").size());
        assertTrue(!titles(page("ShopGoodsRecommend", "page", "1", "pageSize", "30")).contains("二手街车 400cc 两年车龄"));
    }

    @Test
    public void detailBookmarksAndHistory() throws Exception {
        assertEquals("商品不存在", fail(post("ShopGoodsDetail", "id", "999")));
        assertEquals("参数错误", fail(post("ShopGoodsDetail")));
        JsonObject detail = data(post("ShopGoodsDetail", "id", "82")).getAsJsonObject();
        // Without images of its own a product shows its cover; content is HTML.
        assertEquals("8", detail.get("imgs").getAsString());
        assertEquals("0", detail.get("bookmark").getAsString());
        assertTrue(detail.get("content").getAsString().startsWith("<p>"));

        assertEquals("请先登录", fail(post("ShopBookmark", "id", "80")));
        String token = data(post("Login", "mobile", "13800000002", "password", Sha1Util.sha1("123456")))
                .getAsJsonObject().get("memberToken").getAsString();
        assertEquals("商品不存在", fail(post("ShopBookmark", "memberToken", token, "id", "999")));
        assertEquals("1", data(post("ShopBookmark", "memberToken", token, "id", "80")).getAsString());
        assertEquals("1", data(post("ShopBookmark", "memberToken", token, "id", "82")).getAsString());
        assertEquals("1", data(post("ShopGoodsDetail", "memberToken", token, "id", "82")).getAsJsonObject().get("bookmark").getAsString());
        // Newest bookmark first; a second toggle removes it.
        assertEquals(Arrays.asList("四季防摔骑行服", "探险旅行摩托 650cc"), titles(page("MyShopMark", "memberToken", token, "page", "1", "pageSize", "15")));
        assertEquals("0", data(post("ShopBookmark", "memberToken", token, "id", "80")).getAsString());
        assertEquals(Arrays.asList("四季防摔骑行服"), titles(page("MyShopMark", "memberToken", token, "page", "1", "pageSize", "15")));

        // History: the last viewed first, each product once; anonymous views are not recorded.
        post("ShopGoodsDetail", "memberToken", token, "id", "80");
        post("ShopGoodsDetail", "id", "83");
        post("ShopGoodsDetail", "memberToken", token, "id", "82");
        assertEquals(Arrays.asList("四季防摔骑行服", "探险旅行摩托 650cc"),
                titles(page("ViewHistoryShopGoods", "memberToken", token, "page", "1", "pageSize", "15")));
        assertEquals("请先登录", fail(post("ViewHistoryShopGoods", "page", "1", "pageSize", "15")));
    }

    private static JsonArray page(String path, String... keyValues) throws IOException {
        return data(post(path, keyValues)).getAsJsonObject().getAsJsonArray("result");
    }

    private static List<String> titles(JsonArray rows) {
        List<String> titles = new ArrayList<>();
        for (JsonElement row : rows) {
            titles.add(row.getAsJsonObject().get("title").getAsString());
        }
        return titles;
    }

    private static JsonElement data(JsonObject reply) {
        assertEquals(reply.toString(), 1, reply.get("success").getAsInt());
        return reply.get("data");
    }

    private static String fail(JsonObject reply) {
        assertTrue(reply.toString(), reply.get("success").getAsInt() != 1);
        return reply.get("msg").getAsString();
    }

    private static JsonObject post(String path, String... keyValues) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append(i > 0 ? "&" : "").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return JsonParser.parseString(new String(bytes.toByteArray(), "UTF-8")).getAsJsonObject();
    }
}
