/*
 * Shows the user's collected products as a paged list with a load-more footer. initData creates
 * the presenter, and onCreateView inflates and wires the list once. The first time the page
 * becomes visible it requests pageNumber 1, and each footer request raises pageNumber and asks for
 * that page. Results come back through showProducts, which appends them and sets the footer, and
 * through hideLoading, which rolls the page back. It reuses the post layout and the same paging
 * rules as the post and ride tabs.
 */
package com.global.motortravel.ui.myself.collect;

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
import com.global.motortravel.ui.myself.collect.presenter.ProductCollectPresenter;
import com.global.motortravel.view.MyLinearLayoutManager;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

public class ProductCollectFm extends BaseFragment implements LoadMoreWrapper.OnLoadMoreListener {
    private FmPostBinding binding;
    private ProductCollectPresenter presenter;
    private ProductListAdapter adapter;
    private LoadMoreWrapper<ProductInfo> loadMoreWrapper;

    /**
     * A 1-based page index that only onLoadMoreRequested raises and only hideLoading lowers, never
     * below 1.
     */
    private int pageNumber = 1;
    /**
     * Doubles as the full-page test in showProducts.
     */
    private int pageSize = 15;
    private List<ProductInfo> items = new ArrayList<>();

    @Override
    protected void initData() {
        presenter = new ProductCollectPresenter(this);
    }

    public void showProducts(List<ProductInfo> products) {
        binding.spinKitView.setVisibility(View.GONE);
        // 15 or more products means another page may exist, so the footer stays, and fewer, say 4,
        // turns the footer off so no further page is asked for.
        if (products.size() >= pageSize) {
            loadMoreWrapper.setHaveStatesView(true);
        } else {
            loadMoreWrapper.setHaveStatesView(false);
        }
        adapter.addProducts(products);
        // The wrapper is what the RecyclerView holds and it adds the footer row, so it is the one
        // notified.
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    protected void onUserVisible(boolean isVisible) {
        // isLoading is inherited from BaseFragment and is set here without being cleared in this
        // class, so the first page is requested only on the first visible call.
        if (isVisible && !isLoading) {
            presenter.loadPage(pageNumber, pageSize);
            isLoading = true;
        }
    }

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        adapter = new ProductListAdapter(getActivity(), items);
        // The wrapper adds the footer that calls onLoadMoreRequested, and the footer stays hidden
        // until a full page arrives.
        loadMoreWrapper = new LoadMoreWrapper<>(adapter);
        loadMoreWrapper.setLoadMoreView(R.layout.item_footer_load_more);
        loadMoreWrapper.setHaveStatesView(false);
        loadMoreWrapper.setOnLoadMoreListener(this);
        binding.recyclerView.setAdapter(loadMoreWrapper);
    }

    public void hideLoading() {
        binding.spinKitView.setVisibility(View.GONE);
        // Only a failed request comes here; a failed load-more steps back, so the next one asks
        // for the same page again.
        if (pageNumber > 1) {
            pageNumber--;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView persists, so a recreated view reuses the same binding and list instead of
        // inflating and initialising again.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fm_post, container, false);
            rootView = binding.getRoot();
            initView();
        }
        return rootView;
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised first, e.g. from 2 to 3, so a failed request can undo it in hideLoading and the
        // next attempt asks for page 3 again.
        pageNumber++;
        presenter.loadPage(pageNumber, pageSize);
    }
}
