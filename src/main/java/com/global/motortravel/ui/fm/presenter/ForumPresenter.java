/*
 * Fetches the list of forum plates for the FmForum screen and hands them to it. Each call rebuilds
 * the inherited params, subscribes a ProgressSubscriber, and on success passes the plates to
 * view.setPlates. A failure only shows the error message as a toast.
 */
package com.global.motortravel.ui.fm.presenter;

import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.model.ForumPlate;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.fm.FmForum;

import java.util.List;

public class ForumPresenter extends ApiRequest {

    private FmForum view;

    public ForumPresenter(FmForum view) {
        super(view.getContext());
        this.view = view;
    }

    public void loadPlates() {
        // Rebuilding params on every call keeps values from any earlier request out of this one.
        params = buildParams();
        ProgressSubscriber<List<ForumPlate>> subscriber = new ProgressSubscriber<List<ForumPlate>>(context, false) {

            @Override
            protected void onFailure(String errorMessage) {
                ToastUtil.showToast(ForumPresenter.this.context, errorMessage);
            }

            @Override
            protected void onSuccess(List<ForumPlate>  plates) {
                view.setPlates(plates);
            }
        };
        ApiClient.createApiService().getForumList(params).compose(RxTransformers.applySchedulers()).subscribe(subscriber);
    }
}
