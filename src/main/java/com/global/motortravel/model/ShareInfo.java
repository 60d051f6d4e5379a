/*
 * Holds the content for one share: a ShareType value plus a bitmap, plain text, and title,
 * summary, link and thumbnail strings. Each is set and read on its own, and a toString prints them
 * all for logging.
 */
package com.global.motortravel.model;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * The fields that matter depend on shareType. Nothing here checks that the matching fields are
 * set, for example a bitmap for IMAGE. The bitmap is not serialized, so a share dialog that the
 * system recreates has none.
 */
public class ShareInfo implements Serializable {
    /**
     * Null until set; no default type is chosen, so a switch on a null value throws
     * NullPointerException.
     */
    private ShareType shareType;

    /**
     * transient is required because Bitmap does not implement Serializable; without it,
     * serializing a ShareInfo with a bitmap set would throw NotSerializableException.
     */
    private transient Bitmap bitmap;

    private String textContent;

    private String title;

    private String summary;

    /**
     * 多媒体连接
     */
    private String targetUrl;

    /**
     * 缩略图url
     */
    private String thumbUrl;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public ShareType getShareType() {
        return shareType;
    }

    public String getSummary() {
        return summary;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTextContent() {
        return textContent;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "ShareInfo{" +
                "shareType=" + shareType +
                ", bitmap=" + bitmap +
                ", textContent='" + textContent + '\'' +
                ", title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", targetUrl='" + targetUrl + '\'' +
                ", thumbUrl='" + thumbUrl + '\'' +
                '}';
    }

    /**
     * Nested enum; Java serializes enum constants by name, so the chosen type survives
     * serialization of the outer object.
     */
    public enum ShareType {
        IMAGE, TEXT, MEDIA
    }
}
