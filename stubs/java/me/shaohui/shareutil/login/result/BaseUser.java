// Stand-in for the platform user profile of a social login/share library (ShareUtil).
package me.shaohui.shareutil.login.result;

public class BaseUser {
    private final String nickname;
    private final String headImageUrlLarge;
    private final int sex;

    public BaseUser(String nickname, String headImageUrlLarge, int sex) {
        this.nickname = nickname;
        this.headImageUrlLarge = headImageUrlLarge;
        this.sex = sex;
    }

    public String getNickname() {
        return nickname;
    }

    /** Avatar URL; empty when the platform gives none. */
    public String getHeadImageUrlLarge() {
        return headImageUrlLarge;
    }

    /** 1 male, 2 female, 0 unknown. */
    public int getSex() {
        return sex;
    }
}
