/*
 * Robolectric tests for the account screens: login, the SMS-code screens of the register and
 * forget paths, and the registration form. Each test drives the views and reads the outcome from
 * the latest toast, or from whether a button is enabled. Checks made on the phone show their toast
 * at once, so they are read directly. Refusals from the server arrive later, so those tests poll
 * with waitFor(toast(...)). One server from AppTestSupport.server() is shared by the whole class,
 * and the captcha test expires a code on it directly.
 */
package com.global.motortravel.ui.auth;

import android.content.Intent;
import android.widget.Button;

import com.global.motortravel.AppTestSupport;
import com.global.motortravel.R;
import com.global.motortravel.common.UserSession;
import com.global.motortravel.server.Server;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.global.motortravel.AppTestSupport.captcha;
import static com.global.motortravel.AppTestSupport.freshMobile;
import static com.global.motortravel.AppTestSupport.idle;
import static com.global.motortravel.AppTestSupport.toast;
import static com.global.motortravel.AppTestSupport.type;
import static com.global.motortravel.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the account jobs rest on: the login checks and the server's refusal of a wrong
 * password, the SMS code rules of both paths, and the username and password checks of
 * registration.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
    private static Server server;

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.server();
    }

    @Test
    public void loginChecksInOrderThenServerRefusals() {
        // One login screen serves every tap; tapLogin clears the toast shadow first, so each
        // result belongs to that tap alone.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The checks run in order: a missing mobile is reported before a missing password, and the
        // format check applies only once both fields are filled. Eleven digits are still refused,
        // so the format rule checks more than length.
        assertEquals("请输入手机号", tapLogin(login, "", "123456"));
        assertEquals("请输入密码", tapLogin(login, "13800000001", ""));
        assertEquals("手机号格式不正确", tapLogin(login, "12345678901", "123456"));

        // A registered mobile with a wrong password and an unregistered mobile are both refused by
        // the server, not by the screen.
        tapLogin(login, "13800000002", "654321");
        assertTrue(waitFor(toast("密码错误")));
        tapLogin(login, "13700000000", "123456");
        assertTrue(waitFor(toast("该手机号未注册")));
        // After both refusals the screen stays open and no session is saved.
        assertFalse(login.isFinishing());
        assertFalse(new UserSession(login).isLoggedIn());
    }

    @Test
    public void smsCodeRulesOnBothPaths() {
        // The register path refuses a registered mobile and lets the user send again.
        final RegisterValidatePhoneActivity register = Robolectric.buildActivity(RegisterValidatePhoneActivity.class).setup().get();
        // The send button stays disabled until a well-formed mobile is typed.
        Button send = (Button) register.findViewById(R.id.btSendCode);
        assertFalse(send.isEnabled());
        type(register, R.id.etInputPhone, "12345678901");
        // The format toast appears while typing, with no tap.
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        assertFalse(send.isEnabled());
        type(register, R.id.etInputPhone, "13800000001");
        send.performClick();
        assertTrue(waitFor(toast("该手机号已注册")));
        // After the refusal the button shows its original label and is enabled again, so no
        // countdown is left running.
        assertEquals("获取验证码", send.getText().toString());
        assertTrue(send.isEnabled());

        // The forget path refuses an unregistered mobile.
        ForgetValidatePhoneActivity forget = Robolectric.buildActivity(ForgetValidatePhoneActivity.class).setup().get();
        type(forget, R.id.etInputPhone, freshMobile());
        forget.findViewById(R.id.btSendCode).performClick();
        assertTrue(waitFor(toast("该手机号未注册")));

        // A wrong code and an expired code keep the user on the screen.
        final String mobile = "13800000002";
        ForgetValidatePhoneActivity validate = Robolectric.buildActivity(ForgetValidatePhoneActivity.class).setup().get();
        type(validate, R.id.etInputPhone, mobile);
        validate.findViewById(R.id.btSendCode).performClick();
        // captcha reads the code the server issued for this mobile, so it must come after the send
        // click.
        String code = captcha(mobile);
        type(validate, R.id.etInputCode, "0000");
        validate.findViewById(R.id.btNext).performClick();
        assertTrue(waitFor(toast("验证码错误")));
        // The correct code is then refused as expired, so expiry is checked apart from whether the
        // code matches.
        server.expireCaptcha(mobile);
        type(validate, R.id.etInputCode, code);
        validate.findViewById(R.id.btNext).performClick();
        assertTrue(waitFor(toast("验证码已过期")));
        assertNull(shadowOf(validate).getNextStartedActivity());
    }

    @Test
    public void registrationNameAndPasswordChecks() {
        // RegisterActivity takes the mobile from the previous step as its "mobile" extra;
        // freshMobile gives one that is not yet registered.
        Intent intent = new Intent().putExtra("mobile", freshMobile());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        Button done = (Button) register.findViewById(R.id.btDone);
        assertFalse(done.isEnabled());

        // Lengths are counted in GBK bytes: an ASCII character is one byte and a Chinese character
        // two. A valid password goes in first, so the name check is seen on its own.
        type(register, R.id.etPassword, "abc123");
        type(register, R.id.etUsername, "ab!c");
        assertEquals("用户名含义非法字符", ShadowToast.getTextOfLatestToast());
        assertFalse(done.isEnabled());
        type(register, R.id.etPassword, "abc1234");
        assertFalse("a valid password keeps an illegal name refused", done.isEnabled());
        type(register, R.id.etUsername, "abc");
        // "abc" is three bytes, under the four-byte minimum; two Chinese characters make exactly
        // four bytes.
        assertFalse("under four bytes", done.isEnabled());
        type(register, R.id.etUsername, "骑友");
        assertTrue("two Chinese characters are four GBK bytes", done.isEnabled());
        // Eleven Chinese characters are 22 bytes, over the name's maximum.
        type(register, R.id.etUsername, "一二三四五六七八九十一");
        assertEquals("用户名超出最大长度", ShadowToast.getTextOfLatestToast());
        assertFalse(done.isEnabled());

        type(register, R.id.etUsername, "rider_4");
        // "abc12" is five bytes, under six. The 17-character ASCII password is 17 bytes and
        // refused, while eight Chinese characters (16 bytes) pass, so the password maximum lies
        // between these.
        type(register, R.id.etPassword, "abc12");
        assertFalse("under six bytes", done.isEnabled());
        type(register, R.id.etPassword, "abcdefgh12345678x");
        assertEquals("密码超出最大长度", ShadowToast.getTextOfLatestToast());
        assertFalse(done.isEnabled());
        type(register, R.id.etPassword, "八个汉字的密码好");
        assertTrue("eight Chinese characters are sixteen GBK bytes", done.isEnabled());
    }

    /**
     * Resets the toast shadow, types both fields, taps login and idles the looper. It returns the
     * latest toast, or null if none was shown.
     */
    private static String tapLogin(LoginActivity login, String mobile, String password) {
        ShadowToast.reset();
        type(login, R.id.etUsername, mobile);
        type(login, R.id.etPassword, password);
        login.findViewById(R.id.btLogin).performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
