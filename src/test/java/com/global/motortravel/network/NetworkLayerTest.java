/*
 * Drives a real login call through ApiClient, RxTransformers.applySchedulers and a
 * ProgressSubscriber against the server that AppTestSupport.server() provides, then checks what
 * the subscriber received. The subscriber writes into two single-slot arrays, and login blocks in
 * AppTestSupport.waitFor until one of them is filled, so each test reads its result only after the
 * asynchronous call has completed.
 */
package com.global.motortravel.network;

import com.global.motortravel.AppTestSupport;
import com.global.motortravel.model.UserInfo;
import com.global.motortravel.util.Sha1Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The network layer against the server replacement: a reply's data reaches the subscriber on the
 * main thread; a refused request's msg becomes the failure text.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    /**
     * One-element arrays let the anonymous subscriber store results, since it cannot assign to
     * outer locals; JUnit creates a new instance for each test, so both start as null every time.
     */
    private final String[] failure = new String[1];
    private final UserInfo[] user = new UserInfo[1];

    private void login(String mobile, String password) throws Exception {
        AppTestSupport.server();
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        // The server receives the SHA-1 of the password, not the password itself.
        params.put("password", Sha1Util.sha1(password));
        // applySchedulers is composed before subscribe, so onSuccess and onFailure run on the main
        // thread.
        ApiClient.createApiService().login(params)
                .compose(RxTransformers.<UserInfo>applySchedulers())
                .subscribe(new ProgressSubscriber<UserInfo>(RuntimeEnvironment.getApplication(), false) {
                    @Override
                    protected void onSuccess(UserInfo info) {
                        user[0] = info;
                    }

                    @Override
                    protected void onFailure(String message) {
                        failure[0] = message;
                    }
                });
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends on either outcome, so a refused login stops waiting instead of
                // timing out.
                return user[0] != null || failure[0] != null;
            }
        });
    }

    @Test
    public void replyDataReachesTheSubscriber() throws Exception {
        login("13800000001", "123456");
        assertNull(failure[0]);
        assertEquals("13800000001", user[0].getMobile());
        assertTrue(user[0].getMemberToken() != null && !user[0].getMemberToken().isEmpty());
    }

    @Test
    public void refusedRequestGivesTheServersMessage() throws Exception {
        login("13800000001", "wrong");
        assertNull(user[0]);
        // The failure text is the server's msg word for word, here the wrong-password message.
        assertEquals("密码错误", failure[0]);
    }
}
