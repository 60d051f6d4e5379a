/*
 * Loads pages of posts for a special topic by specialId for SpecialPostActivity through
 * getForumSpecial. It shows a toast and hides the loader when the first page is empty or a request
 * fails.
 */
package com.global.motortravel.ui.forum.presenter;

import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.model.ForumPost;
import com.global.motortravel.model.base.PageModel;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.forum.SpecialPostActivity;

import java.util.List;

public class SpecialPostPresenter extends ApiRequest {
    private SpecialPostActivity activity;

    public SpecialPostPresenter(SpecialPostActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * page is final so the anonymous subscriber can read it when the response arrives.
     */
    public void loadSpecialPosts(String id, final int page, int pageSize) {
        params = buildParams();
        params.put("specialId", id);
        params.put("page", page);
        params.put("pageSize", pageSize);

        ApiClient.createApiService().getForumSpecial(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ProgressSubscriber<PageModel<List<ForumPost>>>(context, false) {
                    @Override
                    protected void onSuccess(PageModel<List<ForumPost>> data) {
                        // Only an empty first page counts as no data; every other page, even an
                        // empty later one, goes to showPosts, which receives no page number.
                        if ((data.getResult().size() == 0) && (page == 1)) {
                            ToastUtil.showToast(context, "暂无数据");
                            activity.hideLoading();
                        } else {
                            activity.showPosts(data.getResult());
                        }
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        ToastUtil.showToast(context, errorMsg);
                        // Loading is hidden on failure too, so the indicator does not stay on
                        // screen, and a failed load-more's page is stepped back.
                        activity.hideLoading();
                    }
                });
    }


}
