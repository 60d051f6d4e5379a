/*
 * Lists the runtime permissions the app handles, each wrapping its manifest name string, and
 * converts between constant and string in both directions.
 */
package app.permission;

import android.Manifest;

/**
 * Runtime permissions the app asks for. toString() gives the manifest permission name.
 */
public enum Permission {
    ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION),
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE),
    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE),
    READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE),
    CAMERA(Manifest.permission.CAMERA),
    RECORD_AUDIO(Manifest.permission.RECORD_AUDIO);

    private final String name;

    Permission(String name) {
        this.name = name;
    }

    /**
     * Maps a manifest permission name back to its constant; null when it is not one of these.
     */
    public static Permission fromString(String name) {
        // Scans the six constants in order. Each stored name is non-null, so a null argument
        // matches nothing and returns null; fromString(Manifest.permission.CAMERA) gives CAMERA.
        for (Permission permission : values()) {
            if (permission.name.equals(name)) {
                return permission;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return name;
    }
}
