/*
 * Turns metres and seconds into short Chinese distance and duration labels, with coarser rounding
 * for larger values.
 */
package com.global.motortravel.util;

import java.text.DecimalFormat;

public class DistanceTimeFormat {
    //格式化距离值
    public static String formatDistance(int meters){
        String dis;
        // Examples: 12,345 m gives "12公里" (truncated); 1,500 m gives "1.5公里"; 234 m rounds down to
        // 50s, "200米"; 7 m rounds to 0 and is raised to "10米".
        if (meters > 10000)
            dis = meters / 1000 + "公里";
        else if (meters > 1000) {
            DecimalFormat distancedf = new DecimalFormat("##0.0");
            dis = distancedf.format(meters / (float) 1000) + "公里";
        } else if (meters > 100)// 100
            dis = meters / 50 * 50 + "米";
        else {
            int roundedMeters = meters / 10 * 10;
            if (0 == roundedMeters)
                roundedMeters = 10;
            dis = roundedMeters + "米";
        }
        return dis;
    }

    //格式化时间
    public static String formatDuration(int second){
        // Needs more than 3600 s: 3725 s gives "1小时2分钟", while exactly 3600 s gives "60分钟". Below
        // 60, 45 s gives "45秒".
        if (second > 3600)
            return second / 3600 + "小时" + second % 3600 / 60 + "分钟";
        if (second >= 60)
            return second / 60 + "分钟";
        return  second + "秒";
    }
}
