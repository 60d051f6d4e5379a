/*
 * Product list entry holding id, cover, title, price string, goods count, shop district and name,
 * and owner uid, each with a getter and a setter and no conversion.
 */
package com.global.motortravel.model;

public class ProductInfo {
    private String id;
    private String cover;
    private String title;
    /**
     * Kept as text, so any arithmetic or formatting of the price must parse it first and handle
     * null or malformed values.
     */
    private String money;
    private String goodsNum;
    private String shopDistrict;
    private String shopName;
    private String uid;

    public String getCover() {
        return cover;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getShopDistrict() {
        return shopDistrict;
    }

    public String getShopName() {
        return shopName;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setShopDistrict(String shopDistrict) {
        this.shopDistrict = shopDistrict;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
