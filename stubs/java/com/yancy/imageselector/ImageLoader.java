// Stand-in for the image loader hook of an image picker library (ImageSelector): the app shows a local image path in an ImageView.
package com.yancy.imageselector;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
