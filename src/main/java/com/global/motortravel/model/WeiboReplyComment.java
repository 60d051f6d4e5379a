/*
 * Holds the author uid, nickname and text of the comment being answered, readable through getters
 * only, with no setters.
 */
package com.global.motortravel.model;

/**
 * The microblog comment a comment replies to.
 */
public class WeiboReplyComment {

    private String uid;
    private String nickname;
    private String content;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }
}
