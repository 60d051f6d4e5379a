/*
 * Base subscriber for API calls. It can show a blocking progress dialog while the request runs,
 * passes each emitted item to onSuccess, and turns any error into one user-facing message for
 * onFailure. The dialog is created in onStart and dismissed on either terminal event, so callbacks
 * must run on the main thread, as applySchedulers arranges.
 */
package com.global.motortravel.network;

import android.app.ProgressDialog;
import android.content.Context;

import com.global.motortravel.R;
import com.global.motortravel.util.DeviceUtil;

import rx.Subscriber;

/**
 * request data subscribe
 */
public abstract class ProgressSubscriber<T> extends Subscriber<T> {
    private ProgressDialog progressDialog;
    private Context context;
    private boolean showProgress = false;
    private String message;

    /**
     * This constructor always shows the dialog, using the given message resource.
     */
    public ProgressSubscriber(Context context, int msgId) {
        this.context = context;
        this.showProgress = true;
        this.message = this.context.getString(msgId);
    }

    /**
     * Uses the default loading text; false means no dialog is ever created.
     */
    public ProgressSubscriber(Context context, boolean showProgress) {
        this.context = context;
        this.showProgress = showProgress;
        this.message = this.context.getString(R.string.dialog_message_loading);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showProgress) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(true);
            // Not cancelable, so the dialog stays until the request completes or fails.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    public void onCompleted() {
        if (showProgress) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Matched by message text. Example: "failed to connect to host" gives the bad-network
        // string when offline and the server-connect string when online; "timed out" gives the
        // timeout string; any other text, such as a server msg from the response converter, is
        // shown unchanged.
        if (e.getMessage() == null || e.getMessage().isEmpty()) {
            onFailure(context.getString(R.string.error_unknown));
        } else if (e.getMessage().contains("Failed to connect to")
                || e.getMessage().contains("failed to connect to")) {
            if (!DeviceUtil.isNetworkConnected(context)) {
                onFailure(context.getString(R.string.error_bad_network));
            } else {
                onFailure(context.getString(R.string.error_connect_server));
            }
        } else if (e.getMessage().contains("timed out")) {
            onFailure(context.getString(R.string.error_connect_server_timeout));
        } else {
            onFailure(e.getMessage());
        }
        // Dismissed after onFailure runs, and only if a dialog was created.
        if (showProgress) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onNext(T t) {
        // With applySchedulers the item here is the unwrapped data, not the BaseModel.
        onSuccess(t);
    }

    protected abstract void onSuccess(T t);

    protected abstract void onFailure(String message);
}
