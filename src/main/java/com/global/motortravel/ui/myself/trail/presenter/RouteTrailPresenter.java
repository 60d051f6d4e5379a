/*
 * Serves RouteTrailActivity with two requests: a page of tracks, passed to showTrails, and the
 * ride totals, passed to showStats. A failed page request toasts the error and calls hideLoading,
 * which hides the spinner and lets the activity step its page counter back. A failed totals
 * request only toasts. Each request first rebuilds the inherited params field.
 */
package com.global.motortravel.ui.myself.trail.presenter;

import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.model.TrackCount;
import com.global.motortravel.model.TrackInfo;
import com.global.motortravel.model.base.PageModel;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.myself.trail.RouteTrailActivity;

import java.util.List;

public class RouteTrailPresenter extends ApiRequest {
    private RouteTrailActivity view;

    public RouteTrailPresenter(RouteTrailActivity view) {
        // The activity itself serves as the context for requests and toasts.
        super(view);
        this.view = view;
    }

    /**
     * page and pageSize are sent as given, and the activity keeps track of which page comes next.
     */
    public void loadTrails(int page, int pageSize) {
        params = buildParams();
        params.put("page", page);
        params.put("pageSize", pageSize);
        ApiClient.createApiService().getTrackList(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ProgressSubscriber<PageModel<List<TrackInfo>>>(context, false) {
                    @Override
                    protected void onSuccess(PageModel<List<TrackInfo>> pageModel) {
                        view.showTrails(pageModel.getResult());
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        ToastUtil.showToast(RouteTrailPresenter.this.context, errorMessage);
                        // Without this call the spinner would stay and the failed page would be
                        // skipped on the next load-more.
                        view.hideLoading();
                    }
                });
    }

    public void loadStats() {
        // The totals request carries only the base parameters, with no paging values.
        params = buildParams();
        ApiClient.createApiService().getTrackCount(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ProgressSubscriber<TrackCount>(context, false) {
                    @Override
                    protected void onSuccess(TrackCount trackCount) {
                        view.showStats(trackCount);
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        // hideLoading is not called here, so the page counter is untouched and the
                        // totals labels keep their previous text.
                        ToastUtil.showToast(RouteTrailPresenter.this.context, errorMessage);
                    }
                });
    }
}
