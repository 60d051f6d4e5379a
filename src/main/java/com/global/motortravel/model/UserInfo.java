/*
 * Serializable user profile: uid and member id, avatar, nickname, mobile, gender, a member token,
 * auth group, follow counts, registration time, district and follow type. All are strings with
 * paired getters and setters and no validation.
 */
package com.global.motortravel.model;

import java.io.Serializable;

public class UserInfo implements Serializable {
    /**
     * uid and memberID are separate fields set on their own; nothing here keeps them in step.
     */
    private String uid;
    private String memberID;
    private String avatarPath;
    private String nickname;
    private String mobile;
    private String gender;
    private String memberToken;
    private String authGroup;
    /**
     * Follow counts are strings, so changing them needs parsing and reformatting.
     */
    private String followNum;
    private String beFollowNum;
    private String regTime;
    private String district;
    private String followType;

    public String getAuthGroup() {
        return authGroup;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public String getBeFollowNum() {
        return beFollowNum;
    }

    public String getDistrict() {
        return district;
    }

    public String getFollowNum() {
        return followNum;
    }

    public String getFollowType() {
        return followType;
    }

    public String getGender() {
        return gender;
    }

    public String getMemberID() {
        return memberID;
    }

    public String getMemberToken() {
        return memberToken;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRegTime() {
        return regTime;
    }

    public String getUid() {
        return uid;
    }

    public void setAuthGroup(String authGroup) {
        this.authGroup = authGroup;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public void setBeFollowNum(String beFollowNum) {
        this.beFollowNum = beFollowNum;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setFollowNum(String followNum) {
        this.followNum = followNum;
    }

    public void setFollowType(String followType) {
        this.followType = followType;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public void setMemberToken(String memberToken) {
        this.memberToken = memberToken;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Prints only the first eight fields; followNum, beFollowNum, regTime, district and
        // followType are left out.
        return "UserInfo{" +
                "uid='" + uid + '\'' +
                ", memberID='" + memberID + '\'' +
                ", avatarPath='" + avatarPath + '\'' +
                ", nickname='" + nickname + '\'' +
                ", mobile='" + mobile + '\'' +
                ", gender='" + gender + '\'' +
                ", memberToken='" + memberToken + '\'' +
                ", authGroup='" + authGroup + '\'' +
                '}';
    }
}
