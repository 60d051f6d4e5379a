/*
 * Loads the two parts of the index screen: a page of forum posts and the carousel information.
 * Both methods rebuild the inherited params and subscribe a ProgressSubscriber to an API call
 * composed with the shared transformer. Success hands the data to showPosts or showCarousel.
 * Failure shows a toast and calls stopRefreshing.
 */
package com.global.motortravel.ui.fm.presenter;

import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.model.ForumPost;
import com.global.motortravel.model.IndexInfo;
import com.global.motortravel.model.base.PageModel;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.fm.FmIndex;

import java.util.List;

public class IndexPresenter extends ApiRequest {
    private FmIndex view;

    public IndexPresenter(FmIndex view) {
        super(view.getContext());
        this.view = view;
    }

    /**
     * Sends page and pageSize with the base parameters; only the result list inside the returned
     * PageModel is passed to the view.
     */
    public void loadPosts(final int page, int pageSize) {
        params = buildParams();
        params.put("page", page);
        params.put("pageSize", pageSize);
        ProgressSubscriber<PageModel<List<ForumPost>>> subscriber = new ProgressSubscriber<PageModel<List<ForumPost>>>(context, false) {
            @Override
            protected void onSuccess(PageModel<List<ForumPost>>  postResult) {
                view.showPosts(postResult.getResult());
            }

            @Override
            protected void onFailure(String errorMessage) {
                ToastUtil.showToast(IndexPresenter.this.context, errorMessage);
                // Only the failure paths in this class call stopRefreshing; the success paths hand
                // over data and nothing more.
                view.stopRefreshing();
            }
        };
        ApiClient.createApiService().getForumPosts(params).compose(RxTransformers.applySchedulers()).subscribe(subscriber);
    }

    /**
     * Only the base parameters are sent, and the whole IndexInfo goes to showCarousel.
     */
    public void loadIndex() {
        params = buildParams();

        ProgressSubscriber<IndexInfo> subscriber = new ProgressSubscriber<IndexInfo>(context, false) {
            @Override
            protected void onSuccess(IndexInfo  info) {
                view.showCarousel(info);
            }

            @Override
            protected void onFailure(String errorMessage) {
                ToastUtil.showToast(IndexPresenter.this.context, errorMessage);
                view.stopRefreshing();
            }
        };
        ApiClient.createApiService().getIndex(params).compose(RxTransformers.applySchedulers()).subscribe(subscriber);
    }
}
