/*
 * Shows a special topic: a header with the cover image and title taken from the SpecialInfo extra,
 * then a paged list of its forum posts loaded through SpecialPostPresenter. ForumPostAdapter is
 * wrapped by a header wrapper and then a load-more wrapper, and the RecyclerView gets the
 * outermost one. showPosts appends each page that arrives. onLoadMoreRequested moves to the next
 * page, and hideLoading steps back after an empty or failed load.
 */
package com.global.motortravel.ui.forum;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.global.motortravel.R;
import com.global.motortravel.databinding.IncludeSpecialHeaderBinding;
import com.global.motortravel.databinding.SpecialPostBinding;
import com.global.motortravel.model.CarouselInfo;
import com.global.motortravel.model.ForumPost;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.ui.fm.adapter.ForumPostAdapter;
import com.global.motortravel.ui.forum.presenter.SpecialPostPresenter;
import com.global.motortravel.util.ToolbarHelper;
import com.global.motortravel.view.MyLinearLayoutManager;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

public class SpecialPostActivity extends BaseActivity implements LoadMoreWrapper.OnLoadMoreListener {

    private SpecialPostBinding binding;
    /**
     * The same list instance is handed to ForumPostAdapter when it is built.
     */
    private List<ForumPost> posts = new ArrayList<>();
    private ForumPostAdapter postAdapter;
    private LoadMoreWrapper loadMoreWrapper;
    private HeaderAndFooterWrapper headerWrapper;
    private CarouselInfo specialInfo;
    private SpecialPostPresenter presenter;

    /**
     * Pages count from 1. pageSize is also the size a page must reach for more pages to be
     * offered.
     */
    private int page = 1, pageSize = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_special_post);

        ToolbarHelper.create(this, binding.getRoot())
                .setTitleOnly(R.string.title_special);

        // initView reads this right away, so the extra is expected on every launch.
        specialInfo = (CarouselInfo) getIntent().getSerializableExtra("SpecialInfo");

        initView();
    }

    @Override
    protected void initData() {
        presenter = new SpecialPostPresenter(this);
    }

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(context));

        //页眉页脚
        postAdapter = new ForumPostAdapter(this, posts);
        headerWrapper = new HeaderAndFooterWrapper<>(postAdapter);

        IncludeSpecialHeaderBinding headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout
                .include_special_header, null, false);
        bindHeader(headerBinding);
        headerBinding.getRoot().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerWrapper.addHeaderView(headerBinding.getRoot());

        loadMoreWrapper = new LoadMoreWrapper<>(headerWrapper);
        loadMoreWrapper.setLoadMoreView(R.layout.item_footer_load_more);
        loadMoreWrapper.setOnLoadMoreListener(this);
        // The load-more footer is turned off until a full first page arrives.
        loadMoreWrapper.setHaveStatesView(false);

        // Only the outermost wrapper is attached, so data changes must be reported to
        // loadMoreWrapper, as showPosts does.
        binding.recyclerView.setAdapter(loadMoreWrapper);

        //加载帖子
        presenter.loadSpecialPosts(specialInfo.getPostId(), page, pageSize);
    }

    private void bindHeader(IncludeSpecialHeaderBinding headerBinding) {
        Glide.with(context)
                .load(ApiClient.getBaseUrl() + "image?id=" + specialInfo.getCover())
                .placeholder(R.mipmap.bg_no_image_big)
                .into(headerBinding.specialImage);
        headerBinding.specialText.setText(specialInfo.getTitle());
    }

    public void showPosts(List<ForumPost> posts) {
        binding.spinKitView.setVisibility(View.GONE);
        // With pageSize 15, a page of 15 posts turns the load-more footer on, so scrolling can ask
        // for the next page; a page of 7 turns it off.
        if (posts.size() >= pageSize) {
            loadMoreWrapper.setHaveStatesView(true);
        } else {
            loadMoreWrapper.setHaveStatesView(false);
        }
        postAdapter.addPosts(posts);
        // The outer wrapper is notified because the header shifts every post position by one.
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is raised before the request, so the first load-more asks for page 2.
        // hideLoading steps it back if the request fails.
        page += 1;
        presenter.loadSpecialPosts(specialInfo.getPostId(), page, pageSize);
    }

    public void hideLoading() {
        binding.spinKitView.setVisibility(View.GONE);
        // Comes after an empty first page or a failure; a failed load-more steps back, so the
        // footer asks for the same page again.
        if (page > 1) {
            page--;
        }
    }
}
