/*
 * Through DataSupport, LitePal can persist each instance as a row holding one search text and the
 * long time it was created.
 */
package com.global.motortravel.model.database;

import org.litepal.crud.DataSupport;

public class PostSearchInfo extends DataSupport {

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
