package com.global.motortravel.common;

import android.os.Environment;

import java.io.File;

/**
 * Folders the app writes to on external storage.
 */
public class StoragePaths {

    /**
     * Picked, cropped, compressed and downloaded images. Ends with a separator.
     */
    public static String imageCacheDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "MotorTravel" + File.separator + "image" + File.separator;
}
