/*
 * Saves a finished navigation run to the server as one multipart createTrack request. The request
 * carries the image file, the base-class parameters and the run's statistics as text fields. The
 * outcome drives RouteNaviActivity: on success it either finishes the activity or calls
 * disableRecord, depending on the caller's flag. On failure, the message is shown as a toast and
 * the activity is left as it was.
 */
package com.global.motortravel.ui.route.track;

import android.util.Log;

import com.global.motortravel.R;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.MultipartUtils;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.route.RouteNaviActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

/**
 * 保存导航历史
 */
public class TrackUploader
        extends ApiRequest {

    /**
     * Typed as the concrete RouteNaviActivity, not a plain context, because the success paths call
     * finish and disableRecord on it.
     */
    public RouteNaviActivity activity;

    public TrackUploader(RouteNaviActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * 保存本次导航记录
     *
     * @param destroyAfterUploaded 是否在服务端记录完毕后销毁页面
     */
    public void uploadTrack(
            boolean destroyAfterUploaded,
            String imagePath,
            String areaName,
            String mileage,
            String totalTime,
            String maxSpeed) {
        // imagePath is sent as the file part "file1". The text fields are appended after the
        // base-class multipart parameters.
        Map<String, String> fileMap = new HashMap<String, String>();
        fileMap.put("file1", imagePath);
        List<MultipartBody.Part> partList = MultipartUtils
                .buildParts(fileMap, MediaType.parse("image/*;charset=utf-8"));

        addMultipartParams(partList);

        // Logs only totalTime, under the createTrack tag.
        Log.i("createTrack",totalTime);

        MultipartUtils.addTextPart(partList, "mileage", mileage);
        MultipartUtils.addTextPart(partList, "totalTime", totalTime);
        MultipartUtils.addTextPart(partList, "maxSpeed", maxSpeed);
        MultipartUtils.addTextPart(partList, "areaName", areaName);

        // Both branches send the same request; they differ only in how the progress subscriber is
        // built and in what success does.
        if (destroyAfterUploaded) {
            // The subscriber gets the save-navigation message resource, and success finishes the
            // activity, so the screen closes only after the server has answered successfully.
            ApiClient.createApiService()
                    .createTrack(partList)
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(new ProgressSubscriber<String>(context, R.string.dialog_message_save_navi) {
                        @Override
                        protected void onSuccess(String s) {
                            onSaved(s);
                        }

                        @Override
                        protected void onFailure(String message) {
                            // A failure leaves the activity open and only shows the message.
                            ToastUtil.showToast(TrackUploader.this.context, message);
                        }

                        protected void onSaved(String s) {
                                activity.finish();
                        }
                    });
        } else {
            // Here the subscriber is built with false instead of a message, and success calls
            // disableRecord while leaving the activity running.
            ApiClient.createApiService()
                    .createTrack(partList)
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(new ProgressSubscriber<String>(context, false) {
                        @Override
                        protected void onSuccess(String s) {
                            onSaved(s);
                        }

                        @Override
                        protected void onFailure(String message) {
                            ToastUtil.showToast(TrackUploader.this.context, message);
                        }

                        protected void onSaved(String s) {
                            activity.disableRecord();
                        }
                    });
        }
    }
}
