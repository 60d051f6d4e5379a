// Stand-in for ECVoiceMeetingMember (Yuntongxun ECSDK): a member of a voice room.
package com.yuntongxun.ecsdk.meeting;

public class ECVoiceMeetingMember extends ECMeetingMember {
    private String number;
    private boolean isMobile;
    /** 0 = ordinary member; 1 = the room's creator. */
    private int type;
    private String meetingNo;
    // Members made by the app itself start with the right to speak.
    private ECMeetingMsg.ForbidOptions forbid = new ECMeetingMsg.ForbidOptions();

    public ECVoiceMeetingMember() {
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isMobile() {
        return isMobile;
    }

    public void setIsMobile(boolean isMobile) {
        this.isMobile = isMobile;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMeetingNo() {
        return meetingNo;
    }

    public void setMeetingNo(String meetingNo) {
        this.meetingNo = meetingNo;
    }

    public ECMeetingMsg.ForbidOptions getForbid() {
        return forbid;
    }

    public void setForbid(ECMeetingMsg.ForbidOptions forbid) {
        this.forbid = forbid;
    }
}
