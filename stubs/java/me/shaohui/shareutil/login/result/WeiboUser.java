// Stand-in for the Weibo user profile of a social login/share library (ShareUtil).
package me.shaohui.shareutil.login.result;

public class WeiboUser extends BaseUser {
    public WeiboUser(String nickname, String headImageUrlLarge, int sex) {
        super(nickname, headImageUrlLarge, sex);
    }
}
