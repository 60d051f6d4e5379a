package app.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * Checker for whether the user has granted permission to the application.
 */
public class PermissionChecker {

    /**
     * Be used to check permissions.
     *
     * @param context context
     * @param permission permission to check
     *
     * @return true - permission is granted,
     *         false - if it is not.
     */
    public static boolean isPermissionGranted(Context context,
                                              Permission permission) {
        // Starting with API 23 we need check.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                ContextCompat.checkSelfPermission(context, permission.toString())
                        == PackageManager.PERMISSION_GRANTED;
    }
}
