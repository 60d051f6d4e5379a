/*
 * Measures and clears Glide's on-disk image cache through one lazily created shared instance.
 * getCacheSize walks the cache folder under the app cache dir, adds up every file's length
 * recursively and turns the byte count into a short KB/MB/GB/TB label. clearCache asks Glide to
 * wipe its disk cache and moves that work off the main thread when needed.
 */
package com.global.motortravel.util;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

public class CacheManager {

    private static CacheManager instance;
    /**
     * Recurses into subfolders and adds plain file lengths. A missing or unreadable folder makes
     * listFiles return null; the resulting exception is caught and the total summed so far (0 for
     * the top folder) is returned.
     */
    private long getDirSize(File dir){
        long size = 0;
        try {
            for (File file : dir.listFiles()) {
                if (file.isDirectory()) {
                    size += getDirSize(file);
                } else {
                    size += file.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }
    public static CacheManager getInstance(){
        if(instance == null)
            instance = new CacheManager();
        return instance;
    }

    /**
     * Divides by 1024 step by step and stops at the first unit whose value is below 1024, rounding
     * half up to two decimals; e.g. 1536 bytes gives 1.5 KB and "1.50KB", and 5,242,880 bytes
     * gives "5.00MB".
     */
    private static String formatSize(double bytes) {
        String result = "";
        double kiloByte = bytes / 1024;
        if (kiloByte < 1){ // 不足1KB时返回空串
            return result;
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) { // 这个对应KB， 保留两位小数点
            BigDecimal bd = new BigDecimal(Double.toString(kiloByte));
            bd  = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            result = bd.toPlainString() + "KB";
            return result;
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {// 这个对应MB，保留两位小数点
            BigDecimal bd = new BigDecimal(Double.toString(megaByte));
            bd  = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            result = bd.toPlainString() + "MB";
            return result;
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {// 这个对应GB，保留两位小数点
            BigDecimal bd = new BigDecimal(Double.toString(gigaByte));
            bd  = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            result = bd.toPlainString() + "GB";
            return result;
        }

        BigDecimal bd = new BigDecimal(teraBytes);
        bd  = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        result = bd.toPlainString() + "TB";

        return result;
    }

    public void clearCache(final Context context){
        try{
            // Glide's clearDiskCache must not run on the main thread, so a call from the UI thread
            // starts a throwaway thread; a call from a worker thread clears directly.
            if(Looper.myLooper() == Looper.getMainLooper()){//主线程发起的清除缓存，另开一个线程去清除
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            }else
                Glide.get(context).clearDiskCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getCacheSize(Context context){
        String size = "";
        try {
            // Only this one folder is measured; anything else in the cache dir is not counted.
            // Under 1 KB, or on an exception, the caller gets an empty string.
            size = formatSize(getDirSize(new File(context.getCacheDir() + "/image_manager_disk_cache" )));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }
}
