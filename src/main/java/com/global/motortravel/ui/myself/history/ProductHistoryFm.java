/*
 * Lists the user's product browsing history in pages of 15, using the same fm_post layout as the
 * post history. initView wraps a ProductListAdapter in a LoadMoreWrapper whose footer calls back
 * into onLoadMoreRequested. The first page is fetched through ProductHistoryPresenter from
 * onUserVisible, guarded by isLoading. The presenter replies with showProducts, which appends the
 * items and decides whether the footer stays, or with hideLoading, which hides the spinner and
 * steps pageNum back after a failed load-more.
 */
package com.global.motortravel.ui.myself.history;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.global.motortravel.R;
import com.global.motortravel.databinding.FmPostBinding;
import com.global.motortravel.model.ProductInfo;
import com.global.motortravel.ui.base.BaseFragment;
import com.global.motortravel.ui.mall.adapter.ProductListAdapter;
import com.global.motortravel.ui.myself.history.presenter.ProductHistoryPresenter;
import com.global.motortravel.view.MyLinearLayoutManager;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城浏览记录
 */
public class ProductHistoryFm extends BaseFragment implements LoadMoreWrapper.OnLoadMoreListener {

    private FmPostBinding binding;

    private ProductHistoryPresenter presenter;

    private ProductListAdapter adapter;

    private LoadMoreWrapper loadMoreWrapper;

    /**
     * First page number; onLoadMoreRequested advances it and a failed load-more steps it back.
     */
    private int pageNum = 1; // 初始化页码
    private int pageSize = 15; // 每页数量

    /**
     * Shared with the adapter from initView; new products reach it through adapter.addProducts.
     */
    private List<ProductInfo> products = new ArrayList<>();

    @Override
    protected void initData() {
        // Created here so loadPage has a presenter when the tab is first shown or the footer asks
        // for more.
        presenter = new ProductHistoryPresenter(ProductHistoryFm.this);
    }

    /**
     * 绘制商品信息
     */
    public void showProducts(List<ProductInfo> items) {
        binding.spinKitView.setVisibility(View.GONE);
        // The footer stays only after a full page. A page of 15 keeps it; a page of 4 is taken as
        // the last and removes it. A null list would fail at size().
        if (items.size() >= pageSize) {
            loadMoreWrapper.setHaveStatesView(true);
        } else {
            loadMoreWrapper.setHaveStatesView(false);
        }
        adapter.addProducts(items);
        // The wrapper is what the RecyclerView displays, so notifying it refreshes both the items
        // and the footer.
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    protected void onUserVisible(boolean isVisibleToUser) {
        // The fetch uses the current pageNum, which is 1 unless load-more has already advanced it.
        if (isVisibleToUser && !isLoading) {
            presenter.loadPage(pageNum, pageSize);
            isLoading = true;
        }
    }

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        // products is the list the adapter shows and the one addProducts extends.
        adapter = new ProductListAdapter(getActivity(), products);
        loadMoreWrapper = new LoadMoreWrapper(adapter);
        loadMoreWrapper.setLoadMoreView(R.layout.item_footer_load_more);
        loadMoreWrapper.setHaveStatesView(false);
        loadMoreWrapper.setOnLoadMoreListener(this);
        binding.recyclerView.setAdapter(loadMoreWrapper);
    }

    public void hideLoading() {
        binding.spinKitView.setVisibility(View.GONE);
        // Only a failed request comes here; a failed load-more steps back, so the next one asks
        // for the same page again.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call; later calls return the cached view, so initView and the
        // adapter setup are not repeated.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fm_post, container, false);
            rootView = binding.getRoot();
            initView();
        }
        return rootView;
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNum is raised before loading, so page 2 follows page 1; a failure returns it through
        // hideLoading.
        pageNum++;
        presenter.loadPage(pageNum, pageSize);
    }
}
