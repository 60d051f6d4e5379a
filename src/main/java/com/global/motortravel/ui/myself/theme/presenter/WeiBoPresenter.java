/*
 * Serves WeiBoFm with two requests. loadPage fetches a page of the user's weibo items and hands
 * the list to showWeibos, or toasts the error and calls hideLoading. sendLike posts an id and type
 * to the like endpoint; neither of its callbacks updates the fragment or shows a toast. Both
 * methods reset the inherited params field before adding their own values.
 */
package com.global.motortravel.ui.myself.theme.presenter;

import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.model.WeiBoInfo;
import com.global.motortravel.model.base.PageModel;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.myself.theme.WeiBoFm;

import java.util.List;

public class WeiBoPresenter extends ApiRequest {

    /**
     * Every callback of loadPage reports back through this reference.
     */
    WeiBoFm weiboFragment;

    public WeiBoPresenter(WeiBoFm weiboFragment) {
        super(weiboFragment.getContext());
        this.weiboFragment = weiboFragment;
    }

    public void loadPage(int page, int pageSize) {
        params = buildParams();
        params.put("page", page);
        params.put("pageSize", pageSize);
        ApiClient.createApiService().getMyWeibos(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ProgressSubscriber<PageModel<List<WeiBoInfo>>>(context, false) {
                    @Override
                    protected void onSuccess(PageModel<List<WeiBoInfo>> pageModel) {
                        weiboFragment.showWeibos(pageModel.getResult());
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        ToastUtil.showToast(WeiBoPresenter.this.context, errorMessage);
                        weiboFragment.hideLoading();
                    }
                });
    }


    /**
     * id and type are sent exactly as given; the fragment gets no signal of success or failure
     * from this call.
     */
    public void sendLike(String id, String type) {
        params = buildParams();
        params.put("id", id);
        params.put("type", type);
        ApiClient.createApiService().likePost(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ProgressSubscriber(context, false) {
                    @Override
                    protected void onSuccess(Object message) {
                        handleResult((String) message);
                    }

                    @Override
                    protected void onFailure(final String errorMessage) {

                    }

                    protected void handleResult(String result) {

                    }
                });
    }
}
