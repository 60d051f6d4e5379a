/*
 * Declares the listener that receives a finished request's result, split into four lists of
 * Permission constants.
 */
package app.permission;

import java.util.ArrayList;

/**
 * Result of a permission request: the granted, denied and permanently denied permissions, and
 * the permissions that were requested.
 */
public interface PermissionCallback {
    void onPermissionResult(ArrayList<Permission> granted, ArrayList<Permission> denied,
                            ArrayList<Permission> permanentlyDenied, ArrayList<Permission> requested);
}
