/*
 * Read-only product detail whose price, stock count, shop name and description are all kept as
 * strings, as received.
 */
package com.global.motortravel.model;

/**
 * A product's detail: imgs are comma-separated image ids, content is HTML, url the shop page.
 */
public class ProductDetail {

    /**
     * Split on commas to get each image id, e.g. "a,b" gives two ids.
     */
    private String imgs;
    private String title;
    private String money;
    private String goodsNum;
    private String shopName;
    private String content;
    private String url;
    /**
     * Raw flag string. It is read only through getBookmark, which turns it into a boolean.
     */
    private String bookmark;

    public String getImgs() {
        return imgs;
    }

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public String getShopName() {
        return shopName;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    /**
     * true only for "1".
     */
    public boolean getBookmark() {
        // Null and any other value, such as "0" or "true", give false. The null check comes first,
        // so equals is never called on null.
        return bookmark != null && bookmark.equals("1");
    }
}
