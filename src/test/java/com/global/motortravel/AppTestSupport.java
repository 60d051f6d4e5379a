/*
 * Static helpers for Robolectric tests that run the app against a Server started in the same JVM.
 * server() starts one shared Server lazily and points ApiClient's base-URL system property at it.
 * Requests then go there, whether raw HTTP through post and send or the app's ApiService through
 * api. Asynchronous results are awaited by waitFor, which drives the main looper with a moving
 * clock and polls a Callable built by the condition helpers further down. Screens opened through
 * start or keep are tracked in STARTED until closeScreens destroys them, so tests call it when
 * they are done.
 */
package com.global.motortravel;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.global.motortravel.common.UserSession;
import com.global.motortravel.dialog.PostCommentDialog;
import com.global.motortravel.model.UserInfo;
import com.global.motortravel.model.base.BaseModel;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.ApiService;
import com.global.motortravel.network.MultipartUtils;
import com.global.motortravel.server.Server;
import com.global.motortravel.ui.fm.FmMine;
import com.global.motortravel.ui.forum.PostDetailActivity;
import com.global.motortravel.ui.launcher.HomePagerActivity;
import com.global.motortravel.util.Sha1Util;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MultipartBody;
import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the app's tests: the server replacement on a loopback port with the API setting
 * pointed at it, calls to it, waiting on the main looper for replies, and steps on the screens.
 */
public final class AppTestSupport {
    /**
     * Seeded from the clock so that separate runs are unlikely to reuse a mobile; freshMobile
     * takes the next value modulo 10^8.
     */
    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.nanoTime() / 1000 % 100000000L));
    /**
     * Controllers of screens opened through start or keep, oldest first; closeScreens walks the
     * list backwards.
     */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();
    private static Server server;

    private AppTestSupport() {
    }

    /** Starts the server once per test JVM (port from -Dserver.port, else a free one). */
    public static synchronized Server server() {
        // Synchronized so that tests on several threads still start just one server; port 0 means
        // any free port.
        if (server == null) {
            server = Server.start(Integer.getInteger("server.port", 0));
        }
        // Set on every call, not only the first, so calling this also undoes
        // serverUnreachable(true).
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        return server;
    }

    /**
     * Runs the main looper, moving its clock on 20 ms a round so that delayed callbacks come too,
     * until the condition holds or twenty seconds of real time pass.
     */
    public static boolean waitFor(Callable<Boolean> condition) {
        // The deadline is 20 seconds of wall time in nanoseconds, while idleFor moves only the
        // looper's own clock.
        long end = System.nanoTime() + 20_000_000_000L;
        while (System.nanoTime() < end) {
            // The looper runs before the first check, so work already posted is done before the
            // condition is read.
            idleFor(20);
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return true;
                }
                Thread.sleep(20);
            } catch (Exception e) {
                // A condition that throws fails the test at once instead of being retried.
                throw new AssertionError(e);
            }
        }
        return false;
    }

    /**
     * Points the API setting at a loopback port where nothing listens, so that the next requests
     * fail as on a network error; false points it back at the server.
     */
    public static void serverUnreachable(boolean unreachable) throws IOException {
        if (!unreachable) {
            server();
            return;
        }
        // Binding port 0 asks the OS for a free loopback port; closing the socket right away
        // leaves a port that is known but has no listener, so connections to it are refused.
        java.net.ServerSocket socket = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        int port = socket.getLocalPort();
        socket.close();
        // Only the system property changes: the shared Server keeps running, and
        // serverUnreachable(false) restores the address through server().
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + port + "/");
    }

    /** Base of test classes with a server of their own, started before their tests and stopped after. */
    public abstract static class WithOwnServer {
        protected static Server server;

        @BeforeClass
        public static void startServer() {
            // Port 0 gives a free port, so these classes do not share a port with the shared
            // server or with each other.
            server = Server.start(0);
        }

        @AfterClass
        public static void stopServer() {
            server.stop();
        }
    }

    /** Runs what the main looper has due now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper with its clock moved on so many milliseconds. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // ---- the server through HTTP ----

    /** Posts a form of keys and values to the shared server. */
    public static JsonObject post(String path, String... keyValues) throws IOException {
        return post(server(), path, keyValues);
    }

    /** Posts a form of keys and values to the server, as the app does; answers the reply. */
    public static JsonObject post(Server to, String path, String... keyValues) throws IOException {
        StringBuilder form = new StringBuilder();
        // keyValues alternates keys and values, and only values are URL-encoded, so ("title", "a
        // b") is sent as title=a+b; an odd count throws on the missing value.
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append(i > 0 ? "&" : "").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        return send(to, path, "application/x-www-form-urlencoded", form.toString().getBytes("UTF-8"));
    }

    /** Posts a body of the content type to the server; answers the reply. */
    public static JsonObject send(Server to, String path, String type, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(to.baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", type);
        OutputStream out = connection.getOutputStream();
        out.write(body);
        out.close();
        // getInputStream throws IOException on an HTTP error status, so only replies with a
        // success status reach the parser, and the body must be a JSON object.
        return JsonParser.parseString(new String(read(connection.getInputStream()), "UTF-8")).getAsJsonObject();
    }

    /** Reads a stream to its end and closes it. */
    public static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // read returns -1 at the end of the stream, which stops the loop.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** Writes the bytes to the file. */
    public static void write(File file, byte[] bytes) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }

    /** The data of a reply that must succeed. */
    public static JsonElement ok(JsonObject reply) {
        // The whole reply is the assertion message, so a failure shows what the server said.
        assertEquals(reply.toString(), 1, reply.get("success").getAsInt());
        return reply.get("data");
    }

    /** The message of a reply that must fail. */
    public static String fail(JsonObject reply) {
        // Any success value other than 1 counts as failure, and the reply must still carry msg.
        assertTrue(reply.toString(), reply.get("success").getAsInt() != 1);
        return reply.get("msg").getAsString();
    }

    /** The memberToken of a seed user (password 123456) of the shared server. */
    public static String token(String mobile) throws Exception {
        return token(server(), mobile);
    }

    /** The memberToken of a seed user (password 123456) of the server. */
    public static String token(Server of, String mobile) throws Exception {
        // The password is sent as Sha1Util.sha1 of the plain text, and the token is read from
        // data.memberToken.
        return ok(post(of, "Login", "mobile", mobile, "password", Sha1Util.sha1("123456"))).getAsJsonObject()
                .get("memberToken").getAsString();
    }

    /** A mobile not used before in this run. */
    public static String freshMobile() {
        // 139 followed by eight zero-padded digits: a counter of 42 gives 13900000042, which is 11
        // digits.
        return String.format(Locale.ROOT, "139%08d", SEQ.incrementAndGet() % 100000000);
    }

    /** Waits for the SMS code the shared server has sent to the mobile and answers it. */
    public static String captcha(final String mobile) {
        // Polls until the server reports a code for the mobile, and fails after waitFor's
        // 20-second limit.
        assertTrue("an SMS code is sent", waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server().lastCaptcha(mobile) != null;
            }
        }));
        return server().lastCaptcha(mobile);
    }

    /** Registers a user through the server's captcha steps; answers the user. */
    public static UserInfo register(String mobile, String name, String password) throws Exception {
        ok(post("ValidMobileAndSendCaptcha", "mobile", mobile));
        // Reads the code right after the send without waiting, unlike captcha(); the steps run in
        // this order: send, validate, register.
        ok(post("validCaptcha", "mobile", mobile, "captcha", server().lastCaptcha(mobile)));
        return new Gson().fromJson(ok(post("register", "username", name, "password", Sha1Util.sha1(password),
                "mobile", mobile)), UserInfo.class);
    }

    /** Registers a new user on a fresh mobile with the password. */
    public static UserInfo register(String password) throws Exception {
        String mobile = freshMobile();
        // The name is a fixed prefix plus the mobile from its fifth character on, which is seven
        // digits.
        return register(mobile, "骑手" + mobile.substring(4), password);
    }

    /** A new text post in a plate, with replies by the same user; answers its id. */
    public static String newPost(String token, String forumId, String title, String... replies) throws Exception {
        String id = ok(post("PostThreads", "memberToken", token, "forumId", forumId, "title", title,
                "content", "[{\"inputStr\":\"" + title + "，一路顺风。\"}]")).getAsString();
        for (String reply : replies) {
            // Replies are posted in the order given, each with type 1 and the post's id.
            ok(post("PostReply", "memberToken", token, "id", id, "type", "1", "content", reply));
        }
        return id;
    }

    /** A "yyyy.MM.dd" day so many days from today, in China time as the server reads it. */
    public static String day(int fromToday) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // fromToday is multiplied as a long, so large offsets do not overflow int; -1 gives
        // yesterday in GMT+8 even when the JVM runs in another zone.
        return format.format(new Date(System.currentTimeMillis() + fromToday * 86400000L));
    }

    // ---- the server through the app's ApiService ----

    /** The app's ApiService. */
    public static ApiService api() {
        return ApiClient.createApiService();
    }

    /** The data of a reply that must succeed. */
    public static <T> T ok(Observable<BaseModel<T>> call) {
        // toBlocking().first() waits on the calling thread for the first emission; an error from
        // the Observable is rethrown here.
        BaseModel<T> reply = call.toBlocking().first();
        assertEquals(reply.getMsg(), 1, reply.getSuccess());
        return reply.getData();
    }

    /** The message of a reply that must fail. */
    public static String refused(Observable<? extends BaseModel<?>> call) {
        // An accepted call returns from first() and reaches the AssertionError; a refused one is
        // expected to surface as a RuntimeException, whose message is returned.
        try {
            call.toBlocking().first();
        } catch (RuntimeException e) {
            return e.getMessage();
        }
        throw new AssertionError("the call was accepted");
    }

    /** Form keys of a call made by the user (null = logged out). */
    public static Map<String, Object> as(UserInfo user, Object... keysAndValues) {
        // A HashMap, so key order is not kept and a repeated key keeps its last value; a null user
        // adds no memberToken.
        Map<String, Object> p = new HashMap<>();
        if (user != null) {
            p.put("memberToken", user.getMemberToken());
        }
        for (int i = 0; i < keysAndValues.length; i += 2) {
            p.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return p;
    }

    /** A seed user (password 123456) as the server's Login answers it; the app stays as it is. */
    public static UserInfo user(String mobile) throws Exception {
        return ok(api().login(as(null, "mobile", mobile, "password", Sha1Util.sha1("123456"))));
    }

    /** A third-party login of the type ("wx", "qq"); the app stays as it is. */
    public static UserInfo thirdParty(String type, String openId, String nickname) {
        return ok(api().login(as(null, "type", type, "openId", openId, "nickname", nickname)));
    }

    /** A user of its own (a third-party login), so that a test does not depend on the others. */
    public static UserInfo newUser(String nickname) {
        // nanoTime in the openId makes each call a new third-party account.
        return thirdParty("wx", "weibo-test-" + System.nanoTime(), nickname);
    }

    /** A text-only microblog post by the user; answers its id. */
    public static String publish(UserInfo user, String content) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        MultipartUtils.addTextPart(parts, "memberToken", user.getMemberToken());
        MultipartUtils.addTextPart(parts, "content", content);
        // Only text parts are sent, so the post carries no images.
        return ok(api().createWeibo(parts));
    }

    /** The app's UserSession. */
    public static UserSession session() {
        // A new UserSession on every call, built on the test application.
        return new UserSession(RuntimeEnvironment.getApplication());
    }

    /** Logs the app in as the user; answers it. */
    public static UserInfo logIn(UserInfo user) {
        session().setUserInfo(user);
        return user;
    }

    /** Logs the app in as a seed user (password 123456) through the server's Login. */
    public static UserInfo logIn(String mobile) throws Exception {
        return logIn(user(mobile));
    }

    // ---- screens ----

    /** Builds and sets up a screen, kept for controller() and closeScreens(). */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible before it is
        // returned.
        return keep(Robolectric.buildActivity(type, intent).setup()).get();
    }

    /** Keeps a screen's controller for controller() and closeScreens(). */
    public static <C extends ActivityController<?>> C keep(C controller) {
        STARTED.add(controller);
        return controller;
    }

    /** The controller of a kept screen. */
    public static ActivityController<?> controller(Activity activity) {
        for (ActivityController<?> c : STARTED) {
            if (c.get() == activity) {
                return c;
            }
        }
        // Screens built directly with Robolectric, as in openFromMine or postDetail, are not kept
        // and fail here.
        throw new AssertionError("not started here");
    }

    /** Closes the kept screens, newest first, and forgets them. */
    public static void closeScreens() {
        // Newest first, so screens close in the reverse of their opening order.
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            try {
                // Already destroyed screens are skipped, and a lifecycle step that throws for a
                // screen finished some other way is ignored, so the rest still close.
                if (!STARTED.get(i).get().isDestroyed()) {
                    STARTED.get(i).pause().stop().destroy();
                }
            } catch (RuntimeException e) {
                // already finished
            }
        }
        STARTED.clear();
    }

    /** Lays the window out as a 1080x1920 screen. */
    public static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Forces a measure and layout pass at exactly 1080x1920 px, so views have sizes and lists
        // bind the rows that fit.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Opens the camera from an editor screen (its ivCameraImg), recreates the screen while the
     * camera is in front, writes a photo where the camera was told to, and checks that the
     * camera's result adds a block to the recreated screen's rich text editor.
     */
    public static void cameraPhotoArrivesAfterRecreation(ActivityController<? extends Activity> controller) throws IOException {
        // The click must start the camera for a result; otherwise getNextStartedActivityForResult
        // returns null and the next line fails.
        controller.get().findViewById(R.id.ivCameraImg).performClick();
        Intent capture = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        // The photo is written to the uri the first instance gave the camera, after the rebuild,
        // to check that the new instance still finds it.
        Activity activity = controller.recreate().get();
        OutputStream photo = activity.getContentResolver().openOutputStream(
                (android.net.Uri) capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT));
        // A small 48x64 JPEG is enough to be a decodable photo.
        Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        photo.close();
        layout(activity);
        // The editor's first child holds one view per block, so a higher child count after the
        // result means a block was added.
        ViewGroup blocks = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.richTextEditor)).getChildAt(0);
        int before = blocks.getChildCount();
        // Delivered with a null data intent, so the photo can only be found through the output
        // uri.
        shadowOf(activity).callOnActivityResult(10002, Activity.RESULT_OK, null);
        // 300 ms of looper time lets posted or delayed work from the result run.
        idleFor(300);
        assertTrue(blocks.getChildCount() > before);
    }

    /** The text of a TextView. */
    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The text of the screen's TextView. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of a TextView under the root. */
    public static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    /** Types into the screen's EditText. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Presses and releases the enter key on the view. */
    public static void enter(View box) {
        // A down event followed by an up event, as in a real key press, since a listener may act
        // on either one.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** The shown fragment of the type, after 20 ms of the main looper. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // A short looper run lets pending fragment transactions commit before the list is read.
        idleFor(20);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only a fragment whose view has been created counts; others of the same type are
            // skipped.
            if (type.isInstance(f) && f.getView() != null) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps a tab of the home screen and answers its fragment. */
    public static <T extends Fragment> T tab(HomePagerActivity home, int position, Class<T> type) {
        ((CommonTabLayout) home.findViewById(R.id.tabLayout)).getChildAt(position).performClick();
        return fragment(home, type);
    }

    /** Taps an entry of the mine tab and returns the intent it starts. */
    public static Intent openFromMine(int id) {
        HomePagerActivity home = Robolectric.buildActivity(HomePagerActivity.class).setup().get();
        // Position 4 is taken as the mine tab; the home screen built here is not kept, so
        // closeScreens leaves it alone.
        tab(home, 4, FmMine.class).getView().findViewById(id).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** Waits until the activity is finishing. */
    public static boolean finishes(final Activity activity) {
        return waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /** Waits for the next screen the activity starts. */
    public static Intent nextStarted(final Activity activity) {
        final Intent[] next = new Intent[1];
        assertTrue("a screen is started", waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity consumes each intent it returns, so a found intent is
                // kept in the array and not read a second time.
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        }));
        return next[0];
    }

    /** The started screen of the type, skipping others (no waiting). */
    public static Intent nextStarted(Activity from, Class<?> type) {
        Intent next;
        // Intents of other types are consumed during the search, so later calls do not see them
        // again.
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /** The latest toast says the text. */
    public static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast is compared, so an earlier toast with the text no longer
                // counts once another one is shown.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    /** Waits for the toast. */
    public static void waitForToast(String expected) {
        assertTrue("waiting for toast " + expected + ", last " + ShadowToast.getTextOfLatestToast(),
                waitFor(toast(expected)));
    }

    /** Waits until the screen's TextView shows the text. */
    public static void waitForText(final Activity activity, final int id, final String expected) {
        assertTrue("waiting for " + expected, waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The view may not exist yet, for example before a layout is inflated, so its
                // absence counts as not yet matching.
                return activity.findViewById(id) != null && expected.equals(text(activity, id));
            }
        }));
    }

    /** The list holds n items. */
    public static Callable<Boolean> count(final RecyclerView list, final int n) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Counts everything the adapter reports, including any load-more footer.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == n;
            }
        };
    }

    /** The list's row at the position is bound. */
    public static Callable<Boolean> bound(final RecyclerView list, final int position) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Null until the list has created and bound a holder for that position.
                return list.findViewHolderForAdapterPosition(position) != null;
            }
        };
    }

    /** The texts under the root include the text. */
    public static Callable<Boolean> shows(final View root, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Matches whole texts, and only those of visible views, through texts().
                return texts(root).contains(text);
            }
        };
    }

    /** The view has a text. */
    public static Callable<Boolean> hasText(final TextView view) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getText().length() > 0;
            }
        };
    }

    /** The screen holds a view of the id. */
    public static Callable<Boolean> present(final Activity activity, final int id) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(id) != null;
            }
        };
    }

    /** The screen holds a fragment of the tag. */
    public static Callable<Boolean> hasFragment(final Activity activity, final String tag) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Uses the platform FragmentManager, not the support one, so only android.app
                // fragments, such as the dialogs press handles, are found.
                return activity.getFragmentManager().findFragmentByTag(tag) != null;
            }
        };
    }

    /** Waits for the dialog of the tag and presses its positive button. */
    public static void press(Activity activity, String tag) {
        assertTrue(waitFor(hasFragment(activity, tag)));
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the click posted.
        idle();
    }

    /** Scrolls the list to a row and answers the row's view once it is bound. */
    public static View row(final RecyclerView list, final int position) {
        list.scrollToPosition(position);
        // Fails after waitFor's limit if the row is never bound.
        assertTrue("row " + position, waitFor(bound(list, position)));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of a list's bound row at a position. */
    public static List<String> rowTexts(RecyclerView list, int position) {
        // No scrolling or waiting here; the row must already be bound, or the null holder makes
        // this throw.
        return texts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The list ends with the load-more footer. */
    public static boolean footerShown(RecyclerView list) {
        int n = list.getAdapter().getItemCount();
        // Only the last item is checked against LoadMoreWrapper's footer view type.
        return n > 0 && list.getAdapter().getItemViewType(n - 1) == LoadMoreWrapper.ITEM_TYPE_LOAD_MORE;
    }

    /** Waits until the list on screen (in a pager, its current page's) holds count rows, then lays them out. */
    public static RecyclerView waitForRows(final FragmentActivity activity, final int count) {
        final View root = activity.getWindow().getDecorView();
        final RecyclerView[] list = new RecyclerView[1];
        assertTrue("waiting for " + count + " rows", waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View page = root;
                ViewPager pager = find(root, ViewPager.class);
                if (pager != null) {
                    // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<item id>,
                    // so this finds the current page's fragment when item ids equal positions.
                    Fragment current = activity.getSupportFragmentManager().findFragmentByTag(
                            "android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
                    // A page that is not created yet gives null, and the condition is simply tried
                    // again.
                    page = current == null ? null : current.getView();
                }
                list[0] = page == null ? null : find(page, RecyclerView.class);
                return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == count;
            }
        }));
        // Laid out only once the count is reached, so the rows can then be bound and read.
        layout(activity);
        return list[0];
    }

    /** The first view of the type under the view, itself included. */
    public static <T extends View> T find(View view, Class<T> type) {
        // Depth first, parent before children, so the first match in layout order wins.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens a post's detail and waits for its header. */
    public static PostDetailActivity postDetail(String postId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class).putExtra("PostId", postId);
        PostDetailActivity activity = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        // Waits only for the view to exist, not for its text.
        assertTrue(waitFor(present(activity, R.id.tvFarName)));
        return activity;
    }

    /** Types into the open comment dialog and sends; answers the dialog. */
    public static PostCommentDialog sendComment(Activity activity, String content) {
        assertTrue(waitFor(hasFragment(activity, "postCommentDialog")));
        // The dialog is found by the tag postCommentDialog, which the screen must use when it
        // shows the dialog.
        PostCommentDialog dialog = (PostCommentDialog) activity.getFragmentManager().findFragmentByTag("postCommentDialog");
        ((EditText) dialog.getView().findViewById(R.id.etCommentText)).setText(content);
        // Returned without waiting, so the caller waits for the send's outcome itself.
        dialog.getView().findViewById(R.id.tvSent).performClick();
        return dialog;
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // An invisible or gone view hides its whole subtree, so none of its texts are collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; EditTexts are included because they are TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into target/NAME.png (needs @GraphicsMode(NATIVE)). */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A window that is not laid out yet has size 0, which createBitmap rejects, so each side
        // is at least 1 px.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory; the target folder must already exist, or
        // FileOutputStream throws.
        File file = new File("target", name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return file;
    }
}
