// Stand-in for the QQ login token of a social login/share library (ShareUtil).
package me.shaohui.shareutil.login.result;

public class QQToken extends BaseToken {
    public QQToken(String openid, String accessToken) {
        super(openid, accessToken);
    }
}
