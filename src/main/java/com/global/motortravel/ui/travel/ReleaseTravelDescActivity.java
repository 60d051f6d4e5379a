/*
 * Drives the description step of publishing a travel. The user writes text in a rich text editor,
 * adds images from the gallery or the camera, and then sends the draft through the presenter
 * together with the data passed in from the earlier step. Clicking a picture button stores a
 * request code in pendingRequestCode and asks for permissions. onPermissionResult reads that code
 * to open the picker or start the camera, and onActivityResult compresses the returned image and
 * inserts it into the editor. photoFile and photoUri are saved in the instance state because the
 * camera result can arrive at a recreated instance. A layout listener on the root view detects
 * keyboard show and hide from changes in height and swaps the keyboard icon.
 */
package com.global.motortravel.ui.travel;

import app.permission.Permission;
import app.permission.PermissionCallback;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.global.motortravel.R;
import com.global.motortravel.common.StoragePaths;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.databinding.ActivityReleaseTravelDescBinding;
import com.global.motortravel.model.EditData;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.ui.travel.presenter.ReleaseTravelPresenter;
import com.global.motortravel.util.FileUtils;
import com.global.motortravel.util.ImagePicker;
import com.global.motortravel.util.ToolbarHelper;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ReleaseTravelDescActivity extends BaseActivity implements PermissionCallback, View.OnLayoutChangeListener {
    ActivityReleaseTravelDescBinding binding;
    private ReleaseTravelPresenter presenter;
    /**
     * List read from the "DataArray" intent extra; it is passed unchanged to submitRelease
     * alongside the editor contents.
     */
    private ArrayList<String> dataArray;
    /**
     * Target file for a camera shot, created with a fresh name each time the camera is started.
     */
    private File photoFile;
    /**
     * Set only on the Android N and later camera path; while it is null, onActivityResult
     * compresses photoFile directly without a copy step.
     */
    private Uri photoUri;
    private ImagePicker imagePicker = new ImagePicker();
    /**
     * Zero, so any change at all in the root view's bottom edge counts as the keyboard opening or
     * closing.
     */
    private int keyboardThreshold = 0;
    /**
     * Written by a button click before the permission request; onPermissionResult uses it to
     * choose picker or camera and as the request code for the launched activity.
     */
    private int pendingRequestCode;
    /**
     * These two codes are how onActivityResult tells a camera result from a gallery result.
     */
    private int cameraRequestCode = 10002;
    private int selectRequestCode = 10003;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The camera may return to a recreated screen; it writes to the file chosen before.
            photoFile = (File) savedInstanceState.getSerializable("photoFile");
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_release_travel_desc);
        ToolbarHelper.create(this, binding.getRoot())
                .setTitleWithIconAndText(R.string.title_release_travel_desc,
                        R.mipmap.icon_back, view -> onBackPressed(),
                        R.string.text_sent, R.color.colorAccent,
                        v -> {
                            // Only text pieces (non-null inputStr) are counted, so images add
                            // nothing to the length. Newlines are removed before counting:
                            // "abcd\nefgh" becomes "abcdefgh", which is 8 characters and under 10,
                            // so a toast is shown instead of sending.
                            List<EditData> editList = binding.richTextEditor.getContentData();
                            StringBuilder content = new StringBuilder();
                            for (int i = 0; i < editList.size(); i++) {
                                if (editList.get(i).inputStr != null) {
                                    content.append(editList.get(i).inputStr.replace("\n", ""));
                                }
                            }
                            if (content.toString().trim().length() < 10) {
                                ToastUtil.showToast(context, "活动详情必须大于10个字");
                            } else {
                                // The full editor list, images included, is sent, not just the
                                // joined text used for the length check.
                                presenter.submitRelease(dataArray, editList);
                            }
                        });
        // Read after the toolbar is built; this is fine because the send lambda only reads
        // dataArray when it is clicked.
        dataArray = getIntent().getStringArrayListExtra("DataArray");
        initListeners();
    }

    @Override
    protected void initData() {
        presenter = new ReleaseTravelPresenter(this);
    }

    @Override
    public void onPermissionResult(ArrayList<Permission> grantedList, ArrayList<Permission> deniedList, ArrayList<Permission> deniedForeverList, ArrayList<Permission> requestedList) {
        // Storage permission is needed by both flows. The gallery flow stops after opening the
        // picker, while the camera flow also needs CAMERA and otherwise does nothing.
        if (grantedList.contains(Permission.READ_EXTERNAL_STORAGE)) {
            if (pendingRequestCode == selectRequestCode) {
                imagePicker.openPicker(this, pendingRequestCode);
                return;
            }
            if (grantedList.contains(Permission.CAMERA)) {
                FileUtils.makeDirs(StoragePaths.imageCacheDir);
                // A millisecond timestamp gives each shot a new file name in the image cache
                // folder.
                photoFile = new File(StoragePaths.imageCacheDir, System.currentTimeMillis() + ".jpg");
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
                // Below Android N a file Uri is handed straight to the camera, so the camera
                // writes into photoFile itself.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    startActivityForResult(intent, pendingRequestCode);
                } else {
                    ContentValues contentValues = new ContentValues(1);
                    // Android 10 and later refuse a file path (_data) from the app, so the camera
                    // writes to the entry's own file, copied into photoFile when it returns.
                    contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, photoFile.getName());
                    // Creates a MediaStore entry whose Uri is given to the camera;
                    // onActivityResult later copies its bytes into photoFile.
                    photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(intent, pendingRequestCode);
                }
            }
            return;
        }

        // A plain denial and a permanent denial show different toasts. A granted storage
        // permission returned earlier, so these checks only run when it was not granted.
        if (deniedList.contains(Permission.READ_EXTERNAL_STORAGE)) {
            ToastUtil.showToast(context, R.string.toast_error_select_img);
            return;
        }

        if (deniedForeverList.contains(Permission.READ_EXTERNAL_STORAGE)) {
            ToastUtil.showToast(context, R.string.toast_permissions_deniedForever);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, which leaves the editor unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == selectRequestCode && data != null) {
                // Only the first path in the picker result is used, even if several are returned.
                ArrayList<String> list = data.getStringArrayListExtra("select_result");
                if (list == null || list.size() == 0) {
                    ToastUtil.showToast(context, getResources().getString(R.string.error_obtain_img));
                } else {
                    // The image is scaled to fit 720x1280 and written as JPEG at quality 75; the
                    // path of the file that comes back is what goes into the editor.
                    File imgFile = new Compressor.Builder(this)
                            .setQuality(75)
                            .setMaxWidth(720)
                            .setMaxHeight(1280)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .build()
                            .compressToFile(new File(list.get(0)));
                    addCompressedImage(imgFile.getAbsolutePath());
                }
            } else if (requestCode == cameraRequestCode) {
                // On the MediaStore path, the captured image is copied into photoFile first. If
                // the copy fails, a toast is shown and nothing is inserted.
                if (photoUri != null) {
                    try {
                        InputStream in = getContentResolver().openInputStream(photoUri);
                        FileUtils.writeStreamToFile(photoFile.getAbsolutePath(), in);
                        in.close();
                    } catch (IOException e) {
                        ToastUtil.showToast(context, R.string.error_obtain_img);
                        return;
                    }
                }
                File imgFile = new Compressor.Builder(this)
                        .setQuality(75)
                        .setMaxWidth(720)
                        .setMaxHeight(1280)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .build()
                        .compressToFile(photoFile);
                addCompressedImage(imgFile.getAbsolutePath());
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate so a camera result can still find its file after the
        // activity is recreated.
        outState.putSerializable("photoFile", photoFile);
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    protected void initListeners() {
        // Enables keyboard detection in onLayoutChange, which sets the tag that the keyboard
        // icon's click reads.
        binding.getRoot().addOnLayoutChangeListener(this);
        binding.ivKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.ivKeyboard.getTag().equals("show")) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        binding.ivCameraImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera needs both camera and storage permissions; the result arrives in
                // onPermissionResult.
                pendingRequestCode = cameraRequestCode;
                requestPermissions(ReleaseTravelDescActivity.this, Permission.CAMERA, Permission.READ_EXTERNAL_STORAGE);
            }
        });
        binding.ivSelectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery needs only storage permission.
                pendingRequestCode = selectRequestCode;
                requestPermissions(ReleaseTravelDescActivity.this, Permission.READ_EXTERNAL_STORAGE);
            }
        });
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The first layout, with a zero old or new bottom, is skipped. If the bottom drops from
        // 1800 to 1000, the difference is 800, which is greater than 0, so the keyboard is treated
        // as shown; a rise of the same size is treated as hidden.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyboardThreshold) {
            binding.ivKeyboard.setImageResource(R.mipmap.icon_keyset);
            binding.ivKeyboard.setTag("show");
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyboardThreshold) {
            binding.ivKeyboard.setImageResource(R.mipmap.icon_keyborad);
            binding.ivKeyboard.setTag("hide");
        }
    }

    // 添加压缩过的图片
    private void addCompressedImage(String filePath) {
        // Takes the path of the compressed copy and places that image in the editor at its current
        // insert position.
        binding.richTextEditor.insertImage(filePath);
    }
}
