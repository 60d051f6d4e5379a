/*
 * Loads one page of a forum's posts for ForumPageFragment and routes the result by page number.
 * The request goes through ApiClient's service with RxTransformers schedulers, and a
 * ProgressSubscriber calls back onSuccess or onFailure.
 */
package com.global.motortravel.ui.forum.presenter;

import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.model.ForumPost;
import com.global.motortravel.model.base.PageModel;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.forum.ForumPageFragment;

import java.util.List;

public class ForumPostPresenter extends ApiRequest {
    private ForumPageFragment fragment;

    /**
     * The fragment must be attached when this runs, since Fragment.getContext() returns null
     * otherwise and that null is what gets passed to ApiRequest.
     */
    public ForumPostPresenter(ForumPageFragment fragment) {
        super(fragment.getContext());
        this.fragment = fragment;
    }

    public void loadPosts(String forumId, int page, int pageSize) {
        params = buildParams();
        params.put("forumId", forumId);
        params.put("page", page);
        params.put("pageSize", pageSize);

        ApiClient.createApiService().getForumPosts(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ProgressSubscriber<PageModel<List<ForumPost>>>(context, false) {
                    @Override
                    protected void onSuccess(PageModel<List<ForumPost>> data) {
                        // Page 1 replaces what the fragment shows and later pages are appended, so
                        // a fresh list must start at page 1; a failure on any page calls
                        // showLoadError.
                        if (page == 1) {
                            fragment.showPosts(data.getResult());
                        } else {
                            fragment.appendPosts(data.getResult());
                        }
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        ToastUtil.showToast(context, errorMsg);
                        fragment.showLoadError();
                    }
                });
    }
}
