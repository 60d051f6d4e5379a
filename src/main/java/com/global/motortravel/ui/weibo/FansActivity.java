/*
 * Shows a user's fans fifteen at a time, in a list with a load-more footer, and lets each row be
 * followed or unfollowed. onCreate reads the user id from the "UID" extra, and initView builds the
 * list and asks FansPresenter for page 1. Pages are handed to showUsers, and each footer request
 * raises page and asks again. A follow tap goes to the presenter, and updateFollowState applies
 * the returned type to that row in place.
 */
package com.global.motortravel.ui.weibo;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.global.motortravel.R;
import com.global.motortravel.databinding.FollowBinding;
import com.global.motortravel.model.UserInfo;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.ui.weibo.adapter.FollowAdapter;
import com.global.motortravel.ui.weibo.presenter.FansPresenter;
import com.global.motortravel.util.ToolbarHelper;
import com.global.motortravel.view.MyLinearLayoutManager;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

public class FansActivity extends BaseActivity implements FollowAdapter.OnFollowClickListener,
        LoadMoreWrapper.OnLoadMoreListener {
    private FollowBinding binding;

    private FollowAdapter followAdapter;
    private LoadMoreWrapper loadMoreWrapper;
    private FansPresenter presenter;

    /**
     * Handed to FollowAdapter in initView; updateFollowState indexes it by row position.
     */
    private List<UserInfo> users = new ArrayList<>();
    private String userId;
    /**
     * The page last requested. It starts at 1 for the first load, is advanced before each
     * further request and is stepped back when that request brings no list.
     */
    private int page = 1;
    private int pageSize = 15;

    @Override
    protected void initData() {
        presenter = new FansPresenter(this);
    }

    @Override
    public void onFollowClick(String uid, int position) {
        presenter.follow(uid, position);
    }

    /**
     * 更新用户关注状态
     */
    public void updateFollowState(String newType, int position) {
        if (newType.equals("1") || newType.equals("2")) {
            Snackbar.make(binding.getRoot(), "关注成功", Snackbar.LENGTH_SHORT).show();
        } else {
            Snackbar.make(binding.getRoot(), "取消关注", Snackbar.LENGTH_SHORT).show();
        }

        // 1、2 为已关注，其余为未关注
        users.get(position).setFollowType(newType);
        // The RecyclerView holds the wrapper rather than FollowAdapter, so the change notice goes
        // through the wrapper and the row is redrawn.
        loadMoreWrapper.notifyItemChanged(position);
    }

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        followAdapter = new FollowAdapter(context, users, this);
        // FollowAdapter is wrapped so that a load-more footer can follow the rows; the footer
        // starts hidden and is shown only once a full page has arrived.
        loadMoreWrapper = new LoadMoreWrapper(followAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.item_footer_load_more);
        loadMoreWrapper.setHaveStatesView(false);
        loadMoreWrapper.setOnLoadMoreListener(this);
        binding.recyclerView.setAdapter(loadMoreWrapper);

        // Requests page 1 of this user's fans with pageSize 15.
        presenter.getFansList(userId, page, pageSize);
    }

    /**
     * 显示用户列表
     */
    public void showUsers(List<UserInfo> newUsers) {
        binding.spinKitView.setVisibility(View.GONE);
        if (newUsers == null) {
            // A null result or a failure only hides the spinner and keeps the list. A failed
            // load-more steps the page back, so the footer asks for the same page again.
            if (page > 1) {
                page--;
            }
            return;
        }

        // A full page means more may follow, so the footer stays: with pageSize 15, a reply of 15
        // keeps it, and a reply of 9 hides it so no further page is requested.
        if (newUsers.size() >= pageSize) {
            loadMoreWrapper.setHaveStatesView(true);
        } else {
            loadMoreWrapper.setHaveStatesView(false);
        }
        followAdapter.appendUsers(newUsers);
        // The new rows sit at the end: after 15 are appended to 15, the adapter holds 30 and the
        // insertion starts at 15 with count 15.
        loadMoreWrapper.notifyItemRangeInserted(followAdapter.getItemCount() - newUsers.size(),
                newUsers.size());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before initView, which reaches the recycler view and the
        // spinner through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_follow);

        ToolbarHelper.create(this, binding.getRoot())
                .setBackTitle(R.string.title_fans);

        userId = getIntent().getStringExtra("UID");
        initView();
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        presenter.getFansList(userId, page, pageSize);
    }
}
