/*
 * One node of a region tree whose list holds the children one level below. It has no setters, so
 * every value is filled in from outside.
 */
package com.global.motortravel.model;

import java.io.Serializable;
import java.util.List;

/**
 * A province, city or county of assets/district.txt; list holds the next level down.
 */
public class AreaInfo implements Serializable {

    private String id;
    private String name;
    private List<AreaInfo> list;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<AreaInfo> getList() {
        return list;
    }
}
