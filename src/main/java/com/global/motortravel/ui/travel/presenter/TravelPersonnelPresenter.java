/*
 * Fetches the attendee list of one travel by its eventId and hands the whole list to
 * TravelPersonnelActivity.showMembers. A failure only shows a toast, and the activity is not told
 * about it.
 */
package com.global.motortravel.ui.travel.presenter;

import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.model.TravelUser;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.travel.TravelPersonnelActivity;

import java.util.List;

public class TravelPersonnelPresenter extends ApiRequest {
    private TravelPersonnelActivity activity;

    public TravelPersonnelPresenter(TravelPersonnelActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void loadPersonnel(String travelId) {
        // The shared params field is reassigned from buildParams so no key from an earlier request
        // is sent.
        params = buildParams();
        params.put("eventId", travelId);
        ApiClient.createApiService().getEventAttendees(params)
                .compose(RxTransformers.<List<TravelUser>>applySchedulers())
                .subscribe(new ProgressSubscriber<List<TravelUser>>(context, false) {
                    @Override
                    protected void onFailure(String errorMsg) {
                        ToastUtil.showToast(context, errorMsg);
                    }

                    @Override
                    protected void onSuccess(List<TravelUser> travelUsers) {
                        // The list is passed on as received, with no paging or filtering.
                        activity.showMembers(travelUsers);
                    }
                });
    }
}
