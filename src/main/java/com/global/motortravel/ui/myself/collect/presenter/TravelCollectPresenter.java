/*
 * Requests one page of the user's bookmarked events, as TravelInfo items, and passes it to
 * TravelCollectFm. loadPage combines the inherited base parameters with the page number and size,
 * calls getMyEventBookmarks on a newly created API service, and applies the shared scheduler
 * transformer before subscribing. On success it unwraps the page and hands its list to
 * showTravels. On failure it shows the message as a toast and calls hideLoading.
 */
package com.global.motortravel.ui.myself.collect.presenter;

import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.model.TravelInfo;
import com.global.motortravel.model.base.PageModel;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.myself.collect.TravelCollectFm;

import java.util.List;

public class TravelCollectPresenter extends ApiRequest {

    private TravelCollectFm fragment;

    /**
     * The Context comes from the fragment, so the fragment must have one when the presenter is
     * built; the fragment reference serves both callbacks.
     */
    public TravelCollectPresenter(TravelCollectFm fragment) {
        super(fragment.getContext());
        this.fragment = fragment;
    }

    public void loadPage(int pageNum, int pageSize) {
        // Rebuilt on each call, so page and pageSize belong only to this request.
        params = buildParams();
        params.put("page", pageNum);
        params.put("pageSize", pageSize);
        ApiClient.createApiService()
                .getMyEventBookmarks(params)
                .compose(RxTransformers.<PageModel<List<TravelInfo>>>applySchedulers())
                .subscribe(new ProgressSubscriber<PageModel<List<TravelInfo>>>(context, false) {
                    @Override
                    protected void onSuccess(PageModel<List<TravelInfo>> pageModel) {
                        // Only the list inside the PageModel reaches the fragment; the wrapper is
                        // dropped here.
                        fragment.showTravels(pageModel.getResult());
                    }

                    @Override
                    protected void onFailure(String message) {
                        // A failed page leaves the current list as it is; the toast shows and
                        // hideLoading stops the spinner and steps a failed load-more's page back.
                        ToastUtil.showToast(context, message);
                        fragment.hideLoading();
                    }
                });
    }
}
