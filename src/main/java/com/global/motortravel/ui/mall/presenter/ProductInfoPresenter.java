/*
 * Sends product-detail and bookmark requests for ProductInfoActivity and passes the replies back
 * to it. Each method fills the params field from ApiRequest.buildParams, adds the product id, and
 * subscribes through RxTransformers.applySchedulers with a ProgressSubscriber. A detail reply goes
 * to showProduct; a detail failure shows the message and calls hideLoading. A bookmark reply is
 * turned into a boolean for showFavoriteResult; a bookmark failure calls showFavoriteError after
 * the toast.
 */
package com.global.motortravel.ui.mall.presenter;

import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.model.ProductDetail;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.mall.ProductInfoActivity;

public class ProductInfoPresenter extends ApiRequest {

    private ProductInfoActivity activity;

    public ProductInfoPresenter(ProductInfoActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void loadProductDetail(String id) {
        // params is assigned again at the start of each call, before the id is added.
        params = buildParams();
        params.put("id", id);
        ApiClient.createApiService().getGoodsDetail(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ProgressSubscriber<ProductDetail>(activity, false) {
                    @Override
                    protected void onSuccess(ProductDetail productDetail) {
                        activity.showProduct(productDetail);
                    }

                    @Override
                    protected void onFailure(String message) {
                        ToastUtil.showToast(activity, message);
                        activity.hideLoading();
                    }
                });
    }

    /**
     * The screen's bookmark state comes from the reply string, not from any state held here.
     */
    public void toggleBookmark(String id) {
        params = buildParams();
        params.put("id", id);
        ApiClient.createApiService().bookmarkGoods(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ProgressSubscriber<String>(activity, false) {
                    @Override
                    protected void onSuccess(String data) {
                        // Only the exact string "1" counts as set. Any other reply, such as "0",
                        // is shown as not set.
                        handleState(data);
                    }

                    @Override
                    protected void onFailure(String message) {
                        ToastUtil.showToast(activity, message);
                        activity.showFavoriteError();
                    }

                    // "1" marks the state as set
                    protected void handleState(String state) {
                        activity.showFavoriteResult(state.equals("1"));
                    }
                });
    }
}
