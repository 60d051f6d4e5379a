// Stand-in for ECVoiceMeetingRemoveMemberMsg (Yuntongxun ECSDK): push that a member was removed from a voice room.
package com.yuntongxun.ecsdk.meeting.voice;

public class ECVoiceMeetingRemoveMemberMsg extends ECVoiceMeetingMsg {
    private final String who;

    public ECVoiceMeetingRemoveMemberMsg(String meetingNo, String who) {
        super(ECVoiceMeetingMsgType.REMOVE_MEMBER, meetingNo);
        this.who = who;
    }

    public String getWho() {
        return who;
    }
}
