// Stand-in for the WeChat login token of a social login/share library (ShareUtil).
package me.shaohui.shareutil.login.result;

public class WxToken extends BaseToken {
    public WxToken(String openid, String accessToken) {
        super(openid, accessToken);
    }
}
