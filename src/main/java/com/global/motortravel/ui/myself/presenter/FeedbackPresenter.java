/*
 * Sends the user's feedback text to the server and, when that succeeds, thanks the user and closes
 * the feedback screen. submitFeedback puts the content into params from buildParams and runs the
 * call through the shared scheduler transformer. ProgressSubscriber shows a submit dialog while
 * the call runs, and on failure only a toast with the message is shown, so the screen stays open.
 */
package com.global.motortravel.ui.myself.presenter;

import com.global.motortravel.R;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.myself.FeedbackActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class FeedbackPresenter extends ApiRequest {
    private FeedbackActivity activity;

    public FeedbackPresenter(FeedbackActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void submitFeedback(String content) {
        params = buildParams();
        params.put("content", content);
        ApiClient.createApiService().submitFeedback(params)
                .compose(RxTransformers.<String>applySchedulers())
                .subscribe(new ProgressSubscriber(context, R.string.dialog_message_submit) {
                    @Override
                    protected void onSuccess(Object o) {
                        // The subscriber is raw, so the result arrives as Object and is cast to
                        // String to match the String stream set up in compose.
                        handleSuccess((String)o);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtil.showToast(FeedbackPresenter.this.context, msg);
                    }

                    protected void handleSuccess(String s) {
                        ToastUtil.showToast(FeedbackPresenter.this.context, "感谢您提交的宝贵意见");
                        // Finishing waits 800 ms on the main thread so the thank-you toast appears
                        // before the screen closes.
                        Observable.timer(800, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                FeedbackPresenter.this.activity.finish();
                            }
                        });
                    }
                });
    }

}
