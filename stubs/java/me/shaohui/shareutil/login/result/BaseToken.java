// Stand-in for the platform token of a social login/share library (ShareUtil): the user's open id on the platform and an access token.
package me.shaohui.shareutil.login.result;

public class BaseToken {
    private final String openid;
    private final String accessToken;

    public BaseToken(String openid, String accessToken) {
        this.openid = openid;
        this.accessToken = accessToken;
    }

    public String getOpenid() {
        return openid;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
