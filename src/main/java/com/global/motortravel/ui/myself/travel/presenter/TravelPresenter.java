/*
 * Fetches one page of the user's trips for TravelFm, from either the attended-events endpoint or
 * the user's own events endpoint. Each call rebuilds the params map from buildParams and adds page
 * and pageSize. It then runs the request through the shared schedulers. The page's result list
 * goes to showTravels. On failure, the message is shown as a toast and hideProgress is called, so
 * the fragment can roll back its page counter.
 */
package com.global.motortravel.ui.myself.travel.presenter;

import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.model.TravelInfo;
import com.global.motortravel.model.base.PageModel;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.myself.travel.TravelFm;

import java.util.List;

public class TravelPresenter extends ApiRequest {

    private TravelFm fragment;

    public TravelPresenter(TravelFm fragment) {
        // The fragment's context is read here at construction, so the fragment has to be attached
        // by then.
        super(fragment.getContext());

        this.fragment = fragment;
    }

    /**
     * 加载我参与的行程
     */
    public void loadJoinedTrips(int pageIndex, int pageSize) {

        // params is the map held by ApiRequest. It is replaced on each call, so values from an
        // earlier request don't carry over.
        params = buildParams();
        params.put("page", pageIndex);
        params.put("pageSize", pageSize);

        ApiClient.createApiService()
                .getMyAttendedEvents(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ProgressSubscriber<PageModel<List<TravelInfo>>>(context, false) {
                    @Override
                    protected void onSuccess(PageModel<List<TravelInfo>> pageModel) {
                        // Only the result list reaches the fragment; no other field of the page
                        // model is read.
                        fragment.showTravels(pageModel.getResult());
                    }

                    @Override
                    protected void onFailure(String message) {
                        ToastUtil.showToast(context, message);
                        fragment.hideProgress();
                    }
                });
    }

    /**
     * 加载我发起的行程
     */
    public void loadCreatedTrips(int pageIndex, int pageSize) {

        params = buildParams();
        params.put("page", pageIndex);
        params.put("pageSize", pageSize);

        ApiClient.createApiService()
                .getMyEvents(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ProgressSubscriber<PageModel<List<TravelInfo>>>(context, false) {
                    @Override
                    protected void onSuccess(PageModel<List<TravelInfo>> pageModel) {
                        // This mirrors loadJoinedTrips; only the endpoint differs, so both tabs
                        // feed the same showTravels and hideProgress.
                        fragment.showTravels(pageModel.getResult());
                    }

                    @Override
                    protected void onFailure(String message) {
                        ToastUtil.showToast(context, message);
                        fragment.hideProgress();
                    }
                });
    }
}
