/*
 * Exercises the screens reached from the mine tab under Robolectric with native graphics, against
 * one test server started once for the class. Each test registers a fresh user, logs in through
 * AppTestSupport where needed and opens screens with the intents the mine tab itself would start
 * (openFromMine). Results that take a round trip are awaited with waitFor, waitForText and
 * waitForToast. Each test then checks both the screen and the server's or session's state, for
 * example the unread count, the stored district, the uploaded avatar bytes or a login with the new
 * password. Activities started for a result are driven by hand, building the child from the
 * captured intent and delivering its result back.
 */
package com.global.motortravel.ui.myself;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.global.motortravel.AppTestSupport;
import com.global.motortravel.R;
import com.global.motortravel.dialog.AreaSelectorDialog;
import com.global.motortravel.model.UserInfo;
import com.global.motortravel.server.Server;
import com.global.motortravel.ui.auth.LoginActivity;
import com.global.motortravel.ui.fm.FmMine;
import com.global.motortravel.ui.launcher.HomePagerActivity;
import com.global.motortravel.ui.myself.message.MessageActivity;
import com.global.motortravel.util.Sha1Util;
import com.global.motortravel.view.BadgeView;
import com.global.motortravel.view.wheel.WheelView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.yancy.imageselector.ImageSelectorActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static com.global.motortravel.AppTestSupport.fail;
import static com.global.motortravel.AppTestSupport.find;
import static com.global.motortravel.AppTestSupport.hasText;
import static com.global.motortravel.AppTestSupport.idle;
import static com.global.motortravel.AppTestSupport.logIn;
import static com.global.motortravel.AppTestSupport.newPost;
import static com.global.motortravel.AppTestSupport.nextStarted;
import static com.global.motortravel.AppTestSupport.ok;
import static com.global.motortravel.AppTestSupport.openFromMine;
import static com.global.motortravel.AppTestSupport.post;
import static com.global.motortravel.AppTestSupport.press;
import static com.global.motortravel.AppTestSupport.read;
import static com.global.motortravel.AppTestSupport.register;
import static com.global.motortravel.AppTestSupport.session;
import static com.global.motortravel.AppTestSupport.tab;
import static com.global.motortravel.AppTestSupport.text;
import static com.global.motortravel.AppTestSupport.texts;
import static com.global.motortravel.AppTestSupport.waitFor;
import static com.global.motortravel.AppTestSupport.waitForRows;
import static com.global.motortravel.AppTestSupport.waitForText;
import static com.global.motortravel.AppTestSupport.waitForToast;
import static com.global.motortravel.AppTestSupport.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The personal area's own screens, reached from the mine tab: the tab with its unread badge,
 * profile, settings, change password, feedback and about. Each test uses a user of its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineJobsTest {
    /**
     * Shared by all tests; used for its base URL and to read stored feedback.
     */
    private static Server server;

    /**
     * Once per class; every test adds its own users to this one server.
     */
    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.server();
    }

    @Test
    public void mineTabShowsLoginPromptThenUserAndUnreadBadgeUntilMessagesAreRead() throws Exception {
        UserInfo user = register("123456");
        UserInfo other = register("123456");
        // A post by the user and a reply from the other user leave the user exactly one unread
        // message.
        String postId = newPost(user.getMemberToken(), "1", "周末去千岛湖");
        post("PostReply", "memberToken", other.getMemberToken(), "id", postId, "type", "1", "content", "同去！");

        // Logged out: the prompt shows, and the entries that need a login open the login screen.
        ActivityController<HomePagerActivity> controller = Robolectric.buildActivity(HomePagerActivity.class).setup();
        // Tab index 4 is the mine tab.
        FmMine mine = tab(controller.get(), 4, FmMine.class);
        assertEquals("请先登录", text(mine.getView(), R.id.tvNickName));
        // Logged out, the collect entry starts the login screen.
        mine.getView().findViewById(R.id.layoutCollect).performClick();
        nextStarted(controller.get(), LoginActivity.class);
        logIn(user);
        // The pause and resume make the tab read the new session; its texts below show the
        // logged-in user.
        controller.pause().resume();
        assertEquals(user.getNickname(), text(mine.getView(), R.id.tvNickName));
        assertEquals(user.getMobile(), text(mine.getView(), R.id.tvPhoneNum));

        // Logged in at start: the unread count shows the dot on the tab and the badge.
        final HomePagerActivity home = Robolectric.buildActivity(HomePagerActivity.class).setup().get();
        // Child 4 of the tab layout is the mine tab, and its child 1 is the unread dot.
        final View dot = ((ViewGroup) ((ViewGroup) home.findViewById(R.id.tabLayout)).getChildAt(4)).getChildAt(1);
        assertTrue("the dot shows", waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dot.getVisibility() == View.VISIBLE;
            }
        }));
        mine = tab(home, 4, FmMine.class);
        BadgeView badge = find(mine.getView(), BadgeView.class);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // "1" is the single reply from the other user.
        assertEquals("1", badge.getText().toString());

        // Reading the messages and coming back clears both; the server has marked them read.
        mine.getView().findViewById(R.id.layoutMessage).performClick();
        // The messages screen is started for a result, and that result is what clears the dot and
        // badge.
        ShadowActivity.IntentForResult open = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MessageActivity.class.getName(), open.intent.getComponent().getClassName());
        // The home screen starts the messages screen with request code 999.
        assertEquals(999, open.requestCode);
        // Built from the captured intent, so it is the screen the home screen asked for.
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, open.intent).setup().get();
        waitForRows(messages, 1);
        // The back control finishes the screen with the result the home screen waits for.
        messages.findViewById(R.id.layoutLeft).performClick();
        assertTrue(messages.isFinishing());
        // Hands the messages screen's result code and intent back to the home screen by hand, as
        // Robolectric does not do it.
        shadowOf(home).receiveResult(open.intent, shadowOf(messages).getResultCode(), shadowOf(messages).getResultIntent());
        assertEquals(View.GONE, dot.getVisibility());
        assertEquals(View.GONE, badge.getVisibility());
        // The server's own count is 0, so loading the messages marked them read.
        assertEquals("0", ok(post("MyUnReadMsgCount", "memberToken", user.getMemberToken())).getAsString());
    }

    @Test
    public void profileUploadsAvatarAndSavesAreaFromConsistentWheels() throws Exception {
        UserInfo user = register("123456");
        // The district is set on the server first, and the user it returns is logged in, so the
        // session already holds the area.
        JsonElement withArea = ok(post("updateUser", "memberToken", user.getMemberToken(), "district", "110000,110100,110105"));
        logIn(new Gson().fromJson(withArea, UserInfo.class));
        // openFromMine gives the intent that the mine tab's head image starts.
        final UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, openFromMine(R.id.ivHead)).setup().get();
        String mobile = user.getMobile();
        // The mobile is masked from index 3 to 7: an 11-digit number keeps its first 3 and last 4
        // digits with four asterisks between.
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), text(profile, R.id.tvMobile));
        assertEquals(user.getNickname(), text(profile, R.id.tvUserName));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        day.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // regTime is in seconds, so it is multiplied by 1000 for Date and shown as a day in GMT+8.
        assertEquals(day.format(new Date(Long.parseLong(user.getRegTime()) * 1000)), text(profile, R.id.tvRegisterTime));
        waitForText(profile, R.id.tvArea, "北京市北京市朝阳区");

        // The dialog opens at the saved area; turning the province resets city and district to
        // that province's first ones, and the choice is saved.
        profile.findViewById(R.id.layoutArea).performClick();
        // idle runs the pending fragment transaction, so the dialog and its view exist.
        idle();
        View wheels = ((AreaSelectorDialog) profile.getFragmentManager().findFragmentByTag("areaSelectorDialog")).getView();
        WheelView province = (WheelView) wheels.findViewById(R.id.wheel_province);
        WheelView area = (WheelView) wheels.findViewById(R.id.wheel_area);
        // Index 1 on the area wheel is the saved district.
        assertEquals(1, area.getCurrentPosition());
        scrollOneItem(province);
        // One item moves the province wheel to index 1; the area wheel resets to index 0, that
        // province's first district.
        assertEquals(1, province.getCurrentPosition());
        assertEquals(0, area.getCurrentPosition());
        wheels.findViewById(R.id.btDialogConfirm).performClick();
        waitForText(profile, R.id.tvArea, "上海市上海市黄浦区");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The saved codes follow the wheels: the new province with its first city and district.
        assertEquals("310000,310100,310101", session().getUserInfo().getDistrict());

        // The avatar comes from the picker, is uploaded and served back; the new area stays.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The picker lists images from the public pictures folder, so a 300×200 PNG is written
        // there.
        pictures.mkdirs();
        write(new File(pictures, "ride.png"), Server.png(300, 200, 0x2E6DB4));
        // Granted first, so the picker gets its storage and camera permissions and shows no
        // request.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        profile.findViewById(R.id.layoutHead).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        // create() alone is enough here: the picker has set its result intent by the time it is
        // read below.
        Activity picker = Robolectric.buildActivity(ImageSelectorActivity.class, pick.intent).create().get();
        Intent picked = shadowOf(picker).getResultIntent();
        // Delivering the picker's result to the profile starts the upload.
        shadowOf(profile).receiveResult(pick.intent, shadowOf(picker).getResultCode(), picked);
        waitForToast("上传成功");
        UserInfo saved = session().getUserInfo();
        // The session now points at the server's image endpoint.
        assertTrue(saved.getAvatarPath(), saved.getAvatarPath().startsWith(server.baseUrl() + "image?id="));
        // The bytes served back equal those of the picked file.
        assertArrayEquals(read(new FileInputStream(picked.getStringArrayListExtra("select_result").get(0))),
                read(new URL(saved.getAvatarPath()).openStream()));
        // The upload leaves the district saved earlier unchanged.
        assertEquals("310000,310100,310101", saved.getDistrict());

        // An open selector outlives the screen's recreation, e.g. on rotation, and still saves.
        ActivityController<UserInfoActivity> rotated = Robolectric.buildActivity(UserInfoActivity.class, openFromMine(R.id.ivHead)).setup();
        waitForText(rotated.get(), R.id.tvArea, "上海市上海市黄浦区");
        rotated.get().findViewById(R.id.layoutArea).performClick();
        idle();
        // recreate rebuilds the activity; the dialog fragment is restored under the same tag.
        UserInfoActivity again = rotated.recreate().get();
        // Reset so that the wait below sees a toast from this confirm, not the earlier one.
        ShadowToast.reset();
        ((AreaSelectorDialog) again.getFragmentManager().findFragmentByTag("areaSelectorDialog")).getView()
                .findViewById(R.id.btDialogConfirm).performClick();
        waitForToast("修改成功");
    }

    @Test
    public void settingsShowCacheClearItRateAndLogOut() throws Exception {
        // Logged out, the password row and the logout button are hidden.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, openFromMine(R.id.layoutSetting)).setup().get();
        // Both stay hidden while nobody is logged in.
        assertEquals(View.GONE, settings.findViewById(R.id.layoutPassword).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.tvLogout).getVisibility());

        logIn(register("123456"));
        // Glide and its disk cache outlive the test's application (and its cache folder) in this
        // test JVM; dropping them makes Glide use this application's cache, as the app's own does.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        // tearDown is private and static, so it is invoked by reflection with a null receiver.
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        Field wrapper = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        wrapper.setAccessible(true);
        // The static wrapper field is cleared so the disk cache is opened again under this
        // application's cache folder.
        wrapper.set(null, null);
        // The folder under the cache directory where the test expects Glide's disk cache, as the
        // app's cache size reads it.
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        File cached = new File(cache, "cached.0");
        // 3000 bytes make sure the shown size is not zero.
        write(cached, new byte[3000]);
        settings = Robolectric.buildActivity(SettingActivity.class, openFromMine(R.id.layoutSetting)).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layoutPassword).getVisibility());
        // At least these 3000 bytes, with whatever images Glide has cached meanwhile.
        final TextView size = (TextView) settings.findViewById(R.id.tvCacheSize);
        assertTrue(waitFor(hasText(size)));
        String shown = size.getText().toString();
        // 3000 / 1024 ≈ 2.93, so a KB reading must be at least that; an MB reading means more was
        // cached.
        assertTrue(shown, shown.endsWith("MB") || shown.endsWith("KB") && Double.parseDouble(shown.replace("KB", "")) >= 2.93);
        settings.findViewById(R.id.layoutClearCache).performClick();
        press(settings, "confirmDialog");
        waitForToast("清除缓存成功");
        // After clearing, the size text is empty, not "0".
        assertEquals("", text(settings, R.id.tvCacheSize));
        // The file written by the test is gone from the cache folder.
        assertFalse(cached.exists());

        // Rating opens the store page, or says the device cannot when nothing handles it.
        settings.findViewById(R.id.layoutGrade).performClick();
        Intent store = shadowOf(settings).getNextStartedActivity();
        // The rate entry opens the store page for the app's own package.
        assertEquals("market://details?id=com.global.motortravel", store.getDataString());
        // From here on an unresolved intent throws, so the second click falls back to the toast.
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
        settings.findViewById(R.id.layoutGrade).performClick();
        assertEquals("该设备暂时不支持打分", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.tvLogout).performClick();
        // Logging out needs the dialog confirmed; the session is then cleared and the screen
        // finishes.
        press(settings, "confirmDialog");
        assertFalse(session().isLoggedIn());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void changePasswordFollowsItsRulesAndTheServerChecksTheOldOne() throws Exception {
        UserInfo user = register("secret1");
        logIn(user);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, openFromMine(R.id.layoutSetting)).setup().get();
        settings.findViewById(R.id.layoutPassword).performClick();
        ModifyPasswordActivity screen = Robolectric.buildActivity(ModifyPasswordActivity.class,
                nextStarted(settings, ModifyPasswordActivity.class)).setup().get();
        EditText old = (EditText) screen.findViewById(R.id.etPassword);
        EditText first = (EditText) screen.findViewById(R.id.etNewPassword);
        EditText again = (EditText) screen.findViewById(R.id.etConfirmPassword);
        View confirm = screen.findViewById(R.id.btConfirm);
        // The confirm button starts disabled and is only enabled once both new-password fields
        // pass the checks.
        assertFalse(confirm.isEnabled());

        old.setText("secret9");
        first.setText("新密码新密码新密码1");
        // The length check runs as the text changes and raises its toast before any submit.
        assertEquals("新密码超出最大长度", ShadowToast.getTextOfLatestToast());
        // Chinese characters count two bytes each: three characters reach the six-byte minimum.
        first.setText("密码1");
        // 2 × 2 + 1 = 5 bytes, one short of the minimum, so the button stays disabled.
        again.setText("密码1");
        assertFalse(confirm.isEnabled());
        // 2 × 2 + 2 = 6 bytes reaches the minimum, and both fields match, so the button turns on.
        first.setText("密码12");
        again.setText("密码12");
        assertTrue(confirm.isEnabled());
        first.setText("ride2024");
        again.setText("ride2025");
        // Different confirmation text disables the button again and raises a toast.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isEnabled());
        again.setText("ride2024");
        assertTrue(confirm.isEnabled());

        View eye = screen.findViewById(R.id.ivShowCode);
        // The eye toggles both new-password fields together between visible and hidden text.
        eye.performClick();
        assertTrue(eye.isActivated());
        assertTrue(first.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertTrue(again.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        eye.performClick();
        assertTrue(first.getTransformationMethod() instanceof PasswordTransformationMethod);

        // A wrong old password is refused by the server; the right one changes it.
        confirm.performClick();
        waitForToast("原密码错误");
        assertFalse(screen.isFinishing());
        old.setText("secret1");
        confirm.performClick();
        waitForToast("修改密码成功");
        // Advances the main looper a second, so the screen's delayed finish runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(screen.isFinishing());
        // Login takes the SHA-1 of the password, so the old one now fails and the new one returns
        // the same uid.
        assertEquals("密码错误", fail(post("Login", "mobile", user.getMobile(), "password", Sha1Util.sha1("secret1"))));
        assertEquals(user.getUid(), ok(post("Login", "mobile", user.getMobile(), "password", Sha1Util.sha1("ride2024")))
                .getAsJsonObject().get("uid").getAsString());
    }

    @Test
    public void feedbackNeedsTextAndIsStoredByTheServer() throws Exception {
        // Open without a login, the server refuses the feedback.
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class, openFromMine(R.id.layoutFeed)).setup().get();
        ((EditText) screen.findViewById(R.id.etFeedback)).setText("希望增加离线地图");
        screen.findViewById(R.id.btSent).performClick();
        waitForToast("请先登录");

        UserInfo user = register("123456");
        logIn(user);
        screen = Robolectric.buildActivity(FeedbackActivity.class, openFromMine(R.id.layoutFeed)).setup().get();
        // An empty box is stopped on the device with a toast, and nothing is sent.
        screen.findViewById(R.id.btSent).performClick();
        assertEquals("请输入意见或建议", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.etFeedback)).setText("希望增加离线地图");
        screen.findViewById(R.id.btSent).performClick();
        waitForToast("感谢您提交的宝贵意见");
        // The server stored exactly one feedback text for this user, the one sent.
        assertEquals(java.util.Collections.singletonList("希望增加离线地图"), server.feedbackOf(user.getUid()));
        // The screen finishes after a delay, so the looper is advanced a second first.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aboutOpensWithoutLogin() throws Exception {
        // The about screen opens from the mine tab without any login.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, openFromMine(R.id.layoutAbout)).setup().get();
        List<String> texts = texts(about.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("关于我们") && texts.contains("摩旅"));
    }

    // ---- helpers ----

    /** Drags a wheel up by one item and lets it settle there. */
    private static void scrollOneItem(WheelView wheel) {
        // One wheel item is taken as 40 dp, converted to pixels for this display.
        int item = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, wheel.getResources().getDisplayMetrics());
        // All events share one down time, so the wheel reads them as one gesture.
        long t = SystemClock.uptimeMillis();
        // Down at y = 300, then a move up by one item's height.
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 300 - item, 0));
        // Held still before lifting, so the lift is no fling.
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 990, MotionEvent.ACTION_MOVE, 10, 300 - item, 0));
        // Lifting after the pause gives little velocity, so the wheel settles one item on.
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, 300 - item, 0));
    }
}
