/*
 * Lists shop products of one type, 20 at a time, with pull-to-refresh and a load-more footer.
 * onCreate reads the title and type extras, then initView sets up an empty adapter wrapped for
 * load-more and requests page 1. Replies are shown by showFirstPage, which replaces the list, and
 * appendProducts, which adds to it. hideLoading handles a failure; the page counter is shared with
 * the refresh and load-more handlers.
 */
package com.global.motortravel.ui.mall;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.global.motortravel.R;
import com.global.motortravel.databinding.ActivityProductListBinding;
import com.global.motortravel.model.ProductInfo;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.ui.mall.adapter.ProductListAdapter;
import com.global.motortravel.ui.mall.presenter.ProductListPresenter;
import com.global.motortravel.util.ToolbarHelper;
import com.global.motortravel.view.MyLinearLayoutManager;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城的产品列表
 */
public class ProductListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        LoadMoreWrapper.OnLoadMoreListener {

    /**
     * -1 when the extra is missing; it is sent unchanged with every request.
     */
    private int type;

    private int page = 1;
    /**
     * A reply with at least this many products is taken to mean another page may exist.
     */
    private int pageSize = 20;
    private ActivityProductListBinding binding;

    /**
     * Starts empty and is handed to the adapter in initView, so the list shows nothing until the
     * first reply.
     */
    private List<ProductInfo> products = new ArrayList<>();
    private ProductListAdapter adapter;
    private LoadMoreWrapper loadMoreWrapper;

    private ProductListPresenter presenter;

    @Override
    protected void initData() {
        presenter = new ProductListPresenter(this);
    }

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(context));

        binding.swipeLayout.setColorSchemeColors(getResources().getIntArray(R.array.gplus_colors));
        binding.swipeLayout.setOnRefreshListener(this);

        adapter = new ProductListAdapter(context, products);
        loadMoreWrapper = new LoadMoreWrapper(adapter);
        loadMoreWrapper.setLoadMoreView(R.layout.item_footer_load_more);
        // The footer stays hidden until a reply holds a full page.
        loadMoreWrapper.setHaveStatesView(false);
        loadMoreWrapper.setOnLoadMoreListener(this);
        binding.recyclerView.setAdapter(loadMoreWrapper);
        presenter.loadProducts(type, page, pageSize);

    }

    public void showFirstPage(List<ProductInfo> products) {
        binding.spinKitView.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        // With pageSize 20, 20 products show the footer and 7 hide it.
        if (products.size() >= pageSize) {
            loadMoreWrapper.setHaveStatesView(true);
        } else {
            loadMoreWrapper.setHaveStatesView(false);
        }
        // Replaces the adapter's contents rather than adding to them, so a refresh drops the pages
        // loaded earlier.
        adapter.setProducts(products);
        loadMoreWrapper.notifyDataSetChanged();
        binding.swipeLayout.setRefreshing(false);
    }

    public void hideLoading() {
        binding.spinKitView.setVisibility(View.GONE);
        // Only a failed request comes here; a failed load-more steps back, so the footer asks for
        // the same page again.
        if (page > 1) {
            page--;
        }
    }

    public void appendProducts(List<ProductInfo> products) {
        binding.spinKitView.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        if (products.size() >= pageSize) {
            loadMoreWrapper.setHaveStatesView(true);
        } else {
            loadMoreWrapper.setHaveStatesView(false);
        }
        // Adds to the products already shown, then notifies the wrapper, which draws the list.
        adapter.addProducts(products);
        loadMoreWrapper.notifyDataSetChanged();
        binding.swipeLayout.setRefreshing(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_product_list);
        String title = getIntent().getStringExtra("title");
        ToolbarHelper.create(this, binding.getRoot()).setBackTitleText(title);
        type = getIntent().getIntExtra("type", -1);
        // Must follow reading type, since initView sends it with the first request.
        initView();
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request so it names the next page; hideLoading steps it back if
        // that request fails.
        page++;
        presenter.loadProducts(type, page, pageSize);
    }

    @Override
    public void onRefresh() {
        // Restarting at 1 means the next load-more asks for page 2 again.
        page = 1;
        presenter.loadProducts(type, page, pageSize);
    }
}
