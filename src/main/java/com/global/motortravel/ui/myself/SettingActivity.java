/*
 * Builds the settings screen. It shows the cache size and handles rating the app in a store,
 * clearing the cache, logging out and opening the change-password screen. Reading the cache size
 * and clearing the cache both run through RxJava on the io scheduler and deliver their results on
 * the main thread. Both use one CacheManager singleton, which initView fetches and onCreate calls
 * before initListeners. The logout and change-password rows are shown only when userSession
 * reports a logged-in user.
 */
package com.global.motortravel.ui.myself;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.global.motortravel.R;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.databinding.ActivitySettingBinding;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.util.CacheManager;
import com.global.motortravel.util.ToolbarHelper;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * desc：设置
 */
public class SettingActivity extends BaseActivity {
    private ActivitySettingBinding binding;
    private CacheManager cacheManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        ToolbarHelper.create(this, binding.getRoot()).setBackTitle(R.string.title_setting);
        initView();
        initListeners();
    }

    @Override
    protected void initView() {
        cacheManager = CacheManager.getInstance();
        // getCacheSize runs off the main thread on the io scheduler, and the resulting string is
        // set on the text view back on the main thread.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // The source emits one value and then completes, so onNext runs at most once.
                subscriber.onNext(cacheManager.getCacheSize(context));
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors are swallowed, so a failed size read leaves the text view as the
                    // layout set it.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        showCacheSize((String) o);
                    }

                    // The subscriber is typed Object, so the value is cast back to String; the
                    // create above only emits Strings.
                    private void showCacheSize(String size) {
                        binding.tvCacheSize.setText(size);
                    }
                });

        // Both rows follow the login state as read at the time initView runs.
        if (!userSession.isLoggedIn()) {
            binding.tvLogout.setVisibility(View.GONE);
            binding.layoutPassword.setVisibility(View.GONE);
        } else {
            binding.tvLogout.setVisibility(View.VISIBLE);
            binding.layoutPassword.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListeners() {
        binding.layoutGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                    SettingActivity.this.startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.showToast(context, "该设备暂时不支持打分");
                }
            }
        });
        // Clearing asks for confirmation first, and nothing is deleted unless the yes button is
        // pressed.
        binding.layoutClearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog(R.string.dialog_clear_cache_title, R.string.dialog_message_clear_cache,
                        R.string.dialog_button_no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        },
                        R.string.dialog_button_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog is closed and the progress indicator is shown before
                                // the clear starts; both outcomes below hide the indicator again.
                                dialog.cancel();
                                showProgress(R.string.dialog_message_clear);
                                Observable.create(new Observable.OnSubscribe<String>() {
                                    @Override
                                    public void call(Subscriber<? super String> subscriber) {
                                        cacheManager.clearCache(context);
                                        subscriber.onCompleted();
                                    }
                                }).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber<Object>() {
                                            @Override
                                            public void onCompleted() {
                                                ToastUtil.showToast(context, "清除缓存成功");
                                                // The clear emits no value, so the size text is
                                                // blanked here instead of being recomputed.
                                                binding.tvCacheSize.setText("");
                                                hideProgress();
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                ToastUtil.showToast(context, "清除缓存失败");
                                                hideProgress();
                                            }

                                            @Override
                                            public void onNext(Object o) {
                                                showCacheSize((String) o);
                                            }

                                            private void showCacheSize(String size) {
                                                binding.tvCacheSize.setText(size);
                                            }
                                        });
                            }
                        });
            }
        });
        binding.tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog(R.string.dialog_logout_title, R.string.dialog_message_logout,
                        R.string.dialog_button_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel only closes the dialog and leaves the session untouched.
                                dialog.dismiss();
                            }
                        },
                        R.string.dialog_button_exit, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Logging out sets the session's user to null and then leaves this
                                // screen through back navigation.
                                userSession.setUserInfo(null);
                                onBackPressed();
                            }
                        });
            }
        });
        // This row is visible only to logged-in users, as set in initView, and it opens
        // ModifyPasswordActivity.
        binding.layoutPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ModifyPasswordActivity.class));
            }
        });
    }
}
