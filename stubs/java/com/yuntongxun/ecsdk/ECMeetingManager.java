// Stand-in for ECMeetingManager (Yuntongxun ECSDK): voice rooms kept in memory in this process; results and room pushes arrive later on the main thread.
package com.yuntongxun.ecsdk;

import android.text.TextUtils;

import com.yuntongxun.ecsdk.meeting.ECMeeting;
import com.yuntongxun.ecsdk.meeting.ECMeetingMsg;
import com.yuntongxun.ecsdk.meeting.ECVoiceMeetingMember;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingExitMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingJoinMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingMemberForbidOpt;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingRemoveMemberMsg;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Rooms live in this process: a room is made by create, listed in creation order, and removed by
 * delete (or by its auto-close / auto-delete rules). Members are accounts (login user ids); an
 * account is in one room at a time. Pushes reach this device's meeting listener when the logged-in
 * account is concerned (a member of the room, or the one who left or was removed).
 */
public class ECMeetingManager {
    public enum ECMeetingType { MEETING_MULTI_VOICE }

    /** MUTE_ON forbids a member to speak, MUTE_OFF allows it again. */
    public enum ECSpeakListenType { MUTE_ON, MUTE_OFF }

    /** Receives the pushes of the rooms the logged-in account is in. */
    public interface OnMeetingListener {
        void onReceiveVoiceMeetingMsg(ECVoiceMeetingMsg msg);
    }

    public interface OnCreateOrJoinMeetingListener {
        void onCreateOrJoinMeeting(ECError error, String meetingNo);
    }

    public interface OnListAllMeetingsListener {
        void onListAllMeetings(ECError error, List<ECMeeting> meetings);
    }

    public interface OnQueryMeetingMembersListener {
        void onQueryMeetingMembers(ECError error, List<ECVoiceMeetingMember> members);
    }

    public interface OnDeleteMeetingListener {
        void onMeetingDismiss(ECError error, String meetingNo);
    }

    public interface OnSetMemberSpeakListenListener {
        void onSetMemberSpeakListenResult(ECError error, String meetingNo);
    }

    public interface OnRemoveMemberFromMeetingListener {
        void onRemoveMemberFromMeeting(ECError error, String meetingNo);
    }

    public static class ECCreateMeetingParams {
        /** Voice modes, in the order of the app's meeting_tone_type array. */
        public enum ToneMode { ALL, BACKGROUND_ONLY, NONE }

        private String meetingName;
        private String meetingPwd;
        private boolean autoClose;
        private boolean autoJoin;
        private int square;
        private ToneMode voiceMod = ToneMode.ALL;
        private boolean autoDelete;

        public boolean isAutoJoin() {
            return autoJoin;
        }

        public String getMeetingName() {
            return meetingName;
        }

        public static class Builder {
            private final ECCreateMeetingParams params = new ECCreateMeetingParams();

            public Builder() {
            }

            public Builder setMeetingName(String meetingName) {
                params.meetingName = meetingName;
                return this;
            }

            public Builder setMeetingPwd(String meetingPwd) {
                params.meetingPwd = meetingPwd;
                return this;
            }

            /** Auto-close: the room is dismissed when its creator leaves it. */
            public Builder setIsAutoClose(boolean autoClose) {
                params.autoClose = autoClose;
                return this;
            }

            /** Auto-join: the creator enters the room at once. */
            public Builder setIsAutoJoin(boolean autoJoin) {
                params.autoJoin = autoJoin;
                return this;
            }

            /** Capacity of the room. */
            public Builder setSquare(int square) {
                params.square = square;
                return this;
            }

            public Builder setVoiceMod(ToneMode voiceMod) {
                params.voiceMod = voiceMod;
                return this;
            }

            /** Auto-delete: the room is removed when its last member leaves. */
            public Builder setIsAutoDelete(boolean autoDelete) {
                params.autoDelete = autoDelete;
                return this;
            }

            public ECCreateMeetingParams create() {
                return params;
            }
        }
    }

    static final int ERROR_NOT_LOGGED_IN = 171139;
    static final int ERROR_BAD_PARAMS = 171100;
    static final int ERROR_NOT_PERMITTED = 175700;
    static final int ERROR_NOT_MEMBER = 175701;
    static final int ERROR_ROOM_DESTROYED = 175707;
    static final int ERROR_WRONG_PASSWORD = 175708;
    static final int ERROR_ROOM_FULL = 175709;

    /** Members lists come later than other answers, as they take a round trip per member. */
    private static final long MEMBERS_DELAY = 500;
    /** Pushes follow the answer of the request that caused them. */
    private static final long PUSH_DELAY = 300;
    /** The push of one's own join comes after the room screen has had its member list. */
    private static final long SELF_JOIN_PUSH_DELAY = 1500;

    private static class Room {
        String meetingNo;
        String name;
        String password;
        String creator;
        int square;
        boolean autoClose;
        boolean autoDelete;
        ECCreateMeetingParams.ToneMode voiceMod;
        final List<ECVoiceMeetingMember> members = new ArrayList<>();

        ECVoiceMeetingMember find(String number) {
            for (ECVoiceMeetingMember m : members) {
                if (m.getNumber().equals(number)) {
                    return m;
                }
            }
            return null;
        }
    }

    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private int lastMeetingNo = 0;
    private OnMeetingListener meetingListener;

    ECMeetingManager() {
    }

    public void setOnMeetingListener(OnMeetingListener listener) {
        meetingListener = listener;
    }

    /** Makes a room owned by the logged-in account; with auto-join the creator enters it. */
    public void createMultiMeetingByType(ECCreateMeetingParams params, ECMeetingType type,
                                         final OnCreateOrJoinMeetingListener listener) {
        String user = ECDevice.getLoginUser();
        if (user == null) {
            answer(listener, new ECError(ERROR_NOT_LOGGED_IN, "not logged in"), null);
            return;
        }
        if (params == null || TextUtils.isEmpty(params.meetingName) || params.square <= 0) {
            answer(listener, new ECError(ERROR_BAD_PARAMS, "invalid room parameters"), null);
            return;
        }
        Room room = new Room();
        lastMeetingNo++;
        room.meetingNo = String.valueOf(800000000 + lastMeetingNo);
        room.name = params.meetingName;
        room.password = params.meetingPwd == null ? "" : params.meetingPwd;
        room.creator = user;
        room.square = params.square;
        room.autoClose = params.autoClose;
        room.autoDelete = params.autoDelete;
        room.voiceMod = params.voiceMod;
        rooms.put(room.meetingNo, room);
        answer(listener, new ECError(200, ""), room.meetingNo);
        if (params.autoJoin) {
            enter(room, user);
        }
    }

    /** Joins a room; a password room needs its password. An account already inside just succeeds. */
    public void joinMeeting(String meetingNo, String password, ECMeetingType type,
                            final OnCreateOrJoinMeetingListener listener) {
        String user = ECDevice.getLoginUser();
        Room room = meetingNo == null ? null : rooms.get(meetingNo);
        if (user == null) {
            answer(listener, new ECError(ERROR_NOT_LOGGED_IN, "not logged in"), meetingNo);
        } else if (room == null) {
            answer(listener, new ECError(ERROR_ROOM_DESTROYED, "room does not exist"), meetingNo);
        } else if (room.find(user) != null) {
            answer(listener, new ECError(200, ""), meetingNo);
        } else if (!TextUtils.isEmpty(room.password) && !room.password.equals(password)) {
            answer(listener, new ECError(ERROR_WRONG_PASSWORD, "wrong password"), meetingNo);
        } else if (room.members.size() >= room.square) {
            answer(listener, new ECError(ERROR_ROOM_FULL, "room is full"), meetingNo);
        } else {
            answer(listener, new ECError(200, ""), meetingNo);
            enter(room, user);
        }
    }

    /** The logged-in account leaves the room it is in, if any. */
    public void exitMeeting(ECMeetingType type) {
        String user = ECDevice.getLoginUser();
        Room room = user == null ? null : roomOf(user);
        if (room != null) {
            leave(room, user);
        }
    }

    /** Lists every room, oldest first. */
    public void listAllMultiMeetingsByType(ECMeetingType type, final OnListAllMeetingsListener listener) {
        final ECError error;
        final List<ECMeeting> list = new ArrayList<>();
        if (ECDevice.getLoginUser() == null) {
            error = new ECError(ERROR_NOT_LOGGED_IN, "not logged in");
        } else {
            error = new ECError(200, "");
            for (Room room : rooms.values()) {
                ECMeeting meeting = new ECMeeting();
                meeting.setMeetingNo(room.meetingNo);
                meeting.setMeetingName(room.name);
                meeting.setCreator(room.creator);
                meeting.setJoined(room.members.size());
                meeting.setSquare(room.square);
                meeting.setValidate(!TextUtils.isEmpty(room.password));
                list.add(meeting);
            }
        }
        ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
            @Override
            public void run() {
                listener.onListAllMeetings(error, error.errorCode == 200 ? list : null);
            }
        }, ECDevice.ANSWER_DELAY);
    }

    /** The members of a room, in joining order, as copies. */
    public void queryMeetingMembersByType(String meetingNo, ECMeetingType type,
                                          final OnQueryMeetingMembersListener listener) {
        Room room = meetingNo == null ? null : rooms.get(meetingNo);
        final ECError error;
        final List<ECVoiceMeetingMember> list = new ArrayList<>();
        if (ECDevice.getLoginUser() == null) {
            error = new ECError(ERROR_NOT_LOGGED_IN, "not logged in");
        } else if (room == null) {
            error = new ECError(ERROR_ROOM_DESTROYED, "room does not exist");
        } else {
            error = new ECError(200, "");
            for (ECVoiceMeetingMember m : room.members) {
                list.add(copy(m));
            }
        }
        ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
            @Override
            public void run() {
                listener.onQueryMeetingMembers(error, error.errorCode == 200 ? list : null);
            }
        }, MEMBERS_DELAY);
    }

    /** The creator dismisses a room; its members get DELETE. */
    public void deleteMultiMeetingByType(ECMeetingType type, String meetingNo, final OnDeleteMeetingListener listener) {
        String user = ECDevice.getLoginUser();
        Room room = meetingNo == null ? null : rooms.get(meetingNo);
        final ECError error = creatorCheck(user, room, false, null, "only the creator can dismiss the room");
        final String number = meetingNo;
        ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
            @Override
            public void run() {
                listener.onMeetingDismiss(error, number);
            }
        }, ECDevice.ANSWER_DELAY);
        if (error.errorCode == 200) {
            dismiss(room);
        }
    }

    /** The creator allows (MUTE_OFF) or forbids (MUTE_ON) a member to speak; the room gets SPEAK_OPT. */
    public void setMemberSpeakListen(ECVoipAccount account, ECSpeakListenType speakListenType, String meetingNo,
                                     ECMeetingType type, final OnSetMemberSpeakListenListener listener) {
        String user = ECDevice.getLoginUser();
        Room room = meetingNo == null ? null : rooms.get(meetingNo);
        ECVoiceMeetingMember member = room == null || account == null ? null : room.find(account.getAccount());
        final ECError error = creatorCheck(user, room, true, member, "only the creator can change speak rights");
        final String number = meetingNo;
        ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
            @Override
            public void run() {
                listener.onSetMemberSpeakListenResult(error, number);
            }
        }, ECDevice.ANSWER_DELAY);
        if (error.errorCode == 200) {
            ECMeetingMsg.ForbidOptions forbid = new ECMeetingMsg.ForbidOptions();
            forbid.inSpeak = speakListenType == ECSpeakListenType.MUTE_OFF ? 1 : 0;
            member.setForbid(forbid);
            ECMeetingMsg.ForbidOptions pushed = new ECMeetingMsg.ForbidOptions();
            pushed.inSpeak = forbid.inSpeak;
            push(new ECVoiceMeetingMemberForbidOpt(room.meetingNo, member.getNumber(), pushed),
                    room.find(user) != null, PUSH_DELAY);
        }
    }

    /** The creator removes a member; the room (and the removed member) get REMOVE_MEMBER. */
    public void removeMemberFromMultiMeetingByType(ECMeetingType type, String meetingNo, String memberNumber,
                                                   boolean isMobile, final OnRemoveMemberFromMeetingListener listener) {
        String user = ECDevice.getLoginUser();
        Room room = meetingNo == null ? null : rooms.get(meetingNo);
        ECVoiceMeetingMember member = room == null || memberNumber == null ? null : room.find(memberNumber);
        final ECError error = creatorCheck(user, room, true, member, "only the creator can remove members");
        final String number = meetingNo;
        ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
            @Override
            public void run() {
                listener.onRemoveMemberFromMeeting(error, number);
            }
        }, ECDevice.ANSWER_DELAY);
        if (error.errorCode == 200) {
            boolean concerned = room.find(user) != null;
            room.members.remove(member);
            push(new ECVoiceMeetingRemoveMemberMsg(room.meetingNo, memberNumber), concerned, PUSH_DELAY);
            afterLeave(room);
        }
    }

    /**
     * The answer to the logged-in user acting as the creator of a room, on one of its members where
     * forMember is set: the first rule broken, or 200.
     */
    private static ECError creatorCheck(String user, Room room, boolean forMember, ECVoiceMeetingMember member,
                                        String refusal) {
        if (user == null) {
            return new ECError(ERROR_NOT_LOGGED_IN, "not logged in");
        } else if (room == null) {
            return new ECError(ERROR_ROOM_DESTROYED, "room does not exist");
        } else if (!user.equals(room.creator)) {
            return new ECError(ERROR_NOT_PERMITTED, refusal);
        } else if (forMember && member == null) {
            return new ECError(ERROR_NOT_MEMBER, "not a member of the room");
        }
        return new ECError(200, "");
    }

    private void answer(final OnCreateOrJoinMeetingListener listener, final ECError error, final String meetingNo) {
        ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
            @Override
            public void run() {
                listener.onCreateOrJoinMeeting(error, meetingNo);
            }
        }, ECDevice.ANSWER_DELAY);
    }

    private Room roomOf(String user) {
        for (Room room : rooms.values()) {
            if (room.find(user) != null) {
                return room;
            }
        }
        return null;
    }

    /** Adds the account to the room (leaving any other room first) and pushes JOIN. */
    private void enter(Room room, String user) {
        Room previous = roomOf(user);
        if (previous != null && previous != room) {
            leave(previous, user);
        }
        ECVoiceMeetingMember member = new ECVoiceMeetingMember();
        member.setNumber(user);
        member.setIsMobile(false);
        member.setType(user.equals(room.creator) ? 1 : 0);
        member.setMeetingNo(room.meetingNo);
        room.members.add(member);
        // Only the logged-in account joins from this device, so the push is always its own join.
        push(new ECVoiceMeetingJoinMsg(room.meetingNo, new String[]{user}, false), true, SELF_JOIN_PUSH_DELAY);
    }

    /** Takes the account out of the room, pushes EXIT, then applies the room's close rules. */
    private void leave(Room room, String user) {
        ECVoiceMeetingMember member = room.find(user);
        if (member == null) {
            return;
        }
        boolean concerned = room.find(ECDevice.getLoginUser()) != null;
        room.members.remove(member);
        push(new ECVoiceMeetingExitMsg(room.meetingNo, new String[]{user}), concerned, PUSH_DELAY);
        if (room.autoClose && user.equals(room.creator)) {
            dismiss(room);
        } else {
            afterLeave(room);
        }
    }

    private void afterLeave(Room room) {
        if (room.autoDelete && room.members.isEmpty()) {
            rooms.remove(room.meetingNo);
        }
    }

    /** Removes the room; its members get DELETE. */
    private void dismiss(Room room) {
        boolean concerned = room.find(ECDevice.getLoginUser()) != null;
        rooms.remove(room.meetingNo);
        room.members.clear();
        push(new ECVoiceMeetingMsg(ECVoiceMeetingMsg.ECVoiceMeetingMsgType.DELETE, room.meetingNo), concerned, PUSH_DELAY);
    }

    private void push(final ECVoiceMeetingMsg msg, boolean concerned, long delay) {
        if (!concerned) {
            return;
        }
        ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
            @Override
            public void run() {
                if (meetingListener != null) {
                    meetingListener.onReceiveVoiceMeetingMsg(msg);
                }
            }
        }, delay);
    }

    private static ECVoiceMeetingMember copy(ECVoiceMeetingMember m) {
        ECVoiceMeetingMember c = new ECVoiceMeetingMember();
        c.setNumber(m.getNumber());
        c.setIsMobile(m.isMobile());
        c.setType(m.getType());
        c.setMeetingNo(m.getMeetingNo());
        ECMeetingMsg.ForbidOptions forbid = new ECMeetingMsg.ForbidOptions();
        forbid.inSpeak = m.getForbid() == null ? 1 : m.getForbid().inSpeak;
        c.setForbid(forbid);
        return c;
    }
}
