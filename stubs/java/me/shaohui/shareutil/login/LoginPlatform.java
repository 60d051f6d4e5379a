// Stand-in for the login platform codes of a social login/share library (ShareUtil).
package me.shaohui.shareutil.login;

public class LoginPlatform {
    public static final int QQ = 1;
    public static final int WX = 3;
    public static final int WEIBO = 5;
}
