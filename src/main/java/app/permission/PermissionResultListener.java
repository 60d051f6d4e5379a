/*
 * Declares a listener told only whether the permission request was granted.
 */
package app.permission;

/**
 * Result of a permission request as one flag.
 */
public interface PermissionResultListener {
    void onResult(boolean granted);
}
