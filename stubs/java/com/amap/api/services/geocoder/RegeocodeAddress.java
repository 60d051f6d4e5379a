// Stand-in for RegeocodeAddress (AMap search SDK): an address with its parts and the places near it.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {

    private final String province, city, district;
    private final StreetNumber streetNumber;
    private final List<PoiItem> pois;

    RegeocodeAddress(String province, String city, String district, StreetNumber streetNumber, List<PoiItem> pois) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.streetNumber = streetNumber;
        this.pois = pois;
    }

    /**
     * Built here by joining the parts, whereas the AMap class returns the formatted address sent
     * by the service.
     */
    public String getFormatAddress() {
        return province + city + district + streetNumber.getStreet() + streetNumber.getNumber();
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
