/*
 * Requests one page of the user's viewed-product history and delivers it to ProductHistoryFm. Each
 * loadPage adds the page number and size to the inherited base parameters and calls
 * getViewHistoryGoods. The subscriber sends the product list to showProducts, or sends the error
 * to a toast and then hideLoading.
 */
package com.global.motortravel.ui.myself.history.presenter;

import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.model.ProductInfo;
import com.global.motortravel.model.base.PageModel;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.myself.history.ProductHistoryFm;

import java.util.List;

public class ProductHistoryPresenter extends ApiRequest {

    private ProductHistoryFm fragment;

    /**
     * The Context comes from the fragment, so the fragment needs one when this runs.
     */
    public ProductHistoryPresenter(ProductHistoryFm fragment) {
        super(fragment.getContext());
        this.fragment = fragment;
    }

    public void loadPage(int pageNum, int pageSize) {
        // params is overwritten per call rather than extended.
        params = buildParams();
        params.put("page", pageNum);
        params.put("pageSize", pageSize);
        ApiClient.createApiService()
                .getViewHistoryGoods(params)
                .compose(RxTransformers.<PageModel<List<ProductInfo>>>applySchedulers())
                .subscribe(new ProgressSubscriber<PageModel<List<ProductInfo>>>(context, false) {
                    @Override
                    protected void onSuccess(PageModel<List<ProductInfo>> pageModel) {
                        // The PageModel is unwrapped here; the fragment works only with the list.
                        fragment.showProducts(pageModel.getResult());
                    }

                    @Override
                    protected void onFailure(String message) {
                        // Leaves the loaded products in place; hideLoading hides the spinner and
                        // undoes a load-more's page increment.
                        ToastUtil.showToast(context, message);
                        fragment.hideLoading();
                    }
                });
    }
}
