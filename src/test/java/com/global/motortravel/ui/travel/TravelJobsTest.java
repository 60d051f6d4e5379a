/*
 * Drives the travel tab's screens under Robolectric against the Server from AppTestSupport. Data
 * is prepared through the API client (createEvent, signUp, detail), and then the test clicks
 * views, answers pickers and feeds activity results as a user would. Each screen is built from the
 * intent the previous one started, taken from its shadow, so the extras passed between screens are
 * checked end to end. Replies arrive asynchronously, so assertions on loaded content go through
 * waitUntil, which fails with "timed out" when waitFor gives up. One server serves every test, so
 * events pile up and checks rely on newest-first ordering rather than on empty lists.
 */
package com.global.motortravel.ui.travel;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.global.motortravel.AppTestSupport;
import com.global.motortravel.R;
import com.global.motortravel.dialog.FragmentDialog;
import com.global.motortravel.dialog.NoStopDatePickerDialog;
import com.global.motortravel.model.TravelInfo;
import com.global.motortravel.model.UserInfo;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.MultipartUtils;
import com.global.motortravel.server.Server;
import com.global.motortravel.ui.auth.LoginActivity;
import com.global.motortravel.ui.fm.FmTravel;
import com.global.motortravel.ui.forum.SentPostActivity;
import com.global.motortravel.ui.launcher.HomePagerActivity;
import com.global.motortravel.ui.photobrowser.ViewPagerBrowserActivity;
import com.global.motortravel.ui.weibo.WeiBoHomePageActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;

import static com.global.motortravel.AppTestSupport.api;
import static com.global.motortravel.AppTestSupport.as;
import static com.global.motortravel.AppTestSupport.day;
import static com.global.motortravel.AppTestSupport.layout;
import static com.global.motortravel.AppTestSupport.logIn;
import static com.global.motortravel.AppTestSupport.ok;
import static com.global.motortravel.AppTestSupport.shows;
import static com.global.motortravel.AppTestSupport.tab;
import static com.global.motortravel.AppTestSupport.text;
import static com.global.motortravel.AppTestSupport.texts;
import static com.global.motortravel.AppTestSupport.thirdParty;
import static com.global.motortravel.AppTestSupport.waitFor;
import static com.global.motortravel.AppTestSupport.waitForToast;
import static com.global.motortravel.AppTestSupport.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The event jobs of the travel tab, each from the screen the user reaches, against the server
 * replacement: the tab's list, publishing in three steps, the detail, sign-up, the member list and
 * the event's posts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TravelJobsTest {
    /**
     * Shared by all tests and never reset, so each test finds the events of the tests that ran
     * before it.
     */
    private static Server server;

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.server();
    }

    @Test
    public void travelTabListsRefreshesLoadsMoreAndOpensDetail() throws Exception {
        // Fifteen new events guarantee that the first page of 15 is full of this test's events.
        UserInfo organiser = thirdParty("wx", "travel-tab", "travel-tab");
        for (int i = 0; i < 15; i++) {
            createEvent(organiser, "周末骑行" + i, "");
        }
        ActivityController<HomePagerActivity> screen = Robolectric.buildActivity(HomePagerActivity.class).setup();
        HomePagerActivity home = screen.get();
        final FmTravel tab = tab(home, 1, FmTravel.class);
        final RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.recyclerView);
        // A full first page (15) shows the load-more footer.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // 16 is the 15 rows of page 1 plus the load-more footer.
                return list.getAdapter().getItemCount() == 16;
            }
        });
        View row = firstRow(home, list);
        List<String> texts = texts(row);
        // The list is newest first, so the row at the top is the last one created, index 14.
        assertTrue(texts.toString(), texts.contains("周末骑行14") && texts.contains("始发地：杭州")
                && texts.contains("目的地：千岛湖") && texts.contains(day(10) + " - " + day(12)));
        TextView badge = (TextView) row.findViewById(R.id.tvTravelState);
        assertEquals("报名中", badge.getText().toString());
        // The badge background must equal this exact ARGB value for the open state.
        assertEquals(0x8871ccd1, ((ColorDrawable) badge.getBackground()).getColor());

        // Scrolling to the footer asks for page 2, which is appended; one that fails is asked for again.
        String second = ok(api().getEventList(as(null, "page", 2, "pageSize", 15))).getResult().get(0).getTitle();
        // While the server is unreachable, the scroll to the footer triggers a load-more that
        // fails with the connection toast.
        AppTestSupport.serverUnreachable(true);
        list.scrollToPosition(15);
        layout(home);
        waitForToast("无法连接服务器，请稍后重试");
        AppTestSupport.serverUnreachable(false);
        // Calling onLoadMoreRequested directly is the retry, once the server answers again.
        tab.onLoadMoreRequested();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() > 16;
            }
        });
        list.scrollToPosition(15);
        layout(home);
        // Positions 0–14 hold page 1, so position 15 is the first row appended from page 2.
        assertTrue(texts(list.getLayoutManager().findViewByPosition(15)).contains(second));

        // Pull-to-refresh reloads page 1, with an event published meanwhile on top.
        String id = createEvent(organiser, "刷新后的活动", "");
        tab.onRefresh();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(firstRow(tab.getActivity(), list)).contains("刷新后的活动");
            }
        });
        // The refresh replaces the rows instead of appending them, so there are again 15 rows plus
        // the footer.
        assertEquals(16, list.getAdapter().getItemCount());
        firstRow(home, list).performClick();
        // The detail intent carries the event id under "travelID".
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(TravelInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("travelID"));

        // Leaving the home screen lets go of the tab's refresh receiver.
        Intent refresh = new Intent("com.global.mototravel.refresh_travel_list");
        // The tab's receiver is registered for this action while the home screen is alive.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(refresh).isEmpty());
        // Destroying the home screen must unregister it, or the application would still hold a
        // receiver for the action.
        screen.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(refresh).isEmpty());
    }

    @Test
    public void publishEventInThreeStepsThenHomeReloadsTheTab() throws Exception {
        HomePagerActivity home = Robolectric.buildActivity(HomePagerActivity.class).setup().get();
        final FmTravel tab = tab(home, 1, FmTravel.class);
        // "我的活动" reads on the toolbar.
        assertTrue(ColorUtils.calculateContrast(((TextView) tab.getView().findViewById(R.id.tvLeft)).getCurrentTextColor(),
                ((ColorDrawable) tab.getView().findViewById(R.id.toolBar).getBackground()).getColor()) >= 4.5);
        // Publishing needs a login.
        tab.getView().findViewById(R.id.layoutRight).performClick();
        // Without a session, the publish button opens the login screen instead of the release
        // screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // After logging in, the same button opens step 1.
        logIn("13800000001");
        tab.getView().findViewById(R.id.layoutRight).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ReleaseTravelActivity.class.getName(), open.getComponent().getClassName());

        // Closing an untouched step 1 hides the keyboard of its focused theme field and leaves. Robolectric's
        // getCurrentFocus answers only a view handed to it; Android's answers the window's focus.
        ReleaseTravelActivity untouched = Robolectric.buildActivity(ReleaseTravelActivity.class, open).setup().get();
        shadowOf(untouched).setCurrentFocus(untouched.getWindow().getCurrentFocus());
        untouched.findViewById(R.id.layoutLeft).performClick();
        assertTrue(untouched.isFinishing());

        // Step 1: next is enabled only once every required field is set.
        ReleaseTravelActivity step1 = Robolectric.buildActivity(ReleaseTravelActivity.class, open).setup().get();
        Button next = (Button) step1.findViewById(R.id.btNext);
        // The button starts disabled because no field has been filled in yet.
        assertFalse(next.isEnabled());
        ((EditText) step1.findViewById(R.id.etThemeName)).setText("太湖环线");
        ((EditText) step1.findViewById(R.id.etStartArea)).setText("苏州");
        ((EditText) step1.findViewById(R.id.etEndArea)).setText("无锡");
        ((EditText) step1.findViewById(R.id.etEstimatedCost)).setText("150");
        // The deadline cannot be picked before there is a start date, and the screen only shows a
        // toast.
        step1.findViewById(R.id.tvDeadline).performClick();
        assertEquals("请先选择活动开始时间", ShadowToast.getTextOfLatestToast());

        // Captured before any picker opens, so the deadline's lower bound is measured against this
        // morning.
        long startOfToday = startOfDay(0);
        step1.findViewById(R.id.layoutStartDate).performClick();
        DatePicker picker = pickDate(10);
        // The start picker's minimum is tomorrow or later, so an event cannot start today.
        assertTrue(picker.getMinDate() >= startOfDay(1));
        assertEquals(localDay(10), text(step1, R.id.tvStartDate));
        step1.findViewById(R.id.tvEndDate).performClick();
        picker = pickDate(12);
        // The end picker's minimum falls on the chosen start day (day 10), not on day 11.
        assertTrue(picker.getMinDate() >= startOfDay(10) && picker.getMinDate() < startOfDay(11));
        step1.findViewById(R.id.tvDeadline).performClick();
        picker = pickDate(5);
        // The deadline may range from today up to the day before the start.
        assertTrue(picker.getMinDate() >= startOfToday && picker.getMaxDate() < startOfDay(10));
        // A start moved to the deadline or before it clears the deadline, to be picked again.
        step1.findViewById(R.id.layoutStartDate).performClick();
        // A start on day 4 falls before the deadline on day 5, so the deadline text is cleared.
        pickDate(4);
        assertEquals("", text(step1, R.id.tvDeadline));
        step1.findViewById(R.id.layoutStartDate).performClick();
        pickDate(10);
        step1.findViewById(R.id.tvDeadline).performClick();
        pickDate(5);
        // Every field is set except the cover, and that alone keeps next disabled.
        assertFalse("no cover yet", next.isEnabled());

        // The cover comes from the picker.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The directory is created so the picture can be written into it.
        pictures.mkdirs();
        // The cover is a generated 640×360 PNG placed where the picker reads pictures.
        write(new File(pictures, "lake.png"), Server.png(640, 360, 0x2E6DB4));
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        step1.findViewById(R.id.ivReleaseImg).performClick();
        pickImage(step1);
        // Once the cover is picked, every requirement is met and next becomes enabled.
        assertTrue(next.isEnabled());
        next.performClick();
        Intent toDesc = shadowOf(step1).getNextStartedActivity();
        // Step 1 passes its values by position in the DataArray list: the theme at 0, the deadline
        // in picker format at 5, and an empty string at 6.
        ArrayList<String> data = toDesc.getStringArrayListExtra("DataArray");
        assertEquals("太湖环线", data.get(0));
        assertEquals(localDay(5), data.get(5));
        assertEquals("", data.get(6));

        // Step 2: the description needs 10 characters; an image from the gallery goes on top.
        ReleaseTravelDescActivity step2 = Robolectric.buildActivity(ReleaseTravelDescActivity.class, toDesc).setup().get();
        // A layout pass is needed before the toolbar views report their colours.
        layout(step2);
        assertTrue(ColorUtils.calculateContrast(((TextView) step2.findViewById(R.id.tvRight)).getCurrentTextColor(),
                ((ColorDrawable) step2.findViewById(R.id.toolBar).getBackground()).getColor()) >= 4.5);
        // This text has 3 characters, below the minimum of 10.
        editorText(step2).setText("太短了");
        step2.findViewById(R.id.layoutRight).performClick();
        assertEquals("活动详情必须大于10个字", ShadowToast.getTextOfLatestToast());
        step2.findViewById(R.id.ivSelectImg).performClick();
        pickImage(step2);
        // Gives the main looper time to insert the picked image into the editor.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // ...and a photo from the camera, which writes to the MediaStore entry the screen passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        step2.findViewById(R.id.ivCameraImg).performClick();
        // The camera is started for a result with an EXTRA_OUTPUT uri. The test writes the photo
        // there itself.
        Intent capture = shadowOf(step2).getNextStartedActivityForResult().intent;
        OutputStream photo = step2.getContentResolver().openOutputStream(
                (Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // A 48×64 bitmap is compressed as a JPEG at quality 90 into the content uri.
        Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        photo.close();
        // The result carries no data, so the screen has to read the photo from the uri it passed.
        shadowOf(step2).receiveResult(capture, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // A picked file that is no picture adds nothing.
        File broken = new File(pictures, "broken.jpg");
        // A .jpg file holding text bytes, which cannot decode as an image.
        write(broken, "不是图片".getBytes("UTF-8"));
        step2.findViewById(R.id.ivSelectImg).performClick();
        pickImage(step2);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // The file must still exist to be deleted, and removing it keeps it away from later picks
        // in this folder.
        assertTrue(broken.delete());
        editorText(step2).setText("周六早上八点在苏州集合，沿太湖骑行到无锡。");
        step2.findViewById(R.id.layoutRight).performClick();
        // waitForStart skips any intent that is not for the success screen.
        Intent done = waitForStart(step2, ReleaseTravelSuccessActivity.class);
        // The success screen receives the id under "TravelID", with a capital T.
        String id = done.getStringExtra("TravelID");
        TravelInfo created = detail(id, null);
        assertEquals("太湖环线", created.getTitle());
        assertFalse(created.getCoverId().isEmpty());
        // Two images (gallery and camera) give two "<img src=" markers and so three split parts;
        // the broken file added none.
        assertTrue(created.getContent(), created.getContent().split("<img src=").length == 3
                && created.getContent().contains("沿太湖骑行到无锡"));

        // Step 3: open the event, or go home, where the tab reloads with it on top.
        ReleaseTravelSuccessActivity step3 = Robolectric.buildActivity(ReleaseTravelSuccessActivity.class, done).setup().get();
        step3.findViewById(R.id.btGoToInfo).performClick();
        // Opening the event from step 3 passes the id under "travelID".
        assertEquals(id, shadowOf(step3).getNextStartedActivity().getStringExtra("travelID"));
        step3.findViewById(R.id.btDone).performClick();
        Intent back = shadowOf(step3).getNextStartedActivity();
        assertEquals(HomePagerActivity.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP returns to the existing home screen instead of stacking a new one.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        final RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.recyclerView);
        // The original home's tab must show the new event at the top.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(firstRow(tab.getActivity(), list)).contains("太湖环线");
            }
        });
    }

    @Test
    public void cameraPhotoArrivesThoughTheDescriptionScreenWasRecreated() throws Exception {
        // External storage is reported as mounted, so the screen can use it for the camera photo.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The screen is built with no intent extras.
        ActivityController<ReleaseTravelDescActivity> controller =
                Robolectric.buildActivity(ReleaseTravelDescActivity.class).setup();
        // A picker that answers OK with no data adds nothing.
        shadowOf(controller.get()).callOnActivityResult(10003, Activity.RESULT_OK, null);
        // The system recreates the screen while the camera is in front; the photo still arrives.
        AppTestSupport.cameraPhotoArrivesAfterRecreation(controller);
    }

    @Test
    public void detailShowsEventBookmarksSharesAndOwnerActions() throws Exception {
        // Each logIn switches the session the screens use. The owner creates the event, and then
        // the member becomes the viewer.
        UserInfo owner = logIn("13800000001");
        String id = createEvent(owner, "千岛湖露营", "");
        UserInfo member = logIn("13800000002");
        // The member signs up through the API, so the detail opens already signed.
        signUp(member, id, "张三", "13900000001");

        // Another rider: details, members, bookmark toggle, share, cover and avatar taps.
        TravelInfoActivity info = openDetail(id);
        List<String> texts = texts(info.findViewById(R.id.scrollView));
        // "1" is the sign count, day(7) the deadline, "3" the day count, and 200元/人 the money of
        // 200 shown per person.
        assertTrue(texts.toString(), texts.contains("千岛湖露营") && texts.contains("杭州 — 千岛湖")
                && texts.contains(day(10) + " - " + day(12)) && texts.contains("200元/人")
                && texts.contains("1") && texts.contains(day(7)) && texts.contains("3") && texts.contains("参与"));
        // A signed-up viewer sees the sign-up button labelled as already signed.
        assertEquals("已报名", ((Button) info.findViewById(R.id.btSignUp)).getText().toString());
        // The owner's action entry is hidden from everyone else.
        assertEquals(View.GONE, info.findViewById(R.id.layoutAction).getVisibility());
        final CheckBox collect = (CheckBox) info.findViewById(R.id.checkCollect);
        assertFalse(collect.isChecked());
        info.findViewById(R.id.layoutCollect).performClick();
        // bookmarked requires both the server state and the reply text on screen, so a check box
        // ticked locally alone does not pass.
        waitUntil(bookmarked(info, member, id, true));
        assertTrue(collect.isChecked());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        info.findViewById(R.id.layoutCollect).performClick();
        waitUntil(bookmarked(info, member, id, false));
        assertFalse(collect.isChecked());
        // A refused toggle (the session has run out) says so and puts the box back.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Storing an unusable token as the session makes the next toggle a refused call.
        member.setMemberToken("expired");
        logIn(member);
        info.findViewById(R.id.layoutCollect).performClick();
        final View window = info.getWindow().getDecorView();
        // The failure text is shown in the window, the server's login message is shown as a toast,
        // and the box is unticked again.
        waitUntil(shows(window, "收藏失败"));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(collect.isChecked());

        info.findViewById(R.id.layoutShare).performClick();
        ShadowLooper.idleMainLooper();
        // The share button opens a dialog fragment tagged "shareDialog".
        assertNotNull(info.getFragmentManager().findFragmentByTag("shareDialog"));
        info.findViewById(R.id.ivTravelImg).performClick();
        Intent photos = shadowOf(info).getNextStartedActivity();
        assertEquals(ViewPagerBrowserActivity.class.getName(), photos.getComponent().getClassName());
        // The photo browser gets the cover's URL: base URL plus "image?id=" plus the cover id.
        assertEquals(ApiClient.getBaseUrl() + "image?id=" + detail(id, null).getCoverId(),
                photos.getStringArrayListExtra("ImageUrlList").get(0));
        ViewGroup avatars = (ViewGroup) info.findViewById(R.id.listView);
        // One signed-up member gives one avatar.
        assertEquals(1, avatars.getChildCount());
        avatars.getChildAt(0).findViewById(R.id.ivHeadImg).performClick();
        Intent home = shadowOf(info).getNextStartedActivity();
        assertEquals(WeiBoHomePageActivity.class.getName(), home.getComponent().getClassName());
        // Tapping the avatar opens that member's home page under "UserID".
        assertEquals(member.getMemberID(), home.getStringExtra("UserID"));

        // The owner gets the action dialog instead of the bookmark: the member list, then cancel.
        logIn("13800000001");
        // The detail is reopened because the owner's controls are set up from the session when the
        // screen loads.
        info = openDetail(id);
        assertEquals(View.VISIBLE, info.findViewById(R.id.layoutAction).getVisibility());
        // The owner sees the action entry instead of the bookmark.
        assertEquals(View.GONE, info.findViewById(R.id.layoutCollect).getVisibility());
        actionDialog(info).findViewById(R.id.layoutStaff).performClick();
        Intent staff = shadowOf(info).getNextStartedActivity();
        assertEquals(TravelPersonnelActivity.class.getName(), staff.getComponent().getClassName());
        assertEquals(id, staff.getStringExtra("TravelID"));
        actionDialog(info).findViewById(R.id.layoutCancel).performClick();
        waitForToast("取消成功");
        // Cancelling from the dialog moves the event to status 4 on the server.
        assertEquals("4", detail(id, null).getEventStatus());
        // The screen finishes only after a delay, so the looper is advanced before checking it.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        assertTrue(info.isFinishing());
    }

    @Test
    public void signUpChecksInputConfirmsOtherMobileAndDetailReloadsAsSigned() throws Exception {
        UserInfo owner = logIn("13800000001");
        String id = createEvent(owner, "莫干山一日游", "");
        logIn("13800000002");
        TravelInfoActivity info = openDetail(id);
        Button signUp = (Button) info.findViewById(R.id.btSignUp);
        assertEquals("报名", signUp.getText().toString());
        signUp.performClick();
        ShadowActivity.IntentForResult open = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(SignTravelActivity.class.getName(), open.intent.getComponent().getClassName());
        // Sign-up is started with request code 1, so the detail can reload when the result comes
        // back.
        assertEquals(1, open.requestCode);
        // Note the third spelling of the key: "TravelId" here, against "travelID" and "TravelID"
        // elsewhere; each screen reads its own spelling.
        assertEquals(id, open.intent.getStringExtra("TravelId"));

        SignTravelActivity sign = Robolectric.buildActivity(SignTravelActivity.class, open.intent).setup().get();
        View button = sign.findViewById(R.id.btSign);
        EditText name = (EditText) sign.findViewById(R.id.etName);
        EditText mobile = (EditText) sign.findViewById(R.id.etMobile);
        // The checks run in order: name, then a missing mobile, then the mobile's format.
        button.performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        name.setText("李四");
        button.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        mobile.setText("1390000");
        button.performClick();
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());

        // A mobile other than the account's asks first; "取消" sends nothing.
        mobile.setText("13900000009");
        // A mobile that differs from the account's opens a confirmation dialog before anything is
        // sent.
        button.performClick();
        confirmDialog(sign).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Declining sent nothing, so the server still counts zero sign-ups.
        assertEquals("0", detail(id, null).getSignCount());
        button.performClick();
        confirmDialog(sign).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("报名成功");
        // RESULT_OK is set before the screen closes itself after its delay.
        assertEquals(Activity.RESULT_OK, shadowOf(sign).getResultCode());
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        assertTrue(sign.isFinishing());

        // Handing the result back to the detail makes it reload, and the button then turns into
        // the signed state.
        shadowOf(info).receiveResult(open.intent, Activity.RESULT_OK, null);
        final Button signed = signUp;
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已报名".equals(signed.getText().toString());
            }
        });
        assertFalse(signUp.isEnabled());
        // The people count is updated from the reloaded detail.
        assertEquals("1", text(info, R.id.tvTravelPeople));
    }

    @Test
    public void memberListShowsNamesAndPhonesAndDials() throws Exception {
        UserInfo owner = logIn("13800000001");
        String id = createEvent(owner, "西湖夜骑", "");
        // Two members sign up, one by mobile and one by third-party login. The owner is then
        // logged in again, because the list is opened as the owner.
        signUp(logIn("13800000002"), id, "张三", "13900000001");
        signUp(thirdParty("wx", "night-rider", "night-rider"), id, "王五", "13900000003");
        logIn("13800000001");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelPersonnelActivity.class);
        intent.putExtra("TravelID", id);
        final TravelPersonnelActivity members = Robolectric.buildActivity(TravelPersonnelActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) members.findViewById(R.id.recyclerView);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exactly two rows, one for each sign-up.
                return list.getAdapter().getItemCount() == 2;
            }
        });
        View row = firstRow(members, list);
        assertEquals("张三", text(row, R.id.tvNickName));
        // The row shows the name and phone typed into the sign-up form.
        assertEquals("13900000001", text(row, R.id.tvPhoneNum));
        // Rows follow the order of the sign-ups.
        assertEquals("王五", text(list.getLayoutManager().findViewByPosition(1), R.id.tvNickName));
        row.performClick();
        Intent dial = shadowOf(members).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
    }

    @Test
    public void eventPostsOfferPostingToMembersAndReloadAfterPosting() throws Exception {
        UserInfo owner = logIn("13800000001");
        String id = createEvent(owner, "太行山骑行", "");
        UserInfo member = logIn("13800000002");
        signUp(member, id, "张三", "13900000001");

        // Not signed up: the list without "发帖".
        logIn(thirdParty("wx", "reader", "reader"));
        // A member who has not signed up gets the list without the post button.
        final TravelPostActivity stranger = openPosts(id);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for the title before checking that the toolbar lacks the post button.
                return "活动动态".equals(text(stranger, R.id.titleText));
            }
        });
        assertFalse(texts(stranger.findViewById(R.id.toolBar)).contains("发帖"));

        logIn("13800000002");
        final TravelPostActivity posts = openPosts(id);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // For a signed-up member the right toolbar text becomes the post button.
                return "发帖".equals(text(posts, R.id.tvRight));
            }
        });
        final RecyclerView list = (RecyclerView) posts.findViewById(R.id.recyclerView);
        // No posts exist yet for this event.
        assertEquals(0, list.getAdapter().getItemCount());
        posts.findViewById(R.id.layoutRight).performClick();
        ShadowActivity.IntentForResult write = shadowOf(posts).getNextStartedActivityForResult();
        assertEquals(SentPostActivity.class.getName(), write.intent.getComponent().getClassName());
        assertEquals(id, write.intent.getStringExtra("TravelID"));
        // The post editor is started with the event id under "TravelID" and request code 1001.
        assertEquals(1001, write.requestCode);

        final SentPostActivity sent = Robolectric.buildActivity(SentPostActivity.class, write.intent).setup().get();
        ((EditText) sent.findViewById(R.id.etTitle)).setText("第一天到达");
        editorText(sent).setText("中午到达太行山下，路况很好，大家都很顺利。");
        sent.findViewById(R.id.layoutRight).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sent.isFinishing();
            }
        });
        // A successful post closes the editor with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(sent).getResultCode());
        // Passing that result back makes the posts screen reload and show the new post.
        shadowOf(posts).receiveResult(write.intent, Activity.RESULT_OK, null);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 1;
            }
        });
        assertTrue(texts(firstRow(posts, list)).contains("第一天到达"));
    }

    // ---- helpers ----

    private static TravelInfoActivity openDetail(String id) {
        // Opens the detail under "travelID" and waits until its scroll view is visible, meaning
        // the detail has loaded. The layout pass afterwards lets texts and click targets measure
        // the views.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelInfoActivity.class);
        intent.putExtra("travelID", id);
        final TravelInfoActivity info = Robolectric.buildActivity(TravelInfoActivity.class, intent).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return info.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE;
            }
        });
        layout(info);
        return info;
    }

    private static TravelPostActivity openPosts(String id) {
        // Unlike openDetail this does not wait, so callers wait for whatever their check needs.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelPostActivity.class);
        intent.putExtra("TravelID", id);
        return Robolectric.buildActivity(TravelPostActivity.class, intent).setup().get();
    }

    /** Shows the owner's action dialog and returns its view. */
    private static View actionDialog(TravelInfoActivity info) {
        // The click only schedules the dialog fragment, so the looper must run before the tag
        // lookup finds it.
        info.findViewById(R.id.layoutAction).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) info.getFragmentManager().findFragmentByTag("travelActionDialog");
        return dialog.getView();
    }

    private static AlertDialog confirmDialog(Activity activity) {
        // Runs pending work so the dialog fragment tagged "confirmDialog" is attached before it is
        // looked up.
        ShadowLooper.idleMainLooper();
        FragmentDialog dialog = (FragmentDialog) activity.getFragmentManager().findFragmentByTag("confirmDialog");
        return (AlertDialog) dialog.getDialog();
    }

    /** Sets the date so many days from today in the picker just shown and presses OK. */
    private static DatePicker pickDate(int fromToday) {
        // Only a NoStopDatePickerDialog is accepted. The date is today plus fromToday, and OK is
        // pressed so the screen's listener runs. The picker is returned so its min and max dates
        // can be checked.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NoStopDatePickerDialog);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, fromToday);
        dialog.getDatePicker().updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return dialog.getDatePicker();
    }

    /** Runs the picker stand-in started for a result and hands its result back. */
    private static void pickImage(Activity activity) {
        // The selector screen is only created, and whatever result code and intent it has set are
        // fed back to the caller as its activity result.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(ImageSelectorActivity.class, pick.intent).create().get();
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The rich text editor's last text field. */
    private static EditText editorText(Activity activity) {
        // The editor's first child holds its blocks. The search runs from the end because inserted
        // images push the editable field after them, and it fails the test if no field exists.
        ViewGroup container = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.richTextEditor)).getChildAt(0);
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            if (container.getChildAt(i) instanceof EditText) {
                return (EditText) container.getChildAt(i);
            }
        }
        throw new AssertionError("no text field");
    }

    private static View firstRow(Activity activity, RecyclerView list) {
        // Scrolls to the top and lays out so that position 0 is bound to a view before it is read.
        list.scrollToPosition(0);
        layout(activity);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertNotNull(row);
        return row;
    }

    private static Intent waitForStart(final Activity activity, final Class<?> screen) {
        // A one-element array carries the match out of the anonymous Callable. Every call takes
        // the next started intent, so intents for other screens are dropped while waiting.
        final Intent[] started = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null && new ComponentName(activity, screen).equals(next.getComponent())) {
                    started[0] = next;
                }
                return started[0] != null;
            }
        });
        return started[0];
    }

    private static void waitUntil(Callable<Boolean> condition) {
        // Fails with "timed out" when waitFor returns false.
        assertTrue("timed out", waitFor(condition));
    }

    /** The picker's "yyyy.MM.dd" for so many days from today (local time, as the pickers use). */
    private static String localDay(int fromToday) {
        // Locale.ROOT keeps the digits and separators independent of the device locale.
        return new SimpleDateFormat("yyyy.MM.dd", Locale.ROOT).format(new Date(startOfDay(fromToday)));
    }

    /** Midnight, local time, so many days from today. */
    private static long startOfDay(int fromToday) {
        // For example, fromToday 1 gives tomorrow at 00:00:00.000 local time.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, fromToday);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Publishes an event starting in 10 days, ending in 12, sign-up until day 7, through EventCreate. */
    private static String createEvent(UserInfo owner, String title, String maxMember) {
        // The fields alternate key and value, and each pair becomes one text part; i steps by 2 to
        // take key i and value i + 1. The reply unwrapped through ok is the new event's id.
        List<MultipartBody.Part> parts = new ArrayList<>();
        String[] fields = {"memberToken", owner.getMemberToken(), "title", title, "startAddress", "杭州",
                "endAddress", "千岛湖", "startTime", day(10), "endTime", day(12), "deadline", day(7),
                "maxMember", maxMember, "money", "200", "content", "[{\"inputStr\":\"周六集合，沿湖骑行两天。\"}]"};
        for (int i = 0; i < fields.length; i += 2) {
            MultipartUtils.addTextPart(parts, fields[i], fields[i + 1]);
        }
        return ok(api().createEvent(parts));
    }

    private static void signUp(UserInfo user, String id, String name, String mobile) {
        // Signs the user up through the API client, unwrapping the reply through ok.
        ok(api().signEvent(as(user, "eventId", id, "name", name, "mobile", mobile)));
    }

    private static TravelInfo detail(String id, UserInfo viewer) {
        // A null viewer reads the detail without a member.
        return ok(api().getEventDetail(as(viewer, "id", id)));
    }

    /** The server holds the bookmark state and the screen has shown its reply. */
    private static Callable<Boolean> bookmarked(final Activity info, final UserInfo viewer, final String id,
                                                final boolean expected) {
        // Both the server's bookmark flag and the reply text in the window must match, the text
        // being "收藏成功" when bookmarked and "取消收藏" when not.
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail(id, viewer).getIsBookmark() == expected && texts(
                        info.getWindow().getDecorView()).contains(expected ? "收藏成功" : "取消收藏");
            }
        };
    }
}
