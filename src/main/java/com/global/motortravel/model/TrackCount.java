/*
 * Aggregate track statistics: number of tracks, total mileage and total time, each kept as a
 * string with no parsing or units applied.
 */
package com.global.motortravel.model;

public class TrackCount {
    private String count;
    private String totalMileage;
    private String totalTime;

    public String getCount() {
        return count;
    }

    public String getTotalMileage() {
        return totalMileage;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setTotalMileage(String totalMileage) {
        this.totalMileage = totalMileage;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }
}
