package com.global.motortravel.ui.forum;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.global.motortravel.AppTestSupport;
import com.global.motortravel.common.UserSession;
import com.global.motortravel.model.UserInfo;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.util.Sha1Util;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Helpers of the forum tests: logging in, reaching fragments and list rows, and direct calls to
 * the server replacement for arranging content and checking its rules.
 */
final class ForumTestSupport {

    private ForumTestSupport() {
    }

    /** Logs the app in as a seed user (password 123456) through the server's Login. */
    static UserInfo login(String mobile) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", Sha1Util.sha1("123456"));
        UserInfo user = ApiClient.createApiService().login(params).toBlocking().first().getData();
        new UserSession(RuntimeEnvironment.getApplication()).setUserInfo(user);
        return user;
    }

    /** The memberToken of a seed user. */
    static String token(String mobile) throws IOException {
        return ok(post("Login", "mobile", mobile, "password", Sha1Util.sha1("123456")))
                .getAsJsonObject().get("memberToken").getAsString();
    }

    /** A new post in a plate, with the given replies by the same user; answers its id. */
    static String newPost(String token, String forumId, String title, String... replies) throws IOException {
        String id = ok(post("PostThreads", "memberToken", token, "forumId", forumId, "title", title,
                "content", "[{\"inputStr\":\"" + title + "，一路顺风。\"}]")).getAsString();
        for (String reply : replies) {
            ok(post("PostReply", "memberToken", token, "id", id, "type", "1", "content", reply));
        }
        return id;
    }

    /** Sixteen posts in plate "4" 约伴同行 (one more than a page), made once per server. */
    static synchronized void companionPosts() throws IOException {
        JsonObject page = ok(post("ForumPost", "forumId", "4", "page", "1", "pageSize", "15")).getAsJsonObject();
        if (page.get("totalItems").getAsInt() >= 16) {
            return;
        }
        String token = ok(post("Login", "type", "qq", "openId", "forum-companion", "nickname", "结伴骑友"))
                .getAsJsonObject().get("memberToken").getAsString();
        for (int i = 1; i <= 16; i++) {
            newPost(token, "4", "结伴同行第" + i + "站");
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return true;
            }
        });
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static Callable<Boolean> count(final RecyclerView list, final int n) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == n;
            }
        };
    }

    static boolean footerShown(RecyclerView list) {
        int n = list.getAdapter().getItemCount();
        return n > 0 && list.getAdapter().getItemViewType(n - 1) == LoadMoreWrapper.ITEM_TYPE_LOAD_MORE;
    }

    /** Scrolls the list to a row and answers the row's view once it is bound. */
    static View row(final RecyclerView list, final int position) {
        list.scrollToPosition(position);
        assertTrue("row " + position, AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.findViewHolderForAdapterPosition(position) != null;
            }
        }));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first row showing the text, or -1. */
    static int find(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (AppTestSupport.texts(row(list, i)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    static Callable<Boolean> shows(final View root, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppTestSupport.texts(root).contains(text);
            }
        };
    }

    // ---- direct server calls ----

    static JsonElement ok(JsonObject reply) {
        assertEquals(reply.toString(), 1, reply.get("success").getAsInt());
        return reply.get("data");
    }

    static String fail(JsonObject reply) {
        assertTrue(reply.toString(), reply.get("success").getAsInt() != 1);
        return reply.get("msg").getAsString();
    }

    static JsonObject post(String path, String... keyValues) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append(i > 0 ? "&" : "").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(AppTestSupport.server().baseUrl() + path)
                .openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            body.write(buf, 0, n);
        }
        in.close();
        return JsonParser.parseString(new String(body.toByteArray(), "UTF-8")).getAsJsonObject();
    }
}
