// Stand-in for LocationSource (AMap map SDK): the app's location provider that the map activates when the location dot is enabled.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
