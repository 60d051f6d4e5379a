/*
 * Sends a sign-up for a travel with the entrant's name and phone. On success it reports RESULT_OK
 * to the calling screen, shows a fixed success toast and closes the sign-up activity. An error
 * only shows a toast, so the screen stays open for another try.
 */
package com.global.motortravel.ui.travel.presenter;

import android.app.Activity;

import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.travel.SignTravelActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SignTravelPresenter extends ApiRequest {
    private SignTravelActivity activity;

    public SignTravelPresenter(SignTravelActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void signUp(String travelId, String name, String phone) {
        // params is an inherited field shared by every request of this presenter; it is reassigned
        // from buildParams so each sign-up starts from a new map.
        params = buildParams();
        params.put("eventId", travelId);
        params.put("name", name);
        params.put("mobile", phone);
        ApiClient.createApiService().signEvent(params)
                .compose(RxTransformers.<String>applySchedulers())
                .subscribe(new ProgressSubscriber<Object>(context, true) {
                    @Override
                    protected void onSuccess(Object result) {
                        onSignedUp((String) result);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        ToastUtil.showToast(context, errorMsg);
                    }

                    protected void onSignedUp(String message) {
                        // The result is set before finish, so the caller's onActivityResult
                        // receives RESULT_OK.
                        activity.setResult(Activity.RESULT_OK);
                        ToastUtil.showToast(context, "报名成功");
                        // Close the screen shortly after the toast is shown
                        Observable.timer(800, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                // The timer emits on the main thread, so finish runs on the UI
                                // thread 800 ms after the toast.
                                activity.finish();
                            }
                        });
                    }
                });
    }
}
