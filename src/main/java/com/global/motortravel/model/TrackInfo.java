/*
 * Serializable record of one recorded track: id, owner uid, area name, creation time, mileage,
 * duration, average and top speed, and a screenshot image string. All fields are strings passed
 * through getters and setters without conversion.
 */
package com.global.motortravel.model;

import java.io.Serializable;

public class TrackInfo implements Serializable {
    private String id;                 //轨迹id
    private String uid;
    private String areaName;           //地址
    private String createTime;         //时间
    /**
     * Mileage, time and speeds are strings, so no units or numeric form are enforced; code that
     * computes with them must parse them and handle null.
     */
    private String mileage;            //里程
    private String totalTime;          //耗时
    private String averageSpeed;       //平均速度
    /**
     * One string; nothing here splits it into several images.
     */
    private String imgs;               //轨迹截图
    private String maxSpeed;           //最高速度

    public String getAreaName() {
        return areaName;
    }

    public String getAverageSpeed() {
        return averageSpeed;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getImgs() {
        return imgs;
    }

    public String getMaxSpeed() {
        return maxSpeed;
    }

    public String getMileage() {
        return mileage;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public String getUid() {
        return uid;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAverageSpeed(String averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public void setMaxSpeed(String maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
