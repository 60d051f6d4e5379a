// Stand-in for Tip (AMap search SDK): one suggested place.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {

    private final String name;
    private final String district;
    private final String adcode;
    private final LatLonPoint point;

    Tip(String name, String district, String adcode, LatLonPoint point) {
        this.name = name;
        this.district = district;
        this.adcode = adcode;
        this.point = point;
    }

    public String getName() {
        return name;
    }

    /** Province, city and district, e.g. "浙江省杭州市西湖区". */
    public String getDistrict() {
        return district;
    }

    public String getAdcode() {
        return adcode;
    }

    /** Null for a suggestion that is not a single place. */
    public LatLonPoint getPoint() {
        return point;
    }
}
