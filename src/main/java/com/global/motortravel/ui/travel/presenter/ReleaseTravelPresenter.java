/*
 * Submits a new travel as one multipart request, then opens the success screen with the id the
 * server returns. submitRelease reads the fixed fields from baseData by position and the free
 * description blocks from dynamicData. Image paths become file parts, the blocks themselves go as
 * one JSON text part, and each fixed field becomes a text part. The reply goes to a
 * ProgressSubscriber tied to the release activity, which shows a toast for any error.
 */
package com.global.motortravel.ui.travel.presenter;

import android.content.Intent;

import com.global.motortravel.R;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.MultipartUtils;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.model.EditData;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.travel.ReleaseTravelDescActivity;
import com.global.motortravel.ui.travel.ReleaseTravelSuccessActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

public class ReleaseTravelPresenter extends ApiRequest {
    private ReleaseTravelDescActivity activity;

    public ReleaseTravelPresenter(ReleaseTravelDescActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * baseData must hold at least nine entries: indices 0 to 7 are the text fields sent below and
     * index 8 is the cover image path. A shorter list throws before anything is sent.
     */
    public void submitRelease(ArrayList<String> baseData, List<EditData> dynamicData) {
        // Cover image plus the image of each description block that has one
        Map<String, String> imagePaths = new HashMap<>();
        imagePaths.put("cover", baseData.get(8));
        for (int i = 0; i < dynamicData.size(); i++) {
            if (dynamicData.get(i).getImagePath() != null && !dynamicData.get(i).getImagePath().isEmpty()) {
                // Keys follow the block's position, 1-based, not a count of images. With images
                // only in blocks 0 and 2 the keys are file1 and file3; a null or empty path adds
                // no key.
                imagePaths.put("file" + (i + 1), dynamicData.get(i).getImagePath());
            }
        }
        List<MultipartBody.Part> parts = MultipartUtils.buildParts(imagePaths, MediaType.parse("image/*;charset=utf-8"));
        // The inherited addMultipartParams runs on the image parts before any text part is
        // appended.
        addMultipartParams(parts);

        // Every block, with or without an image, is serialized into this one field using the
        // toJson that ContentCallback inherits from BaseCallback.
        MultipartUtils.addTextPart(parts, "content", new ContentCallback(this).toJson(dynamicData));

        MultipartUtils.addTextPart(parts, "title", baseData.get(0));
        MultipartUtils.addTextPart(parts, "startAddress", baseData.get(1));
        MultipartUtils.addTextPart(parts, "endAddress", baseData.get(2));
        MultipartUtils.addTextPart(parts, "startTime", baseData.get(3));
        MultipartUtils.addTextPart(parts, "endTime", baseData.get(4));
        MultipartUtils.addTextPart(parts, "deadline", baseData.get(5));
        MultipartUtils.addTextPart(parts, "maxMember", baseData.get(6));
        MultipartUtils.addTextPart(parts, "money", baseData.get(7));

        ApiClient.createApiService().createEvent(parts)
                .compose(RxTransformers.<String>applySchedulers())
                .subscribe(new ProgressSubscriber<Object>(activity, R.string.dialog_message_submit) {
                    @Override
                    protected void onSuccess(Object result) {
                        // The success value is cast to String and used as the new travel's id.
                        onSubmitted((String) result);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        ToastUtil.showToast(activity, errorMsg);
                    }

                    protected void onSubmitted(String id) {
                        Intent intent = new Intent(context, ReleaseTravelSuccessActivity.class);
                        // Uses the same "TravelID" extra key as the other travel screens.
                        intent.putExtra("TravelID", id);
                        activity.startActivity(intent);
                    }
                });
    }
}
