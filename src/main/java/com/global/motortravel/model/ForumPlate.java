package com.global.motortravel.model;

import java.io.Serializable;

/**
 * Serializable; all three fields are strings.
 */
public class ForumPlate implements Serializable {
    private String forumId;
    private String title;
    /**
     * Kept as the raw flag string; only isAllowPost reads it.
     */
    private String allowPost;

    public ForumPlate() {
        super();
    }

    /**
     * Sets only the title; forumId and allowPost stay null, so isAllowPost returns false.
     */
    public ForumPlate(String title) {
        super();
        this.title = title;
    }

    public String getForumId() {
        return forumId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * True only for exactly "1"; null, "0", "true" or " 1" all give false.
     */
    public boolean isAllowPost() {
        return "1".equals(allowPost);
    }

    public void setAllowPost(String allowPost) {
        this.allowPost = allowPost;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
