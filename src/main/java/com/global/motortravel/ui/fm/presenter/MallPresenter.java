/*
 * Loads pages of recommended products for FmMall and decides how each result changes the view.
 * Page 1 either replaces the list or, when it comes back empty, shows the empty view; later pages
 * are appended. Failures show the message as a toast and then, depending on the page, show the
 * empty view or report that loading more failed. The activity taken from the view at construction
 * is used for the subscriber and the toasts.
 */
package com.global.motortravel.ui.fm.presenter;

import android.app.Activity;

import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.model.ProductInfo;
import com.global.motortravel.model.base.PageModel;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.fm.FmMall;

import java.util.List;

public class MallPresenter extends ApiRequest {
    private FmMall view;
    private Activity activity;

    public MallPresenter(FmMall view) {
        super(view.getContext());
        // Captured once here, so every later load uses the activity the view returned when this
        // presenter was built.
        this.activity = view.getActivity();
        this.view = view;
    }

    public void loadProducts(final int page, int pageSize) {
        params = buildParams();
        params.put("page", page);
        params.put("pageSize", pageSize);
        // page is final so this callback can tell a first load from a load-more when the response
        // arrives.
        ProgressSubscriber<PageModel<List<ProductInfo>>> subscriber = new ProgressSubscriber<PageModel<List<ProductInfo>>>(activity, false) {
            @Override
            protected void onSuccess(PageModel<List<ProductInfo>>  model) {
                if (page == 1) {
                    // An empty first page shows the empty view instead of setting an empty list,
                    // but an empty later page still goes to appendProducts. For example, page 1
                    // with 0 items calls showEmptyView, while page 3 with 0 items calls
                    // appendProducts with an empty list.
                    if (model.getResult().size() == 0) {
                        view.showEmptyView();
                    } else {
                        view.setProducts(model.getResult());
                    }
                } else {
                    view.appendProducts(model.getResult());
                }
            }

            @Override
            protected void onFailure(String errorMessage) {
                ToastUtil.showToast(activity, errorMessage);
                // A failed first page shows the empty view; a failed later page keeps the
                // products shown.
                if (page == 1) {
                    view.showEmptyView();
                } else {
                    view.loadMoreFailed();
                }
            }
        };
        ApiClient.createApiService().getRecommendedGoods(params).compose(RxTransformers.applySchedulers()).subscribe(subscriber);
    }
}
