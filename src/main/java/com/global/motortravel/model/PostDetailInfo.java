/*
 * Full detail record for one forum post: content, cover and image strings, share text and URL,
 * forum and author data, reply and view counts, floor, type, and the viewer's bookmark and like
 * flags. All fields are stored as strings. Only getBookmark and getZam convert, each treating
 * exactly "1" as true and anything else, null included, as false, so for those two fields the
 * getter returns boolean while the setter takes a string.
 */
package com.global.motortravel.model;

public class PostDetailInfo {
    private String id;
    private String title;
    private String content;
    private String cover;
    private String imgs;
    private String shareContent;
    private String shareUrl;
    private String forumId;
    private String uid;
    /**
     * Counts are strings, so numeric use must parse them and handle null or non-numeric text.
     */
    private String replyCount;
    private String viewCount;
    private String createTime;
    private String forumName;
    private String nickname;
    private String avatarPath;
    private String floor;
    private String type;
    /**
     * Raw flag text, read only through getBookmark, which yields a primitive boolean.
     */
    private String bookmark;
    private String zam;
    private String zamCount;

    public String getAvatarPath() {
        return avatarPath;
    }

    /**
     * Same test as getZam, written with the null check inverted; "1" gives true, while null, "0"
     * or "true" give false.
     */
    public boolean getBookmark() {
        return bookmark != null?bookmark.equals("1"):false;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFloor() {
        return floor;
    }

    public String getForumId() {
        return forumId;
    }

    public String getForumName() {
        return forumName;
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

    public String getReplyCount() {
        return replyCount;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getViewCount() {
        return viewCount;
    }

    /**
     * Returns primitive boolean, unlike PostComment.getZam, which returns Boolean; both map null
     * to false.
     */
    public boolean getZam() {
        return zam == null ? false : zam.equals("1");
    }

    public String getZamCount() {
        return zamCount;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    /**
     * Takes the string form, so a caller holding a boolean must pass "1" for true and any other
     * string for false.
     */
    public void setBookmark(String bookmark) {
        this.bookmark = bookmark;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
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

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public void setZam(String zam) {
        this.zam = zam;
    }

    public void setZamCount(String zamCount) {
        this.zamCount = zamCount;
    }

    @Override
    public String toString() {
        // Prints the raw flag strings rather than the getter results, and omits shareContent,
        // shareUrl and zamCount.
        return "PostDetailInfo{" +
                "replyCount='" + replyCount + '\'' +
                ", viewCount='" + viewCount + '\'' +
                ", createTime='" + createTime + '\'' +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", cover='" + cover + '\'' +
                ", imgs='" + imgs + '\'' +
                ", forumId='" + forumId + '\'' +
                ", uid='" + uid + '\'' +
                ", forumName='" + forumName + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatarPath='" + avatarPath + '\'' +
                ", floor='" + floor + '\'' +
                ", type='" + type + '\'' +
                ", bookmark='" + bookmark + '\'' +
                ", zam='" + zam + '\'' +
                '}';
    }
}
