/*
 * Lists the user's post browsing history in pages of 15 in a RecyclerView, with a load-more
 * footer. onCreateView inflates the layout once and calls initView, which wraps a ForumPostAdapter
 * in a LoadMoreWrapper. onUserVisible fetches the current page through PostHistoryPresenter when
 * the tab becomes visible and no load has started yet. onLoadMoreRequested advances pageNum and
 * fetches the next page. The presenter answers with showPosts on success, or with hideLoading on
 * failure, which steps pageNum back.
 */
package com.global.motortravel.ui.myself.history;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.global.motortravel.R;
import com.global.motortravel.databinding.FmPostBinding;
import com.global.motortravel.model.ForumPost;
import com.global.motortravel.ui.base.BaseFragment;
import com.global.motortravel.ui.fm.adapter.ForumPostAdapter;
import com.global.motortravel.ui.myself.history.presenter.PostHistoryPresenter;
import com.global.motortravel.view.MyLinearLayoutManager;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子浏览历史
 */
public class PostHistoryFm extends BaseFragment implements LoadMoreWrapper.OnLoadMoreListener {

    private FmPostBinding binding;

    private PostHistoryPresenter presenter;

    private ForumPostAdapter adapter;

    private LoadMoreWrapper loadMoreWrapper;

    /**
     * Starts at 1; onLoadMoreRequested advances it and a failed load-more steps it back.
     */
    private int pageNum = 1; // 初始化页码
    private int pageSize = 15; // 每页数量

    /**
     * Backing list handed to the adapter in initView; later pages go in through adapter.addPosts.
     */
    private List<ForumPost> posts = new ArrayList<>();

    @Override
    protected void initData() {
        // The presenter has to exist before onUserVisible or onLoadMoreRequested calls loadPage.
        presenter = new PostHistoryPresenter(PostHistoryFm.this);
    }

    /**
     * 绘制帖子信息
     */
    public void showPosts(List<ForumPost> items) {
        binding.spinKitView.setVisibility(View.GONE);
        // A full page means more may follow, so the footer is enabled. With pageSize 15, 15 items
        // turn it on and 9 items, a partial last page, turn it off. items must not be null, since
        // size() is read.
        if (items.size() >= pageSize) {
            loadMoreWrapper.setHaveStatesView(true);
        } else {
            loadMoreWrapper.setHaveStatesView(false);
        }
        adapter.addPosts(items);
        // The RecyclerView holds the wrapper, not the inner adapter, so the wrapper is the one
        // notified.
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    protected void onUserVisible(boolean isVisibleToUser) {
        // isLoading is set once the first request starts, so further visibility events skip this
        // fetch while it stays true.
        if (isVisibleToUser && !isLoading) {
            presenter.loadPage(pageNum, pageSize);
            isLoading = true;
        }
    }

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        adapter = new ForumPostAdapter(getActivity(), posts);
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
        // The view is inflated once and kept in rootView, so when the pager recreates the view,
        // the same binding, adapter and loaded posts return without another initView.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fm_post, container, false);
            rootView = binding.getRoot();
            initView();
        }
        return rootView;
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances before the request, so with pageNum at 1 this asks for page 2.
        pageNum++;
        presenter.loadPage(pageNum, pageSize);
    }
}
