// Stand-in for the WeChat user profile of a social login/share library (ShareUtil).
package me.shaohui.shareutil.login.result;

public class WxUser extends BaseUser {
    public WxUser(String nickname, String headImageUrlLarge, int sex) {
        super(nickname, headImageUrlLarge, sex);
    }
}
