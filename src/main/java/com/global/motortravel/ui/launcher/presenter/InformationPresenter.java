/*
 * Requests one page of a forum's posts and routes the result by page number. Page 1 goes to
 * showFirstPage, later pages go to appendPosts, and a failure shows a toast, then calls
 * showLoadFailed.
 */
package com.global.motortravel.ui.launcher.presenter;

import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.model.ForumPost;
import com.global.motortravel.model.base.PageModel;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.launcher.InformationActivity;

import java.util.List;

public class InformationPresenter extends ApiRequest {
    /**
     * The screen that every reply and failure is sent back to.
     */
    InformationActivity activity;

    public InformationPresenter(InformationActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * page is final so the subscriber can read it; it picks the callback, so page 1 replaces the
     * list and page 3 is appended.
     */
    public void loadForumPosts(String forumId, final int page, int pageSize) {
        params = buildParams();
        params.put("forumId", forumId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        // The reply is a PageModel whose getResult list is what the activity shows.
        ApiClient.createApiService().getForumPosts(params).compose(RxTransformers.<PageModel<List<ForumPost>>>applySchedulers())
                .subscribe(new ProgressSubscriber<PageModel<List<ForumPost>>>(context, false) {
                    @Override
                    protected void onSuccess(PageModel<List<ForumPost>> model) {
                        if (page == 1)
                            activity.showFirstPage(model.getResult());
                        else
                            activity.appendPosts(model.getResult());
                    }

                    @Override
                    protected void onFailure(String message) {
                        // Shows the failure message, then lets the activity step its page counter
                        // back.
                        ToastUtil.showToast(context, message);
                        activity.showLoadFailed();
                    }
                });
    }
}
