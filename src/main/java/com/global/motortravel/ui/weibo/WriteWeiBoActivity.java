/*
 * Compose screen for a new post with text and a grid of picked images. Tapping a grid cell either
 * asks for storage and camera permissions and then opens the multi-image picker, or opens a
 * full-screen browser over the images already chosen. The picker result only triggers a redraw of
 * the grid, which reads the same selectedImages list. The toolbar's send button requires a login
 * and some content, then hands the text and image paths to WriteWeiBoPresenter, which does the
 * upload and closes the screen.
 */
package com.global.motortravel.ui.weibo;

import app.permission.Permission;
import app.permission.PermissionCallback;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.global.motortravel.R;
import com.global.motortravel.databinding.ActivityWriteWeiboBinding;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.ui.photobrowser.ViewPagerBrowserActivity;
import com.global.motortravel.ui.weibo.adapter.PickedImageGridAdapter;
import com.global.motortravel.ui.weibo.presenter.WriteWeiBoPresenter;
import com.global.motortravel.util.ImagePicker;
import com.global.motortravel.util.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

public class WriteWeiBoActivity extends BaseActivity implements PermissionCallback{
    private WriteWeiBoPresenter presenter;
    private ActivityWriteWeiboBinding binding;
    /**
     * One list instance shared by the adapter, the picker call, the photo browser and the
     * presenter, so its identity must not change; replacing it would leave the adapter showing a
     * stale list.
     */
    private ArrayList<String>selectedImages=new ArrayList<>();
    private PickedImageGridAdapter adapter;
    private ImagePicker imagePicker=new ImagePicker();
    /**
     * Matched in onActivityResult to recognise the picker's reply.
     */
    private int pickerRequestCode=1001;

    @Override protected void initData() {
        presenter=new WriteWeiBoPresenter(this);
    }

    @Override public void onPermissionResult(ArrayList<Permission> granted, ArrayList<Permission> denied, ArrayList<Permission> deniedForever, ArrayList<Permission> other) {
        // The picker opens only when both permissions are granted; if camera alone is refused,
        // neither branch below fires and nothing is shown.
        if (granted.contains(Permission.READ_EXTERNAL_STORAGE)&&granted.contains(Permission.CAMERA)) {
            imagePicker.openMultiPicker(this,selectedImages,pickerRequestCode);
        } else {
            // Only a refusal of storage access gets a message: a plain refusal and a permanent one
            // show different toasts.
            if (denied.contains(Permission.READ_EXTERNAL_STORAGE)) {
                ToastUtil.showToast(context, R.string.toast_error_select_img);
            } else if (deniedForever.contains(Permission.READ_EXTERNAL_STORAGE)) {
                ToastUtil.showToast(context, R.string.toast_permissions_deniedForever);
            }
        }
    }

    @Override protected void initListeners() {
        binding.gvContentImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A cell whose view tag is a String starts the permission request and, through
                // onPermissionResult, the picker; any other cell opens the browser at that cell's
                // position.
                if (view.getTag() instanceof String) {
                    requestPermissions(WriteWeiBoActivity.this,Permission.READ_EXTERNAL_STORAGE,Permission.CAMERA);
                } else {
                    Intent intent=new Intent(context, ViewPagerBrowserActivity.class);
                    intent.putExtra("Position",position);
                    // The browser receives the whole selected list plus the tapped index, so it
                    // can page through every picked image starting from that one.
                    intent.putStringArrayListExtra("FilePathUrlList",selectedImages);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override protected void initView() {
        adapter=new PickedImageGridAdapter(context,selectedImages,screenWidth,60,14,5);
        binding.gvContentImage.setAdapter(adapter);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful reply to the picker's own request code with data is handled;
        // cancellations and other codes are ignored silently.
        if (resultCode==RESULT_OK&&requestCode==pickerRequestCode&&data!=null) {
            List<String>pickedPaths=data.getStringArrayListExtra("select_result");
            // pickedPaths is only checked for being non-empty; the grid is redrawn from
            // selectedImages, not from this returned list.
            if (pickedPaths!=null && pickedPaths.size()!=0) {
                adapter.notifyDataSetChanged();
            } else {
                ToastUtil.showToast(context,getResources().getString(R.string.error_obtain_img));
            }
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=DataBindingUtil.setContentView(this,R.layout.activity_write_wei_bo);
        ToolbarHelper.create(this,binding.getRoot()).setTitleWithIconAndText(R.string.title_write_weibo,R.mipmap.icon_close, new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        },R.string.text_sent,R.color.colorAccent, new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Nothing is sent unless requireLogin returns true.
                if (userSession.requireLogin()) {
                    // A post needs at least one image or non-empty text; text made only of spaces
                    // still counts as content.
                    if (selectedImages.size() > 0 || !binding.etContent.getText().toString().isEmpty()) {
                        presenter.publishWeiBo(binding.etContent.getText().toString(), selectedImages);
                    } else {
                        ToastUtil.showToast(context, "请输入内容");
                    }
                }
            }
        });
        // The adapter is created before listeners are attached to the grid that uses it.
        initView();
        initListeners();
    }
}
