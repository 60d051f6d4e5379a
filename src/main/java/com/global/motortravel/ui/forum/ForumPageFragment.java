/*
 * Shows one forum's posts in a pull-to-refresh list whose load-more footer fetches further pages.
 * The presenter is created in initData and handed this fragment; the list's first request is sent
 * when the fragment becomes visible to the user. A swipe resets the page to 1, and the footer
 * raises it before asking for the next page. showPosts builds a new adapter and wrapper, and
 * appendPosts adds to them, so appendPosts needs showPosts to have run first.
 */
package com.global.motortravel.ui.forum;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.global.motortravel.R;
import com.global.motortravel.databinding.FmForumPageBinding;
import com.global.motortravel.model.ForumPost;
import com.global.motortravel.ui.base.BaseFragment;
import com.global.motortravel.ui.fm.adapter.ForumPostAdapter;
import com.global.motortravel.ui.forum.presenter.ForumPostPresenter;
import com.global.motortravel.view.MyLinearLayoutManager;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.List;

public class ForumPageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        LoadMoreWrapper.OnLoadMoreListener {
    private String forumId;
    //Fragment Data
    private FmForumPageBinding binding;
    //Adapter
    private ForumPostAdapter postAdapter;
    //Presenter
    private ForumPostPresenter presenter;

    private LoadMoreWrapper loadMoreWrapper;
    //Page Data
    private int page = 1;
    private int pageSize = 15;

    /**
     * The forum id travels under the "forumId" argument key, which initData reads back.
     */
    public static ForumPageFragment newInstance(String forumId) {

        ForumPageFragment fragment = new ForumPageFragment();
        // Kept in the arguments, which the system hands back when it recreates the fragment.
        Bundle args = new Bundle();
        args.putString("forumId", forumId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        forumId = getArguments().getString("forumId");
        presenter = new ForumPostPresenter(this);
    }

    /**
     * Builds a new adapter and load-more wrapper each time, so the list is replaced, not added to.
     * A page of at least pageSize posts (15) switches the wrapper's state view on; for example, 9
     * posts switch it off.
     */
    public void showPosts(List<ForumPost> posts) {
        binding.spinKitView.setVisibility(View.GONE);
        postAdapter = new ForumPostAdapter(getActivity(), posts);

        loadMoreWrapper = new LoadMoreWrapper(postAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.item_footer_load_more);
        loadMoreWrapper.setOnLoadMoreListener(this);
        if (posts.size() >= pageSize) {
            loadMoreWrapper.setHaveStatesView(true);
        } else {
            loadMoreWrapper.setHaveStatesView(false);
        }
        binding.recyclerView.setAdapter(loadMoreWrapper);
        binding.swipeLayout.setRefreshing(false);
    }

    /**
     * The inherited isLoading flag is set once the request is sent, so becoming visible again
     * sends no request while it stays set.
     */
    @Override
    protected void onUserVisible(boolean isVisibleToUser) {
        if (isVisibleToUser && !isLoading) {
            presenter.loadPosts(forumId, page, pageSize);
            isLoading = true;
        }
    }

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        binding.swipeLayout.setColorSchemeColors(getResources().getIntArray(R.array.gplus_colors));
        binding.swipeLayout.setOnRefreshListener(this);
    }

    /**
     * Uses the adapter and wrapper that showPosts made; the same 15-post rule decides the
     * wrapper's state view.
     */
    public void appendPosts(List<ForumPost> posts) {
        if (posts.size() >= pageSize) {
            loadMoreWrapper.setHaveStatesView(true);
        } else {
            loadMoreWrapper.setHaveStatesView(false);
        }
        postAdapter.addPosts(posts);
        loadMoreWrapper.notifyDataSetChanged();
        binding.swipeLayout.setRefreshing(false);
    }

    public void showLoadError() {
        binding.spinKitView.setVisibility(View.GONE);
        binding.swipeLayout.setRefreshing(false);
        // A failed load-more steps the page back, so the next try asks for the same page.
        if (page > 1) {
            page--;
        }
    }

    /**
     * rootView is kept, so when the view is created again the same binding is returned and
     * initView runs only once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fm_forum_page, container, false);
            rootView = binding.getRoot();
            initView();
        }
        return rootView;
    }

    @Override
    public void onRefresh() {
        page = 1;
        presenter.loadPosts(this.forumId, page, pageSize);
    }

    /**
     * The page is raised before the request, so the first load-more asks for page 2.
     */
    @Override
    public void onLoadMoreRequested() {
        page++;
        presenter.loadPosts(this.forumId, page, pageSize);
    }
}
