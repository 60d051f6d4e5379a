// Stand-in for the PhotoView of a zoomable image view library (PhotoView): an ImageView that shows the whole picture centred in its bounds.
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // No pinch or double-tap zoom, unlike the library's PhotoView.
        setScaleType(ScaleType.FIT_CENTER);
    }
}
