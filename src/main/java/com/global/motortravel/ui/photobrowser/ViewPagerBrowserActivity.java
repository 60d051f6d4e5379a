/*
 * A full-screen, swipeable image browser opened with an intent that carries either remote URLs or
 * local file paths, plus a start position. onCreate reads the extras, and initView picks the
 * source, sets up the pager and shows the "n/total" counter. initListeners keeps that counter and
 * currentUrl in step with the selected page. In URL mode, a download button asks for storage
 * permission. When permission is granted, currentUrl is saved on an IO thread and then added to
 * the gallery on the main thread.
 */
package com.global.motortravel.ui.photobrowser;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.global.motortravel.R;
import com.global.motortravel.common.StatusBarUtil;
import com.global.motortravel.common.StoragePaths;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.databinding.ViewPagerBrowserBinding;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.util.FileDownloader;

import app.permission.Permission;
import app.permission.PermissionCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import uk.co.senab.photoview.PhotoView;

public class ViewPagerBrowserActivity extends BaseActivity implements PermissionCallback {

    private ViewPagerBrowserBinding binding;

    /**
     * If imageUrls is non-null, URL mode is used; otherwise filePaths must have been supplied.
     */
    private List<String> imageUrls;
    private List<String> filePaths;

    private int position;

    /**
     * Holds the URL of the page being shown. It is only set in URL mode, where it is what the
     * download button saves.
     */
    private String currentUrl;

    @Override
    protected void initListeners() {

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                if (imageUrls != null) {
                    // The counter is one-based: page index 2 of 5 URLs shows "3/5".
                    binding.tvPos.setText((i + 1) + "/" + imageUrls.size());

                    currentUrl = imageUrls.get(i);
                } else {
                    binding.tvPos.setText((i + 1) + "/" + filePaths.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        binding.ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The download itself waits for onPermissionResult, which this activity receives
                // as the PermissionCallback.
                requestPermissions(ViewPagerBrowserActivity.this, Permission.WRITE_EXTERNAL_STORAGE);
            }
        });
    }

    @Override
    public void onPermissionResult(ArrayList<Permission> granted, ArrayList<Permission> denied, ArrayList<Permission> deniedForever, ArrayList<Permission> rationale) {
        // Results are checked in the order granted, denied, denied forever. A result found only in
        // rationale gets no message.
        if (granted.contains(Permission.WRITE_EXTERNAL_STORAGE)) {

            // An empty or null URL ends in the failure toast instead of a download.
            if (currentUrl != null && !currentUrl.isEmpty()) {
                downloadImage(currentUrl);
            } else {
                ToastUtil.showToast(context, "下载图片失败");
            }

        } else if (denied.contains(Permission.WRITE_EXTERNAL_STORAGE)) {

            ToastUtil.showToast(context, R.string.toast_error_select_img);

        } else if (deniedForever.contains(Permission.WRITE_EXTERNAL_STORAGE)) {

            ToastUtil.showToast(context, R.string.toast_permissions_deniedForever);
        }
    }

    public void downloadImage(final String url) {

        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {

                FileDownloader downloader = new FileDownloader();
                // Each download gets a new random name in the image cache directory, so saving the
                // same image twice writes two separate files.
                String filePath = StoragePaths.imageCacheDir + UUID.randomUUID().toString() + ".jpg";

                int result = downloader.download(url, filePath);

                // download returns 0 on success. Any other value becomes an error whose text
                // onError shows as a toast.
                if (result == 0) {
                    subscriber.onNext(filePath);
                } else {
                    subscriber.onError(new Throwable("下载图片失败"));
                }

                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(String s) {

                        ToastUtil.showToast(context, "下载成功");

                        // file is assigned before insertImage runs, so the scan broadcast below is
                        // still sent when insertImage throws FileNotFoundException.
                        File file = null;
                        try {
                            file = new File(s);
                            // Adds the saved image to the system image collection, titled with its
                            // file name and described with the app name.
                            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), getString(R.string.app_name));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (file != null) {
                            // The media scanner broadcast asks the system to index the file at its
                            // own path as well.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(s))));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                        ToastUtil.showToast(context, e.getMessage());
                    }
                });
    }

    @Override
    protected void initView() {

        // Only URL mode offers the download button; path mode hides it.
        if (imageUrls != null) {

            binding.ivDownload.setVisibility(View.VISIBLE);

            binding.tvPos.setText((position + 1) + "/" + imageUrls.size());

            ImagePagerAdapter adapter = new ImagePagerAdapter(imageUrls,
                    ImageSource.URL);

            binding.viewPager.setAdapter(adapter);
            // The adapter is set before setCurrentItem, so the pager can jump straight to the
            // start position.
            binding.viewPager.setCurrentItem(position);

            // currentUrl is seeded here because the page-change listener is added only later, in
            // initListeners, and so never reports the starting page.
            currentUrl = imageUrls.get(position);

        } else {

            binding.ivDownload.setVisibility(View.GONE);

            binding.tvPos.setText((position + 1) + "/" + filePaths.size());

            ImagePagerAdapter adapter = new ImagePagerAdapter(filePaths,
                    ImageSource.PATH);

            binding.viewPager.setAdapter(adapter);
            binding.viewPager.setCurrentItem(position);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_view_pager_browser);

        StatusBarUtil.setTranslucent(this, true);

        this.imageUrls = getIntent().getStringArrayListExtra("ImageUrlList");
        this.filePaths = getIntent().getStringArrayListExtra("FilePathUrlList");
        // Defaults to the first image when no position is passed.
        this.position = getIntent().getIntExtra("Position", 0);

        // initView runs before initListeners, so the listener attaches after the start page has
        // been set.
        initView();

        initListeners();
    }

    enum ImageSource {
        URL, PATH
    }

    /**
     * Builds each page as a fresh PhotoView added straight to the container. The view itself is
     * the page key, which is why isViewFromObject compares by identity and destroyItem removes the
     * view.
     */
    class ImagePagerAdapter extends PagerAdapter {

        private List<String> items;
        private ImageSource sourceType;

        public ImagePagerAdapter(List<String> urls, ImageSource sourceType) {
            this.items = urls;
            this.sourceType = sourceType;
        }

        public View createPage(final ViewGroup container, int position) {

            final PhotoView photoView = new PhotoView(container.getContext());

            // URL mode loads the string directly, while path mode wraps it in a File. Both decode
            // to a Bitmap handed to a SimpleTarget, which sets the PhotoView's drawable.
            if (sourceType == ImageSource.URL) {
                Glide.with(context)
                        .load(items.get(position))
                        .asBitmap()
                        .placeholder(R.mipmap.bg_no_image)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                                photoView.setImageDrawable(new BitmapDrawable(resource));
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                // On failure, the PhotoView takes whatever drawable Glide passes
                                // to this callback.
                                photoView.setImageDrawable(errorDrawable);
                            }
                        });
            } else {
                Glide.with(context)
                        .load(new File(items.get(position)))
                        .asBitmap()
                        .placeholder(R.mipmap.bg_no_image)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                                photoView.setImageDrawable(new BitmapDrawable(resource));
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                photoView.setImageDrawable(errorDrawable);
                            }
                        });
            }

            // Each page is added at full width and height, so it fills the pager.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
