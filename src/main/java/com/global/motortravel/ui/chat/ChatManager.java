/*
 * Sends voice room requests to the chat SDK and routes each answer back to a meeting screen. Each
 * request method first captures the screen that ChatSession has in front, then checks that the
 * SDK's meeting manager exists. The SDK answers on a listener, where error code 200 means success
 * and any other code becomes onRequestFailed. Answers for a screen that is gone or destroyed are
 * dropped, and no state is kept between calls.
 */
package com.global.motortravel.ui.chat;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.meeting.ECMeeting;
import com.yuntongxun.ecsdk.meeting.ECVoiceMeetingMember;

import java.util.List;

/**
 * Voice room requests to the chat SDK. Each answer goes to the meeting screen that was in front
 * when the request was made: success to onMeetingJoined / onMeetingMembers / onMeetingList,
 * failure to onRequestFailed with the code of the request.
 */
public class ChatManager {
    /** onRequestFailed codes: creating a room failed. */
    static final int CODE_CREATE_FAILED = 17;
    /** onRequestFailed codes: the member list could not be read. */
    static final int CODE_MEMBERS_FAILED = 18;
    /** onRequestFailed codes: joining a room failed. */
    static final int CODE_JOIN_FAILED = 19;
    /** onRequestFailed codes: the room list could not be read. */
    static final int CODE_LIST_FAILED = 20;

    /**
     * Every call uses multi-party voice rooms; queryMeetings is the only method that takes its
     * type from the caller.
     */
    private static final ECMeetingManager.ECMeetingType TYPE = ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE;

    public static void createMeeting(ECMeetingManager.ECCreateMeetingParams params) {
        // Read before sending; it is null when no meeting screen is in front, and isAlive then
        // drops the answer.
        final MeetingBaseActivity target = ChatSession.getInstance().getActivity();
        ECMeetingManager manager = ECDevice.getECMeetingManager();
        // A null manager means the SDK is not set up, so the failure is reported at once with the
        // create code instead of sending.
        if (manager == null) {
            notConnected(target, CODE_CREATE_FAILED);
            return;
        }
        manager.createMultiMeetingByType(params, TYPE, joinedListener(target, CODE_CREATE_FAILED));
    }

    /**
     * @param password null for a room without password
     */
    public static void joinMeeting(String meetingNo, String password) {
        final MeetingBaseActivity target = ChatSession.getInstance().getActivity();
        ECMeetingManager manager = ECDevice.getECMeetingManager();
        if (manager == null) {
            notConnected(target, CODE_JOIN_FAILED);
            return;
        }
        manager.joinMeeting(meetingNo, password, TYPE, joinedListener(target, CODE_JOIN_FAILED));
    }

    /** Leaves the current room; the SDK pushes EXIT afterwards. */
    public static void exitMeeting() {
        ECMeetingManager manager = ECDevice.getECMeetingManager();
        if (manager != null) {
            // Nothing is reported back here; with no manager the call is simply skipped.
            manager.exitMeeting(TYPE);
        }
    }

    public static void refreshMembers(String meetingNo) {
        final MeetingBaseActivity target = ChatSession.getInstance().getActivity();
        ECMeetingManager manager = ECDevice.getECMeetingManager();
        if (manager == null) {
            notConnected(target, CODE_MEMBERS_FAILED);
            return;
        }
        manager.queryMeetingMembersByType(meetingNo, TYPE, new ECMeetingManager.OnQueryMeetingMembersListener() {
            @Override
            public void onQueryMeetingMembers(ECError error, List<ECVoiceMeetingMember> members) {
                if (isAlive(target)) {
                    // 200 is the SDK's success code; any other code reaches the screen as
                    // CODE_MEMBERS_FAILED, together with the SDK's error.
                    if (error.errorCode == 200) {
                        target.onMeetingMembers(members);
                    } else {
                        target.onRequestFailed(CODE_MEMBERS_FAILED, error);
                    }
                }
            }
        });
    }

    /**
     * @return false when the request was not sent (SDK not connected)
     */
    public static boolean queryMeetings(ECMeetingManager.ECMeetingType type) {
        final MeetingBaseActivity target = ChatSession.getInstance().getActivity();
        ECMeetingManager manager = ECDevice.getECMeetingManager();
        // Unlike the other requests, this one also needs a successful connection. When it cannot
        // send, it reports nothing to the screen, and the caller learns of it only from the false
        // result.
        if (manager == null || ChatSdkHelper.getConnectState() != ECDevice.ECConnectState.CONNECT_SUCCESS) {
            return false;
        }
        manager.listAllMultiMeetingsByType(type, new ECMeetingManager.OnListAllMeetingsListener() {
            @Override
            public void onListAllMeetings(ECError error, List<ECMeeting> meetings) {
                if (isAlive(target)) {
                    if (error.errorCode == 200) {
                        target.onMeetingList(meetings);
                    } else {
                        target.onRequestFailed(CODE_LIST_FAILED, error);
                    }
                }
            }
        });
        return true;
    }

    /** Reports a created or joined room to the screen, or the failure with failCode. */
    private static ECMeetingManager.OnCreateOrJoinMeetingListener joinedListener(final MeetingBaseActivity target,
                                                                                  final int failCode) {
        // One listener serves both create and join; only failCode differs, so onRequestFailed can
        // tell the two apart.
        return new ECMeetingManager.OnCreateOrJoinMeetingListener() {
            @Override
            public void onCreateOrJoinMeeting(ECError error, String meetingNo) {
                if (isAlive(target)) {
                    if (error.errorCode == 200) {
                        target.onMeetingJoined(meetingNo);
                    } else {
                        target.onRequestFailed(failCode, error);
                    }
                }
            }
        };
    }

    /**
     * Answers can arrive after the screen has closed, so a null or destroyed target drops them
     * instead of touching a dead activity.
     */
    private static boolean isAlive(MeetingBaseActivity target) {
        return target != null && !target.isDestroyed();
    }

    private static void notConnected(MeetingBaseActivity target, int code) {
        if (isAlive(target)) {
            // A locally built error with code -1 stands for a request that was never sent.
            target.onRequestFailed(code, new ECError(-1, "chat SDK not initialised"));
        }
    }
}
