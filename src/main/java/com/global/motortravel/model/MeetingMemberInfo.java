/*
 * Extends the SDK's voice meeting member with profile fields and an int actionType, and is
 * Serializable. setECVoiceMeetingMember fills the inherited SDK state from another member, while
 * the profile fields are filled through their own setters, so a full object needs both kinds of
 * call.
 */
package com.global.motortravel.model;

import com.yuntongxun.ecsdk.meeting.ECVoiceMeetingMember;

import java.io.Serializable;

public class MeetingMemberInfo extends ECVoiceMeetingMember implements Serializable {
    private String memberID;
    private String nickname;
    private String avatarPath;
    private String mobile;
    /**
     * An int that defaults to 0; nothing in this class restricts its range or gives its values
     * meaning.
     */
    private int actionType;

    public int getActionType() {
        return actionType;
    }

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

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    /**
     * Copies only these five SDK properties; the profile fields and actionType are left untouched.
     */
    public void setECVoiceMeetingMember(ECVoiceMeetingMember meetingMember) {
        // A null argument throws NullPointerException here before any property is copied.
        setIsMobile(meetingMember.isMobile());
        setType(meetingMember.getType());
        setNumber(meetingMember.getNumber());
        setMeetingNo(meetingMember.getMeetingNo());
        setForbid(meetingMember.getForbid());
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

    @Override
    public String toString() {
        // Prints only the local fields other than mobile; mobile and every inherited SDK property
        // are left out.
        return "MeetingMemberInfo{" +
                "memberID='" + memberID + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatarPath='" + avatarPath + '\'' +
                ", actionType=" + actionType +
                '}';
    }
}
