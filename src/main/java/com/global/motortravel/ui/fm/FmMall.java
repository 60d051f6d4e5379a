/*
 * Shows the mall tab: a row of category tabs, two search entries, a collapsing app bar and a
 * two-column product grid that loads in pages. MallPresenter is made in initData, and
 * onUserVisible and onLoadMoreRequested ask it for pages. setProducts, appendProducts,
 * showEmptyView and loadMoreFailed are public so that results can be passed back into the view.
 * The grid's adapter is wrapped in a LoadMoreWrapper whose footer shows only while the last page
 * came back full, and reaching that footer requests the next page. An offset listener on the app
 * bar keeps its state in a static field and swaps the title, button bar and status bar style as
 * that state changes.
 */
package com.global.motortravel.ui.fm;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.global.motortravel.R;
import com.global.motortravel.databinding.FmMallBinding;
import com.global.motortravel.common.StatusBarUtil;
import com.global.motortravel.model.ProductInfo;
import com.global.motortravel.model.TabNavigationInfo;
import com.global.motortravel.ui.base.BaseFragment;
import com.global.motortravel.ui.fm.presenter.MallPresenter;
import com.global.motortravel.ui.fm.adapter.MallAdapter;
import com.global.motortravel.ui.mall.ProductListActivity;
import com.global.motortravel.ui.mall.SearchProductActivity;
import com.global.motortravel.view.GridSpacingItemDecoration;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief：商品
 */
public class FmMall extends BaseFragment implements LoadMoreWrapper.OnLoadMoreListener {

    private FmMallBinding binding;
    private ArrayList<CustomTabEntity> tabEntities; // 标签列表
    /**
     * Filled from the text_mall_list string array in initView, and read again by the tab listeners
     * to pass each tab's title on.
     */
    private String[] tabTitles;
    /**
     * Paired by index with tabTitles, so entry i is the icon for title i.
     */
    private int[] tabIcons = {R.mipmap.icon_mall_new, R.mipmap.icon_mall_old, R.mipmap.icon_mall_clothes, R.mipmap.icon_mall_parts}; // 标签图标
    private MallPresenter presenter;
    private MallAdapter adapter;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Page of the latest request: starts at 1, is raised by onLoadMoreRequested and is lowered by
     * loadMoreFailed.
     */
    private int page = 1;
    /**
     * A page that returns this many items or more counts as possibly followed by another, which
     * turns the load-more footer on.
     */
    private int pageSize = 20;
    /**
     * Passed to the MallAdapter constructor in initView and not read again by this class.
     */
    private List<ProductInfo> products = new ArrayList<>();

    // 用于记录AppBarLayout的状态
    public enum AppBarState {
        EXPANDED, // 扩展状态
        COLLAPSED, // 折叠状态
        INTERNEDIATE // 中间状态
    }

    /**
     * Static, so every FmMall instance shares one value. It starts null, so the first offset
     * callback always counts as a change and runs a branch.
     */
    public static AppBarState appBarState;

    @Override
    protected void initData() {
        presenter = new MallPresenter(this);
    }

    @Override
    protected void onUserVisible(boolean isVisibleToUser) {
        // isLoading is set once the first request goes out, so while it stays true, showing the
        // fragment again does not start another first-page load.
        if (isVisibleToUser && !isLoading) {
            binding.spinKitView.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
            presenter.loadProducts(page, pageSize);
            isLoading = true;
        }
    }

    /**
     * 设置商品列表
     */
    public void setProducts(List<ProductInfo> products) {
        binding.spinKitView.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        // With pageSize 20, a list of 20 items keeps the load-more footer, so scrolling to it asks
        // for the next page; 7 items hide the footer and paging stops.
        if (products.size() >= pageSize) {
            loadMoreWrapper.setHaveStatesView(true);
        } else {
            loadMoreWrapper.setHaveStatesView(false);
        }
        // Replaces the adapter's items; appendProducts adds to them instead.
        adapter.setProducts(products);
        // The wrapper is the adapter attached to the RecyclerView, so it is the one notified, and
        // the notice covers both the products and the footer.
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        tabEntities = new ArrayList<>();
        tabTitles = getResources().getStringArray(R.array.text_mall_list);

        // One tab per title; tabIcons has four entries, so the titles array must hold no more than
        // four.
        for (int i = 0; i < tabTitles.length; i++) {
            // The same icon is passed for both icon arguments of each tab.
            tabEntities.add(new TabNavigationInfo(tabTitles[i], tabIcons[i], tabIcons[i]));
        }
        binding.tabLayout.setTabData(tabEntities);
        binding.tabLayout.setCurrentTab(0);

        // Two columns; the decoration is built with the same column count of 2, so its spacing
        // lines up with the grid.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 20, true));

        adapter = new MallAdapter(getContext(), products);
        // Wrapping adds a footer row after the products, and setHaveStatesView decides whether
        // that row is present.
        loadMoreWrapper = new LoadMoreWrapper<>(adapter);
        loadMoreWrapper.setLoadMoreView(R.layout.item_footer_load_more);
        // The footer stays hidden until a loaded page shows that a full page came back.
        loadMoreWrapper.setHaveStatesView(false);
        loadMoreWrapper.setOnLoadMoreListener(this);
        // The wrapper, not MallAdapter itself, is attached, so data changes must be announced
        // through loadMoreWrapper.
        binding.recyclerView.setAdapter(loadMoreWrapper);

        // 利用OnOffsetChangedListener来判断AppBarLayout滑动的状态
        binding.appBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // 展开状态
            if (verticalOffset == 0) {
                // verticalOffset is 0 when fully expanded, falling to
                // -getTotalScrollRange() when collapsed, hence the Math.abs test. Each branch acts
                // only when the state changes, so its work runs once per transition rather than on
                // every scroll frame.
                if (appBarState != AppBarState.EXPANDED) {
                    // Straight from collapsed, the button bar and solid status bar are undone here.
                    if (appBarState == AppBarState.COLLAPSED) {
                        binding.buttonBarLayout.setVisibility(View.GONE);
                        StatusBarUtil.setTranslucent(getActivity(), true);
                    }
                    appBarState = AppBarState.EXPANDED;
                    binding.collapsingToolbarLayout.setTitle("");
                }
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) { // 折叠状态
                if (appBarState != AppBarState.COLLAPSED) {
                    binding.collapsingToolbarLayout.setTitle("");
                    // While the bar is fully collapsed, the button bar is shown and the status bar
                    // gets a solid colour; leaving the collapsed state undoes both.
                    binding.buttonBarLayout.setVisibility(View.VISIBLE);
                    StatusBarUtil.setStatusBarColorRes(getActivity(), R.color.colorPrimaryDark);
                    appBarState = AppBarState.COLLAPSED;
                }
            } else { // 中间状态
                if (appBarState != AppBarState.INTERNEDIATE) {
                    // Only a move out of the collapsed state has a button bar and status bar
                    // colour to undo; a move from expanded needs neither.
                    if (appBarState == AppBarState.COLLAPSED) {
                        binding.buttonBarLayout.setVisibility(View.GONE);
                        StatusBarUtil.setTranslucent(getActivity(), true);
                    }
                    binding.collapsingToolbarLayout.setTitle("");
                    appBarState = AppBarState.INTERNEDIATE;
                }
            }
        });
    }

    @Override
    protected void initListener() {
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab position 0 is sent as type 1, so types run from 1 to the number of titles;
                // the tab's title goes along with it.
                Intent intent = new Intent(getContext(), ProductListActivity.class);
                intent.putExtra("type", position + 1);
                intent.putExtra("title", tabTitles[position]);
                startActivity(intent);
            }

            @Override
            public void onTabReselect(int position) {
                // Tapping the tab that is already selected opens the same list, so every tap on
                // the tab row leads to a product list.
                Intent intent = new Intent(getContext(), ProductListActivity.class);
                intent.putExtra("type", position + 1);
                intent.putExtra("title", tabTitles[position]);
                startActivity(intent);
            }
        });

        binding.layoutSearch.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), SearchProductActivity.class);
            startActivity(intent);
        });

        // Both search areas open the same search screen.
        binding.layoutSearch2.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), SearchProductActivity.class);
            startActivity(intent);
        });
    }

    /**
     * 设置空页
     */
    public void showEmptyView() {
        // On a first load the grid is still hidden from onUserVisible, so only the spinner needs
        // hiding before the no-data text shows.
        binding.spinKitView.setVisibility(View.GONE);
        binding.tvNoData.setVisibility(View.VISIBLE);
    }

    /**
     * 加载更多失败
     */
    public void loadMoreFailed() {
        // Steps the page back, so the next try asks for the same page.
        page--;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // rootView is kept across view recreation, so the layout is inflated and wired once per
        // fragment instance, and later calls return the same view.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fm_mall, container, false);
            // initView and initListener must run after binding is assigned, since both read its
            // views.
            initView();
            initListener();
            rootView = binding.getRoot();
        }

        return rootView;
    }

    /**
     * 追加商品列表
     */
    public void appendProducts(List<ProductInfo> products) {
        binding.spinKitView.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        // Same footer rule as setProducts: a full page of 20 keeps paging on, and a shorter one
        // ends it.
        if (products.size() >= pageSize) {
            loadMoreWrapper.setHaveStatesView(true);
        } else {
            loadMoreWrapper.setHaveStatesView(false);
        }
        // Adds to the items already shown rather than replacing them.
        adapter.addProducts(products);
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreRequested() {
        // page advances before the request, so the first load-more asks for page 2.
        // loadMoreFailed steps it back if the request fails.
        page++;
        presenter.loadProducts(page, pageSize);
    }
}
