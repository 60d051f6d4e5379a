/*
 * Serializable forum section record holding an id, a title and a raw post-permission string that
 * isAllowPost turns into a boolean.
 */
package com.global.motortravel.model;

import java.io.Serializable;

public class ForumPlate implements Serializable {
    private String forumId;
    private String title;
    private String allowPost;

    public ForumPlate() {
        super();
    }

    /**
     * Leaves forumId and allowPost null, so isAllowPost returns false until setAllowPost is
     * called.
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
     * True only for the exact string "1"; null, "0", " 1" or any other text yields false, and
     * calling equals on the literal avoids a null check.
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
