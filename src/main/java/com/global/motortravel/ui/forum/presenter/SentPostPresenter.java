/*
 * Publishes a new forum thread from SentPostActivity as one multipart request. The request carries
 * image files from the editor blocks, then text fields for the travel event, the plate, the title
 * and a JSON form of all blocks. On success the activity is finished with RESULT_OK; on failure it
 * stays open and shows a toast.
 */
package com.global.motortravel.ui.forum.presenter;

import android.app.Activity;
import android.util.Log;

import com.global.motortravel.R;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.model.EditData;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.MultipartUtils;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.forum.SentPostActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

public class SentPostPresenter extends ApiRequest {
    SentPostActivity activity;

    public SentPostPresenter(SentPostActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void submitPost(String travelId, String plateId, String title, List<EditData> blocks) {
        Map<String, String> images = new HashMap<String, String>();
        for (int i = 0; i < blocks.size(); i++) {
            // Keys follow the block index, not an image count: blocks [text, image, text, image]
            // give file2 and file4. Blocks whose image path is null or empty add no file.
            if (blocks.get(i).getImagePath() != null && !blocks.get(i).getImagePath().isEmpty()) {
                images.put("file" + (i + 1), blocks.get(i).getImagePath());
            }
        }

        List<MultipartBody.Part> parts = MultipartUtils.buildParts(images,MediaType.parse("image/*;charset=utf-8"));
        addMultipartParams(parts);
        MultipartUtils.addTextPart(parts, "eventId", travelId);
        MultipartUtils.addTextPart(parts, "forumId", plateId);
        MultipartUtils.addTextPart(parts, "title", title);

        // The callback here serves toJson from BaseCallback, which turns the whole block list,
        // image blocks included, into the content text.
        EditDataCallback callback = new EditDataCallback(this);

        MultipartUtils.addTextPart(parts, "content", callback.toJson(blocks));

        ApiClient.createApiService().postThread(parts)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ProgressSubscriber<String>(activity, R.string.dialog_message_submit) {
                    @Override
                    protected void onSuccess(String data) {
                        onSubmitSuccess(data);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        // The activity is not finished on failure, so it stays open with its
                        // input.
                        Log.i("_onError", errorMsg);
                        ToastUtil.showToast(activity, errorMsg);
                    }

                    protected void onSubmitSuccess(String result) {
                        ToastUtil.showToast(activity, "发表成功");
                        // RESULT_OK is set before finish() so the activity that started this
                        // screen receives it in onActivityResult.
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                });
    }
}
