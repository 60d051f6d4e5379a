/*
 * Publishes a new post in two stages. First, on an io thread, every selected image is compressed
 * to a JPEG file and its path is stored under the keys file1, file2 and so on. Then, on the main
 * thread, those files, the common request parameters and the text are sent as one multipart
 * createWeibo request. The activity's progress dialog is shown before stage one and hidden on
 * every ending. On success, the activity finishes with RESULT_OK.
 */
package com.global.motortravel.ui.weibo.presenter;

import android.app.Activity;
import android.graphics.Bitmap;

import com.global.motortravel.R;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.MultipartUtils;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.weibo.WriteWeiBoActivity;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WriteWeiBoPresenter extends ApiRequest{
    WriteWeiBoActivity activity;

    public WriteWeiBoPresenter(WriteWeiBoActivity activity) {
        super(activity);
        this.activity = activity;
    }



    /**
     * 发表微博
     */
    public void publishWeiBo(final String content, final List<String>images){
        // Shown here, before compression starts, because compressing several images can take a
        // while before any network call begins.
        activity.showProgress(R.string.dialog_message_submit);
        Observable.create(new Observable.OnSubscribe<Map<String, String>>() {
            @Override public void call(Subscriber<? super Map<String, String>> subscriber) {
                Map<String,String>map=new HashMap<>();
                // Each image is capped at 720 by 1280 at JPEG quality 75. An empty list leaves the
                // map empty, so only the text and common parameters are sent.
                for (int i = 0; i < images.size(); i++) {
                    File photoFile = new Compressor.Builder(context)
                            .setQuality(75)
                            .setMaxWidth(720f)
                            .setMaxHeight(1280f)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .build()
                            .compressToFile(new File(images.get(i)));
                    // Keys are numbered from 1 in list order: three images give file1, file2 and
                    // file3.
                    map.put("file" + (i + 1), photoFile.getAbsolutePath());
                }
                subscriber.onNext(map);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Map<String, String>>() {
                    @Override public void onCompleted() {

                    }

                    // Reached when compression throws; the upload is never attempted, the dialog
                    // is hidden and a generic retry message is shown.
                    @Override public void onError(Throwable e) {
                        activity.hideProgress();
                        ToastUtil.showToast(context,"发布失败，请重试");
                    }

                    @Override public void onNext(Map<String, String> map) {
                        List<MultipartBody.Part>fileParts= MultipartUtils.buildParts(map, MediaType.parse("image/*;charset=utf-8"));

                        // The common request parameters are added to the same part list after the
                        // file parts, followed by the text under "content".
                        addMultipartParams(fileParts);
                        MultipartUtils.addTextPart(fileParts,"content",content);
                        ApiClient.createApiService()
                                .createWeibo(fileParts)
                                .compose(RxTransformers.<String>applySchedulers())
                                .subscribe(new ProgressSubscriber<String>(context,false) {
                                    @Override protected void onSuccess(String resultModel) {
                                        onPublished(resultModel);
                                    }

                                    @Override protected void onFailure(String message) {
                                        activity.hideProgress();
                                        ToastUtil.showToast(context,message);
                                    }
                                    protected void onPublished(String s){
                                        activity.hideProgress();
                                        // RESULT_OK lets the screen that opened the compose page
                                        // know a post was created; the server's reply string is
                                        // not used.
                                        activity.setResult(Activity.RESULT_OK);
                                        activity.finish();
                                    }
                                });
                    }
                });
    }
}
