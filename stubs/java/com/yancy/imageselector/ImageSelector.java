// Stand-in for the entry point of an image picker library (ImageSelector): opens the picker activity for a result.
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;

public class ImageSelector {

    /** The settings of the picker being shown; one picker is open at a time. */
    static ImageConfig config;

    private ImageSelector() {
    }

    /**
     * Starts ImageSelectorActivity; the caller's onActivityResult receives config's request code
     * and the chosen paths under ImageSelectorActivity.EXTRA_RESULT ("select_result").
     */
    public static void open(Activity activity, ImageConfig config) {
        ImageSelector.config = config;
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), config.requestCode);
    }
}
