// Stand-in for the Weibo login token of a social login/share library (ShareUtil).
package me.shaohui.shareutil.login.result;

public class WeiboToken extends BaseToken {
    public WeiboToken(String openid, String accessToken) {
        super(openid, accessToken);
    }
}
