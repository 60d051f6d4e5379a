/*
 * Robolectric tests of the voice rooms, driving the real screens against a chat SDK that keeps
 * every room in this process. Another rider's actions are played by signing the SDK in as that
 * rider (otherPhone) and then back as this phone's user (thisPhone). While the other rider is
 * signed in, this phone's connect listener is detached, so its chat helper never sees the switch.
 * Every test first resets the SDK's and the helper's static state (newProcess), so rooms and
 * connection start empty. Most checks poll with waitFor, because SDK callbacks and server lookups
 * of nicknames and avatars arrive after the taps.
 */
package com.global.motortravel.ui.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.global.motortravel.AppTestSupport;
import com.global.motortravel.R;
import com.global.motortravel.common.SharedPrefs;
import com.global.motortravel.common.UserSession;
import com.global.motortravel.model.MeetingMemberInfo;
import com.global.motortravel.model.UserInfo;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.ui.auth.LoginActivity;
import com.global.motortravel.ui.chat.adapter.MeetingMemberAdapter;
import com.global.motortravel.ui.launcher.HomePagerActivity;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECInitParams;
import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.ECVoipAccount;
import com.yuntongxun.ecsdk.meeting.ECMeeting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.global.motortravel.AppTestSupport.closeScreens;
import static com.global.motortravel.AppTestSupport.controller;
import static com.global.motortravel.AppTestSupport.finishes;
import static com.global.motortravel.AppTestSupport.idle;
import static com.global.motortravel.AppTestSupport.idleFor;
import static com.global.motortravel.AppTestSupport.keep;
import static com.global.motortravel.AppTestSupport.logIn;
import static com.global.motortravel.AppTestSupport.present;
import static com.global.motortravel.AppTestSupport.press;
import static com.global.motortravel.AppTestSupport.start;
import static com.global.motortravel.AppTestSupport.texts;
import static com.global.motortravel.AppTestSupport.thirdParty;
import static com.global.motortravel.AppTestSupport.user;
import static com.global.motortravel.AppTestSupport.waitFor;
import static com.global.motortravel.AppTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Voice rooms from the index header "车友圈": connecting the chat SDK, the room list, creating,
 * joining and the room itself, through the Yuntongxun stand-in and the server replacement (names
 * and avatars). What other riders do comes from "their phones": the SDK signed in as them for a
 * moment, as the rooms are shared by every phone.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomJobsTest {
    /**
     * Every SDK call made as another phone uses the multi-voice meeting type.
     */
    private static final ECMeetingManager.ECMeetingType VOICE = ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE;
    private Application app;
    private UserInfo owner;
    private UserInfo rider;
    /**
     * This phone's connect listener, taken out of ECDevice by otherPhone and given back by
     * thisPhone.
     */
    private Object phoneListener;

    @Before
    public void setUp() throws Exception {
        // The server must be up before user() and the screens look up riders.
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // The room screen needs the audio permission.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        owner = user("13800000002");
        rider = user("13800000001");
        // Each test starts with an uninitialised SDK and no chat helper, so no rooms are left from
        // an earlier test.
        newProcess();
    }

    @After
    public void tearDown() {
        closeScreens();
    }

    @Test
    public void connectFromTheIndexHeaderOrTheLoginBroadcastThenListRooms() throws Exception {
        // The owner creates a room with auto-join, so it shows one member online.
        otherPhone(owner);
        sdkCreate("周末骑行", "", 100, true);
        thisPhone();

        // Logged out, the header asks for the login.
        HomePagerActivity home = start(HomePagerActivity.class, null);
        View header = waitForView(home, R.id.layoutIntercom);
        header.performClick();
        // Logged out, the header opens LoginActivity instead of the room list.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Logged in, the room list connects: progress until the connect broadcast, then the rooms.
        logIn(rider);
        header.performClick();
        MeetingRoomListActivity list = start(MeetingRoomListActivity.class, started(home, MeetingRoomListActivity.class));
        idle();
        // The progress dialog is present until the connect broadcast arrives, and gone once the
        // rows show.
        assertNotNull(list.getFragmentManager().findFragmentByTag("progressDialog"));
        RecyclerView rooms = (RecyclerView) list.findViewById(R.id.recyclerView);
        waitForText(rooms, "川藏骑士 创建 · 1人在线");
        assertNull(list.getFragmentManager().findFragmentByTag("progressDialog"));

        // Started logged in, the home's login broadcast connects the SDK before the list opens.
        newProcess();
        home = start(HomePagerActivity.class, null);
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ChatSdkHelper.getConnectState() == ECDevice.ECConnectState.CONNECT_SUCCESS;
            }
        }));
        waitForView(home, R.id.layoutIntercom).performClick();
        list = start(MeetingRoomListActivity.class, started(home, MeetingRoomListActivity.class));
        idle();
        // The SDK is already connected, so the list opens without the progress dialog.
        assertNull(list.getFragmentManager().findFragmentByTag("progressDialog"));
        // A new process has no rooms: the empty view.
        waitForText((RecyclerView) list.findViewById(R.id.recyclerView), "暂无数据");
    }

    @Test
    public void roomListShowsCreatorCountLockAndCurrentRoomAndRefreshes() throws Exception {
        otherPhone(owner);
        sdkCreate("周末骑行", "", 100, true);
        // The locked room is created second without auto-join. It is expected in row 0 with nobody
        // in it, which shows that the list is newest first.
        sdkCreate("夜骑", "1234", 100, false);
        thisPhone();
        logIn(rider);
        MeetingRoomListActivity list = start(MeetingRoomListActivity.class, null);
        RecyclerView rooms = (RecyclerView) list.findViewById(R.id.recyclerView);
        waitForText(rooms, "周末骑行");

        // Newest first; the creator's nickname comes from the server by memberID.
        assertEquals("[夜骑, 川藏骑士 创建 · 0人在线]", texts(row(rooms, 0)).toString());
        assertEquals(View.VISIBLE, row(rooms, 0).findViewById(R.id.ivLock).getVisibility());
        assertEquals("[周末骑行, 川藏骑士 创建 · 1人在线]", texts(row(rooms, 1)).toString());
        assertEquals(View.GONE, row(rooms, 1).findViewById(R.id.ivLock).getVisibility());

        // After joining, the room is marked as the current one.
        row(rooms, 1).performClick();
        started(list, MeetingActivity.class);
        // Pausing and resuming the list makes it read the rooms again, which brings in the
        // current-room mark and the new count of 2.
        controller(list).pause().resume();
        waitForText(rooms, "（当前房间）");
        assertEquals("[周末骑行, （当前房间）, 川藏骑士 创建 · 2人在线]", texts(row(rooms, 1)).toString());

        // A room made meanwhile shows after a refresh only.
        otherPhone(owner);
        sdkCreate("山路", "", 100, false);
        thisPhone();
        // A full second of idling leaves two rows, so the list does not poll; only onRefresh
        // brings in the third room.
        idleFor(1000);
        assertEquals(2, rooms.getAdapter().getItemCount());
        list.onRefresh();
        waitForText(rooms, "山路");
        assertEquals(3, rooms.getAdapter().getItemCount());
    }

    @Test
    public void createRoomFromTheListWithVoiceModeAndAutoJoin() throws Exception {
        logIn(owner);
        MeetingRoomListActivity list = start(MeetingRoomListActivity.class, null);
        RecyclerView rooms = (RecyclerView) list.findViewById(R.id.recyclerView);
        waitForText(rooms, "暂无数据");

        list.findViewById(R.id.layoutRight).performClick();
        final CreateRoomActivity create = start(CreateRoomActivity.class, started(list, CreateRoomActivity.class));
        create.findViewById(R.id.btCreate).performClick();
        // An empty name is refused on the screen, with no SDK call.
        assertEquals("请输入房间名称", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.etRoomName)).setText(" 周末骑行 ");
        ((EditText) create.findViewById(R.id.etRoomPassword)).setText("1234");
        create.findViewById(R.id.layoutSoundType).performClick();
        AlertDialog modes = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = modes.getListView();
        // Item 1 of the sound-mode dialog is chosen and confirmed; the label shows that mode.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        modes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("仅背景音", ((TextView) create.findViewById(R.id.tvSoundType)).getText().toString());
        create.findViewById(R.id.btCreate).performClick();
        assertTrue(finishes(create));
        // Without auto-join, creating only finishes the screen with a toast; the creator is not in
        // the room, so it shows 0 online.
        assertEquals("创建房间成功", ShadowToast.getTextOfLatestToast());

        // Back on the list: the new password room, nobody in it yet.
        controller(list).pause().resume();
        waitForText(rooms, "周末骑行");
        assertEquals("[周末骑行, 川藏骑士 创建 · 0人在线]", texts(row(rooms, 0)).toString());
        assertEquals(View.VISIBLE, row(rooms, 0).findViewById(R.id.ivLock).getVisibility());

        // With auto-join the creator enters the new room at once.
        list.findViewById(R.id.layoutRight).performClick();
        final CreateRoomActivity create2 = start(CreateRoomActivity.class, started(list, CreateRoomActivity.class));
        ((EditText) create2.findViewById(R.id.etRoomName)).setText("夜骑");
        ((CheckBox) create2.findViewById(R.id.cbConditionB)).setChecked(true);
        create2.findViewById(R.id.btCreate).performClick();
        assertTrue(finishes(create2));
        Intent intent = shadowOf(create2).getNextStartedActivity();
        ECMeeting meeting = intent.getParcelableExtra("com.moto.Meeting");
        assertEquals("夜骑", meeting.getMeetingName());
        assertEquals(owner.getMemberID(), meeting.getCreator());
        MeetingActivity room = enterRoom(intent);
        assertEquals("[川藏骑士]", nicknames(room, 1).toString());
        // Only the creator's toolbar holds the disband item.
        assertNotNull(toolbar(room).getMenu().findItem(R.id.itemDisband));

        // In a room, no other room can be created.
        list.findViewById(R.id.layoutRight).performClick();
        // While the creator is in a room, the list refuses to open the create screen.
        assertEquals("当前正在通话，无法创建新的房间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void joinPasswordRoomFromTheList() throws Exception {
        otherPhone(owner);
        String no = sdkCreate("夜骑", "1234", 100, true);
        thisPhone();
        logIn(rider);
        MeetingRoomListActivity list = start(MeetingRoomListActivity.class, null);
        RecyclerView rooms = (RecyclerView) list.findViewById(R.id.recyclerView);
        waitForText(rooms, "夜骑");

        row(rooms, 0).performClick();
        // A correct password starts the room screen.
        typePassword(list, "1234");
        Intent intent = started(list, MeetingActivity.class);
        SharedPrefs prefs = SharedPrefs.getDefault(app);
        // The room number, its password and the in-meeting flag are already saved when the room
        // screen starts.
        assertTrue(prefs.getBoolean("isMeeting", false));
        assertEquals(no, prefs.getString("meetingNo", ""));
        assertEquals("1234", prefs.getString("meetingPassword", ""));

        MeetingActivity room = enterRoom(intent);
        assertEquals("[川藏骑士, 摩旅官方]", nicknames(room, 2).toString());
    }

    @Test
    public void joinRulesPasswordFullGoneAndOneRoomAtATime() throws Exception {
        // The users list endpoint takes the ids with a trailing comma and duplicates.
        Map<String, Object> params = new HashMap<>();
        // The id list repeats the owner, includes an unknown id and ends with a comma; the reply
        // holds one user, so duplicates and unknown ids are dropped.
        params.put("memberIDs", owner.getMemberID() + "," + owner.getMemberID() + ",nobody,");
        List<UserInfo> found = ApiClient.createApiService().getUsersAvatarAndNickname(params).toBlocking().first().getData();
        assertEquals(1, found.size());
        assertEquals("川藏骑士", found.get(0).getNickname());

        otherPhone(owner);
        // A member limit of 1 with auto-join means the owner alone fills the room.
        sdkCreate("满员", "", 1, true);
        sdkCreate("夜骑", "1234", 100, false);
        final String gone = sdkCreate("散场", "", 100, false);
        // Created in this order and shown newest first, the rows read: 0 the open room, 1 the room
        // to be dismissed, 2 the locked room, 3 the full room.
        sdkCreate("周末骑行", "", 100, false);
        thisPhone();
        logIn(rider);
        SharedPrefs prefs = SharedPrefs.getDefault(app);
        MeetingRoomListActivity list = start(MeetingRoomListActivity.class, null);
        RecyclerView rooms = (RecyclerView) list.findViewById(R.id.recyclerView);
        waitForText(rooms, "满员");
        assertEquals("[满员, 川藏骑士 创建 · 1人（已满）]", texts(row(rooms, 3)).toString());

        // Password room: an empty password is refused, a wrong one fails and forgets the saved room.
        row(rooms, 2).performClick();
        typePassword(list, "");
        // An empty password is refused in the dialog itself, so the toast is read at once.
        assertEquals("请输入房间密码", ShadowToast.getTextOfLatestToast());
        row(rooms, 2).performClick();
        typePassword(list, "0000");
        waitForToast("加入失败，密码错误");
        // A wrong password fails at the SDK; the saved room number is then blanked and the
        // in-meeting flag cleared.
        assertEquals("", prefs.getString("meetingNo", "x"));
        assertFalse(prefs.getBoolean("isMeeting", false));

        row(rooms, 3).performClick();
        waitForToast("加入失败，房间人数已达上限");

        // A room dismissed after the list was read.
        otherPhone(owner);
        // The room is deleted after the list was read, so its row is still shown, and joining it
        // fails.
        ECDevice.getECMeetingManager().deleteMultiMeetingByType(VOICE, gone, new ECMeetingManager.OnDeleteMeetingListener() {
            @Override
            public void onMeetingDismiss(ECError error, String meetingNo) {
                assertEquals(200, error.errorCode);
            }
        });
        thisPhone();
        row(rooms, 1).performClick();
        waitForToast("加入失败，房间已销毁");
        assertNull(shadowOf(list).getNextStartedActivity());

        // In a room, only that room opens again (without joining), no other.
        row(rooms, 0).performClick();
        started(list, MeetingActivity.class);
        // Once in the open room, tapping any other row is refused.
        row(rooms, 2).performClick();
        assertEquals("正在通话，不能加入其他房间", ShadowToast.getTextOfLatestToast());
        row(rooms, 0).performClick();
        // Tapping the current room opens it again without a new join, so no progress dialog
        // appears.
        assertNotNull(shadowOf(list).getNextStartedActivity());
        assertNull(list.getFragmentManager().findFragmentByTag("progressDialog"));
    }

    @Test
    public void inTheRoomMembersMuteSpeakerTipsAndExit() throws Exception {
        // A third-party user, so a third nickname can come and go.
        UserInfo third = thirdParty("qq", "a10-road", "山路骑手");
        otherPhone(owner);
        final String no = sdkCreate("周末骑行", "", 100, true);
        thisPhone();
        logIn(rider);
        final MeetingActivity room = enterRoom(joinFromList(0));
        assertEquals("[川藏骑士, 摩旅官方]", nicknames(room, 2).toString());
        // Row 1 is this phone's user; the avatar path is built from the server's base URL.
        MeetingMemberInfo me = ((MeetingMemberAdapter) grid(room).getAdapter()).getMembers().get(1);
        assertEquals(ApiClient.getBaseUrl() + "image?id=7", me.getAvatarPath());
        // A member gets no disband item.
        assertNull(toolbar(room).getMenu().findItem(R.id.itemDisband));

        // Mute from the bottom bar, loudspeaker from the menu.
        final TextView state = (TextView) room.findViewById(R.id.tvSpeakState);
        assertEquals("您的发言能让成员都能听到", state.getText().toString());
        // The mic checkbox sits in a popup window the room shows, not in the activity's layout.
        CheckBox mic = (CheckBox) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.cbSpeak);
        mic.performClick();
        assertEquals("麦克风已关闭，点击开启", state.getText().toString());
        // Muting from the checkbox switches the SDK's own mute status, not only the label.
        assertTrue(ECDevice.getECVoIPSetupManager().getMuteStatus());
        mic.performClick();
        assertEquals("您的发言能让成员都能听到", state.getText().toString());
        menu(room, R.id.itemSpeaker);
        assertEquals("已切换为扬声器播放模式", ShadowToast.getTextOfLatestToast());
        // After switching to loudspeaker, the menu item offers the earpiece next, so it works as a
        // toggle.
        assertEquals("使用听筒模式", toolbar(room).getMenu().findItem(R.id.itemSpeaker).getTitle().toString());
        menu(room, R.id.itemSpeaker);
        assertEquals("已切换为听筒播放模式", ShadowToast.getTextOfLatestToast());

        // Another rider comes and goes: the grid follows and the tips bar tells.
        otherPhone(third);
        sdkJoin(no);
        thisPhone();
        // The join reaches this phone as an SDK event; the tips bar names the new rider and the
        // grid grows to three.
        waitForTip(room, "山路骑手加入群聊");
        assertEquals(3, grid(room).getAdapter().getItemCount());
        otherPhone(third);
        ECDevice.getECMeetingManager().exitMeeting(VOICE);
        thisPhone();
        waitForTip(room, "山路骑手退出群聊");
        // The exit is confirmed when the grid is back to two members, each with a nickname.
        nicknames(room, 2);

        // A member sees the list without actions.
        menu(room, R.id.itemManage);
        RecyclerView manage = dialogList(room, "manageMemberDialog");
        waitForText(manage, "川藏骑士");
        // Neither row offers actions to a plain member, not even on the creator's row.
        assertEquals(View.GONE, row(manage, 0).findViewById(R.id.layoutAction).getVisibility());
        assertEquals(View.GONE, row(manage, 1).findViewById(R.id.layoutAction).getVisibility());

        // Exit after the confirm dialog.
        menu(room, R.id.itemExitRoom);
        press(room, "confirmDialog");
        assertTrue(finishes(room));
        // Exiting clears the in-meeting flag.
        assertFalse(SharedPrefs.getDefault(app).getBoolean("isMeeting", true));

        // Once closed, the room polls its tips no more.
        controller(room).pause().stop().destroy();
        // About eight seconds of looper time, plus short real sleeps for other threads, give any
        // pending tip poll the chance to run or post again. None may be queued once the room is
        // destroyed.
        for (int i = 0; i < 40; i++) {
            idleFor(200);
            Thread.sleep(20);
        }
        assertFalse(room.tipsHandler.hasMessages(0));
    }

    @Test
    public void creatorForbidsRemovesAndDisbands() throws Exception {
        logIn(owner);
        MeetingRoomListActivity list = start(MeetingRoomListActivity.class, null);
        waitForText((RecyclerView) list.findViewById(R.id.recyclerView), "暂无数据");
        list.findViewById(R.id.layoutRight).performClick();
        CreateRoomActivity create = start(CreateRoomActivity.class, started(list, CreateRoomActivity.class));
        ((EditText) create.findViewById(R.id.etRoomName)).setText("周末骑行");
        ((CheckBox) create.findViewById(R.id.cbConditionB)).setChecked(true);
        create.findViewById(R.id.btCreate).performClick();
        assertTrue(finishes(create));
        final MeetingActivity room = enterRoom(shadowOf(create).getNextStartedActivity());
        nicknames(room, 1);
        // The room number comes from the ECMeeting the create screen passed on.
        String no = ((ECMeeting) room.getIntent().getParcelableExtra("com.moto.Meeting")).getMeetingNo();

        otherPhone(rider);
        sdkJoin(no);
        thisPhone();
        waitForTip(room, "摩旅官方加入群聊");
        assertEquals("[川藏骑士, 摩旅官方]", nicknames(room, 2).toString());

        // The creator cannot act on himself.
        tile(room, 0).performClick();
        assertEquals("不能对自己进行操作", ShadowToast.getTextOfLatestToast());

        // Manage members: forbid the rider to speak.
        menu(room, R.id.itemManage);
        final RecyclerView manage = dialogList(room, "manageMemberDialog");
        waitForText(manage, "摩旅官方");
        // The creator's own row in the manage list has no actions either.
        assertEquals(View.GONE, row(manage, 0).findViewById(R.id.layoutAction).getVisibility());
        assertEquals("禁言", ((TextView) row(manage, 1).findViewById(R.id.btSpeak)).getText().toString());
        // Two taps before the row is bound again: forbid, then allow again.
        TextView speak = (TextView) row(manage, 1).findViewById(R.id.btSpeak);
        speak.performClick();
        speak.performClick();
        assertEquals("禁言", speak.getText().toString());
        // This third tap forbids speaking. The grid member's forbid state, and then the row label,
        // follow the SDK result.
        row(manage, 1).findViewById(R.id.btSpeak).performClick();
        waitForToast("设置成功");
        waitForSpeaking(room, 1, false);
        waitForText(manage, "可讲");
        ((DialogFragment) room.getFragmentManager().findFragmentByTag("manageMemberDialog")).dismiss();

        // The rider's tile: allow speaking again, then remove him.
        tile(room, 1).performClick();
        idle();
        View dialog = ((DialogFragment) room.getFragmentManager().findFragmentByTag("meetingMemberDialog")).getView();
        assertEquals("允许发言", ((TextView) dialog.findViewById(R.id.tvSpeak)).getText().toString());
        // An earlier "设置成功" toast would satisfy the next wait, so the shadow is cleared first.
        ShadowToast.reset();
        // In the tile dialog the speak item shows the opposite of the current state, so one tap
        // allows speaking again.
        dialog.findViewById(R.id.layoutSpeak).performClick();
        waitForToast("设置成功");
        waitForSpeaking(room, 1, true);
        tile(room, 1).performClick();
        idle();
        dialog = ((DialogFragment) room.getFragmentManager().findFragmentByTag("meetingMemberDialog")).getView();
        assertEquals("禁止发言", ((TextView) dialog.findViewById(R.id.tvSpeak)).getText().toString());
        // Removing the rider brings a success toast, a tip naming him and a single tile.
        dialog.findViewById(R.id.layoutLeave).performClick();
        waitForToast("移除成员成功");
        waitForTip(room, "摩旅官方被踢出群聊");
        assertEquals(1, grid(room).getAdapter().getItemCount());

        // Disband: everyone in the room, the creator too, is told and leaves.
        menu(room, R.id.itemDisband);
        press(room, "confirmDialog");
        waitForToast("解散房间成功");
        // The creator gets the disband notice too, and the screen finishes only when it is
        // confirmed.
        waitForDialog(room, "noticeDialog", "当前群聊已被解散");
        press(room, "noticeDialog");
        assertTrue(room.isFinishing());
        assertFalse(SharedPrefs.getDefault(app).getBoolean("isMeeting", true));
    }

    @Test
    public void memberIsToldOfForbiddingRemovalAndDisbanding() throws Exception {
        otherPhone(owner);
        final String no = sdkCreate("周末骑行", "", 100, true);
        thisPhone();
        logIn(rider);
        final MeetingActivity room = enterRoom(joinFromList(0));
        nicknames(room, 2);

        otherPhone(owner);
        // The owner forbids this rider, so the state line says so and the mic checkbox is
        // disabled.
        sdkSpeak(no, rider, ECMeetingManager.ECSpeakListenType.MUTE_ON);
        thisPhone();
        final TextView state = (TextView) room.findViewById(R.id.tvSpeakState);
        waitForText(state, "您的当前处于禁言状态，无法发言");
        assertFalse(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.cbSpeak).isEnabled());

        otherPhone(owner);
        ECDevice.getECMeetingManager().removeMemberFromMultiMeetingByType(VOICE, no, rider.getMemberID(), false,
                new ECMeetingManager.OnRemoveMemberFromMeetingListener() {
                    @Override
                    public void onRemoveMemberFromMeeting(ECError error, String meetingNo) {
                        assertEquals(200, error.errorCode);
                    }
                });
        thisPhone();
        waitForDialog(room, "noticeDialog", "您已被请离房间");
        // The in-meeting flag is cleared already when the removal notice is shown, before it is
        // confirmed.
        assertFalse(SharedPrefs.getDefault(app).getBoolean("isMeeting", true));
        press(room, "noticeDialog");
        assertTrue(room.isFinishing());

        // Back in the room, then the creator disbands it.
        final MeetingActivity again = enterRoom(joinFromList(0));
        nicknames(again, 2);
        otherPhone(owner);
        ECDevice.getECMeetingManager().deleteMultiMeetingByType(VOICE, no, new ECMeetingManager.OnDeleteMeetingListener() {
            @Override
            public void onMeetingDismiss(ECError error, String meetingNo) {
                assertEquals(200, error.errorCode);
            }
        });
        thisPhone();
        waitForDialog(again, "noticeDialog", "当前群聊已被解散");
        press(again, "noticeDialog");
        assertTrue(again.isFinishing());
        assertFalse(SharedPrefs.getDefault(app).getBoolean("isMeeting", true));
    }

    // ---- users and other phones ----

    /** The SDK (rooms included) and the app's chat helper are static: they start anew, as in a new process. */
    private static void newProcess() throws Exception {
        // Both fields are reached by reflection; a wrong field name fails the test with
        // NoSuchFieldException.
        setStatic(ECDevice.class, "initialized", false);
        setStatic(ChatSdkHelper.class, "instance", null);
    }

    /** Another rider's phone: the SDK signed in as that rider, unknown to this phone's chat helper. */
    private void otherPhone(UserInfo user) throws Exception {
        // Until this phone's helper has started the SDK, it is initialised here; the idle lets the
        // init complete.
        if (!ECDevice.isInitialized()) {
            ECDevice.initial(app, new ECDevice.InitListener() {
                @Override
                public void onInitialized() {
                }

                @Override
                public void onError(Exception exception) {
                }
            });
            idleFor(200);
        }
        // The listener is detached before the login, so this phone's chat helper hears no connect
        // events for the other rider.
        phoneListener = getStatic(ECDevice.class, "connectListener");
        ECDevice.setOnDeviceConnectListener(null);
        sdkLogin(user.getMemberID());
    }

    /** Back to this phone: its user signed in again if its chat helper had connected. */
    private void thisPhone() throws Exception {
        // Idling first lets pending callbacks for the other rider run while the listener is still
        // detached.
        idleFor(200);
        // The SDK is signed back in as this phone's user only if the helper had connected;
        // otherwise it stays signed in as the other rider.
        if (ChatSdkHelper.getConnectState() == ECDevice.ECConnectState.CONNECT_SUCCESS) {
            sdkLogin(new UserSession(app).getMemberId());
        }
        // The listener goes back only after sdkLogin has idled, so the helper does not see the
        // login again.
        ECDevice.setOnDeviceConnectListener((ECDevice.OnECDeviceConnectListener) phoneListener);
    }

    /**
     * FORCE_LOGIN signs the SDK in as the given member whoever is signed in now; the idle lets its
     * callbacks run.
     */
    private static void sdkLogin(String memberId) {
        ECInitParams params = ECInitParams.createParams();
        params.setUserid(memberId);
        params.setAppKey("YOUR_APP_KEY");
        params.setToken("YOUR_APP_TOKEN");
        params.setAuthType(ECInitParams.LoginAuthType.NORMAL_AUTH);
        params.setMode(ECInitParams.LoginMode.FORCE_LOGIN);
        ECDevice.login(params);
        idleFor(200);
    }

    /**
     * The callback's meeting number is caught in an array, because the anonymous class can only
     * write to a final reference. square is the member limit; a limit of 1 with auto-join gives a
     * full room. The number must be set within the idle, or the assertion fails.
     */
    private static String sdkCreate(String name, String password, int square, boolean autoJoin) {
        final String[] no = new String[1];
        ECMeetingManager.ECCreateMeetingParams params = new ECMeetingManager.ECCreateMeetingParams.Builder()
                .setMeetingName(name).setMeetingPwd(password).setIsAutoClose(false).setIsAutoJoin(autoJoin)
                .setSquare(square).setVoiceMod(ECMeetingManager.ECCreateMeetingParams.ToneMode.ALL)
                .setIsAutoDelete(false).create();
        ECDevice.getECMeetingManager().createMultiMeetingByType(params, VOICE, new ECMeetingManager.OnCreateOrJoinMeetingListener() {
            @Override
            public void onCreateOrJoinMeeting(ECError error, String meetingNo) {
                no[0] = meetingNo;
            }
        });
        idleFor(200);
        assertNotNull(no[0]);
        return no[0];
    }

    /**
     * Joins with no password; the callback expects code 200 for success.
     */
    private static void sdkJoin(String no) {
        ECDevice.getECMeetingManager().joinMeeting(no, null, VOICE, new ECMeetingManager.OnCreateOrJoinMeetingListener() {
            @Override
            public void onCreateOrJoinMeeting(ECError error, String meetingNo) {
                assertEquals(200, error.errorCode);
            }
        });
    }

    /**
     * Builds a VoIP account for the member and sets that member's speak state in the room.
     */
    private static void sdkSpeak(String no, UserInfo member, ECMeetingManager.ECSpeakListenType type) {
        ECVoipAccount account = new ECVoipAccount();
        account.setIsVoip(true);
        account.setAccount(member.getMemberID());
        ECDevice.getECMeetingManager().setMemberSpeakListen(account, type, no, VOICE,
                new ECMeetingManager.OnSetMemberSpeakListenListener() {
                    @Override
                    public void onSetMemberSpeakListenResult(ECError error, String meetingNo) {
                        assertEquals(200, error.errorCode);
                    }
                });
    }

    // ---- screens ----

    /** The room screen as the app opens it; Robolectric gives its window no focus by itself. */
    private MeetingActivity enterRoom(Intent intent) {
        // The intent must target MeetingActivity; windowFocusChanged(true) is what leads the room
        // to show its bottom-bar popup.
        assertEquals(MeetingActivity.class.getName(), intent.getComponent().getClassName());
        return keep(Robolectric.buildActivity(MeetingActivity.class, intent).setup().windowFocusChanged(true)).get();
    }

    /** Opens the room list and joins the room in the given row (no password). */
    private Intent joinFromList(int position) {
        // Waits for "创建", which appears in every room row's creator line, so rows are laid out
        // before one is tapped.
        MeetingRoomListActivity list = start(MeetingRoomListActivity.class, null);
        RecyclerView rooms = (RecyclerView) list.findViewById(R.id.recyclerView);
        waitForText(rooms, "创建");
        row(rooms, position).performClick();
        return started(list, MeetingActivity.class);
    }

    private static void typePassword(MeetingRoomListActivity list, String password) {
        // The first idle lets the password dialog show, and the second lets the join that the
        // positive button starts run.
        idle();
        android.app.AlertDialog dialog = (android.app.AlertDialog) list.passwordDialog.getDialog();
        ((EditText) dialog.findViewById(R.id.etPwd)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * The wait only peeks, so the start is not used up while polling. getNextStartedActivity then
     * takes it, so a later call sees the next start.
     */
    private static Intent started(final Activity activity, Class<?> type) {
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        }));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Views added later, such as the home header, are waited for before they are looked up.
     */
    private static View waitForView(Activity activity, int id) {
        assertTrue(waitFor(present(activity, id)));
        return activity.findViewById(id);
    }

    private static void waitForText(final View view, final String text) {
        assertTrue("waiting for " + text, waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Matches a substring of all the view's texts joined together, so a part of one
                // row is enough.
                return texts(view).toString().contains(text);
            }
        }));
    }

    private static void waitForTip(final MeetingActivity room, final String text) {
        assertTrue("waiting for " + text, waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A tip counts only if its bar is visible and its text matches exactly.
                return room.findViewById(R.id.layoutTips).getVisibility() == View.VISIBLE
                        && text.equals(((TextView) room.findViewById(R.id.tvTips)).getText().toString());
            }
        }));
    }

    private static void waitForDialog(final Activity activity, final String tag, final String message) {
        assertTrue("waiting for " + message, waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The fragment and its dialog may appear after the call that asked for them, so
                // both are checked for null.
                DialogFragment f = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
                return f != null && f.getDialog() != null
                        && texts(f.getDialog().getWindow().getDecorView()).contains(message);
            }
        }));
    }

    private static void waitForSpeaking(final MeetingActivity room, final int position, final boolean canSpeak) {
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                MeetingMemberInfo m = ((MeetingMemberAdapter) grid(room).getAdapter()).getMembers().get(position);
                // The member's forbid state stays null until the SDK reports it.
                return m.getForbid() != null && m.getForbid().canSpeak() == canSpeak;
            }
        }));
    }

    /** The members' nicknames in the grid once it holds count tiles. */
    private static List<String> nicknames(final MeetingActivity room, final int count) {
        assertTrue("waiting for " + count + " members", waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView grid = grid(room);
                // Tiles arrive before the server has filled in their nicknames, so the wait needs
                // both the exact count and no null nickname.
                if (grid.getAdapter() == null || grid.getAdapter().getItemCount() != count) {
                    return false;
                }
                for (MeetingMemberInfo m : ((MeetingMemberAdapter) grid.getAdapter()).getMembers()) {
                    if (m.getNickname() == null) {
                        return false;
                    }
                }
                return true;
            }
        }));
        List<String> names = new ArrayList<>();
        for (MeetingMemberInfo m : ((MeetingMemberAdapter) grid(room).getAdapter()).getMembers()) {
            names.add(m.getNickname());
        }
        return names;
    }

    private static RecyclerView grid(MeetingActivity room) {
        return (RecyclerView) room.findViewById(R.id.recyclerView);
    }

    private static View tile(MeetingActivity room, int position) {
        // The idle lets the grid lay out after data changes; findViewByPosition returns null for a
        // position that is not laid out.
        idleFor(100);
        return grid(room).getLayoutManager().findViewByPosition(position);
    }

    private static View row(RecyclerView list, int position) {
        // Only rows that are laid out can be found, so a missing one fails with its position in
        // the message.
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("row " + position, row);
        return row;
    }

    private static Toolbar toolbar(Activity activity) {
        return (Toolbar) activity.findViewById(R.id.toolBar);
    }

    private static void menu(Activity activity, int itemId) {
        // Runs the toolbar item's action as a tap would, then idles so any dialog it opens is
        // attached.
        toolbar(activity).getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    private static RecyclerView dialogList(Activity activity, String tag) {
        // The idle lets the dialog fragment attach its view; an unknown tag gives a
        // NullPointerException.
        idle();
        return (RecyclerView) ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag))
                .getView().findViewById(R.id.recyclerView);
    }

    /**
     * Static fields only: the null receiver works for static fields alone, and setAccessible opens
     * private ones.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }
}
