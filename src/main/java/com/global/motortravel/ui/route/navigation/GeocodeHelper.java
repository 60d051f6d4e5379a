/*
 * Turns a map point into an address through AMap's asynchronous reverse geocoding and passes the
 * result to a GeocodeCallback. reverseGeocode only submits the query; the answer arrives later in
 * onRegeocodeSearched, which forwards successful results and shows a toast for failures.
 */
package com.global.motortravel.ui.route.navigation;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.global.motortravel.R;
import com.global.motortravel.common.ToastUtil;

public class GeocodeHelper implements GeocodeSearch.OnGeocodeSearchListener {

    private AMap aMap;
    private GeocodeCallback callback;
    private GeocodeSearch geocodeSearch;
    private Context context;

    public GeocodeHelper(Context context, AMap aMap, GeocodeCallback callback) {
        this.context = context;
        this.aMap = aMap;
        this.callback = callback;
        geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(this);
    }

    public void reverseGeocode(LatLonPoint point) {
        // The query looks within 200 metres of the point, in AMap coordinates.
        RegeocodeQuery query = new RegeocodeQuery(point, 200, "autonavi");
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * No forward geocoding is requested here, so this callback does nothing.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // 1000 is the success code. A success without a formatted address is dropped silently, so
        // the callback only sees a usable address. Codes 27 and 32 get their own error toasts, and
        // any other code gets a generic one.
        if (rCode == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                callback.onAddressResolved(regeocodeResult);
            }
        } else if (rCode == 27) {
            ToastUtil.showToast(context, R.string.error_network);
        } else if (rCode == 32) {
            ToastUtil.showToast(context, R.string.error_key);
        } else {
            ToastUtil.showToast(context, context.getString(R.string.error_other));
        }
    }

    public interface GeocodeCallback {
        void onAddressResolved(RegeocodeResult regeocodeResult);
    }
}
