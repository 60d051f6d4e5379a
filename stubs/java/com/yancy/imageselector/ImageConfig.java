// Stand-in for the picker settings of an image picker library (ImageSelector): selection mode and size, crop, output folder, request code and earlier picks.
package com.yancy.imageselector;

import java.util.ArrayList;

public class ImageConfig {

    /** Shows thumbnails on the picker screen; unused, the stand-in picks without a screen. */
    final ImageLoader loader;
    final boolean multiSelect;
    final int maxSize;
    final boolean crop;
    final int cropMaxWidth;
    final int cropMaxHeight;
    final int aspectRatioX;
    final int aspectRatioY;
    final String filePath;
    final int requestCode;
    /** The caller's list of earlier picks; it is refilled with the final selection. */
    final ArrayList<String> pathList;

    private ImageConfig(Builder builder) {
        this.loader = builder.loader;
        this.multiSelect = builder.multiSelect;
        this.maxSize = builder.maxSize;
        this.crop = builder.crop;
        this.cropMaxWidth = builder.cropMaxWidth;
        this.cropMaxHeight = builder.cropMaxHeight;
        this.aspectRatioX = builder.aspectRatioX;
        this.aspectRatioY = builder.aspectRatioY;
        this.filePath = builder.filePath;
        this.requestCode = builder.requestCode;
        this.pathList = builder.pathList;
    }

    public static class Builder {
        private final ImageLoader loader;
        private boolean multiSelect = true;
        private int maxSize = 9;
        private boolean crop;
        private int cropMaxWidth;
        private int cropMaxHeight;
        private int aspectRatioX = 1;
        private int aspectRatioY = 1;
        private String filePath;
        private int requestCode;
        private ArrayList<String> pathList = new ArrayList<>();

        public Builder(ImageLoader loader) {
            this.loader = loader;
        }

        // The colour settings paint the picker screen; the stand-in picks without a screen, so
        // they have nothing to paint.

        public Builder steepToolBarColor(int color) {
            return this;
        }

        public Builder titleBgColor(int color) {
            return this;
        }

        public Builder titleSubmitTextColor(int color) {
            return this;
        }

        public Builder titleTextColor(int color) {
            return this;
        }

        public Builder statusBarColor(int color) {
            return this;
        }

        public Builder singleSelect() {
            this.multiSelect = false;
            return this;
        }

        public Builder mutiSelectMaxSize(int maxSize) {
            this.multiSelect = true;
            this.maxSize = maxSize;
            return this;
        }

        /** Offers taking a photo as well; the stand-in has no camera, so only stored images are picked. */
        public Builder showCamera() {
            return this;
        }

        public Builder crop() {
            this.crop = true;
            return this;
        }

        public Builder cropMaxWidth(int width) {
            this.cropMaxWidth = width;
            return this;
        }

        public Builder cropMaxHeight(int height) {
            this.cropMaxHeight = height;
            return this;
        }

        public Builder aspectRatioX(int x) {
            this.aspectRatioX = x;
            return this;
        }

        public Builder aspectRatioY(int y) {
            this.aspectRatioY = y;
            return this;
        }

        /** Folder where cropped images are written. */
        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder pathList(ArrayList<String> pathList) {
            this.pathList = pathList;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
