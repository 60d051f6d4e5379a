/*
 * Requests one page of the user's bookmarked forum posts and passes it to the owning
 * PostCollectFm. loadPage builds a fresh parameter map from the inherited buildParams, adds the
 * page number and page size, and subscribes to getMyBookmarks through the shared scheduler
 * transformer. On success only the page's result list reaches showPosts. On failure the message is
 * shown as a toast, and hideLoading lets the fragment roll back its page counter.
 */
package com.global.motortravel.ui.myself.collect.presenter;

import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.model.ForumPost;
import com.global.motortravel.model.base.PageModel;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.myself.collect.PostCollectFm;

import java.util.List;

public class PostCollectPresenter extends ApiRequest {

    private PostCollectFm fragment;

    /**
     * The base class receives the fragment's Context, so the presenter has to be created while the
     * fragment has one.
     */
    public PostCollectPresenter(PostCollectFm fragment) {
        super(fragment.getContext());
        this.fragment = fragment;
    }

    public void loadPage(int pageNum, int pageSize) {
        params = buildParams();
        params.put("page", pageNum);
        params.put("pageSize", pageSize);
        ApiClient.createApiService()
                .getMyBookmarks(params)
                .compose(RxTransformers.<PageModel<List<ForumPost>>>applySchedulers())
                .subscribe(new ProgressSubscriber<PageModel<List<ForumPost>>>(context, false) {
                    @Override
                    protected void onSuccess(PageModel<List<ForumPost>> pageModel) {
                        fragment.showPosts(pageModel.getResult());
                    }

                    @Override
                    protected void onFailure(String message) {
                        // On failure the list is left unchanged; hideLoading stops the spinner
                        // and steps a failed load-more's page back.
                        ToastUtil.showToast(context, message);
                        fragment.hideLoading();
                    }
                });
    }
}
