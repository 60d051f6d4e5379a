package app.permission;

/**
 * Permission request result callback.
 */
public interface PermissionCompleteCallback {
    /**
     * Callback fires when the permission request has finished.
     *
     * @param allGranted true - if the request counts as granted,
     *                   false - if not.
     * @param hasPermanentlyDenied true - if has denied some permission permanently, false - if not.
     */
    void onComplete(boolean allGranted, boolean hasPermanentlyDenied);

}
