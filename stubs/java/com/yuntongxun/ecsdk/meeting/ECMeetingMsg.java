// Stand-in for ECMeetingMsg (Yuntongxun ECSDK): base of room messages, with a member's speak/listen rights.
package com.yuntongxun.ecsdk.meeting;

public class ECMeetingMsg {
    private String meetingNo;

    public String getMeetingNo() {
        return meetingNo;
    }

    public void setMeetingNo(String meetingNo) {
        this.meetingNo = meetingNo;
    }

    /** A member's rights in a room: inSpeak 1 = may speak, 0 = forbidden to speak. */
    public static class ForbidOptions {
        public int inSpeak = 1;

        public boolean canSpeak() {
            return inSpeak == 1;
        }
    }
}
