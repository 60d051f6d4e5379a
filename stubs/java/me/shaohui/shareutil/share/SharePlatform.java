// Stand-in for the share target codes of a social login/share library (ShareUtil).
// The numbers are those the app's share dialog passes for each of its buttons.
package me.shaohui.shareutil.share;

public class SharePlatform {
    public static final int WX_TIMELINE = 1;
    public static final int WEIBO = 2;
    public static final int QZONE = 3;
    public static final int WX = 4;
    public static final int QQ = 5;
}
