/*
 * Serializable travel event record: title, content, share data, start and end places and times,
 * owner uid, sign-up fields, money, deadline, member limits and counts, bookmark flag, cover id,
 * and a member list of UserInfo objects. Everything except the list is a raw string, and only
 * isSign and getIsBookmark convert flags, each treating exactly "1" as true. Serializing it also
 * serializes the member list, which succeeds only if the list's implementation is Serializable
 * too.
 */
package com.global.motortravel.model;

import java.io.Serializable;
import java.util.List;

public class TravelInfo implements Serializable {
    private String id;
    private String title;
    private String content;
    private String shareContent;
    private String shareUrl;
    private String startAddress;
    private String endAddress;
    private String startTime;
    private String endTime;
    private String uid;
    /**
     * Returned raw by getCanSign; unlike isSign and isBookmark, it has no boolean reading here.
     */
    private String canSign;
    private String eventStatus;
    private String eventStatusName;
    private String money;
    private String deadline;
    /**
     * maxMember, signCount and dayCount are strings, so comparing sign-ups with the limit needs
     * parsing first.
     */
    private String maxMember;
    private String signCount;
    private String dayCount;
    private String isSign;
    private String isBookmark;
    private String coverId;
    /**
     * Stored by reference, so later changes to the list passed to setMemberList show through
     * getMemberList; null until set.
     */
    private List<UserInfo> memberList;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getUid() {
        return uid;
    }

    public String getCanSign() {
        return canSign;
    }

    public String getEventStatus() {
        return eventStatus;
    }

    public String getEventStatusName() {
        return eventStatusName;
    }

    public String getMoney() {
        return money;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getMaxMember() {
        return maxMember;
    }

    public String getSignCount() {
        return signCount;
    }

    public String getDayCount() {
        return dayCount;
    }

    /**
     * Returns the raw string, while isSign returns the boolean reading of the same field; for
     * example "1" gives "1" here and true there.
     */
    public String getIsSign() {
        return isSign;
    }

    /**
     * The short-circuit && makes null give false without calling equals; only "1" gives true.
     */
    public boolean getIsBookmark() {
        return isBookmark != null && isBookmark.equals("1");
    }

    public String getCoverId() {
        return coverId;
    }

    public List<UserInfo> getMemberList() {
        return memberList;
    }

    /**
     * Same rule as getIsBookmark: "1" is true, while null, "0" or "yes" are false.
     */
    public boolean isSign() {
        return isSign != null && isSign.equals("1");
    }

    public void setCanSign(String canSign) {
        this.canSign = canSign;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoverId(String coverId) {
        this.coverId = coverId;
    }

    public void setDayCount(String dayCount) {
        this.dayCount = dayCount;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEventStatus(String eventStatus) {
        this.eventStatus = eventStatus;
    }

    public void setEventStatusName(String eventStatusName) {
        this.eventStatusName = eventStatusName;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Takes the string flag; getIsBookmark, not this setter, interprets it.
     */
    public void setIsBookmark(String isBookmark) {
        this.isBookmark = isBookmark;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public void setMaxMember(String maxMember) {
        this.maxMember = maxMember;
    }

    public void setMemberList(List<UserInfo> memberList) {
        this.memberList = memberList;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSignCount(String signCount) {
        this.signCount = signCount;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
