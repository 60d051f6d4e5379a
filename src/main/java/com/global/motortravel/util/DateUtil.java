/*
 * Formats time for display: second counts become padded 分/秒 or 时/分/秒 text or clock strings capped
 * at 99 hours, and timestamps in ms or epoch seconds are formatted in the fixed GMT+8 zone.
 * formatRelativeTime compares an epoch-second time against yesterday's bounds, computed in the
 * device's default zone, to pick a relative label, a "yesterday" label or a full date.
 */
package com.global.motortravel.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {

    /**
     * 获取昨日开始时间
     */
    private static long getYesterdayStartMillis() {
        Calendar calendar = Calendar.getInstance();
        // Steps back one day in the device's default time zone, then zeroes every time field,
        // giving yesterday at 00:00:00.000.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime().getTime();
    }

    /**
     * 获取昨日结束时间
     */
    private static long getYesterdayEndMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        // The lenient Calendar rolls hour 24 over to 00:00 of the following day, so this returns
        // the start of today, which is also the end of yesterday.
        calendar.set(Calendar.HOUR_OF_DAY, 24);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime().getTime();
    }

    /**
     * 传入秒，转换成几时几分几秒
     */
    public static String formatSeconds(int second) {
        String cost = null;
        if (second <= 0) {
            cost = "0分0秒";
        } else {
            // Example: 3725 s gives 62 minutes, so the hour branch runs: 1 hour, 2 minutes, 3725 -
            // 3600 - 120 = 5 seconds, giving "01时02分05秒". From 360,000 s (100 hours) on, the
            // capped text is returned.
            int minute = second / 60;
            if (minute < 60) {// 分钟 < 60
                int seconds = second % 60;
                cost = padTwo(minute) + "分" + padTwo(seconds) + "秒";
            } else {
                int hour = minute / 60;
                if (hour > 99) {// 小时大于99 显示99时59分59秒
                    cost = "99时59分59秒";
                } else {// 小时 <= 99
                    minute = minute % 60;
                    cost = padTwo(hour) + "时" + padTwo(minute) + "分"
                            + padTwo(second - hour * 3600 - minute * 60) + "秒";
                }
            }
        }
        return cost;
    }

    /**
     * 传入秒，转换成 分:秒 或 时:分:秒
     *
     * @param second 秒
     */
    public static String formatClock(int second) {
        String cost = null;
        if (second <= 0) {
            cost = "00:00";
        } else {
            // Same split as formatSeconds with ":" separators; e.g. 125 s gives "02:05" and 3725 s
            // gives "01:02:05".
            int minute = second / 60;
            if (minute < 60) {// 分钟 < 60
                int seconds = second % 60;
                cost = padTwo(minute) + ":" + padTwo(seconds);
            } else {
                int hour = minute / 60;
                if (hour > 99) {// 小时大于99 显示99:59:59
                    cost = "99:59:59";
                } else {// 小时 <= 99
                    minute = minute % 60;
                    cost = padTwo(hour) + ":" + padTwo(minute) + ":"
                            + padTwo(second - hour * 3600 - minute * 60);
                }
            }
        }
        return cost;
    }

    /**
     * 按指定格式格式化毫秒时间戳
     */
    public static String formatTimestamp(long timestamp, String format) {
        return formatDate(new Date(timestamp), format);
    }

    public static String formatEpochSeconds(long epochSeconds, String format) {
        return formatTimestamp(epochSeconds * 1000, format);
    }

    public static String formatDate(Date date, String format) {
        String time = "";
        if (date == null) {
            return time;
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            // The zone is fixed at GMT+8 whatever the device zone is; a null date yields an empty
            // string.
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
            return formatter.format(date);
        }
    }

    public static String formatRelativeTime(long epochSecond) {
        long current = System.currentTimeMillis();
        long target = epochSecond * 1000;
        long elapsed = current - target;

        // Times before yesterday's start get a full date; from yesterday's start up to today's
        // midnight they get "昨天" plus HH:mm; later times fall to the elapsed-time labels. These
        // formatters use the device's default zone, unlike formatDate.
        if (target >= getYesterdayStartMillis()) {
            if (target <= getYesterdayEndMillis()) {
                return "昨天  " + new SimpleDateFormat("HH:mm").format(new Date(target));
            } else if ((int) Math.rint(elapsed / 60 / 60 / 1000) > 0) {
                return (int) Math.rint(elapsed / 60 / 60 / 1000) + "小时前";
            } else if ((int) Math.rint(elapsed / 60 / 1000) > 0) {
                return (int) Math.rint(elapsed / 60 / 1000) + "分钟前";
            } else if ((int) Math.rint(elapsed / 1000) > 0) {
                return (int) Math.rint(elapsed / 1000) + "秒前";
            } else {
                return "1秒前";
            }
        } else {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(target));
        }
    }

    public static String padTwo(int num) {
        String content = num + "";
        // Only 0 to 9 get a leading zero: 7 becomes "07", while 123 and -3 are returned unchanged.
        if (num >= 0 && num < 10) {
            content = "0" + Integer.toString(num);
        }
        return content;
    }
}
