/*
 * Shows a travel's posts as a paged list and, when the server allows it, offers a button to write
 * a new post. onCreate binds the layout, reads the travel id from the "TravelID" extra and calls
 * initView. initView wraps the adapter in a LoadMoreWrapper and asks TravelPostPresenter for the
 * posting permission and the first page. The presenter answers through setTitleBar, setPosts,
 * appendPosts, hideLoading and loadMoreFailed. The page field is the state they share: load-more
 * raises it before asking, a failed load lowers it, and a returning post screen resets it to 1.
 */
package com.global.motortravel.ui.travel;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.global.motortravel.R;
import com.global.motortravel.databinding.TravelPostBinding;
import com.global.motortravel.util.ToolbarHelper;
import com.global.motortravel.model.ForumPost;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.ui.fm.adapter.ForumPostAdapter;
import com.global.motortravel.ui.forum.SentPostActivity;
import com.global.motortravel.ui.travel.presenter.TravelPostPresenter;
import com.global.motortravel.view.MyLinearLayoutManager;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

public class TravelPostActivity extends BaseActivity implements LoadMoreWrapper.OnLoadMoreListener {
    private TravelPostBinding binding;
    private String travelId;

    private TravelPostPresenter presenter;
    private ToolbarHelper titleBar;
    private ForumPostAdapter adapter;
    private LoadMoreWrapper loadMoreWrapper;

    /**
     * page is 1-based and tracks the page of the latest load. pageSize is sent with every request
     * and is also the threshold setPosts and appendPosts use to tell a full page from the last
     * one.
     */
    private int page = 1;
    private int pageSize = 15;
    /**
     * Handed to the adapter at construction; later updates go through the adapter's setPosts and
     * addPosts, not through this field.
     */
    private List<ForumPost> posts = new ArrayList<>();


    @Override
    protected void initData() {
        presenter = new TravelPostPresenter(this);
    }

    /**
     * Called by the presenter with the answer of checkSignState. When posting is allowed it adds
     * an action that opens SentPostActivity with the same "TravelID" extra; otherwise only a back
     * title is shown.
     */
    public void setTitleBar(boolean canPost) {
        if (canPost) {
            titleBar.setTitleWithIconAndText(R.string.title_travel_dynamic, R.mipmap.icon_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            }, R.string.text_create_note, R.color.color_black_3b, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent postIntent = new Intent(context, SentPostActivity.class);
                    postIntent.putExtra("TravelID", travelId);
                    // Request code 1001 must match the check in onActivityResult, or the list is
                    // not reloaded after a new post.
                    startActivityForResult(postIntent, 1001);
                }
            });
        } else {
            titleBar.setBackTitle(R.string.title_travel_dynamic);
        }
    }

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        adapter = new ForumPostAdapter(this, posts);

        loadMoreWrapper = new LoadMoreWrapper<>(adapter);
        loadMoreWrapper.setLoadMoreView(R.layout.item_footer_load_more);
        // Starts off until the first page shows whether more posts may exist.
        loadMoreWrapper.setHaveStatesView(false);
        loadMoreWrapper.setOnLoadMoreListener(this);

        // The RecyclerView's adapter is the wrapper, so change notifications below go to the
        // wrapper rather than to the inner adapter.
        binding.recyclerView.setAdapter(loadMoreWrapper);

        // Two independent requests, so the title bar and the first page may arrive in either
        // order.
        presenter.checkSignState(travelId);
        presenter.loadPosts(travelId, page, pageSize);
    }

    public void setPosts(List<ForumPost> posts) {
        binding.spinKitView.setVisibility(View.GONE);
        // A full page suggests more may follow: with pageSize 15, 15 posts switch the states view
        // on and 9 switch it off, which marks the end of the list.
        if (posts.size() >= pageSize) {
            loadMoreWrapper.setHaveStatesView(true);
        } else {
            loadMoreWrapper.setHaveStatesView(false);
        }
        adapter.setPosts(posts);
        loadMoreWrapper.notifyDataSetChanged();
    }

    public void hideLoading() {
        binding.spinKitView.setVisibility(View.GONE);
    }

    /**
     * Same full-page test as setPosts, but the new posts are added after the existing ones.
     */
    public void appendPosts(List<ForumPost> posts) {
        binding.spinKitView.setVisibility(View.GONE);
        if (posts.size() >= pageSize) {
            loadMoreWrapper.setHaveStatesView(true);
        } else {
            loadMoreWrapper.setHaveStatesView(false);
        }
        adapter.addPosts(posts);
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 1001) {
            // Resetting page to 1 makes the presenter route the reply to setPosts, so the list is
            // replaced rather than extended with a duplicate first page.
            page = 1;
            presenter.loadPosts(travelId, page, pageSize);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_travel_post);
        titleBar = ToolbarHelper.create(this, binding.getRoot());

        // This must run before initView, which sends requests with this id.
        travelId = getIntent().getStringExtra("TravelID");

        initView();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request, so after the first page loadPosts receives 2 and the
        // presenter sends the reply to appendPosts.
        page++;
        presenter.loadPosts(travelId, page, pageSize);
    }

    /**
     * A failed load-more steps the page back, so the footer asks for the same page again.
     */
    public void loadMoreFailed() {
        // The guard keeps page at 1 when the first load fails. For a load-more, page 3 failing
        // drops it back to 2, and the next footer request asks for 3 again.
        if (page > 1) {
            page--;
        }
    }
}
