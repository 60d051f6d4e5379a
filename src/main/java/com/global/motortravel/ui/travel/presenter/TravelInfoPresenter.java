/*
 * Each request reports back to TravelInfoActivity: details go to showTravelInfo, the bookmark
 * reply goes to setBookmarked, and a cancellation closes the screen after a toast. Every method
 * rebuilds the shared params map from buildParams before adding its one key. That key is named id
 * for detail and bookmark but eventId for cancel. Every failure shows the error as a toast; detail
 * and bookmark failures also call showContent or onBookmarkFailed on the activity.
 */
package com.global.motortravel.ui.travel.presenter;

import com.global.motortravel.R;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.model.TravelInfo;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.travel.TravelInfoActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Loads a travel's details, toggles its bookmark, and cancels the travel.
 */
public class TravelInfoPresenter extends ApiRequest {
    private TravelInfoActivity activity;

    public TravelInfoPresenter(TravelInfoActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * On failure showContent is still called, so the activity switches to its content view even
     * though no data arrived.
     */
    public void loadDetail(String id) {
        params = buildParams();
        params.put("id", id);
        ApiClient.createApiService().getEventDetail(params)
                .compose(RxTransformers.<TravelInfo>applySchedulers())
                .subscribe(new ProgressSubscriber<TravelInfo>(context, false) {
                    @Override
                    protected void onSuccess(TravelInfo travelInfo) {
                        activity.showTravelInfo(travelInfo);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        ToastUtil.showToast(context, errorMsg);
                        activity.showContent();
                    }
                });
    }

    /**
     * Only the exact string "1" marks the travel as bookmarked. Any other string clears it.
     */
    public void toggleBookmark(String id) {
        params = buildParams();
        params.put("id", id);
        ApiClient.createApiService().bookmarkEvent(params)
                .compose(RxTransformers.<String>applySchedulers())
                .subscribe(new ProgressSubscriber<Object>(context, false) {
                    @Override
                    protected void onSuccess(Object result) {
                        onBookmarkLoaded((String) result);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        ToastUtil.showToast(context, errorMsg);
                        activity.onBookmarkFailed();
                    }

                    protected void onBookmarkLoaded(String isBookmark) {
                        activity.setBookmarked(isBookmark.equals("1"));
                    }
                });
    }

    /**
     * The travel goes under eventId here, not id. The subscriber is built with the submit dialog
     * message, a constructor the detail and bookmark calls do not use.
     */
    public void cancelTravel(String travelId) {
        params = buildParams();
        params.put("eventId", travelId);
        ApiClient.createApiService().cancelEvent(params)
                .compose(RxTransformers.<String>applySchedulers())
                .subscribe(new ProgressSubscriber<Object>(context, R.string.dialog_message_submit) {
                    @Override
                    protected void onSuccess(Object result) {
                        onCancelled((String) result);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        ToastUtil.showToast(context, errorMsg);
                    }

                    // This travelId is the server's result string, not the id passed to
                    // cancelTravel.
                    protected void onCancelled(String travelId) {
                        ToastUtil.showToast(context, "取消成功");
                        // Close the screen shortly after the toast is shown
                        Observable.timer(800, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                // The timer emits on the main thread, so the screen closes 800 ms
                                // after the success toast.
                                activity.finish();
                            }
                        });
                    }
                });
    }
}
