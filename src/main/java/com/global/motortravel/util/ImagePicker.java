/*
 * Opens a third-party image selector in four modes: single pick, single pick with cropping, single
 * pick with cropping plus camera, and multi-pick of up to nine images with camera. Every mode
 * shares the same dark title and status bar colours, white title and submit text, and the
 * StoragePaths.imageCacheDir save folder. Each uses this class's imageLoader to draw thumbnails
 * and tags the pick with the caller's requestCode.
 */
package com.global.motortravel.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.global.motortravel.R;
import com.global.motortravel.common.StoragePaths;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageLoader;
import com.yancy.imageselector.ImageSelector;

import java.io.File;
import java.util.ArrayList;

public class ImagePicker {

    /**
     * Lets the selector draw thumbnails: each path is loaded from local disk with Glide as a
     * bitmap, centre-cropped to fill the given ImageView.
     */
    public ImageLoader imageLoader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context)
                    .load(new File(path))
                    .asBitmap()
                    .centerCrop()
                    .into(imageView);
        }
    };

    /**
     * Single pick with no camera entry and no cropping.
     */
    public void openPicker(Activity activity, int requestCode) {
        // Colours are resolved from resources on each call through the activity, so the picker
        // follows the app's colour resources.
        ImageConfig imageConfig = new ImageConfig.Builder(imageLoader)
                // 沉浸式状态栏颜色
                .steepToolBarColor(activity.getResources().getColor(R.color.color_black_3b))
                // 标题的背景颜色
                .titleBgColor(activity.getResources().getColor(R.color.color_black_3b))
                // 提交按钮字体的颜色
                .titleSubmitTextColor(activity.getResources().getColor(R.color.white))
                // 标题颜色
                .titleTextColor(activity.getResources().getColor(R.color.white))
                // 状态栏颜色
                .statusBarColor(activity.getResources().getColor(R.color.color_black_3b))
                .singleSelect()
                // 保存文件的路径
                .filePath(StoragePaths.imageCacheDir)
                .requestCode(requestCode)
                .build();
        // The requestCode is handed to the selector so the caller can tell this pick apart when
        // the result comes back to the activity.
        ImageSelector.open(activity, imageConfig);
    }

    /**
     * Single pick followed by a crop step. The crop is limited to cropMaxWidth by cropMaxHeight
     * and shaped by aspectRatioX:aspectRatioY; e.g. 1 and 1 with 400 and 400 yield a square crop
     * of at most 400 by 400.
     */
    public void openCropPicker(Activity activity, int requestCode, int cropMaxWidth, int cropMaxHeight, int aspectRatioX, int aspectRatioY) {
        ImageConfig imageConfig = new ImageConfig.Builder(imageLoader)
                // 沉浸式状态栏颜色
                .steepToolBarColor(activity.getResources().getColor(R.color.color_black_3b))
                // 标题的背景颜色
                .titleBgColor(activity.getResources().getColor(R.color.color_black_3b))
                // 提交按钮字体的颜色
                .titleSubmitTextColor(activity.getResources().getColor(R.color.white))
                // 标题颜色
                .titleTextColor(activity.getResources().getColor(R.color.white))
                // 状态栏颜色
                .statusBarColor(activity.getResources().getColor(R.color.color_black_3b))
                .singleSelect()
                // 保存文件的路径
                .filePath(StoragePaths.imageCacheDir)
                .crop()          // 开启剪切功能
                .cropMaxWidth(cropMaxWidth)
                .cropMaxHeight(cropMaxHeight)
                .aspectRatioX(aspectRatioX)
                .aspectRatioY(aspectRatioY)
                .requestCode(requestCode)
                .build();
        ImageSelector.open(activity, imageConfig);
    }

    /**
     * Multi-pick with a camera entry, capped at nine images. pathList pre-selects earlier picks so
     * the user can add to or remove from them rather than start over.
     */
    public void openMultiPicker(Activity activity, ArrayList<String> pathList, int requestCode) {
        ImageConfig imageConfig = new ImageConfig.Builder(imageLoader)
                // 沉浸式状态栏颜色
                .steepToolBarColor(activity.getResources().getColor(R.color.color_black_3b))
                // 标题的背景颜色
                .titleBgColor(activity.getResources().getColor(R.color.color_black_3b))
                // 提交按钮字体的颜色
                .titleSubmitTextColor(activity.getResources().getColor(R.color.white))
                // 标题颜色
                .titleTextColor(activity.getResources().getColor(R.color.white))
                // 状态栏颜色
                .statusBarColor(activity.getResources().getColor(R.color.color_black_3b))
                // 开启相机
                .showCamera()
                // 多选图片的最大数量
                .mutiSelectMaxSize(9)
                // 保存文件的路径
                .filePath(StoragePaths.imageCacheDir)
                .requestCode(requestCode)
                // 可以在选中的基础上再选
                .pathList(pathList)
                .build();
        ImageSelector.open(activity, imageConfig);
    }

    /**
     * Same crop settings as openCropPicker, with a camera entry added so the cropped image can
     * come from a new photo.
     */
    public void openCropPickerWithCamera(Activity activity, int requestCode, int cropMaxWidth, int cropMaxHeight, int aspectRatioX, int aspectRatioY) {
        ImageConfig imageConfig = new ImageConfig.Builder(imageLoader)
                // 沉浸式状态栏颜色
                .steepToolBarColor(activity.getResources().getColor(R.color.color_black_3b))
                // 标题的背景颜色
                .titleBgColor(activity.getResources().getColor(R.color.color_black_3b))
                // 提交按钮字体的颜色
                .titleSubmitTextColor(activity.getResources().getColor(R.color.white))
                // 标题颜色
                .titleTextColor(activity.getResources().getColor(R.color.white))
                // 状态栏颜色
                .statusBarColor(activity.getResources().getColor(R.color.color_black_3b))
                .singleSelect()
                // 保存文件的路径
                .filePath(StoragePaths.imageCacheDir)
                .crop()          // 开启剪切功能
                .showCamera()
                .cropMaxWidth(cropMaxWidth)
                .cropMaxHeight(cropMaxHeight)
                .aspectRatioX(aspectRatioX)
                .aspectRatioY(aspectRatioY)
                .requestCode(requestCode)
                .build();
        ImageSelector.open(activity, imageConfig);
    }
}
