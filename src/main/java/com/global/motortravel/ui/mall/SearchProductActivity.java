/*
 * Runs the product search screen: an input box, a history of the ten most recent searches stored
 * through LitePal, and a paged result list. Two RecyclerViews share the screen and only one is
 * visible at a time. recyclerView shows history inside a HeaderAndFooterWrapper, with a
 * clear-history footer when there is any history. recyclerView1 shows results inside a
 * LoadMoreWrapper. Pressing enter or tapping a history entry saves the query with the current
 * time, resets page to 1 and passes it to SearchPresenter. The presenter calls back
 * showProductList for page 1, appendProductList for later pages, or showLoadFailed on failure.
 * Emptying the box reloads history from the database and switches back to it.
 */
package com.global.motortravel.ui.mall;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.global.motortravel.R;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.databinding.ActivitySearchProductBinding;
import com.global.motortravel.model.ProductInfo;
import com.global.motortravel.model.database.ProductSearchInfo;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.ui.mall.presenter.SearchPresenter;
import com.global.motortravel.ui.mall.adapter.ProductListAdapter;
import com.global.motortravel.ui.mall.adapter.SearchAdapter;
import com.global.motortravel.view.MyLinearLayoutManager;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Serves as the listener for history-row taps and for the results footer's load-more requests.
 */
public class SearchProductActivity extends BaseActivity implements SearchAdapter.OnSearchItemListener,
        LoadMoreWrapper.OnLoadMoreListener {

    private ActivitySearchProductBinding binding;
    /**
     * Replaced with a fresh query result whenever the input is emptied; the null checks below mean
     * size() can always be called on it.
     */
    private List<ProductSearchInfo> searchHistory = new ArrayList<>();
    private SearchAdapter searchAdapter;
    /**
     * Recreated together with searchAdapter on each history reload, so a footer added to it
     * belongs only to the current history list.
     */
    private HeaderAndFooterWrapper headerFooterWrapper;

    private ProductListAdapter productListAdapter;
    /**
     * Null until the first non-empty page-1 result. appendProductList can rely on it because pages
     * after 1 are requested only through this wrapper's own load-more listener.
     */
    private LoadMoreWrapper loadMoreWrapper;

    private SearchPresenter searchPresenter;

    /**
     * Pages start at 1. Every new search resets page to 1, and the presenter treats page 1 as a
     * fresh result list rather than an append. A failed load-more steps it back.
     */
    private int page = 1;
    /**
     * Result pages of this size or larger count as possibly having more: 15 results show the
     * load-more footer, and 14 hide it.
     */
    private int pageSize = 15;
    /**
     * The text of the last search sent; later pages are asked for it, not for the box's text.
     */
    private String searchText;

    @Override
    protected void initData() {
        // The presenter keeps this activity so it can call back showProductList, appendProductList
        // and showLoadFailed.
        searchPresenter = new SearchPresenter(this);
    }

    @Override
    public void onItemClick(ProductSearchInfo item) {
        // Saving the chosen entry again with a new timestamp moves it to the top of the
        // createTime-descending history the next time history loads.
        item.setCreateTime(System.currentTimeMillis());
        item.save();
        // setText fires the TextWatcher. With non-empty text it only shows the clear button, so
        // the history list stays visible until results arrive.
        binding.etSearch.setText(item.getSearchText());
        binding.etSearch.setSelection(item.getSearchText().length());
        page = 1;
        // Stored before the request so that later load-more calls ask for this query.
        searchText = item.getSearchText();
        searchPresenter.searchProducts(item.getSearchText(), page, pageSize);
    }

    @Override
    protected void initListeners() {
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text only shows the clear button. Typing never changes the lists;
                // results change only on enter or a history tap.
                if (s.length() > 0) {
                    binding.layoutClear.setVisibility(View.VISIBLE);
                } else {
                    // Input cleared: show the ten most recent searches again
                    searchHistory = DataSupport.limit(10).order("createTime desc").find(ProductSearchInfo.class);
                    if (searchHistory == null) {
                        searchHistory = new ArrayList<>();
                    }

                    // A new adapter and wrapper are built instead of updating the old ones, which
                    // drops any footer added earlier. The clear-history footer is then added back
                    // only when history is non-empty.
                    searchAdapter = new SearchAdapter(context, searchHistory, SearchProductActivity.this);
                    headerFooterWrapper = new HeaderAndFooterWrapper(searchAdapter);
                    if (searchHistory.size() > 0) {
                        addClearHistoryFooter();
                    }

                    binding.recyclerView.setAdapter(headerFooterWrapper);
                    headerFooterWrapper.notifyDataSetChanged();

                    binding.layoutClear.setVisibility(View.GONE);

                    // Switches from results back to history. recyclerView1 keeps its old adapter
                    // and data while hidden.
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.recyclerView1.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.layoutClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the box fires onTextChanged with length 0, which reloads history and
                // hides this button.
                binding.etSearch.setText("");
            }
        });

        binding.etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Search when the enter key is released
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_UP) {
                    // Empty text gets a toast instead of a request. Text made only of spaces is
                    // not empty and is searched.
                    if (!binding.etSearch.getText().toString().isEmpty()) {
                        ((InputMethodManager) getSystemService(
                                INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);

                        // A new record is created and saved on each enter press, timestamped so it
                        // sorts first in the history.
                        ProductSearchInfo searchItem = new ProductSearchInfo();
                        searchItem.setSearchText(binding.etSearch.getText().toString());
                        searchItem.setCreateTime(System.currentTimeMillis());
                        searchItem.save();

                        page = 1;
                        searchText = searchItem.getSearchText();
                        searchPresenter.searchProducts(searchItem.getSearchText(), page, pageSize);
                    } else {
                        ToastUtil.showToast(context, "请输入搜索的内容");
                    }

                    // Only the key-up is consumed. The enter key-down falls through to the false
                    // below.
                    return true;
                }

                return false;
            }
        });

        // The back arrow hides the keyboard before leaving the screen.
        binding.ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                onBackPressed();
            }
        });
    }

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        binding.recyclerView1.setLayoutManager(new MyLinearLayoutManager(context));

        // Same query as the TextWatcher uses: the ten newest entries by createTime.
        searchHistory = DataSupport.limit(10).order("createTime desc").find(ProductSearchInfo.class);
        if (searchHistory == null) {
            searchHistory = new ArrayList<>();
        }

        searchAdapter = new SearchAdapter(context, searchHistory, this);
        headerFooterWrapper = new HeaderAndFooterWrapper(searchAdapter);
        if (searchHistory.size() > 0) {
            addClearHistoryFooter();
        }

        // recyclerView1 gets no adapter here; it gets one only when a first non-empty result page
        // arrives.
        binding.recyclerView.setAdapter(headerFooterWrapper);
    }

    /**
     * Builds a new adapter over the given list each time, so results from an earlier search are
     * dropped. The adapter keeps this list object, and later pages are added into it.
     */
    public void showProductList(List<ProductInfo> products) {
        binding.recyclerView.setVisibility(View.GONE);
        binding.recyclerView1.setVisibility(View.VISIBLE);
        productListAdapter = new ProductListAdapter(this, products);
        loadMoreWrapper = new LoadMoreWrapper(productListAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.item_footer_load_more);
        loadMoreWrapper.setOnLoadMoreListener(this);
        // For example, a first page of 15 products turns the footer on, while 9 products leave it
        // off so no load-more can fire.
        if (products.size() >= pageSize) {
            loadMoreWrapper.setHaveStatesView(true);
        } else {
            loadMoreWrapper.setHaveStatesView(false);
        }

        binding.recyclerView1.setAdapter(loadMoreWrapper);
    }

    public void appendProductList(List<ProductInfo> products) {
        // Applies the same rule to later pages. A short page, including an empty one, hides the
        // footer and stops further paging for this query.
        if (products.size() >= pageSize) {
            loadMoreWrapper.setHaveStatesView(true);
        } else {
            loadMoreWrapper.setHaveStatesView(false);
        }

        productListAdapter.addProducts(products);
        // The wrapper is notified instead of productListAdapter because the RecyclerView observes
        // the wrapper.
        loadMoreWrapper.notifyDataSetChanged();
    }

    /**
     * A failed search keeps what is shown. A failed load-more steps the page back, so the footer
     * asks for the same page again.
     */
    public void showLoadFailed() {
        // Page never drops below 1, so a failed first search leaves it at 1.
        if (page > 1) {
            page--;
        }
    }

    /**
     * Runs when the load-more footer is reached. It asks for the text that started the search,
     * whatever the box holds now.
     */
    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request. For example, if page 3 fails, showLoadFailed sets it
        // back to 2, and the next footer request tries 3 again.
        page++;
        searchPresenter.searchProducts(searchText, page, pageSize);
    }

    private void addClearHistoryFooter() {
        // Inflated with a null parent, so it has no layout params until they are set below.
        View footerView = LayoutInflater.from(context).inflate(R.layout.item_see_all, null);
        TextView tvFooter = (TextView) footerView.findViewById(R.id.tvFooter);
        tvFooter.setText("清空历史搜索");
        tvFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog(R.string.dialog_title, R.string.dialog_clear_search,
                        R.string.dialog_button_no,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                            }
                        }, R.string.dialog_button_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();

                                // Deletes every stored search, not only the ten shown.
                                DataSupport.deleteAll(ProductSearchInfo.class);
                                ToastUtil.showToast(context, "清空历史搜索成功");

                                searchHistory = new ArrayList<>();

                                // The adapter is pointed at the new empty list, and the footer is
                                // removed so no clear button remains under an empty list.
                                searchAdapter.setSearchItems(searchHistory);

                                headerFooterWrapper.removeFooterViews();
                                headerFooterWrapper.notifyDataSetChanged();
                            }
                        });
            }
        });
        // Full width is set here because inflating with a null parent left the view without layout
        // params.
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT));
        headerFooterWrapper.addFootView(footerView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before initView and initListeners use it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_product);

        // initView loads history and sets the first adapter before initListeners attaches the
        // input handlers.
        initView();
        initListeners();
    }
}
