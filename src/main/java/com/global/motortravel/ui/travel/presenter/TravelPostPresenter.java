/*
 * Backs TravelPostActivity with two requests keyed by the travel's eventId. checkSignState asks
 * whether the user may post and turns the answer into the activity's title bar. loadPosts fetches
 * one page of posts and routes it by page number, so the activity's page counter decides whether
 * the list is replaced or extended.
 */
package com.global.motortravel.ui.travel.presenter;

import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.model.ForumPost;
import com.global.motortravel.model.base.PageModel;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.travel.TravelPostActivity;

import java.util.List;

public class TravelPostPresenter extends ApiRequest {
    TravelPostActivity activity;

    public TravelPostPresenter(TravelPostActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * On failure setTitleBar is never called, so the create-note action does not appear; only the
     * spinner is hidden.
     */
    public void checkSignState(String travelId) {
        params = buildParams();
        params.put("eventId", travelId);
        ApiClient.createApiService().checkEventCanPost(params)
                .compose(RxTransformers.<String>applySchedulers())
                .subscribe(new ProgressSubscriber<Object>(context, false) {
                    @Override
                    protected void onSuccess(Object result) {
                        onSignChecked((String)result);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        ToastUtil.showToast(context, errorMsg);
                        activity.hideLoading();
                    }

                    protected void onSignChecked(String canPost) {
                        // Posting is offered only for the exact string "1".
                        activity.setTitleBar(canPost.equals("1"));
                    }
                });
    }

    /**
     * page is final so the subscriber can read it. The reply is routed by the page that was
     * requested, not by the activity's page at reply time.
     */
    public void loadPosts(String travelId, final int page, int pageSize) {
        params = buildParams();
        params.put("eventId", travelId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        ApiClient.createApiService().getEventPosts(params)
                .compose(RxTransformers.<PageModel<List<ForumPost>>>applySchedulers())
                .subscribe(new ProgressSubscriber<PageModel<List<ForumPost>>>(context, false) {
                    @Override
                    protected void onSuccess(PageModel<List<ForumPost>> forumPosts) {
                        // The first page replaces the list, later pages are appended
                        if (page == 1) {
                            activity.setPosts(forumPosts.getResult());
                        } else {
                            activity.appendPosts(forumPosts.getResult());
                        }
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        ToastUtil.showToast(context, errorMsg);
                        // The spinner is hidden on failure as well, so it never spins
                        // indefinitely, and a failed load-more's page is stepped back.
                        activity.hideLoading();
                        activity.loadMoreFailed();
                    }
                });
    }
}
