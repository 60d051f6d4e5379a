/*
 * onCreate fills context, prefs, userSession and the pixel screen size before it calls initData().
 * initData() can therefore use them, but it runs before the subclass sets its content and must not
 * touch views. Dialogs are added as fragments with state loss allowed. Broadcasts reach
 * handleBroadcast through the single receiver this activity owns, and permission results are
 * passed on to PermissionRequest.
 */
package com.global.motortravel.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import com.global.motortravel.common.SharedPrefs;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.common.UserSession;
import com.global.motortravel.dialog.FragmentDialog;
import com.global.motortravel.dialog.FragmentProgressDialog;
import com.global.motortravel.dialog.FragmentShareDialog;
import com.global.motortravel.dialog.TravelActionDialog;
import com.global.motortravel.model.ShareInfo;

import app.permission.Permission;
import app.permission.PermissionCallback;
import app.permission.PermissionRequest;
import me.shaohui.shareutil.share.ShareListener;

/**
 * Base of the app's screens. onCreate sets context, prefs, userSession and the screen size, then
 * calls initData(); subclasses set their content and call initView() and initListeners()
 * themselves. Also holds the shared dialogs, permission requests and broadcast registration.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Equal to this; assigned in onCreate, so it is still null in field initializers and
     * constructors.
     */
    protected Context context;
    protected SharedPrefs prefs;
    protected UserSession userSession;
    /**
     * Pixels from the display metrics, read once in onCreate and not refreshed later.
     */
    protected int screenWidth;
    protected int screenHeight;

    /**
     * The one progress dialog that showProgress tracks, kept so hideProgress can dismiss it; null
     * when none is shown.
     */
    private FragmentProgressDialog progressDialog;
    /**
     * The only receiver this activity registers; each registerActions call replaces it.
     */
    private BroadcastReceiver actionReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        prefs = SharedPrefs.getDefault(this);
        userSession = new UserSession(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Runs last, so everything above is ready when subclasses create their presenter.
        initData();
    }

    /**
     * Creates the presenter; called at the end of BaseActivity.onCreate.
     */
    protected void initData() {
    }

    /**
     * Sets the view listeners; called by the subclass once its content is set.
     */
    protected void initListeners() {
    }

    /**
     * Sets up the views; called by the subclass once its content is set.
     */
    protected void initView() {
    }

    /**
     * Receives the broadcasts registered with registerActions.
     */
    protected void handleBroadcast(Context context, Intent intent) {
    }

    /**
     * Delivers broadcasts of these actions to handleBroadcast until the activity is destroyed.
     */
    protected void registerActions(String[] actions) {
        // All actions go into one filter served by a single receiver; an empty array gives a
        // filter with no actions, which matches no intent.
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        // Unregistering the earlier receiver first means only the latest set of actions is
        // delivered: calling with {A} and then {B} leaves only B. Without this step the old
        // receiver would stay registered and onDestroy could no longer reach it.
        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
        }
        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleBroadcast(context, intent);
            }
        };
        // The actions are the app's own, sent with sendBroadcast from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 the platform takes an export flag; RECEIVER_NOT_EXPORTED limits
            // delivery to broadcasts from this app and from the system.
            registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(actionReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy(), so no broadcast reaches handleBroadcast on a
        // destroyed screen. The field is cleared, so a second pass does nothing.
        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
            actionReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Two-button dialog; texts are string resources.
     */
    public void showConfirmDialog(int titleRes, int messageRes,
                                  int negativeTextRes, DialogInterface.OnClickListener negativeListener,
                                  int positiveTextRes, DialogInterface.OnClickListener positiveListener) {
        // The positive text and listener are passed ahead of the negative pair, the reverse of
        // this method's own parameter order.
        FragmentDialog dialog = FragmentDialog.newInstance(getString(titleRes), getString(messageRes),
                getString(positiveTextRes), positiveListener, getString(negativeTextRes), negativeListener);
        // commitAllowingStateLoss lets the dialog be added even after the activity saved its
        // state, where commit() would throw; a dialog added then may not come back after
        // recreation.
        getFragmentManager().beginTransaction().add(dialog, "confirmDialog").commitAllowingStateLoss();
    }

    /**
     * One-button notice; it closes only through its button.
     */
    public void showDialog(String title, String message, String buttonText, DialogInterface.OnClickListener listener) {
        FragmentDialog dialog = FragmentDialog.newInstance(title, message, buttonText, listener, null, null);
        dialog.setDismissible(false);
        getFragmentManager().beginTransaction().add(dialog, "noticeDialog").commitAllowingStateLoss();
    }

    /**
     * List of items with one checked; onItem gets each tap's index.
     */
    public void showSingleChoiceDialog(String title, String[] items, int checkedItem,
                                       DialogInterface.OnClickListener onItemClick,
                                       String negativeText, DialogInterface.OnClickListener negativeListener,
                                       String positiveText, DialogInterface.OnClickListener positiveListener) {
        // Unlike the other dialogs, this is a plain AlertDialog shown at once rather than a
        // fragment added through the fragment manager.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setSingleChoiceItems(items, checkedItem, onItemClick)
                .setNegativeButton(negativeText, negativeListener)
                .setPositiveButton(positiveText, positiveListener)
                .show();
    }

    /**
     * Shows a progress dialog with a string resource message until hideProgress().
     */
    public void showProgress(int messageRes) {
        // Any earlier progress dialog is dismissed first; otherwise its reference would be
        // overwritten and it could never be hidden.
        hideProgress();
        progressDialog = FragmentProgressDialog.newInstance(getString(messageRes));
        getFragmentManager().beginTransaction().add(progressDialog, "progressDialog").commitAllowingStateLoss();
    }

    public void hideProgress() {
        if (progressDialog != null) {
            // Allowing state loss lets this run after the activity saved its state without
            // throwing.
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    /**
     * The bottom share sheet for this content.
     */
    public void showShareDialog(ShareInfo shareInfo) {
        // The share result appears only as a toast for success, failure or cancel; the exception
        // passed on failure is not shown.
        FragmentShareDialog dialog = FragmentShareDialog.newInstance(this, shareInfo, new ShareListener() {
            @Override
            public void shareSuccess() {
                ToastUtil.showToast(context, "分享成功");
            }

            @Override
            public void shareFailure(Exception e) {
                ToastUtil.showToast(context, "分享失败");
            }

            @Override
            public void shareCancel() {
                ToastUtil.showToast(context, "分享取消");
            }
        });
        getFragmentManager().beginTransaction().add(dialog, "shareDialog").commitAllowingStateLoss();
    }

    /**
     * The bottom sheet of an event's actions.
     */
    public void showTravelActionDialog(TravelActionDialog.TravelActionListener listener) {
        TravelActionDialog dialog = TravelActionDialog.newInstance(listener);
        getFragmentManager().beginTransaction().add(dialog, "travelActionDialog").commitAllowingStateLoss();
    }

    /**
     * Asks for the permissions not yet granted; the result goes to callback.
     */
    public void requestPermissions(PermissionCallback callback, Permission... permissions) {
        // The request goes to PermissionRequest, and the system's answer comes back through
        // onRequestPermissionsResult below, which passes it on.
        PermissionRequest.getInstance(this)
                .setCallback(callback)
                .setPermissions(permissions)
                .requestPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passed on after the framework's own handling, so the request started in
        // requestPermissions gets the system's answer.
        PermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
