/*
 * Requests one page of the user's viewed-post history and delivers it to PostHistoryFm. loadPage
 * puts page and pageSize into a freshly built parameter map and calls getViewHistoryPosts. The
 * call runs through the shared scheduler transformer under a ProgressSubscriber. Success passes
 * the page's result list to showPosts; failure goes to a toast and hideLoading.
 */
package com.global.motortravel.ui.myself.history.presenter;

import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.model.ForumPost;
import com.global.motortravel.model.base.PageModel;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.myself.history.PostHistoryFm;

import java.util.List;

public class PostHistoryPresenter extends ApiRequest {

    private PostHistoryFm fragment;

    /**
     * The fragment's Context is handed to the base class, so the fragment must have a Context at
     * this point.
     */
    public PostHistoryPresenter(PostHistoryFm fragment) {
        super(fragment.getContext());
        this.fragment = fragment;
    }

    public void loadPage(int pageNum, int pageSize) {
        // A new map each call keeps earlier page values out of this request.
        params = buildParams();
        params.put("page", pageNum);
        params.put("pageSize", pageSize);
        ApiClient.createApiService()
                .getViewHistoryPosts(params)
                .compose(RxTransformers.<PageModel<List<ForumPost>>>applySchedulers())
                .subscribe(new ProgressSubscriber<PageModel<List<ForumPost>>>(context, false) {
                    @Override
                    protected void onSuccess(PageModel<List<ForumPost>> pageModel) {
                        // Only the list inside the PageModel is passed on; showPosts reads its
                        // size to decide on the load-more footer.
                        fragment.showPosts(pageModel.getResult());
                    }

                    @Override
                    protected void onFailure(String message) {
                        // On failure the shown posts stay; the toast shows and hideLoading stops
                        // the spinner and steps a failed load-more's page back.
                        ToastUtil.showToast(context, message);
                        fragment.hideLoading();
                    }
                });
    }
}
