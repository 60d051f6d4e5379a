// Stand-in for the picker screen of an image picker library (ImageSelector): picks, without a screen, the images in the device's Pictures folder and returns their paths.
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Picks the newest images of the Pictures folder (sub-folders included): one for a single-select
 * picker, cropped to the aspect ratio and size limits when crop is on; for a multi-select picker
 * the earlier picks that still exist, then new images up to the maximum. The result is RESULT_OK
 * with the paths under EXTRA_RESULT, and the picker's pathList is refilled with them; with no
 * image to pick it is RESULT_CANCELED. The activity finishes at once.
 */
public class ImageSelectorActivity extends Activity {

    public static final String EXTRA_RESULT = "select_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageConfig config = ImageSelector.config;
        ArrayList<String> selected = config != null ? select(config) : new ArrayList<String>();
        if (selected.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putStringArrayListExtra(EXTRA_RESULT, selected);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    private ArrayList<String> select(ImageConfig config) {
        List<File> images = new ArrayList<>();
        // Reads only the public Pictures folder, whereas the library's picker lists images from
        // the media store.
        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), images);
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });

        ArrayList<String> selected = new ArrayList<>();
        if (!config.multiSelect) {
            if (!images.isEmpty()) {
                String path = images.get(0).getAbsolutePath();
                selected.add(config.crop ? crop(config, path) : path);
            }
        } else {
            if (config.pathList != null) {
                for (String path : config.pathList) {
                    if (selected.size() < config.maxSize && new File(path).isFile() && !selected.contains(path)) {
                        selected.add(path);
                    }
                }
            }
            for (File image : images) {
                if (selected.size() >= config.maxSize) {
                    break;
                }
                if (!selected.contains(image.getAbsolutePath())) {
                    selected.add(image.getAbsolutePath());
                }
            }
        }
        if (config.pathList != null) {
            config.pathList.clear();
            config.pathList.addAll(selected);
        }
        return selected;
    }

    private static void collectImages(File dir, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collectImages(file, out);
            } else if (isImage(file.getName())) {
                out.add(file);
            }
        }
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.US);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".webp") || lower.endsWith(".gif") || lower.endsWith(".bmp");
    }

    /**
     * Cuts the centre of the image at aspectRatioX:aspectRatioY, scales it down to fit
     * cropMaxWidth x cropMaxHeight and writes it as a JPEG into the picker's filePath folder.
     * An image that cannot be read or written is returned uncropped.
     */
    private String crop(ImageConfig config, String path) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return path;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int ratioX = config.aspectRatioX > 0 ? config.aspectRatioX : 1;
        int ratioY = config.aspectRatioY > 0 ? config.aspectRatioY : 1;
        int cropWidth = width;
        int cropHeight = (int) ((long) width * ratioY / ratioX);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) ((long) height * ratioX / ratioY);
        }
        cropWidth = Math.max(1, cropWidth);
        cropHeight = Math.max(1, cropHeight);
        Bitmap cropped = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2,
                cropWidth, cropHeight);
        float scale = 1f;
        if (config.cropMaxWidth > 0) {
            scale = Math.min(scale, (float) config.cropMaxWidth / cropWidth);
        }
        if (config.cropMaxHeight > 0) {
            scale = Math.min(scale, (float) config.cropMaxHeight / cropHeight);
        }
        Bitmap result = scale < 1f
                ? Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropWidth * scale)),
                Math.max(1, Math.round(cropHeight * scale)), true)
                : cropped;

        File dir = config.filePath != null ? new File(config.filePath) : getCacheDir();
        dir.mkdirs();
        File output = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(output);
            if (!result.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return path;
            }
        } catch (IOException e) {
            return path;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignore) {
                }
            }
        }
        return output.getAbsolutePath();
    }
}
