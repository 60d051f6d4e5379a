/*
 * Through DataSupport, LitePal can store each instance as a row pairing one search text with the
 * long time it was created.
 */
package com.global.motortravel.model.database;

import org.litepal.crud.DataSupport;

public class ProductSearchInfo extends DataSupport {

    private long createTime;
    private String searchText;

    public long getCreateTime() {
        return createTime;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
}
