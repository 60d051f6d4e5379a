/*
 * Runs an Android runtime permission request through one shared instance. Callers get it with
 * getInstance, set permissions, callbacks and rationale, then call requestPermissions. The
 * activity must forward its result to the static onRequestPermissionsResult. That method sorts
 * each result into granted, denied, rejected and permanently denied lists, which resetLists
 * replaces at the start of every round. If anything was rejected and rationale is enabled, one
 * extra round runs, optionally gated by the RationaleListener, before notifyResult reports to
 * whichever callbacks are set.
 */
package app.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 权限请求.
 */
public class PermissionRequest {

    /**
     * Set by setPermissions; every round rechecks all of them, including ones granted in an
     * earlier round.
     */
    private ArrayList<Permission> permissions;
    /**
     * Filled both by getUngrantedPermissions, for permissions already held, and by the system
     * result.
     */
    private ArrayList<Permission> grantedPermissions;
    /**
     * Holds the permissions denied in the system result; rejectedPermissions receives the same
     * entries, and its size decides the granted flag and whether the rationale round runs.
     */
    private ArrayList<Permission> deniedPermissions;
    private ArrayList<Permission> rejectedPermissions; // 被拒绝的权限.
    /**
     * Denied entries for which shouldShowRequestPermissionRationale returned false; within one
     * round always a subset of deniedPermissions.
     */
    private ArrayList<Permission> permanentlyDeniedPermissions;
    /**
     * Used once: onRequestPermissionsResult clears it before the extra round, so a second
     * rejection ends in notifyResult instead of another request.
     */
    private boolean rationaleEnabled = false;

    private Context context;
    private PermissionResultListener resultCallback;
    private PermissionCallback callback;
    private PermissionCompleteCallback permissionCallback;
    /**
     * The shared instance holds the Context passed to getInstance, keeping it reachable until the
     * next getInstance call replaces it.
     */
    @SuppressLint("StaticFieldLeak")
    private static PermissionRequest instance;
    private RationaleListener rationaleListener;

    /**
     * Results carrying any other request code are ignored by onRequestPermissionsResult.
     */
    private int requestCode = 100;

    /**
     * Lazily creates the singleton and swaps in the new Context on every call; callbacks and flags
     * from earlier requests stay until overwritten.
     */
    public static PermissionRequest getInstance(Context context) {
        if (instance == null) {
            instance = new PermissionRequest();
        }
        instance.setContext(context);
        return instance;
    }


    /**
     * The activity must call this from its own permission result handler; permissions and
     * grantResults are read pairwise by index.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                  int[] grantResults) {
        if (instance == null || requestCode != instance.requestCode) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                instance.grantedPermissions.add(Permission.fromString(permissions[i]));
            } else {
                // Checked only after a denial, where false is taken to mean permanent denial; the
                // cast requires the stored Context to be an Activity.
                if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) instance.context,
                        permissions[i])) {
                    instance.permanentlyDeniedPermissions.add(Permission.fromString(permissions[i]));
                }
                instance.deniedPermissions.add(Permission.fromString(permissions[i]));
                instance.rejectedPermissions.add(Permission.fromString(permissions[i]));
            }
        }

        // Example: CAMERA granted, LOCATION denied with a rationale still showable, rationale
        // enabled: rejected holds one entry and permanently denied none, so the sizes 1 and 0
        // differ and the listener is asked.
        if (instance.rejectedPermissions.size() != 0 && instance.rationaleEnabled) {
            instance.rationaleEnabled = false;
            // Equal sizes mean every denial is permanent and no rationale can be shown, so the
            // listener is skipped; with no listener the extra round also starts at once.
            if (instance.rationaleListener != null && instance.permanentlyDeniedPermissions.size() != instance.deniedPermissions.size()) {
                instance.rationaleListener.requestRationale(new RationaleListener.Decision() {
                    @Override
                    public void onDecision(boolean request) {
                        if (request) {
                            // Starts a fresh round: resetLists, then a new check of which
                            // permissions are still missing.
                            instance.requestPermissions();
                        } else {
                            instance.notifyResult();
                        }
                    }
                });
            } else {
                instance.requestPermissions();
            }
        } else {
            instance.notifyResult();
        }
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Must run right after resetLists, because it also records already held permissions as
     * granted; the callback lists then cover every requested permission, not only those sent to
     * the system.
     */
    private String[] getUngrantedPermissions() {
        ArrayList<String> list = new ArrayList<>();
        for (Permission permission : permissions) {
            if (!PermissionChecker.isPermissionGranted(context, permission)) {
                list.add(permission.toString());
            } else {
                grantedPermissions.add(permission);
            }
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Creates new lists instead of clearing, so lists handed to an earlier PermissionCallback keep
     * their contents.
     */
    private void resetLists() {
        grantedPermissions = new ArrayList<>();
        deniedPermissions = new ArrayList<>();
        permanentlyDeniedPermissions = new ArrayList<>();
        rejectedPermissions = new ArrayList<>();
    }

    /**
     * The granted flag is true only when nothing was rejected.
     */
    private void notifyResult() {
        if (resultCallback != null) {
            resultCallback.onResult(rejectedPermissions.size() == 0);
        }
        if (callback != null) {
            callback.onPermissionResult(grantedPermissions, deniedPermissions,
                    permanentlyDeniedPermissions, permissions);
        }
        if (permissionCallback != null) {
            // hasPermanentlyDenied is true when at least one entry was classed as permanent in the
            // last round.
            permissionCallback.onComplete(rejectedPermissions.size() == 0, !permanentlyDeniedPermissions.isEmpty());
        }
    }


    /**
     * Listener for the situation when need to display to the user a rationale of why these permissions are
     * necessary, after an app requests permission and the user denies the request.
     */
    public PermissionRequest setRationaleListener(RationaleListener rationaleListener) {
        this.rationaleListener = rationaleListener;
        return this;
    }

    /**
     * Sets the callback that receives the granted, denied, permanently denied and requested permissions,
     * and clears the other result callbacks.
     */
    public PermissionRequest setCallback(PermissionCallback callback) {
        this.resultCallback = null;
        this.permissionCallback = null;
        this.callback = callback;
        return this;
    }

    /**
     * Sets whether to display the rationale.
     */
    public PermissionRequest setRationaleEnabled(boolean rationaleEnabled) {
        this.rationaleEnabled = rationaleEnabled;
        return this;
    }


    /**
     * 设置请求的权限
     * @param permissions 动态权限数组
     */
    public PermissionRequest setPermissions(Permission... permissions) {
        // Copies into a new list, so later changes to the caller's array are not seen.
        this.permissions = new ArrayList<>();
        Collections.addAll(this.permissions, permissions);
        return this;
    }


    /**
     * request permissions.
     */
    public void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resetLists();
            String[] ungrantedPermissions = getUngrantedPermissions();
            // Everything is already held, so no system dialog and no result callback will follow;
            // report at once.
            if (ungrantedPermissions.length == 0) {
                notifyResult();
            } else {
                // Needs an Activity context; the answer arrives later through
                // onRequestPermissionsResult with this requestCode.
                ActivityCompat.requestPermissions((Activity) context, ungrantedPermissions, requestCode);
            }
        } else {
            // Before API 23 permissions are granted at install, so every requested permission is
            // reported as granted without asking.
            resetLists();
            grantedPermissions.addAll(permissions);
            notifyResult();
        }
    }

}
