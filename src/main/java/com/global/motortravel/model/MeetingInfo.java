/*
 * Extends the SDK's ECMeeting with profile fields (nickname, member id, mobile, avatar) and a
 * setECMeeting method that copies meeting properties from an SDK instance into this one through
 * the inherited setters.
 */
package com.global.motortravel.model;

import com.yuntongxun.ecsdk.meeting.ECMeeting;

public class MeetingInfo extends ECMeeting {
    /**
     * These profile fields exist only on this subclass; setECMeeting leaves them as they are, so
     * they must be set separately.
     */
    private String nickname;
    private String memberID;
    private String mobile;
    private String avatarPath;

    public String getAvatarPath() {
        return avatarPath;
    }

    public String getMemberID() {
        return memberID;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    /**
     * Copies only these seven properties from the given meeting; others keep their current values.
     */
    public void setECMeeting(ECMeeting meeting) {
        // Values are read from the argument, so a null meeting throws NullPointerException on this
        // first call before anything is copied.
        setCreator(meeting.getCreator());
        setJoined(meeting.getJoined());
        setKeywords(meeting.getKeywords());
        setMeetingName(meeting.getMeetingName());
        setMeetingNo(meeting.getMeetingNo());
        setSquare(meeting.getSquare());
        setValidate(meeting.isValidate());
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
