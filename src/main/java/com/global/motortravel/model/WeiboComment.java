/*
 * Carries one comment on a microblog post: its author, text, like state and the comment it
 * answers. Only id, nickname and weiboID can be set after creation.
 */
package com.global.motortravel.model;

/**
 * A comment on a microblog post; toReply is the comment it answers, weiboID the post.
 */
public class WeiboComment extends CommentInfo {

    private String id;
    private String uid;
    private String type;
    private String nickname;
    private String avatarPath;
    private String content;
    private String createTime;
    /**
     * Raw like flag, "1" when liked; there is no setter, so it keeps the value it was filled with.
     */
    private String zam;
    private String zamCount;
    /**
     * Holds only the uid, nickname and content of the answered comment, not a full WeiboComment.
     */
    private WeiboReplyComment toReply;
    private String weiboID;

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

    public String getZamCount() {
        return zamCount;
    }

    public WeiboReplyComment getToReply() {
        return toReply;
    }

    public String getWeiboID() {
        return weiboID;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setWeiboID(String weiboID) {
        this.weiboID = weiboID;
    }

    /**
     * true only for "1".
     */
    public boolean getZam() {
        // Same rule as WeiBoInfo.getZam: a missing value reads as not liked rather than throwing.
        return zam != null && zam.equals("1");
    }
}
