/*
 * Updates the signed-in user's profile from the user info screen. uploadAvatar sends a local image
 * file as a multipart request and passes the returned path to the activity. updateDistrict sends
 * district ids through params and hands the returned UserInfo, together with an area name kept
 * only on the client, to the activity. Both calls show a submit dialog through ProgressSubscriber,
 * switch threads with the shared transformer, and on failure show only the message in a toast.
 */
package com.global.motortravel.ui.myself.presenter;

import com.global.motortravel.R;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.model.UserInfo;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.MultipartUtils;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.myself.UserInfoActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

public class UserInfoPresenter extends ApiRequest {
    private UserInfoActivity activity;

    public UserInfoPresenter(UserInfoActivity activity) {
        super(activity);
        this.activity = activity;
    }
    //上传头像
    public void uploadAvatar(String avatarPath) {
        Map<String, String> files = new HashMap<>();
        // The map key is the form field name and the value is the local file path, which
        // MultipartUtils turns into a part of the given media type.
        files.put("file", avatarPath);
        List<MultipartBody.Part> parts = MultipartUtils.buildParts(files, MediaType.parse("image/*;charset=utf-8"));
        // Called before the upload so whatever it adds is sent in the same parts list.
        addMultipartParams(parts);
        ApiClient.createApiService().uploadAvatar(parts)
                .compose(RxTransformers.<String>applySchedulers())
                .subscribe(new ProgressSubscriber(context, R.string.dialog_message_submit) {
                    @Override
                    protected void onSuccess(Object o) {
                        // The raw subscriber yields Object, so the result is cast to String to
                        // match the stream type declared in compose.
                        handleSuccess((String)o);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtil.showToast(UserInfoPresenter.this.context, msg);
                    }

                    // The returned string is treated as the new avatar's image path and given
                    // straight to the activity to display.
                    protected void handleSuccess(String imgPath) {
                        ToastUtil.showToast(UserInfoPresenter.this.context, "上传成功");
                        UserInfoPresenter.this.activity.updateAvatar(imgPath);
                    }
                });
    }
    //修改区域
    public void updateDistrict(String districtIds, final String areaName) {
        params = buildParams();
        params.put("district", districtIds);
        ApiClient.createApiService().updateUser(params)
                .compose(RxTransformers.<UserInfo>applySchedulers())
                .subscribe(new ProgressSubscriber<UserInfo>(context, R.string.dialog_message_submit) {
                    @Override
                    protected void onSuccess(UserInfo userInfo) {
                        ToastUtil.showToast(UserInfoPresenter.this.context, "修改成功");
                        UserInfoPresenter.this.activity.saveUserAndArea(userInfo, areaName);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtil.showToast(UserInfoPresenter.this.context, msg);
                    }
                });
    }

}
