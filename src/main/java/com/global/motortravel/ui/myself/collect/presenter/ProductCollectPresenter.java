/*
 * Requests one page of the user's bookmarked shop products and passes it to ProductCollectFm. Each
 * loadPage call adds page and pageSize to the inherited base parameters and sends them to
 * getMyShopBookmarks. The subscriber then sends either the page's product list to showProducts, or
 * the error message to a toast followed by hideLoading.
 */
package com.global.motortravel.ui.myself.collect.presenter;

import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.model.ProductInfo;
import com.global.motortravel.model.base.PageModel;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.myself.collect.ProductCollectFm;

import java.util.List;

public class ProductCollectPresenter extends ApiRequest {

    private ProductCollectFm fragment;

    public ProductCollectPresenter(ProductCollectFm fragment) {
        super(fragment.getContext());
        this.fragment = fragment;
    }

    public void loadPage(int pageNum, int pageSize) {
        // params is replaced on every call, so values from an earlier page never carry into this
        // request.
        params = buildParams();
        params.put("page", pageNum);
        params.put("pageSize", pageSize);
        ApiClient.createApiService()
                .getMyShopBookmarks(params)
                .compose(RxTransformers.<PageModel<List<ProductInfo>>>applySchedulers())
                .subscribe(new ProgressSubscriber<PageModel<List<ProductInfo>>>(context, false) {
                    @Override
                    protected void onSuccess(PageModel<List<ProductInfo>> pageModel) {
                        fragment.showProducts(pageModel.getResult());
                    }

                    @Override
                    protected void onFailure(String message) {
                        // Failure leaves the shown products as they are; hideLoading hides the
                        // spinner and undoes a load-more's page step.
                        ToastUtil.showToast(context, message);
                        fragment.hideLoading();
                    }
                });
    }
}
