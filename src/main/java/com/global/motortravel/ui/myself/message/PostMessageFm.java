/*
 * Lists replies to the user's posts in pages of 15 and lets the user answer each one from a
 * comment dialog. Loading follows the same pattern as the other paged tabs. onUserVisible fetches
 * the first page through PostMessagePresenter, onLoadMoreRequested advances pageNum, and the
 * presenter answers with showMessages or hideLoading. For a reply, the adapter calls onReplyClick,
 * which copies the message's id, type and nickname into a PostComment and opens PostCommentDialog.
 * When the dialog sends text back through onCommentPosted, that comment is cast back and its id
 * and type go to presenter.postComment.
 */
package com.global.motortravel.ui.myself.message;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.global.motortravel.R;
import com.global.motortravel.databinding.FmPostBinding;
import com.global.motortravel.dialog.PostCommentDialog;
import com.global.motortravel.model.CommentInfo;
import com.global.motortravel.model.MessageInfo;
import com.global.motortravel.model.PostComment;
import com.global.motortravel.ui.base.BaseFragment;
import com.global.motortravel.ui.myself.message.adpater.PostMessageAdapter;
import com.global.motortravel.ui.myself.message.presenter.PostMessagePresenter;
import com.global.motortravel.view.MyLinearLayoutManager;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子消息
 */
public class PostMessageFm extends BaseFragment
        implements PostCommentDialog.CommentListener, PostMessageAdapter.OnReplyClickListener, LoadMoreWrapper.OnLoadMoreListener {

    private FmPostBinding binding;

    private PostMessagePresenter presenter;
    private PostMessageAdapter adapter;
    private LoadMoreWrapper loadMoreWrapper;

    /**
     * Starts at 1; onLoadMoreRequested raises it and hideLoading lowers it after a failed
     * load-more, never below 1.
     */
    private int pageNum = 1; // 初始化页码
    private int pageSize = 15; // 每页数量

    /**
     * Backing list passed to the adapter; new pages are added through adapter.addMessages.
     */
    private List<MessageInfo> messages = new ArrayList<>();

    /**
     * 设置回复框
     */
    private void showReplyDialog(PostComment comment) {
        PostCommentDialog dialog = new PostCommentDialog();
        // With a null comment the dialog opens with no hint and no target comment.
        if (comment != null) {
            // The hint puts a reply prompt before the nickname, so the user sees whom they are
            // answering.
            dialog.setHint("回复 " + comment.getNickname());
            dialog.setComment(comment);
        }
        dialog.setListener(this);
        // Goes through the activity's framework FragmentManager. commitAllowingStateLoss lets the
        // dialog be added even after the activity's state has been saved, where a plain commit
        // would throw.
        getActivity().getFragmentManager().beginTransaction()
                .add(dialog, "postCommentDialog").commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
        // Must run before any loadPage or postComment call reaches the presenter.
        presenter = new PostMessagePresenter(this);
    }

    @Override
    public void onCommentPosted(PostCommentDialog dialog, CommentInfo comment, String content) {
        // The cast depends on the dialog returning the PostComment given to setComment in
        // showReplyDialog; any other CommentInfo subtype would throw ClassCastException.
        PostComment postComment = (PostComment) comment;
        presenter.postComment(postComment.getId(), postComment.getType(), content);
    }

    @Override
    public void onReplyClick(MessageInfo info) {
        // Only id, type and nickname are copied; these are all that the hint and postComment use.
        PostComment comment = new PostComment();
        comment.setId(info.getId());
        comment.setType(info.getType());
        comment.setNickname(info.getNickname());
        showReplyDialog(comment);
    }

    /**
     * 绘制列表
     */
    public void showMessages(List<MessageInfo> items) {
        binding.spinKitView.setVisibility(View.GONE);
        // A full page keeps the load-more footer: 15 messages enable it, and 6 mark the last page
        // and disable it. items must not be null.
        if (items.size() >= pageSize) {
            loadMoreWrapper.setHaveStatesView(true);
        } else {
            loadMoreWrapper.setHaveStatesView(false);
        }
        adapter.addMessages(items);
        // The RecyclerView shows the wrapper, so the wrapper is notified rather than the inner
        // adapter.
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    protected void onUserVisible(boolean isVisibleToUser) {
        // isLoading is set once the first request starts, so repeat visibility events do not
        // refetch while it stays true.
        if (isVisibleToUser && !isLoading) {
            presenter.loadPage(pageNum, pageSize);
            isLoading = true;
        }
    }

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        adapter = new PostMessageAdapter(getActivity(), messages, this);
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
        // The view and adapter are built once and kept, so loaded messages survive the pager
        // recreating the view.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fm_post, container, false);
            rootView = binding.getRoot();
            initView();
        }
        return rootView;
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request, so after page 1 this fetches page 2.
        pageNum++;
        presenter.loadPage(pageNum, pageSize);
    }
}
