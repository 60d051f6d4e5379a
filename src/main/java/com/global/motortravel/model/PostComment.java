/*
 * Forum post comment record that extends the empty CommentInfo, holding ids, content, author data,
 * a floor string, a type, like state and an optional ReplyComment it answers. Fields are raw
 * strings, and only getZam converts one, the like flag, into a Boolean.
 */
package com.global.motortravel.model;

public class PostComment extends CommentInfo {
    private String id;
    private String uid;
    private String imgs;
    private String content;
    private String createTime;
    private String nickname;
    private String avatarPath;
    private String floor;
    private String type;
    private String zam;
    private String zamCount;
    /**
     * Null when this comment answers no other reply; toString then prints null, otherwise the
     * reply's own toString.
     */
    private ReplyComment toReply;

    public String getAvatarPath() {
        return avatarPath;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFloor() {
        return floor;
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

    public ReplyComment getToReply() {
        return toReply;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Returns false for null and for anything but exactly "1", so the boxed result is never null;
     * for example "1" gives true, while "0" or "" gives false.
     */
    public Boolean getZam() {
        return zam == null?false:zam.equals("1");
    }

    public String getZamCount() {
        return zamCount;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFloor(String floor) {
        this.floor = floor;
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

    public void setToReply(ReplyComment toReply) {
        this.toReply = toReply;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Stores the raw text; the getter, not this setter, does the "1" check, so getter and setter
     * types differ.
     */
    public void setZam(String zam) {
        this.zam = zam;
    }

    public void setZamCount(String zamCount) {
        this.zamCount = zamCount;
    }

    @Override
    public String toString() {
        // zamCount is left out of the printed form.
        return "PostComment{" +
                "id='" + id + '\'' +
                ", uid='" + uid + '\'' +
                ", imgs='" + imgs + '\'' +
                ", content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatarPath='" + avatarPath + '\'' +
                ", floor='" + floor + '\'' +
                ", type='" + type + '\'' +
                ", zam='" + zam + '\'' +
                ", toReply=" + toReply +
                '}';
    }
}
