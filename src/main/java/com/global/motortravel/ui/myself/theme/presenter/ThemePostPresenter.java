/*
 * Fetches one page of the user's own forum posts for PostFm. On success the result list goes to
 * showPosts; on failure the error is toasted and hideLoading is called so the fragment can end its
 * loading state.
 */
package com.global.motortravel.ui.myself.theme.presenter;

import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.model.ForumPost;
import com.global.motortravel.model.base.PageModel;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.myself.theme.PostFm;

import java.util.List;

public class ThemePostPresenter extends ApiRequest {

    private PostFm postFragment;

    public ThemePostPresenter(PostFm postFragment) {
        super(postFragment.getContext());
        this.postFragment = postFragment;
    }

    public void loadPage(int page, int pageSize) {
        // params is an inherited field shared by calls; it is rebuilt from buildParams each time
        // before the paging values are added.
        params = buildParams();
        params.put("page", page);
        params.put("pageSize", pageSize);
        ApiClient.createApiService().getMyPosts(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ProgressSubscriber<PageModel<List<ForumPost>>>(context, false) {
                    @Override
                    protected void onSuccess(PageModel<List<ForumPost>> pageModel) {
                        // Only the result list is passed on; any other PageModel data is not used
                        // here.
                        postFragment.showPosts(pageModel.getResult());
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        ToastUtil.showToast(ThemePostPresenter.this.context, errorMessage);
                        postFragment.hideLoading();
                    }
                });
    }
}
