/*
 * Runs a paged text search against the same goods-list endpoint the category list uses, sending
 * search, page and pageSize. Results go back to SearchProductActivity. An empty first page only
 * shows a toast, a non-empty first page replaces the results, and later pages are appended. Any
 * failure shows the message and lets the activity step its page back.
 */
package com.global.motortravel.ui.mall.presenter;

import com.global.motortravel.R;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.model.ProductInfo;
import com.global.motortravel.model.base.PageModel;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.mall.SearchProductActivity;

import java.util.List;

public class SearchPresenter extends ApiRequest {

    SearchProductActivity activity;

    public SearchPresenter(SearchProductActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void searchProducts(String searchText, final int page, int pageSize) {
        params = buildParams();
        params.put("search", searchText);
        params.put("page", page);
        params.put("pageSize", pageSize);
        ApiClient.createApiService().getGoodsList(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ProgressSubscriber<PageModel<List<ProductInfo>>>(activity, R.string.dialog_message_search) {
                    @Override
                    protected void onSuccess(PageModel<List<ProductInfo>> products) {
                        if (page == 1) {
                            // An empty page 1 never reaches showProductList, so the screen keeps
                            // showing whatever it showed before and loadMoreWrapper is not
                            // replaced.
                            if (products.getResult().size() == 0) {
                                ToastUtil.showToast(context, "没有您想要的结果");
                            } else {
                                activity.showProductList(products.getResult());
                            }
                        } else {
                            // Later pages are passed on even when empty; appendProductList then
                            // hides the footer because 0 is below pageSize.
                            activity.appendProductList(products.getResult());
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        ToastUtil.showToast(activity, message);
                        // Called for failures on any page; showLoadFailed steps the page back only
                        // when it is above 1.
                        activity.showLoadFailed();
                    }
                });
    }
}
