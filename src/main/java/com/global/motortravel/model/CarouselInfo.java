/*
 * Serializable holder for one home carousel slide: cover image, title, target post id and slide
 * type.
 */
package com.global.motortravel.model;

import java.io.Serializable;

/**
 * A carousel slide of the home page: type "0" opens post postId, "1" a special topic.
 */
public class CarouselInfo implements Serializable {

    /**
     * Fixed so that serialized slides stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private String cover;
    private String postId;
    private String title;
    /**
     * Has no setter, so it is set only through deserialisation. It is compared as the strings "0"
     * and "1", not as numbers.
     */
    private String type;

    public String getCover() {
        return cover;
    }

    public String getPostId() {
        return postId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
