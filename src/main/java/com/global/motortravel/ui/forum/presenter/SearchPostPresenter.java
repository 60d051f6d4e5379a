/*
 * Searches forum posts by text for SearchPostActivity, paging through results from the same
 * getForumPosts endpoint that lists a forum's posts, here sent a search key instead of forumId. A
 * ProgressSubscriber created with the dialog_message_search string resource carries the outcome
 * back.
 */
package com.global.motortravel.ui.forum.presenter;

import com.global.motortravel.R;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.model.ForumPost;
import com.global.motortravel.model.base.PageModel;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.forum.SearchPostActivity;

import java.util.List;

public class SearchPostPresenter extends ApiRequest {

    SearchPostActivity activity;

    public SearchPostPresenter(SearchPostActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * page is final because the anonymous subscriber reads it when the response arrives.
     */
    public void searchPosts(String search, final int page, int pageSize) {
        params = buildParams();
        params.put("search", search);
        params.put("page", page);
        params.put("pageSize", pageSize);

        ApiClient.createApiService().getForumPosts(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ProgressSubscriber<PageModel<List<ForumPost>>>(context, R.string.dialog_message_search) {
                    @Override
                    protected void onSuccess(PageModel<List<ForumPost>> data) {
                        if (page == 1) {
                            // An empty first page only shows a toast and does not call the
                            // activity, so its current list stays. A later page is appended even
                            // when empty, and a failure on any page calls showLoadFailed.
                            if (data.getResult().size() == 0) {
                                ToastUtil.showToast(context, "没有您想要的结果");
                            } else {
                                activity.showSearchResults(data.getResult());
                            }
                        } else {
                            activity.appendSearchResults(data.getResult());
                        }
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        ToastUtil.showToast(context, errorMsg);
                        activity.showLoadFailed();
                    }
                });
    }


}
