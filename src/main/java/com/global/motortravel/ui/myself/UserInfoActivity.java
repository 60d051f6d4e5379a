/*
 * Shows and edits the signed-in user's profile: avatar, nickname, masked mobile number,
 * registration date and area. initView fills the views from the session user. It then loads the
 * area tree from the district.txt asset on an io thread and turns the stored area ids into names
 * and list positions. The area row opens AreaSelectorDialog, and the choice goes to
 * UserInfoPresenter. The avatar row requests storage and camera permissions, then opens an image
 * picker, and the presenter uploads the result. saveUserAndArea and updateAvatar write changes
 * back to both the field and the session.
 */
package com.global.motortravel.ui.myself;

import app.permission.Permission;
import app.permission.PermissionCallback;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.global.motortravel.R;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.databinding.UserInfoBinding;
import com.global.motortravel.dialog.AreaSelectorDialog;
import com.global.motortravel.model.AreaInfo;
import com.global.motortravel.model.UserInfo;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.ui.myself.presenter.UserInfoPresenter;
import com.global.motortravel.util.BaseCallback;
import com.global.motortravel.util.DateUtil;
import com.global.motortravel.util.FileUtils;
import com.global.motortravel.util.ImagePicker;
import com.global.motortravel.util.ToolbarHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.global.motortravel.common.CircleCropTransformation;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * desc：用户信息
 */
public class UserInfoActivity extends BaseActivity implements PermissionCallback,
        AreaSelectorDialog.OnAreaSelectedListener {
    private UserInfoBinding binding;
    private UserInfo userInfo;
    private UserInfoPresenter presenter;
    /**
     * Holds the parsed area tree. It stays null until loadDistrictData delivers, and
     * showAreaSelector passes whatever it holds at the time of the tap.
     */
    private List<AreaInfo> areaList;
    /**
     * Holds one list index per level of the area tree. loadDistrictData fills it, and
     * onAreaSelected replaces it with the dialog's choice.
     */
    private Integer[] selectedAreaPositions;
    private ImagePicker imagePicker = new ImagePicker();
    /**
     * onActivityResult matches this code to recognise the picker's result.
     */
    private int imageRequestCode = 1001;

    @Override
    protected void initData() {
        presenter = new UserInfoPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_info);
        ToolbarHelper.create(this, binding.getRoot()).setBackTitle(R.string.title_userInfo);
        // initView dereferences userInfo directly, so this screen expects the session to hold a
        // user.
        userInfo = userSession.getUserInfo();
        initView();
        initListeners();
    }

    @Override
    protected void initView() {
        // The circle crop transformation makes the avatar round, and the placeholder is shown
        // while the image loads.
        Glide.with(context)
                .load(userInfo.getAvatarPath())
                .placeholder(R.mipmap.my_image)
                .bitmapTransform(new CircleCropTransformation(context))
                .into(binding.ivHeadImg);
        binding.tvUserName.setText(userInfo.getNickname());
        //隐藏手机号中间四位
        if (!TextUtils.isEmpty(userInfo.getMobile()) && userInfo.getMobile().length() > 6) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < userInfo.getMobile().length(); i++) {
                char c = userInfo.getMobile().charAt(i);
                // Indices 3 to 6 become stars, so "12345678901" shows as "123****8901". A number
                // of 6 characters or fewer fails the check above and leaves the view unset.
                if (i >= 3 && i <= 6) {
                    builder.append('*');
                } else {
                    builder.append(c);
                }
            }
            binding.tvMobile.setText(builder.toString());
        }
        // getRegTime is parsed as epoch seconds, so it must be a numeric string; Long.parseLong
        // throws on anything else.
        binding.tvRegisterTime.setText(DateUtil.formatEpochSeconds(
                Long.parseLong(userInfo.getRegTime()), "yyyy-MM-dd"));
        loadDistrictData();
    }

    private void loadDistrictData() {
        // Reading the asset and parsing the JSON both run on the io scheduler; only the final
        // action touches views, and it runs on the main thread.
        Observable.just("district.txt").map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                String jsonStr = null;
                try {
                    // A read failure is logged and yields null, and the next step passes that
                    // through as a null list.
                    jsonStr = FileUtils.readStreamToString(UserInfoActivity.this.getResources().getAssets().open(s));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return jsonStr;
            }
        }).map(new Func1<String, List<AreaInfo>>() {
            @Override
            public List<AreaInfo> call(String s) {
                return s != null ? new BaseCallback<List<AreaInfo>>() {}.fromJson(s) : null;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<AreaInfo>>() {
                    @Override
                    public void call(List<AreaInfo> areas) {
                        areaList = areas;
                        if (!TextUtils.isEmpty(userInfo.getDistrict())) {
                            // The stored district is a comma-separated list of ids, the same
                            // format onAreaSelected builds from the province, city and county ids.
                            String[] districtIds = userInfo.getDistrict().split(",");
                            selectedAreaPositions = new Integer[districtIds.length];
                            List<AreaInfo> list = areas;
                            StringBuilder builder = new StringBuilder();
                            // Walks down the tree one level per id. At each level it finds the
                            // matching child, appends its name, records its index, and descends
                            // into that child's list. selectedAreaPositions therefore holds list
                            // positions, not ids. For example, if the first id matches the third
                            // province, selectedAreaPositions[0] is 2. An id with no match leaves
                            // its slot null and the list unchanged.
                            for (int k = 0; k < districtIds.length; k++) {
                                for (int j = 0; j < list.size(); j++) {
                                    if (districtIds[k].equals(list.get(j).getId())) {
                                        builder.append(list.get(j).getName());
                                        list = list.get(j).getList();
                                        selectedAreaPositions[k] = j;
                                        break;
                                    }
                                }
                            }
                            // The names are joined with no separator, which matches the display
                            // text onAreaSelected sends with an update.
                            binding.tvArea.setText(builder.toString());
                        }
                    }
                });
    }

    @Override
    protected void initListeners() {
        binding.layoutArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAreaSelector();
            }
        });
        binding.layoutHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissions(UserInfoActivity.this, Permission.READ_EXTERNAL_STORAGE, Permission.CAMERA);
            }
        });
    }

    public void showAreaSelector() {
        // Looking the dialog up by tag first means a second tap while it is showing does not add
        // another one.
        AreaSelectorDialog dialog = (AreaSelectorDialog) getFragmentManager().
                findFragmentByTag("areaSelectorDialog");
        if (dialog == null) {
            dialog = AreaSelectorDialog.newInstance(areaList, selectedAreaPositions, this);
            getFragmentManager().beginTransaction()
                    .add(dialog, "areaSelectorDialog")
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onPermissionResult(ArrayList<Permission> authorized, ArrayList<Permission> denied,
                                    ArrayList<Permission> deniedForever, ArrayList<Permission> results) {
        // The picker opens only when both permissions are granted. Otherwise a toast appears only
        // for a storage denial, so a denial of the camera alone shows nothing.
        if (authorized.contains(Permission.READ_EXTERNAL_STORAGE) && authorized.contains(Permission.CAMERA)) {
            imagePicker.openCropPickerWithCamera(this, imageRequestCode, 200, 200, 1, 1);
        } else if (denied.contains(Permission.READ_EXTERNAL_STORAGE)) {
            ToastUtil.showToast(context, R.string.toast_error_select_img);
        } else if (deniedForever.contains(Permission.READ_EXTERNAL_STORAGE)) {
            ToastUtil.showToast(context, R.string.toast_permissions_deniedForever);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with RESULT_OK and this screen's request code are handled, and only the
        // first returned path is uploaded.
        if (resultCode == RESULT_OK) {
            if (requestCode == imageRequestCode && data != null) {
                List<String> images = data.getStringArrayListExtra("select_result");
                if (images != null && images.size() != 0) {
                    presenter.uploadAvatar(images.get(0));
                } else {
                    ToastUtil.showToast(context, getResources().getString(R.string.error_obtain_img));
                }
            }
        }
    }

    @Override
    public void onAreaSelected(Integer[] positions, AreaInfo province, AreaInfo city, AreaInfo county) {
        selectedAreaPositions = positions;
        // The ids are joined with commas for storage and the names are concatenated for display;
        // the presenter receives both.
        presenter.updateDistrict(province.getId() + "," + city.getId() + "," + county.getId(),
                province.getName() + city.getName() + county.getName());
    }

    /**
     * Updates the field and the session together, so the user shown and the user stored stay the
     * same.
     */
    public void saveUserAndArea(UserInfo userInfo, String area) {
        this.userInfo = userInfo;
        userSession.setUserInfo(userInfo);
        binding.tvArea.setText(area);
    }

    public void updateAvatar(String url) {
        Glide.with(context)
                .load(url)
                .placeholder(R.mipmap.my_image)
                .bitmapTransform(new CircleCropTransformation(context))
                .into(binding.ivHeadImg);
        // The new URL is set on the current user object and saved back to the session, so the
        // session's user carries it too.
        userInfo.setAvatarPath(url);
        userSession.setUserInfo(userInfo);
    }
}
