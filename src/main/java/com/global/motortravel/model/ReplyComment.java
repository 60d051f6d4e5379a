/*
 * Read-only quoted comment shown inside a reply: author, time, floor number and text, all as
 * strings.
 */
package com.global.motortravel.model;

/**
 * The comment a post comment replies to. createTime is in epoch seconds.
 */
public class ReplyComment {

    private String nickname;
    private String createTime;
    private String reFloor;
    private String content;

    public String getNickname() {
        return nickname;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * The floor number of the quoted comment, kept as a string.
     */
    public String getReFloor() {
        return reFloor;
    }

    public String getContent() {
        return content;
    }
}
