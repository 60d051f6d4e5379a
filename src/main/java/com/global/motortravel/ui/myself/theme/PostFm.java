/*
 * Lists the user's forum posts in pages of 15, using ThemePostPresenter and a LoadMoreWrapper
 * around ThemePostAdapter. The first page is requested once, when the fragment first becomes
 * visible. Later pages come from the wrapper's load-more callback, which raises page first.
 * showPosts appends each page and turns the wrapper's state view on only when a full page arrived.
 * hideLoading, reached on failure, steps page back.
 */
package com.global.motortravel.ui.myself.theme;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.global.motortravel.R;
import com.global.motortravel.databinding.FmPostBinding;
import com.global.motortravel.model.ForumPost;
import com.global.motortravel.ui.base.BaseFragment;
import com.global.motortravel.ui.myself.theme.adapter.ThemePostAdapter;
import com.global.motortravel.ui.myself.theme.presenter.ThemePostPresenter;
import com.global.motortravel.view.MyLinearLayoutManager;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

public class PostFm extends BaseFragment implements LoadMoreWrapper.OnLoadMoreListener {
    private ThemePostPresenter presenter;
    private ThemePostAdapter adapter;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * One-based; raised before each load-more request and lowered by hideLoading when that request
     * fails.
     */
    private int page = 1;
    /**
     * Also the full-page threshold in showPosts: 15 results mean more may follow.
     */
    private int pageSize = 15;
    private FmPostBinding binding;
    /**
     * Passed to the adapter in initView.
     */
    private List<ForumPost> posts = new ArrayList<>();

    @Override
    protected void initData() {
        // The presenter takes this fragment as its view.
        presenter = new ThemePostPresenter(this);
    }

    public void showPosts(List<ForumPost> postList) {
        binding.spinKitView.setVisibility(View.GONE);
        // For example, 15 posts turn the state view on, while 9 turn it off because fewer than
        // pageSize means the last page.
        if (postList.size() >= pageSize) {
            loadMoreWrapper.setHaveStatesView(true);
        } else {
            loadMoreWrapper.setHaveStatesView(false);
        }
        // The wrapper, not the inner adapter, is notified, since the wrapper is what the
        // RecyclerView holds.
        adapter.addPosts(postList);
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    protected void onUserVisible(boolean isVisibleToUser) {
        // isLoading is set after the first request and never cleared here, so becoming visible
        // again never reloads page 1.
        if (isVisibleToUser && !isLoading) {
            presenter.loadPage(page, pageSize);
            isLoading = true;
        }
    }

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        adapter = new ThemePostAdapter(getActivity(), posts);
        loadMoreWrapper = new LoadMoreWrapper(adapter);
        // The wrapper starts with its state view off; showPosts turns it on once a full page
        // arrives.
        loadMoreWrapper.setLoadMoreView(R.layout.item_footer_load_more);
        loadMoreWrapper.setHaveStatesView(false);
        loadMoreWrapper.setOnLoadMoreListener(this);
        binding.recyclerView.setAdapter(loadMoreWrapper);
    }

    public void hideLoading() {
        binding.spinKitView.setVisibility(View.GONE);
        // Only a failed request comes here; a failed load-more steps back, so the next one asks
        // for the same page again.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and initView runs only once; later calls return the cached root
        // with its adapter and loaded posts.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fm_post, container, false);
            rootView = binding.getRoot();
            this.initView();
        }
        return rootView;
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, page goes from 1 to 2 before the request; hideLoading sets it back to 1 if
        // the request fails.
        page++;
        presenter.loadPage(page, pageSize);
    }
}
