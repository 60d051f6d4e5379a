/*
 * Lets the user write a forum post from a title and rich-text editor content with inline images,
 * and sends it through SentPostPresenter either to a chosen forum plate or, when the intent
 * carries a TravelID, to that travel. The plate list from the intent is cut down to postable
 * plates and ends with a placeholder entry, and the spinner keeps the picked position in its tag
 * for the send click. Each image button records a request code and asks for permissions; the
 * permission callback then opens the gallery picker or the camera, and onActivityResult compresses
 * the image and inserts it into the editor. A layout listener tracks the soft keyboard for the
 * keyboard button.
 */
package com.global.motortravel.ui.forum;

import app.permission.Permission;
import app.permission.PermissionCallback;

import android.content.ContentValues;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.global.motortravel.R;
import com.global.motortravel.common.StoragePaths;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.databinding.ActivitySentPostBinding;
import com.global.motortravel.model.EditData;
import com.global.motortravel.model.ForumPlate;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.ui.forum.adapter.PlateSpinnerAdapter;
import com.global.motortravel.ui.forum.presenter.SentPostPresenter;
import com.global.motortravel.util.FileUtils;
import com.global.motortravel.util.ImagePicker;
import com.global.motortravel.util.ToolbarHelper;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SentPostActivity extends BaseActivity implements PermissionCallback,
        View.OnLayoutChangeListener {

    private ActivitySentPostBinding binding;
    /**
     * The list object from the intent extra is changed in place by initView, so after initView
     * every index into it refers to the filtered list with the placeholder as its last element.
     */
    private List<ForumPlate> plates;
    /**
     * When non-null, the post goes to this travel and the plate spinner is hidden. When null, a
     * plate must be picked before sending.
     */
    private String travelId;
    private SentPostPresenter presenter;
    private ImagePicker imagePicker = new ImagePicker();
    /**
     * Both codes serve as the startActivityForResult request code and as the value stored in
     * pendingRequestCode, so onPermissionResult and onActivityResult can tell camera from gallery.
     */
    private int cameraRequestCode = 10002;
    private int galleryRequestCode = 10003;
    private File photoFile;
    private Uri photoUri;
    /**
     * Written by the image button clicks before permissions are requested, and read when the
     * permission result arrives to decide which screen to open.
     */
    private int pendingRequestCode;
    /**
     * At 0, any nonzero change of the root view's bottom edge counts as the keyboard opening or
     * closing.
     */
    private int keyboardThreshold = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The camera may return to a recreated screen; it writes to the file chosen before.
            photoFile = (File) savedInstanceState.getSerializable("photoFile");
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sent_post);
        //取出发布板块数据
        plates = (List<ForumPlate>) getIntent().getSerializableExtra("plateList");
        travelId = getIntent().getStringExtra("TravelID");

        ToolbarHelper.create(this, binding.getRoot())
                .setTitleWithIconAndText(R.string.title_sent_post, R.mipmap.icon_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        InputMethodManager imm =
                                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        onBackPressed();

                    }
                }, R.string.text_sent, R.color.colorAccent, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The checks run in a fixed order: title, then body length, then plate.
                        // The first failure shows its toast and stops the send.
                        String title = binding.etTitle.getText().toString();
                        if (title.isEmpty()) {
                            ToastUtil.showToast(context, "请输入标题");
                            return;
                        }
                        List<EditData> editList = binding.richTextEditor.getContentData();
                        StringBuilder inputBuilder = new StringBuilder();
                        for (int i = 0; i < editList.size(); i++) {
                            if (editList.get(i).inputStr != null) {
                                // Line breaks do not count as content. Entries with a null
                                // inputStr, such as images, add nothing.
                                inputBuilder.append(editList.get(i).inputStr.replace("\n", ""));
                            }
                        }
                        String postBody = inputBuilder.toString();

                        // Only the ends are trimmed, and newlines were already removed. For
                        // example, the entries "hello\n" and "world" give "helloworld", length 10,
                        // which passes; "hello" alone has length 5 and is refused.
                        if (postBody.trim().length() < 10) {
                            ToastUtil.showToast(context, "帖子内容必须大于10个字");
                            return;
                        }
                        if (travelId == null) {
                            // The tag is written by onItemSelected and stays null until the
                            // spinner reports a selection; the last entry "发布板块" is no plate.
                            Integer pos = (Integer) binding.plateSpinner.getTag();
                            if (pos == null || pos == plates.size() - 1) {
                                ToastUtil.showToast(context, "请选择板块后发布");
                                return;
                            }
                            // pos indexes the filtered list built in initView, which ends with
                            // the "发布板块" entry.
                            presenter.submitPost(null, plates.get(pos).getForumId(), title, editList);
                        } else {
                            // A travel post passes a null forum id. editList is sent whole, images
                            // included, not the flattened text.
                            presenter.submitPost(travelId, null, title, editList);
                        }
                    }
                });

        // This must run after plates and travelId are read from the intent, because initView
        // branches on both.
        initView();
        initListeners();
    }

    @Override
    protected void initData() {
        // The presenter created here is the one the send click and the image flow rely on.
        presenter = new SentPostPresenter(this);
    }

    @Override
    protected void initView() {
        if (travelId == null) {
            //去掉帖子发布列表中不能发布的板块
            for (int i = plates.size() - 1; i >= 0; i--) {
                if (!plates.get(i).isAllowPost()) {
                    plates.remove(i);
                }
            }
            //添加最后一个发布帖子选项
            plates.add(new ForumPlate("发布板块"));
            //绑定板块数据
            PlateSpinnerAdapter adapter = new PlateSpinnerAdapter(SentPostActivity.this, plates);
            binding.plateSpinner.setAdapter(adapter);
            //默认选择最后一项
            binding.plateSpinner.setSelection(plates.size() - 1, true);
        } else {
            // A travel post needs no plate, so the picker and its divider are hidden.
            binding.plateSpinner.setVisibility(View.GONE);
            binding.viewLine.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
        //检测键盘操作
        binding.getRoot().addOnLayoutChangeListener(this);
        //点击键盘按钮
        binding.ivKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is the "show" or "hide" string written by onLayoutChange.
                if (binding.ivKeyboard.getTag().equals("show")) {
                    InputMethodManager imm =
                            (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    InputMethodManager imm =
                            (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        //板块选择点击事件
        binding.plateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // tvPlateName is looked up in the row view the spinner passes in, which comes from
                // PlateSpinnerAdapter.
                TextView plateName = (TextView) view.findViewById(R.id.tvPlateName);
                // The last position is the "发布板块" entry added in initView and is drawn grey. Real
                // plates are drawn dark.
                if (position == plates.size() - 1) {
                    plateName.setTextColor(Color.parseColor("#aaaaaa"));
                } else {
                    plateName.setTextColor(Color.parseColor("#3b3b3b"));
                }
                // This stored position is what the send click reads to pick the plate.
                binding.plateSpinner.setTag(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //点击拍摄图片
        binding.ivCameraImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera needs CAMERA and READ_EXTERNAL_STORAGE; onPermissionResult checks
                // both before it launches the camera.
                pendingRequestCode = cameraRequestCode;
                requestPermissions(SentPostActivity.this, Permission.CAMERA,
                        Permission.READ_EXTERNAL_STORAGE);
            }
        });
        //点击选择图片
        binding.ivSelectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingRequestCode = galleryRequestCode;
                requestPermissions(SentPostActivity.this, Permission.READ_EXTERNAL_STORAGE);
            }
        });
    }

    @Override
    public void onPermissionResult(
            ArrayList<Permission> permissionGranted,
            ArrayList<Permission> permissionDenied,
            ArrayList<Permission> permissionDeniedForever,
            ArrayList<Permission> permissionAsked
    ) {

        // Storage access is needed by both flows. If storage is granted but the camera is not, the
        // camera branch launches nothing and shows no toast.
        if (permissionGranted.contains(Permission.READ_EXTERNAL_STORAGE)) {
            if (pendingRequestCode == galleryRequestCode) {
                imagePicker.openPicker(this, pendingRequestCode);
            } else if (permissionGranted.contains(Permission.CAMERA)) {
                //使用系统拍照功能
                FileUtils.makeDirs(StoragePaths.imageCacheDir);
                // The file name is the current time in milliseconds, so each capture gets its own
                // file in the image cache directory.
                photoFile = new File(StoragePaths.imageCacheDir, System.currentTimeMillis()
                        + ".jpg");
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
                if (Build.VERSION.SDK_INT < 24) {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    startActivityForResult(takePictureIntent, pendingRequestCode);
                } else {
                    ContentValues contentValues = new ContentValues(1);
                    // Android 10 and later refuse a file path (_data) from the app, so the camera
                    // writes to the entry's own file, copied into photoFile when it returns.
                    contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, photoFile.getName());
                    // photoUri is set only on this branch. On older versions it stays null and the
                    // camera writes to photoFile directly.
                    photoUri =
                            getContentResolver().insert(MediaStore.Images.Media
                                    .EXTERNAL_CONTENT_URI, contentValues);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(takePictureIntent, pendingRequestCode);
                }
            }
        } else if (permissionDenied.contains(Permission.READ_EXTERNAL_STORAGE)) {
            // A plain denial and a permanent denial get different messages; an outcome in neither
            // list shows nothing.
            ToastUtil.showToast(context, R.string.toast_error_select_img);
        } else if (permissionDeniedForever.contains(Permission.READ_EXTERNAL_STORAGE)) {
            ToastUtil.showToast(context, R.string.toast_permissions_deniedForever);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // The picker returns paths under the "select_result" key, and only the first path is
            // used.
            if (requestCode == galleryRequestCode && data != null) {
                List<String> results =
                        data.getStringArrayListExtra("select_result");
                if (results == null || results.size() == 0) {
                    ToastUtil.showToast(context, getResources().getString(R.string
                            .error_obtain_img));
                } else {
                    //压缩图片
                    Compressor compressor = new Compressor.Builder(this)
                            .setQuality(100)
                            .setMaxWidth(720)
                            .setMaxHeight(1280)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .build();
                    // The compressor scales the image to fit within 720 by 1280 as JPEG at quality
                    // 100 and writes a new file. The editor gets the path of that compressed file.
                    File file = compressor.compressToFile(new File(results.get(0)));

                    addImage(file.getAbsolutePath());
                }
            } else if (requestCode == cameraRequestCode) {
                // A non-null photoUri means the camera wrote to a MediaStore entry, so its bytes
                // are copied into photoFile before compressing. On a read failure the image is
                // dropped and a toast is shown.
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
                //压缩图片
                Compressor compressor = new Compressor.Builder(this)
                        .setQuality(100)
                        .setMaxWidth(720)
                        .setMaxHeight(1280)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .build();
                File file = compressor.compressToFile(photoFile);
                addImage(file.getAbsolutePath());
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These two keys match the ones onCreate reads back, so the camera result can still find
        // its target file after recreation.
        outState.putSerializable("photoFile", photoFile);
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                               int oldRight,
                               int oldBottom) {
        // Zero bottoms are skipped. If the bottom moves up
        // from 1920 to 1100, the keyboard is shown. If it moves back down, it is hidden.
        if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > keyboardThreshold) {
            //键盘弹出
            binding.ivKeyboard.setImageResource(R.mipmap.icon_keyset);
            // The "show" and "hide" tags are what the keyboard button click reads.
            binding.ivKeyboard.setTag("show");
        } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > keyboardThreshold) {
            //键盘隐藏
            binding.ivKeyboard.setImageResource(R.mipmap.icon_keyborad);
            binding.ivKeyboard.setTag("hide");
        }
    }

    private void addImage(String filePath) {
        binding.richTextEditor.insertImage(filePath);
    }
}
