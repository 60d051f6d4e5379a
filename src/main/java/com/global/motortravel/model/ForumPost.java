/*
 * Plain holder for a forum post as listed: author avatar and nickname, ids, title, image and cover
 * strings, creation time, post type and reply count. Every field is a string stored and returned
 * unchanged.
 */
package com.global.motortravel.model;

public class ForumPost {
    private String avatarPath;
    private String nickname;
    private String id;
    private String uid;
    private String title;
    /**
     * Kept as one string; nothing here splits it into separate image entries.
     */
    private String imgs;
    private String createTime;
    /**
     * Defaults to "0" rather than null, so getPostType returns "0" until a setter overwrites it;
     * passing null to setPostType removes that default.
     */
    private String postType = "0";
    /**
     * A string, so any numeric use must parse it and cope with null or non-numeric text.
     */
    private String replyCount;
    private String cover;

    public String getAvatarPath() {
        return avatarPath;
    }

    public String getCover() {
        return cover;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getImgs() {
        return imgs;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPostType() {
        return postType;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
