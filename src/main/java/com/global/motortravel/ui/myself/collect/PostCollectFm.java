/*
 * Shows the user's collected forum posts as a paged list with a load-more footer. initData creates
 * the presenter, and onCreateView inflates and sets up the list once. When the page first becomes
 * visible it requests pageNumber 1, and each footer request bumps pageNumber and asks for the next
 * page. Results come back through showPosts, which appends them and decides whether the footer
 * stays, and through hideLoading, which rolls the page back.
 */
package com.global.motortravel.ui.myself.collect;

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
import com.global.motortravel.ui.myself.collect.presenter.PostCollectPresenter;
import com.global.motortravel.view.MyLinearLayoutManager;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

public class PostCollectFm extends BaseFragment implements LoadMoreWrapper.OnLoadMoreListener {
    private FmPostBinding binding;
    private PostCollectPresenter presenter;
    private ForumPostAdapter adapter;
    private LoadMoreWrapper<ForumPost> loadMoreWrapper;

    /**
     * A 1-based page index that grows only in onLoadMoreRequested and is stepped back in
     * hideLoading, never below 1.
     */
    private int pageNumber = 1;
    /**
     * Also the threshold showPosts uses to decide whether more pages may exist.
     */
    private int pageSize = 15;
    private List<ForumPost> items = new ArrayList<>();

    @Override
    protected void initData() {
        presenter = new PostCollectPresenter(this);
    }

    public void showPosts(List<ForumPost> posts) {
        binding.spinKitView.setVisibility(View.GONE);
        // A full page, say 15 posts, keeps the footer so scrolling can ask for the next page,
        // while a short page, say 9, turns it off and ends paging.
        if (posts.size() >= pageSize) {
            loadMoreWrapper.setHaveStatesView(true);
        } else {
            loadMoreWrapper.setHaveStatesView(false);
        }
        adapter.addPosts(posts);
        // The wrapper is notified, not the inner adapter, because the RecyclerView holds the
        // wrapper and the wrapper adds the footer row.
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    protected void onUserVisible(boolean isVisible) {
        // isLoading comes from BaseFragment and is set here without being cleared in this class,
        // so showing the tab again does not request the first page again.
        if (isVisible && !isLoading) {
            presenter.loadPage(pageNumber, pageSize);
            isLoading = true;
        }
    }

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        adapter = new ForumPostAdapter(getActivity(), items);
        // The adapter is wrapped so a footer row can call onLoadMoreRequested, and the footer
        // starts off until showPosts sees a full page.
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
        // rootView is kept, so the layout is inflated and initView runs only the first time a view
        // is asked for.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fm_post, container, false);
            rootView = binding.getRoot();
            initView();
        }
        return rootView;
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is raised before the request, e.g. from 1 to 2, and a failed request
        // lets hideLoading bring it back to 1.
        pageNumber++;
        presenter.loadPage(pageNumber, pageSize);
    }
}
