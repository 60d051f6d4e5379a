/*
 * Carries one microblog post with every field kept as a string, counts and flags included. Only
 * the like flag and the two counts can be changed after creation; every other field has no setter.
 */
package com.global.motortravel.model;

import java.io.Serializable;

/**
 * A microblog post. imgs are comma-separated image ids; createTime is in epoch seconds; zam is "1" when the user liked it.
 */
public class WeiBoInfo implements Serializable {

    /**
     * Fixed, so serialized posts stay readable for as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String uid;
    private String type;
    private String nickname;
    private String avatarPath;
    private String content;
    private String createTime;
    private String imgs;
    /**
     * Raw like flag; read it through getZam, which turns the string into a boolean.
     */
    private String zam;
    private String zamCount;
    private String commentCount;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getType() {
        return type;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getImgs() {
        return imgs;
    }

    public String getZamCount() {
        return zamCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    /**
     * Takes the raw string, so pass "1" to mark the post liked; any other value reads back as not
     * liked.
     */
    public void setZam(String zam) {
        this.zam = zam;
    }

    public void setZamCount(String zamCount) {
        this.zamCount = zamCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * true only for "1".
     */
    public boolean getZam() {
        // The null check comes first, so a post with no zam value reads as not liked instead of
        // throwing.
        return zam != null && zam.equals("1");
    }
}
