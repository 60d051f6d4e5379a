/*
 * Runs the app's account flows screen by screen under Robolectric, against a server replacement
 * that startServer brings up once for the whole class. Each test builds the real activities, types
 * into their fields, clicks the real buttons and follows the Intent each screen starts into the
 * next activity, so a changed view id, extra name or target class fails here. Server calls are
 * asynchronous, so helpers such as finishes, nextStarted and waitFor wait until the expected
 * outcome appears. Results are read back through UserSession and through the broadcasts recorded
 * by the shadow application.
 */
package com.global.motortravel.ui.auth;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.global.motortravel.AppTestSupport;
import com.global.motortravel.R;
import com.global.motortravel.broadcast.LoginBroadcastReceiver;
import com.global.motortravel.common.UserSession;
import com.global.motortravel.model.UserInfo;
import com.global.motortravel.server.Server;
import com.global.motortravel.ui.chat.ChatSdkHelper;
import com.global.motortravel.ui.launcher.HomePagerActivity;
import com.yuntongxun.ecsdk.ECDevice;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static com.global.motortravel.AppTestSupport.captcha;
import static com.global.motortravel.AppTestSupport.finishes;
import static com.global.motortravel.AppTestSupport.freshMobile;
import static com.global.motortravel.AppTestSupport.idle;
import static com.global.motortravel.AppTestSupport.logIn;
import static com.global.motortravel.AppTestSupport.nextStarted;
import static com.global.motortravel.AppTestSupport.register;
import static com.global.motortravel.AppTestSupport.text;
import static com.global.motortravel.AppTestSupport.toast;
import static com.global.motortravel.AppTestSupport.type;
import static com.global.motortravel.AppTestSupport.user;
import static com.global.motortravel.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs of the app, each through its own screens against the server replacement:
 * log in from the mine tab, third-party log in, register, reset a forgotten password, and the
 * login broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private static Server server;

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.server();
    }

    @Test
    public void logInFromMineTabShowsNicknameAndMobile() {
        ActivityController<HomePagerActivity> homeController = Robolectric.buildActivity(HomePagerActivity.class).setup();
        HomePagerActivity home = homeController.get();
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(4, false);
        // Page 4 is set without smooth scrolling, and idle is called before the click so the page
        // switch has settled and ivHead can be found.
        idle();
        home.findViewById(R.id.ivHead).performClick();
        // getNextStartedActivity returns the intent the click recorded; the login screen is then
        // built from it so any extras carry over.
        Intent toLogin = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        type(login, R.id.etUsername, "13800000001");
        type(login, R.id.etPassword, "123456");
        login.findViewById(R.id.btLogin).performClick();
        // The login call is asynchronous, so the toast, result code and broadcast checks after
        // this rely on finishes having seen the activity end.
        assertTrue(finishes(login));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertNotNull("a fresh login sends the login broadcast", loginBroadcast());

        // Pause and resume re-run the home screen's lifecycle, so the checks below see the tab
        // after the login has been stored.
        homeController.pause().resume();
        // The nickname shown must equal the stored one, whatever the server assigned.
        UserInfo user = new UserSession(home).getUserInfo();
        assertEquals("13800000001", user.getMobile());
        assertEquals(user.getNickname(), text(home, R.id.tvNickName));
        assertEquals("13800000001", text(home, R.id.tvPhoneNum));
    }

    @Test
    public void thirdPartyLogInCreatesTheUserOnceThenFindsIt() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // layoutWX logs in through the third-party path with no typing; the nickname prefix shows
        // that the server created the user.
        login.findViewById(R.id.layoutWX).performClick();
        assertTrue(finishes(login));
        UserInfo first = new UserSession(login).getUserInfo();
        assertTrue(first.getNickname(), first.getNickname().startsWith("微信用户"));
        assertNotNull(first.getMemberToken());
        // The login broadcast also signs the chat in with the user; let that finish before clearing the session.
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ChatSdkHelper.getConnectState() == ECDevice.ECConnectState.CONNECT_SUCCESS;
            }
        }));

        // Clears the stored user so that the second layoutWX login is not satisfied by the first
        // one.
        new UserSession(login).setUserInfo(null);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.layoutWX).performClick();
        assertTrue(finishes(again));
        // The same uid on the second layoutWX login shows that the server found the existing user
        // rather than creating another.
        assertEquals(first.getUid(), new UserSession(again).getUserInfo().getUid());

        new UserSession(login).setUserInfo(null);
        LoginActivity qq = Robolectric.buildActivity(LoginActivity.class).setup().get();
        qq.findViewById(R.id.layoutQQ).performClick();
        assertTrue(finishes(qq));
        UserInfo qqUser = new UserSession(qq).getUserInfo();
        // layoutQQ goes through the other third-party type, so it gets a different uid and its own
        // nickname prefix.
        assertNotEquals(first.getUid(), qqUser.getUid());
        assertTrue(qqUser.getNickname().startsWith("QQ用户"));
    }

    @Test
    public void registerWithSmsCodeThenGoHome() {
        final String mobile = freshMobile();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // "注册" reads on the toolbar.
        assertTrue(ColorUtils.calculateContrast(((TextView) login.findViewById(R.id.tvRight)).getCurrentTextColor(),
                ((ColorDrawable) login.findViewById(R.id.toolBar).getBackground()).getColor()) >= 4.5);
        // Clicking layoutRight starts the phone-validation screen, which is built from the
        // recorded intent.
        login.findViewById(R.id.layoutRight).performClick();
        final RegisterValidatePhoneActivity validate = Robolectric.buildActivity(RegisterValidatePhoneActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        // The protocol link starts ServiceContractActivity, whose title must read as the user
        // service agreement.
        validate.findViewById(R.id.tvProtocol).performClick();
        Intent toContract = shadowOf(validate).getNextStartedActivity();
        ServiceContractActivity contract = Robolectric.buildActivity(ServiceContractActivity.class, toContract).setup().get();
        assertEquals("用户服务协议", text(contract, R.id.titleText));

        type(validate, R.id.etInputPhone, mobile);
        // Sending starts a countdown: the button text turns into a resend label and the button
        // stays disabled while it runs.
        validate.findViewById(R.id.btSendCode).performClick();
        assertTrue("the countdown runs", waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(validate, R.id.btSendCode).startsWith("重新获取");
            }
        }));
        assertFalse(validate.findViewById(R.id.btSendCode).isEnabled());
        // The code is taken from the server's record for this mobile.
        type(validate, R.id.etInputCode, server.lastCaptcha(mobile));
        validate.findViewById(R.id.btNext).performClick();
        // The intent is fetched with nextStarted because moving on follows a round trip to the
        // server.
        Intent toRegister = nextStarted(validate);
        assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());
        // The mobile travels to RegisterActivity in the "mobile" extra; renaming that key breaks
        // this check.
        assertEquals(mobile, toRegister.getStringExtra("mobile"));

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        // Adds the tail of the mobile so each run gets a distinct nickname; for an 11-digit mobile
        // such as 13912345678, substring(7) is 5678, giving 阿四5678.
        String name = "阿四" + mobile.substring(7);
        type(register, R.id.etUsername, name);
        type(register, R.id.etPassword, "abc123");
        // Done must be enabled once both fields are filled.
        assertTrue(register.findViewById(R.id.btDone).isEnabled());
        register.findViewById(R.id.btDone).performClick();
        Intent toSuccess = nextStarted(register);
        assertEquals(RegisterSuccessActivity.class.getName(), toSuccess.getComponent().getClassName());
        UserInfo user = new UserSession(register).getUserInfo();
        assertEquals(mobile, user.getMobile());
        assertEquals(name, user.getNickname());

        RegisterSuccessActivity success = Robolectric.buildActivity(RegisterSuccessActivity.class, toSuccess).setup().get();
        success.findViewById(R.id.btNoPerfect).performClick();
        Intent toHome = shadowOf(success).getNextStartedActivity();
        assertEquals(HomePagerActivity.class.getName(), toHome.getComponent().getClassName());
        // With CLEAR_TOP, home is brought back by dropping the activities above it instead of
        // stacking a new home on top of them.
        assertTrue((toHome.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void resetForgottenPasswordThenLogInWithIt() throws Exception {
        final String mobile = freshMobile();
        // The account is set up with the register helper first, so only the reset flow under test
        // runs through screens.
        register(mobile, "旧密码" + mobile.substring(7), "oldpass");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvForgetPassword).performClick();
        final ForgetValidatePhoneActivity validate = Robolectric.buildActivity(ForgetValidatePhoneActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // On the forgotten-password path the protocol row is gone.
        assertEquals(View.GONE, validate.findViewById(R.id.layoutProtocol).getVisibility());
        type(validate, R.id.etInputPhone, mobile);
        validate.findViewById(R.id.btSendCode).performClick();
        // Unlike the register test, this one does not wait for the countdown before typing the
        // code.
        type(validate, R.id.etInputCode, captcha(mobile));
        validate.findViewById(R.id.btNext).performClick();
        Intent toForget = nextStarted(validate);
        assertEquals(mobile, toForget.getStringExtra("mobile"));

        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class, toForget).setup().get();
        type(forget, R.id.etPassword, "newpass");
        forget.findViewById(R.id.btConfirm).performClick();
        // The success toast appears only after the server answers, so the test waits for it.
        assertTrue(waitFor(toast("密码重置成功，请重新登录")));
        // Advances the main looper by two seconds; the intent for the login screen is recorded
        // only after that, so the switch is delayed.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent toLogin = shadowOf(forget).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginActivity relogin = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        type(relogin, R.id.etUsername, mobile);
        type(relogin, R.id.etPassword, "newpass");
        relogin.findViewById(R.id.btLogin).performClick();
        assertTrue(finishes(relogin));
        // Logging in with the new password stores this mobile's user, which shows the reset took
        // effect.
        assertEquals(mobile, new UserSession(relogin).getUserInfo().getMobile());
    }

    @Test
    public void loginBroadcastAtHomeStartReachesTheReceiver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The first home start is logged out and must send no login broadcast.
        Robolectric.buildActivity(HomePagerActivity.class).setup();
        assertNull("no broadcast while logged out", loginBroadcast());

        // With user 13800000002 logged in, a fresh home start is expected to send the broadcast.
        logIn(user("13800000002"));
        Robolectric.buildActivity(HomePagerActivity.class).setup();
        Intent sent = loginBroadcast();
        assertNotNull(sent);
        // Explicit (package set), as API 26+ needs for a manifest receiver to get it.
        assertEquals(app.getPackageName(), sent.getPackage());
        boolean reached = false;
        // getReceiversForIntent lists the receivers Robolectric matched for the intent; if any one
        // of them is a LoginBroadcastReceiver, the check passes.
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(sent)) {
            reached |= receiver instanceof LoginBroadcastReceiver;
        }
        assertTrue("LoginBroadcastReceiver is registered for the broadcast", reached);
    }

    // ---- helpers ----

    private static Intent loginBroadcast() {
        // Keeps the last intent with the login action, so a later broadcast wins over an earlier
        // one; returns null when none was sent.
        Intent found = null;
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (Intent intent : sent) {
            if (LoginBroadcastReceiver.loginAction.equals(intent.getAction())) {
                found = intent;
            }
        }
        return found;
    }
}
