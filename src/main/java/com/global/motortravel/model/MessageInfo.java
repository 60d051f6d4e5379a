/*
 * Read-only notice of a reply, with the replier's nickname and avatar, the text and its target.
 * All values are strings filled in from outside.
 */
package com.global.motortravel.model;

/**
 * A reply to one of the user's posts or microblog posts. createTime is in epoch seconds; postId is the post or microblog id.
 */
public class MessageInfo {

    private String id;
    private String type;
    private String nickname;
    private String avatarPath;
    private String title;
    private String content;
    /**
     * Epoch seconds held as a string. Parse it to a long and multiply by 1000 before using it with
     * java.util.Date.
     */
    private String createTime;
    private String postId;
    private WeiBoInfo weiboDetail;

    public String getId() {
        return id;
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

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPostId() {
        return postId;
    }

    public WeiBoInfo getWeiboDetail() {
        return weiboDetail;
    }
}
