/*
 * Pins the app's formatters in DateUtil, DistanceTimeFormat and Sha1Util, and the helpers in
 * FileUtils and FileDownloader, to exact outputs as plain JUnit tests with no Android runner. Each
 * case is a worked example of one range of a format.
 */
package com.global.motortravel.util;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The formatting rules the screens rest on: durations, clocks, distances, dates and the password
 * digest sent to the server; and the file helpers beside them.
 */
public class FormatRulesTest {

    @Test
    public void durationsAndClocks() {
        // Zero gives unpadded 0 minutes 0 seconds, while 65 s pads to 01 and 05; the hour part
        // appears from 3600 s up.
        assertEquals("0分0秒", DateUtil.formatSeconds(0));
        assertEquals("01分05秒", DateUtil.formatSeconds(65));
        assertEquals("01时01分01秒", DateUtil.formatSeconds(3661));
        // 100 hours comes out as 99:59:59, the most the two-digit fields hold.
        assertEquals("99时59分59秒", DateUtil.formatSeconds(100 * 3600));
        assertEquals("01:05", DateUtil.formatClock(65));
        assertEquals("02:00:09", DateUtil.formatClock(7209));
        // 3600 s still reads as 60 minutes; 3725 s gives 1 hour 2 minutes with the 5 seconds
        // dropped; under a minute it gives seconds.
        assertEquals("60分钟", DistanceTimeFormat.formatDuration(3600));
        assertEquals("1小时2分钟", DistanceTimeFormat.formatDuration(3725));
        assertEquals("59秒", DistanceTimeFormat.formatDuration(59));
    }

    @Test
    public void distances() {
        // 12345 m shows whole kilometres and 2345 m one decimal; below a kilometre 999 gives 950 m
        // and 3 gives 10 m.
        assertEquals("12公里", DistanceTimeFormat.formatDistance(12345));
        assertEquals("2.3公里", DistanceTimeFormat.formatDistance(2345));
        assertEquals("950米", DistanceTimeFormat.formatDistance(999));
        assertEquals("10米", DistanceTimeFormat.formatDistance(3));
    }

    @Test
    public void datesAndRelativeTimes() {
        // Always GMT+8, whatever the device zone.
        assertEquals("2017-01-01 20:00", DateUtil.formatEpochSeconds(1483272000L, "yyyy-MM-dd HH:mm"));
        long now = System.currentTimeMillis() / 1000;
        // In the first five minutes after midnight, five minutes ago is yesterday.
        java.util.Calendar today = java.util.Calendar.getInstance();
        today.set(java.util.Calendar.HOUR_OF_DAY, 0);
        today.set(java.util.Calendar.MINUTE, 0);
        today.set(java.util.Calendar.SECOND, 0);
        today.set(java.util.Calendar.MILLISECOND, 0);
        assertEquals((now - 300) * 1000 > today.getTimeInMillis() ? "5分钟前"
                        : "昨天  " + new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date((now - 300) * 1000)),
                DateUtil.formatRelativeTime(now - 300));
        // An old time falls back to a full date; only its first ten characters, the date part, are
        // compared.
        assertEquals("2017-01-01", DateUtil.formatRelativeTime(1483272000L).substring(0, 10));
    }

    @Test
    public void passwordDigestIsLowerHexSha1() throws Exception {
        assertEquals("7c4a8d09ca3762af61e59520943dc26494f8941b", Sha1Util.sha1("123456"));
    }

    @Test
    public void fileHelpers() throws Exception {
        File file = File.createTempFile("rules", ".txt");
        // deleteRecursively also takes a plain file and answers true once it is gone.
        assertTrue(FileUtils.deleteRecursively(file));
        assertFalse(file.exists());

        // Longer than one 2048-byte read, with three-byte characters across the reads.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 1000; i++) {
            text.append("摩旅");
        }
        // 2000 three-byte characters make 6000 bytes; 2048 is not a multiple of 3, so reads split
        // characters, yet the text must come back whole.
        assertEquals(text.toString(), FileUtils.readStreamToString(new ByteArrayInputStream(text.toString().getBytes("UTF-8"))));

        // A download from a port where nothing listens answers -1.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        // Binding port 0 takes a free port and closing it releases it, so nothing listens there
        // during the download.
        socket.close();
        assertEquals(-1, new FileDownloader().download("http://127.0.0.1:" + port + "/a.jpg", file.getAbsolutePath()));
    }
}
