/*
 * Changes the user's password. changePassword hashes the old and new passwords with Sha1Util, puts
 * both into params from buildParams, and sends them through updatePassword on the shared
 * schedulers. While the call runs, ProgressSubscriber shows a submit dialog. On success a toast
 * confirms the change and the activity closes after a short delay. On failure only the message is
 * shown in a toast, and the screen stays open so the user can try again.
 */
package com.global.motortravel.ui.myself.presenter;

import com.global.motortravel.R;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.myself.ModifyPasswordActivity;
import com.global.motortravel.util.Sha1Util;

import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ModifyPasswordPresenter extends ApiRequest {
    private ModifyPasswordActivity activity;

    public ModifyPasswordPresenter(ModifyPasswordActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void changePassword(String oldPwd, String newPwd) {
        params = buildParams();
        try {
            // Both fields carry SHA-1 digests from Sha1Util and not the typed text, keyed oldPwd
            // and newPwd.
            params.put("oldPwd", Sha1Util.sha1(oldPwd));
            params.put("newPwd", Sha1Util.sha1(newPwd));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        ApiClient.createApiService().updatePassword(params)
                .compose(RxTransformers.<String>applySchedulers())
                .subscribe(new ProgressSubscriber(activity, R.string.dialog_message_submit) {
                    @Override
                    protected void onSuccess(Object o) {
                        // The raw subscriber yields Object, so the result is cast to the String
                        // type declared in compose.
                        handleSuccess((String)o);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtil.showToast(ModifyPasswordPresenter.this.context, msg);
                    }

                    protected void handleSuccess(String result) {
                        ToastUtil.showToast(ModifyPasswordPresenter.this.context, "修改密码成功");
                        // An 800 ms delay on the main thread lets the success toast show before
                        // finish closes the screen.
                        Observable.timer(800, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                ModifyPasswordPresenter.this.activity.finish();
                            }
                        });
                    }
                });
    }

}
