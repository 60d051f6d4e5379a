/*
 * Shows a paged list of one forum's posts, with pull-to-refresh and a load-more footer. onCreate
 * reads the forum id and title extras, sets the toolbar and calls initView, which sets up the list
 * and requests page 1. The presenter answers in showFirstPage for page 1, appendPosts for later
 * pages and showLoadFailed on error. The page counter is shared by these callbacks and the refresh
 * and load-more handlers.
 */
package com.global.motortravel.ui.launcher;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.global.motortravel.R;
import com.global.motortravel.databinding.InformationBinding;
import com.global.motortravel.model.ForumPost;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.ui.fm.adapter.ForumPostAdapter;
import com.global.motortravel.ui.launcher.presenter.InformationPresenter;
import com.global.motortravel.util.ToolbarHelper;
import com.global.motortravel.view.MyLinearLayoutManager;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.List;

public class InformationActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        LoadMoreWrapper.OnLoadMoreListener {

    private InformationBinding binding;

    private ForumPostAdapter adapter;
    private LoadMoreWrapper loadMoreWrapper;
    private String forumId;
    /**
     * Pages start at 1. Refresh resets this to 1, load-more increments it and a failed load-more
     * steps it back.
     */
    private int page = 1;
    /**
     * A reply with at least this many posts is taken to mean another page may exist, so the footer
     * stays.
     */
    private int pageSize = 15;

    private String title;

    private InformationPresenter presenter;

    @Override
    protected void initData() {
        presenter = new InformationPresenter(this);
    }

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(context));

        int[] colors = getResources().getIntArray(R.array.gplus_colors);
        binding.swipeLayout.setColorSchemeColors(colors);
        binding.swipeLayout.setOnRefreshListener(this);
        presenter.loadForumPosts(forumId, page, pageSize);
    }

    /**
     * Builds a new adapter and wrapper each time page 1 arrives, refresh included, so posts
     * appended earlier are dropped. With pageSize 15, 15 posts keep the footer and 14 hide it.
     */
    public void showFirstPage(List<ForumPost> entities) {
        binding.spinKitView.setVisibility(View.GONE);
        adapter = new ForumPostAdapter(InformationActivity.this, entities);
        loadMoreWrapper = new LoadMoreWrapper(adapter);
        loadMoreWrapper.setLoadMoreView(R.layout.item_footer_load_more);
        loadMoreWrapper.setOnLoadMoreListener(this);
        if (entities.size() >= pageSize) {
            loadMoreWrapper.setHaveStatesView(true);
        } else {
            loadMoreWrapper.setHaveStatesView(false);
        }
        binding.recyclerView.setAdapter(loadMoreWrapper);
        binding.swipeLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request, so the reply's page number matches; showLoadFailed
        // undoes it on failure.
        page++;
        presenter.loadForumPosts(forumId, page, pageSize);
    }

    public void showLoadFailed() {
        // A failed load-more asks for the same page next time.
        if (page > 1) {
            page--;
        }
        binding.spinKitView.setVisibility(View.GONE);
        binding.swipeLayout.setRefreshing(false);
    }

    /**
     * Uses the adapter and wrapper built in showFirstPage; load-more is started only by that
     * wrapper's footer, so both exist here.
     */
    public void appendPosts(List<ForumPost> entities) {
        if (entities.size() >= pageSize) {
            loadMoreWrapper.setHaveStatesView(true);
        } else {
            loadMoreWrapper.setHaveStatesView(false);
        }
        adapter.addPosts(entities);
        loadMoreWrapper.notifyDataSetChanged();
        binding.swipeLayout.setRefreshing(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this,R.layout.activity_information);
        // Extras are read before initView, which sends forumId with the first request.
        forumId = getIntent().getStringExtra("ForumId");
        title = getIntent().getStringExtra("Title");
        ToolbarHelper.create(this, binding.getRoot()).setBackTitleText(title);
        initView();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the presenter route the reply to showFirstPage, which replaces the
        // list.
        page = 1;
        presenter.loadForumPosts(forumId, page, pageSize);
    }
}
