/*
 * Fetches the logged-in user's unread message count and passes the returned text to
 * HomePagerActivity.showMessageCount. When no user is logged in, no request is sent.
 */
package com.global.motortravel.ui.launcher.presenter;

import com.global.motortravel.common.UserSession;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.launcher.HomePagerActivity;

/**
 * 管理HomePagerActivity的所有网络请求
 */
public class HomePagerPresenter extends ApiRequest {

    /**
     * A separate UserSession built from the activity, used only to skip the request when nobody is
     * logged in.
     */
    private UserSession loginChecker;
    private HomePagerActivity activity;

    public HomePagerPresenter(HomePagerActivity activity) {
        super(activity);
        this.loginChecker = new UserSession(activity);
        this.activity = activity;
    }

    public void loadUnreadCount() {
        if (loginChecker.isLoggedIn()) {
            // params is the field inherited from ApiRequest and is rebuilt on each call.
            params = buildParams();
            ApiClient.createApiService().getUnreadMessageCount(params)
                    .compose(RxTransformers.<String>applySchedulers())
                    .subscribe(new ProgressSubscriber<String>(activity, false) {
                        @Override
                        protected void onSuccess(String s) {
                            handleUnreadCount(s);
                        }

                        @Override
                        protected void onFailure(String s) {
                        }

                        protected void handleUnreadCount(String count) {
                            activity.showMessageCount(count);
                        }
                    });
        }
    }
}
