// Stand-in for the QQ user profile of a social login/share library (ShareUtil).
package me.shaohui.shareutil.login.result;

public class QQUser extends BaseUser {
    public QQUser(String nickname, String headImageUrlLarge, int sex) {
        super(nickname, headImageUrlLarge, sex);
    }
}
