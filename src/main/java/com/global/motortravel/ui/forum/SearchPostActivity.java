/*
 * Searches forum posts and keeps a search history in the local LitePal database. One list shows
 * the latest ten history entries, newest first, with a clear-all footer; a second list shows
 * results with a load-more footer. A keyboard search or a history tap saves the text, resets the
 * page to 1 and asks the presenter; results come back through showSearchResults and later pages
 * through appendSearchResults. Emptying the search box rebuilds the history list from the database
 * and shows it again in place of the results.
 */
package com.global.motortravel.ui.forum;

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
import com.global.motortravel.databinding.ActivitySearchPostBinding;
import com.global.motortravel.model.ForumPost;
import com.global.motortravel.model.database.PostSearchInfo;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.ui.fm.adapter.ForumPostAdapter;
import com.global.motortravel.ui.forum.presenter.SearchPostPresenter;
import com.global.motortravel.ui.forum.adapter.SearchAdapter;
import com.global.motortravel.view.MyLinearLayoutManager;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SearchPostActivity extends BaseActivity implements SearchAdapter.SearchItemListener,
        LoadMoreWrapper.OnLoadMoreListener {
    private ActivitySearchPostBinding binding;

    /**
     * Rebuilt whenever the search box is emptied, so it always reflects the saved rows at that
     * moment.
     */
    private SearchAdapter searchAdapter;
    private HeaderAndFooterWrapper headerFooterWrapper;

    private ForumPostAdapter postAdapter;
    private LoadMoreWrapper loadMoreWrapper;

    private SearchPostPresenter presenter;

    /**
     * At most ten entries, since both loading places query with limit(10).
     */
    private List<PostSearchInfo> searchHistory = new ArrayList<>();

    private int page = 1;
    private int pageSize = 15;
    // The text of the last search sent; later pages are asked for it, not for the box's text.
    private String searchText;

    /**
     * Adds the clear-all footer to the current headerFooterWrapper; it is added only when history
     * is not empty. Confirming deletes every PostSearchInfo row, swaps in an empty list and
     * removes the footer.
     */
    private void addClearHistoryFooter() {
        View footerView = LayoutInflater.from(context)
                .inflate(R.layout.item_see_all, null);
        TextView textView = (TextView) footerView.findViewById(R.id.tvFooter);
        textView.setText("清空历史搜索");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog(R.string.dialog_title,
                        R.string.dialog_clear_search,
                        R.string.dialog_button_no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        },
                        R.string.dialog_button_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                DataSupport.deleteAll(PostSearchInfo.class);
                                ToastUtil.showToast(context, "清空历史搜索成功");

                                searchHistory = new ArrayList<PostSearchInfo>();
                                searchAdapter.setItems(searchHistory);
                                headerFooterWrapper.removeFooterViews();
                                headerFooterWrapper.notifyDataSetChanged();
                            }
                        });
            }
        });
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        headerFooterWrapper.addFootView(footerView);
    }

    @Override
    protected void initData() {
        this.presenter = new SearchPostPresenter(this);
    }

    /**
     * Saving with a new creation time moves the entry to the top of the next history load, which
     * orders by createTime descending.
     */
    @Override
    public void onItemClick(PostSearchInfo info) {
        info.setCreateTime(System.currentTimeMillis());
        info.save();
        binding.etSearch.setText(info.getSearchText());
        // The cursor is put after the last character of the chosen text.
        binding.etSearch.setSelection(info.getSearchText().length());
        page = 1;
        searchText = info.getSearchText();
        presenter.searchPosts(info.getSearchText(), page, pageSize);
    }

    @Override
    protected void initListeners() {
        //搜索文字改变事件
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text only shows the clear button; results change only on a search.
                if (s.length() > 0) {
                    binding.layoutClear.setVisibility(View.VISIBLE);
                } else {
                    //重新加载搜索历史
                    searchHistory = DataSupport.limit(10).order("createTime desc").find(PostSearchInfo.class);
                    if (searchHistory == null) searchHistory = new ArrayList<>();

                    searchAdapter = new SearchAdapter(context, searchHistory, SearchPostActivity.this);
                    headerFooterWrapper = new HeaderAndFooterWrapper(searchAdapter);
                    //Add footer again
                    if (searchHistory.size() > 0) {
                        addClearHistoryFooter();
                    }

                    binding.recyclerView.setAdapter(headerFooterWrapper);
                    headerFooterWrapper.notifyDataSetChanged();
                    binding.layoutClear.setVisibility(View.GONE);
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.recyclerView1.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //清空搜索文字点击
        binding.layoutClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the box fires onTextChanged with empty text, which brings the history
                // list back.
                binding.etSearch.setText("");
            }
        });

        //软件盘搜索按钮点击事件
        binding.etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the Enter key's release, and returns true so the key is consumed;
                // other keys return false and pass on.
                if (keyCode == KeyEvent.KEYCODE_ENTER &&
                        event.getAction() == KeyEvent.ACTION_UP) {
                    if (!binding.etSearch.getText().toString().isEmpty()) {
                        //关闭软键盘
                        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        //保存数据
                        PostSearchInfo info = new PostSearchInfo();
                        info.setSearchText(binding.etSearch.getText().toString());
                        info.setCreateTime(System.currentTimeMillis());
                        info.save();
                        //加载搜索数据

                        page = 1;
                        searchText = info.getSearchText();
                        presenter.searchPosts(info.getSearchText(), page, pageSize);
                    } else {
                        ToastUtil.showToast(context, "请输入搜索的内容");
                    }
                    return true;
                }
                return false;
            }
        });

        //左侧返回按钮点击事件
        binding.ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭软键盘
                InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                //返回上一界面
                onBackPressed();
            }
        });
    }

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        binding.recyclerView1.setLayoutManager(new MyLinearLayoutManager(context));
        // limit(10) with createTime descending gives the ten latest searches; a null result is
        // turned into an empty list so size() is safe.
        searchHistory = DataSupport.limit(10).order("createTime desc").find(PostSearchInfo.class);
        if (searchHistory == null) searchHistory = new ArrayList<>();

        searchAdapter = new SearchAdapter(context, searchHistory, this);
        headerFooterWrapper = new HeaderAndFooterWrapper(searchAdapter);
        //Add footer
        if (searchHistory.size() > 0) {
            addClearHistoryFooter();
        }

        binding.recyclerView.setAdapter(headerFooterWrapper);
    }

    /**
     * Hides the history list and builds a new result adapter, so a new search replaces the old
     * results. At least pageSize posts (15) switches the wrapper's state view on; fewer switches
     * it off.
     */
    public void showSearchResults(List<ForumPost> posts) {
        binding.recyclerView.setVisibility(View.GONE);
        binding.recyclerView1.setVisibility(View.VISIBLE);
        postAdapter = new ForumPostAdapter(this, posts);

        loadMoreWrapper = new LoadMoreWrapper(postAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.item_footer_load_more);
        loadMoreWrapper.setOnLoadMoreListener(this);
        if (posts.size() >= pageSize) {
            loadMoreWrapper.setHaveStatesView(true);
        } else {
            loadMoreWrapper.setHaveStatesView(false);
        }
        binding.recyclerView1.setAdapter(loadMoreWrapper);
    }

    /**
     * Adds to the adapter made by showSearchResults, which must have run first; the same 15-post
     * rule applies.
     */
    public void appendSearchResults(List<ForumPost> posts) {
        if (posts.size() >= pageSize) {
            loadMoreWrapper.setHaveStatesView(true);
        } else {
            loadMoreWrapper.setHaveStatesView(false);
        }
        postAdapter.addPosts(posts);
        loadMoreWrapper.notifyDataSetChanged();
    }

    public void showLoadFailed() {
        // A failed search keeps what is shown; a failed load-more steps the page back, so the
        // footer asks for the same page again.
        if (page > 1) {
            page--;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_post);

        initView();
        initListeners();
    }

    /**
     * The page is raised before the request, and searchText, not the box's current text, is
     * searched.
     */
    @Override
    public void onLoadMoreRequested() {
        page++;
        presenter.searchPosts(searchText, page, pageSize);
    }
}
