/*
 * Loads pages of travel events for FmTravel. Page 1 replaces the list through setTravels, and any
 * later page is appended through appendTravels, even when it is empty. A failure shows the message
 * as a toast and calls hideLoading, whatever the page.
 */
package com.global.motortravel.ui.fm.presenter;

import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.model.TravelInfo;
import com.global.motortravel.model.base.PageModel;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.fm.FmTravel;

import java.util.List;

public class TravelPresenter extends ApiRequest {
    FmTravel view;

    public TravelPresenter(FmTravel view) {
        super(view.getContext());
        this.view = view;
    }

    public void loadTravels(final int page, int pageSize) {
        params = buildParams();
        // page and pageSize are sent with the base parameters; page is also captured as final so
        // onSuccess knows whether to replace or append.
        params.put("page", page);
        params.put("pageSize", pageSize);

        ProgressSubscriber<PageModel<List<TravelInfo>>> subscriber = new ProgressSubscriber<PageModel<List<TravelInfo>>>(context, false) {
            @Override
            protected void onSuccess(PageModel<List<TravelInfo>>  model) {
                if (page == 1) {
                    view.setTravels(model.getResult());
                } else {
                    view.appendTravels(model.getResult());
                }
            }

            @Override
            protected void onFailure(String errorMessage) {
                ToastUtil.showToast(TravelPresenter.this.context, errorMessage);
                // hideLoading is called only on failure; success hands the list over through
                // setTravels or appendTravels alone.
                view.hideLoading();
            }
        };
        ApiClient.createApiService().getEventList(params).compose(RxTransformers.applySchedulers()).subscribe(subscriber);
    }
}
