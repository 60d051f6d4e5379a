/*
 * Loads one page of a category's goods for ProductListActivity, sending cateId, page and pageSize.
 * A page-1 reply goes to showFirstPage and a later page to appendProducts, so the activity
 * replaces or extends its list based only on the page number the call was made with. A failure
 * shows the message as a toast and calls hideLoading.
 */
package com.global.motortravel.ui.mall.presenter;

import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.model.ProductInfo;
import com.global.motortravel.model.base.PageModel;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.mall.ProductListActivity;

import java.util.List;

public class ProductListPresenter extends ApiRequest {

    private ProductListActivity activity;

    public ProductListPresenter(ProductListActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * page is final so onSuccess can read it. The reply is routed by the page that was requested,
     * not by anything in the response.
     */
    public void loadProducts(int id, final int page, int pageSize) {
        params = buildParams();
        params.put("cateId", id);
        params.put("page", page);
        params.put("pageSize", pageSize);
        ApiClient.createApiService().getGoodsList(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ProgressSubscriber<PageModel<List<ProductInfo>>>(activity, false) {
                    @Override
                    protected void onSuccess(PageModel<List<ProductInfo>> products) {
                        // For example, loadProducts(id, 1, n) replaces the shown list, while
                        // loadProducts(id, 2, n) adds to it.
                        if (page == 1) {
                            activity.showFirstPage(products.getResult());
                        } else {
                            activity.appendProducts(products.getResult());
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        ToastUtil.showToast(activity, message);
                        // On failure the message is shown; hideLoading hides the spinner and
                        // steps a failed load-more's page back.
                        activity.hideLoading();
                    }
                });
    }
}
