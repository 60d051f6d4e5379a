// Stand-in for the third-party login of a social login/share library (ShareUtil): no platform app or SDK is reachable here, so a login answers success with a stand-in identity for the platform asked.
package me.shaohui.shareutil;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

import me.shaohui.shareutil.login.LoginListener;
import me.shaohui.shareutil.login.LoginPlatform;
import me.shaohui.shareutil.login.LoginResult;
import me.shaohui.shareutil.login.result.QQToken;
import me.shaohui.shareutil.login.result.QQUser;
import me.shaohui.shareutil.login.result.WeiboToken;
import me.shaohui.shareutil.login.result.WeiboUser;
import me.shaohui.shareutil.login.result.WxToken;
import me.shaohui.shareutil.login.result.WxUser;

public class LoginUtil {

    private static final String PREFS = "shareutil_standin";

    private LoginUtil() {
    }

    /**
     * Answers listener on the main thread, after this call returns. The stand-in identity has an
     * open id kept per platform on this device (so a second login is the same account), a fresh
     * access token, a nickname built from the platform and the open id, no avatar and sex 0.
     * An unknown platform code fails.
     */
    public static void login(Context context, final int platform, final LoginListener listener) {
        // The library hands a login to the chosen platform's own SDK and app, so the result
        // depends on the user and the network. This stub reaches neither and, for QQ, WX and
        // WEIBO, always reports success with an identity made on this device.
        final LoginResult result;
        String openid = openid(context, platform);
        String accessToken = UUID.randomUUID().toString().replace("-", "");
        String suffix = openid.substring(openid.length() - 4);
        switch (platform) {
            case LoginPlatform.QQ:
                result = new LoginResult(platform, new QQToken(openid, accessToken),
                        new QQUser("QQ用户" + suffix, "", 0));
                break;
            case LoginPlatform.WX:
                result = new LoginResult(platform, new WxToken(openid, accessToken),
                        new WxUser("微信用户" + suffix, "", 0));
                break;
            case LoginPlatform.WEIBO:
                result = new LoginResult(platform, new WeiboToken(openid, accessToken),
                        new WeiboUser("微博用户" + suffix, "", 0));
                break;
            default:
                result = null;
                break;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    listener.loginSuccess(result);
                } else {
                    listener.loginFailure(new IllegalArgumentException("Unknown login platform " + platform));
                }
            }
        });
    }

    private static String openid(Context context, int platform) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = "openid_" + platform;
        String openid = prefs.getString(key, null);
        if (openid == null) {
            openid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString(key, openid).apply();
        }
        return openid;
    }
}
