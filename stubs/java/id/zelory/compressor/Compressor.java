// Stand-in for an image compression library (Compressor): scales a photo to fit a maximum size, applies its EXIF rotation and writes it re-encoded to the app's cache.
package id.zelory.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Compressor {

    private final File destinationDir;
    private final float maxWidth;
    private final float maxHeight;
    private final int quality;
    private final Bitmap.CompressFormat compressFormat;

    private Compressor(Builder builder) {
        this.destinationDir = new File(builder.context.getCacheDir(), "images");
        this.maxWidth = builder.maxWidth;
        this.maxHeight = builder.maxHeight;
        this.quality = builder.quality;
        this.compressFormat = builder.compressFormat;
    }

    /**
     * Writes the compressed copy of imageFile (same name, under the cache's "images" folder) and
     * returns it. A file that cannot be decoded as an image, or a copy that cannot be written,
     * gives back imageFile itself.
     */
    public File compressToFile(File imageFile) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return imageFile;
        }
        int rotation = readRotation(imageFile);
        int width = options.outWidth;
        int height = options.outHeight;
        // The limits apply to the picture as it is shown, i.e. after rotation.
        boolean turned = rotation == 90 || rotation == 270;
        float shownWidth = turned ? height : width;
        float shownHeight = turned ? width : height;
        float scale = Math.min(1f, Math.min(maxWidth / shownWidth, maxHeight / shownHeight));
        int targetWidth = Math.max(1, Math.round(width * scale));
        int targetHeight = Math.max(1, Math.round(height * scale));

        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (width / (options.inSampleSize * 2) >= targetWidth
                && height / (options.inSampleSize * 2) >= targetHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (decoded == null) {
            return imageFile;
        }
        Matrix matrix = new Matrix();
        matrix.postScale((float) targetWidth / decoded.getWidth(), (float) targetHeight / decoded.getHeight());
        if (rotation != 0) {
            matrix.postRotate(rotation);
        }
        Bitmap result = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);

        destinationDir.mkdirs();
        File output = new File(destinationDir, imageFile.getName());
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(output);
            if (!result.compress(compressFormat, quality, out)) {
                return imageFile;
            }
        } catch (IOException e) {
            return imageFile;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignore) {
                }
            }
            if (result != decoded) {
                result.recycle();
            }
            decoded.recycle();
        }
        return output;
    }

    private static int readRotation(File imageFile) {
        try {
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * These defaults differ from the library's own Builder, which starts at 612 by 816 pixels
         * and quality 80. Here a photo larger than 720 by 1280 pixels is cut down to fit within
         * that size, and it is re-encoded as JPEG at quality 75.
         */
        private float maxWidth = 720f;
        private float maxHeight = 1280f;
        private int quality = 75;
        private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMaxWidth(float maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
            this.compressFormat = compressFormat;
            return this;
        }

        public Compressor build() {
            return new Compressor(this);
        }
    }
}
