/*
 * Lists activity messages on the user's feed posts in pages of 15 and lets the user reply from a
 * comment dialog. WeiboMessagePresenter loads pages for onUserVisible and onLoadMoreRequested, and
 * answers with showMessages or, on failure, hideLoading. A reply starts in onReplyClick, which
 * builds a WeiboComment from the message's nickname, post id and message id and opens
 * PostCommentDialog. onCommentPosted receives the same comment back and passes its feed post id,
 * comment id and the typed text to presenter.postComment.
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
import com.global.motortravel.model.WeiboComment;
import com.global.motortravel.ui.base.BaseFragment;
import com.global.motortravel.ui.myself.message.adpater.WeiBoMessageAdapter;
import com.global.motortravel.ui.myself.message.presenter.WeiboMessagePresenter;
import com.global.motortravel.view.MyLinearLayoutManager;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态消息
 */
public class WeiBoMessageFm extends BaseFragment
        implements PostCommentDialog.CommentListener, WeiBoMessageAdapter.OnWeiBoReplyClickListener, LoadMoreWrapper.OnLoadMoreListener {

    private FmPostBinding binding;

    private WeiboMessagePresenter presenter;
    private WeiBoMessageAdapter adapter;
    private LoadMoreWrapper loadMoreWrapper;

    /**
     * Starts at 1; load-more raises it and a failed load-more lowers it again, never below 1.
     */
    private int pageNum = 1; // 初始化页码
    private int pageSize = 15; // 每页数量

    /**
     * Handed to the adapter in initView; later pages go in through adapter.addMessages.
     */
    private List<MessageInfo> messages = new ArrayList<>();

    /**
     * 设置回复框
     */
    private void showReplyDialog(WeiboComment comment) {
        PostCommentDialog dialog = new PostCommentDialog();
        // Without a comment the dialog has neither a hint nor a target.
        if (comment != null) {
            // The hint puts a reply prompt before the nickname of the person being answered.
            dialog.setHint("回复 " + comment.getNickname());
            dialog.setComment(comment);
        }
        dialog.setListener(this);
        // Added through the activity's framework FragmentManager under the same tag as in
        // PostMessageFm. commitAllowingStateLoss keeps the add from throwing after the activity's
        // state has been saved.
        getActivity().getFragmentManager().beginTransaction()
                .add(dialog, "postCommentDialog").commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
        // Created before the first loadPage or postComment call can reach it.
        presenter = new WeiboMessagePresenter(this);
    }

    @Override
    public void onCommentPosted(PostCommentDialog dialog, CommentInfo commentInfo, String content) {
        // Safe only because showReplyDialog gave the dialog a WeiboComment; another CommentInfo
        // subtype would throw ClassCastException here.
        WeiboComment comment = (WeiboComment) commentInfo;
        presenter.postComment(comment.getWeiboID(), comment.getId(), content);
    }

    @Override
    public void onReplyClick(MessageInfo info) {
        WeiboComment comment = new WeiboComment();
        comment.setNickname(info.getNickname());
        // The message's post id becomes the weiboID, and its own id becomes the comment id;
        // onCommentPosted sends both, in that order.
        comment.setWeiboID(info.getPostId());
        comment.setId(info.getId());
        showReplyDialog(comment);
    }

    /**
     * 绘制列表
     */
    public void showMessages(List<MessageInfo> items) {
        binding.spinKitView.setVisibility(View.GONE);
        // The footer stays after a full page: 15 items keep it, and 11 mark the last page and
        // remove it. A null list would fail at size().
        if (items.size() >= pageSize) {
            loadMoreWrapper.setHaveStatesView(true);
        } else {
            loadMoreWrapper.setHaveStatesView(false);
        }
        adapter.addMessages(items);
        // Notifies the wrapper, since it, not the inner adapter, is attached to the RecyclerView.
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    protected void onUserVisible(boolean isVisibleToUser) {
        if (isVisibleToUser && !isLoading) {
            // Loads the current pageNum; isLoading then stops further visibility events from
            // repeating the fetch.
            presenter.loadPage(pageNum, pageSize);
            isLoading = true;
        }
    }

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        // The adapter takes this fragment as its reply listener, so a reply tap on an item reaches
        // onReplyClick.
        adapter = new WeiBoMessageAdapter(getActivity(), messages, this);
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
        // Inflation and initView happen only once; later calls reuse rootView with its adapter and
        // loaded messages.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fm_post, container, false);
            rootView = binding.getRoot();
            initView();
        }
        return rootView;
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before loading, so the request is for the page after the last one shown.
        pageNum++;
        presenter.loadPage(pageNum, pageSize);
    }
}
