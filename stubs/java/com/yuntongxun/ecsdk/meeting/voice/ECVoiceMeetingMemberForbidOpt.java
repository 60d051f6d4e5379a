// Stand-in for ECVoiceMeetingMemberForbidOpt (Yuntongxun ECSDK): push that a member's speak rights changed.
package com.yuntongxun.ecsdk.meeting.voice;

import com.yuntongxun.ecsdk.meeting.ECMeetingMsg;

public class ECVoiceMeetingMemberForbidOpt extends ECVoiceMeetingMsg {
    private final String who;
    private final ECMeetingMsg.ForbidOptions forbid;

    public ECVoiceMeetingMemberForbidOpt(String meetingNo, String who, ECMeetingMsg.ForbidOptions forbid) {
        super(ECVoiceMeetingMsgType.SPEAK_OPT, meetingNo);
        this.who = who;
        this.forbid = forbid;
    }

    public String getWho() {
        return who;
    }

    public ECMeetingMsg.ForbidOptions getForbid() {
        return forbid;
    }
}
