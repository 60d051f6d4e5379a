// Stand-in for ECVoiceMeetingMsg (Yuntongxun ECSDK): a push about a voice room (join, exit, removal, deletion, speak rights).
package com.yuntongxun.ecsdk.meeting.voice;

import com.yuntongxun.ecsdk.meeting.ECMeetingMsg;

public class ECVoiceMeetingMsg extends ECMeetingMsg {
    public enum ECVoiceMeetingMsgType { JOIN, EXIT, REMOVE_MEMBER, DELETE, SPEAK_OPT }

    private final ECVoiceMeetingMsgType msgType;

    public ECVoiceMeetingMsg(ECVoiceMeetingMsgType msgType, String meetingNo) {
        this.msgType = msgType;
        setMeetingNo(meetingNo);
    }

    public ECVoiceMeetingMsgType getMsgType() {
        return msgType;
    }
}
