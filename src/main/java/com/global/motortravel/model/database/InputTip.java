/*
 * LitePal stores one row per history entry and maps each field to a column, so renaming or
 * retyping a field changes the table. The type decides which of the other fields mean anything.
 */
package com.global.motortravel.model.database;

import org.litepal.crud.DataSupport;

/**
 * LitePal-stored route search history: type 1 is a typed query (name only), type 2 a chosen
 * place with its district, adCode and position.
 */
public class InputTip extends DataSupport {

    private String name;
    private long createTime;
    /**
     * 1 or 2 as described above; district, adCode, lat and lng carry meaning only for type 2
     * entries.
     */
    private int type;
    private String district;
    private String adCode;
    /**
     * Latitude and longitude are kept as two plain doubles rather than one position object, so
     * each maps to its own column.
     */
    private double lat;
    private double lng;

    public String getName() {
        return name;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getType() {
        return type;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
