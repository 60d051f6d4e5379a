/*
 * Holds one page of results: which page it is, how many items a page holds, how many items exist
 * in total, and a result of any type T.
 */
package com.global.motortravel.model.base;

public class PageModel<T> {

    /**
     * The page counters stay as strings, so callers parse them. Nothing here checks that they are
     * numeric or consistent with each other.
     */
    private String page;  //  分页页数
    private String pageSize;  // 每页显示Item数
    private String totalItems;  // 总条数
    private T result;  // result 结果 类型泛型

    public String getPage() {
        return page;
    }

    public String getPageSize() {
        return pageSize;
    }

    public T getResult() {
        return result;
    }

    public String getTotalItems() {
        return totalItems;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public void setTotalItems(String totalItems) {
        this.totalItems = totalItems;
    }

    @Override
    public String toString() {
        // Values are printed as stored, so an unset field shows as null.
        return "PageModel{" +
                "page=" + page +
                ", pageSize=" + pageSize +
                ", totalItems=" + totalItems +
                ", result=" + result +
                '}';
    }
}
