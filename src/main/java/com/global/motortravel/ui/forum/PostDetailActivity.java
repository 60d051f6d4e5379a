/*
 * Shows one post: its body in a header above a paged comment list, plus like, bookmark, share and
 * comment actions. onCreate reads the post id, builds the list in initView and asks the presenter
 * for the detail; showPostDetail then adds the post as a header and attaches the adapter chain
 * comment adapter → header/footer wrapper → load-more wrapper to the list. The load-more footer
 * asks for comment pages, which come back through showComments and appendComments. Likes and
 * bookmarks flip their check box before the request, and the presenter's result or error methods
 * set the final state.
 */
package com.global.motortravel.ui.forum;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.global.motortravel.R;
import com.global.motortravel.databinding.IncludeNoCommentBinding;
import com.global.motortravel.databinding.IncludePostDetailBinding;
import com.global.motortravel.databinding.PostDetailBinding;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.util.DateUtil;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.common.UserSession;
import com.global.motortravel.dialog.PostCommentDialog;
import com.global.motortravel.model.CommentInfo;
import com.global.motortravel.model.PostComment;
import com.global.motortravel.model.PostDetailInfo;
import com.global.motortravel.model.ShareInfo;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.ui.forum.presenter.PostDetailPresenter;
import com.global.motortravel.ui.forum.adapter.PostCommentAdapter;
import com.global.motortravel.ui.launcher.InformationActivity;
import com.global.motortravel.view.MyLinearLayoutManager;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

import com.global.motortravel.common.CircleCropTransformation;

public class PostDetailActivity extends BaseActivity implements PostCommentDialog.CommentListener, PostCommentAdapter.CommentActionListener, LoadMoreWrapper.OnLoadMoreListener {
    private PostDetailBinding activityBinding;
    /**
     * Binding of the post-detail header; it is null until showPostDetail runs, so the lifecycle
     * methods check it first.
     */
    IncludePostDetailBinding postBinding;

    private PostCommentAdapter commentAdapter;
    private LoadMoreWrapper loadMoreWrapper;
    private PostDetailInfo postDetail;

    private PostDetailPresenter presenter;

    /**
     * Comment list shared with commentAdapter; setCommentZam changes entries in it by position.
     */
    private List<PostComment> comments = new ArrayList<>();
    private HeaderAndFooterWrapper headerFooterWrapper;
    private MyLinearLayoutManager layoutManager;

    private UserSession loginChecker;

    private String postId;

    /**
     * Next comment page to request; onLoadMoreRequested raises it only after sending the request.
     */
    private int page = 1;
    private int pageSize = 20;

    private boolean loading = false;
    /**
     * Set once the first comment page has arrived; the scroll listener uses it before showing the
     * comment bar.
     */
    private boolean commentsLoaded = false;
    /**
     * False when there are no comments at all; addComment sets it again.
     */
    private boolean hasMore = true;

    /**
     * Scroll offsets of the header's scroll view, saved in onPause and restored in
     * onWindowFocusChanged.
     */
    private int scrollX = 0;
    private int scrollY = 0;

    /**
     * Message 1 shows the bottom comment bar and any other message hides it; the scroll listener
     * posts these with a 50 ms delay.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                activityBinding.layoutComment.setVisibility(View.VISIBLE);
            } else {
                activityBinding.layoutComment.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Fills the header from the loaded detail; postBinding must already be inflated, and postId
     * and presenter set.
     */
    private void bindPostDetail(PostDetailInfo postDetail) {
        postBinding.nickNameText.setText(postDetail.getNickname());
        postBinding.seedNumText.setText(postDetail.getViewCount());
        postBinding.commentNumText.setText(postDetail.getReplyCount());
        //加载头像
        Glide.with(context)
                .load(postDetail.getAvatarPath())
                .bitmapTransform(new CircleCropTransformation(context))
                .placeholder(R.mipmap.my_image)
                .into(postBinding.headImage);

        postBinding.farNameText.setText(postDetail.getTitle());
        postBinding.moduleText.setText(postDetail.getForumName());
        postBinding.floorText.setText(postDetail.getFloor());

        //内容
        postBinding.contentWebView.getSettings().setJavaScriptEnabled(true);
        // The list and the loading animation switch over only when the HTML has finished loading,
        // so the body is not shown half-drawn.
        postBinding.contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                //页面加载完成后隐藏加载动画界面并显示相应内容的view
                activityBinding.recyclerView.setVisibility(View.VISIBLE);
                activityBinding.spinKitView.setVisibility(View.GONE);
                postBinding.contentWebView.requestFocus();
                postBinding.contentWebView.notifyPageReady();

                postBinding.contentWebView.notifyPageReady(view);
            }
        });
        // With a null base URL, the content is loaded as an HTML string, not fetched from a URL.
        postBinding.contentWebView.loadDataWithBaseURL(null, postDetail.getContent(), "text/html", "UTF-8", null);

        postBinding.zamNumText.setText(postDetail.getZamCount());
        postBinding.zamCheckBox.setChecked(postDetail.getZam());
        // The creation time must be a decimal string of epoch seconds that fits an int; any other
        // text makes parseInt throw NumberFormatException.
        postBinding.createTimeText.setText(DateUtil.formatEpochSeconds(Integer.parseInt(postDetail.getCreateTime()),
                "yyyy-MM-dd"));

        // The box is flipped before the request; the header's binding goes to the presenter, and
        // toggleZamCheck and setZamCount take that binding.
        postBinding.zamLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginChecker.requireLogin()) {
                    postBinding.zamCheckBox.setChecked(!postBinding.zamCheckBox.isChecked());
                    presenter.submitLike(postBinding, null, postId, postDetail.getType());
                }
            }
        });

        //Press Module
        postBinding.moduleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_NO_HISTORY keeps the forum screen out of the back stack once the
                // user leaves it.
                Intent intent = new Intent(context, InformationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.putExtra("ForumId", postDetail.getForumId());
                intent.putExtra("Title", postDetail.getForumName());
                startActivity(intent);
            }
        });
    }

    /**
     * With a comment, the dialog is a reply showing that comment's nickname as the hint; with null
     * it comments on the post itself. The isFinishing check and commitAllowingStateLoss stop the
     * dialog from being added to a closing activity and stop the commit from throwing after state
     * is saved.
     */
    private void showCommentDialog(PostComment comment) {
        if (!isFinishing()) {
            PostCommentDialog dialog = new PostCommentDialog();
            if (comment != null) {
                dialog.setHint("回复 " + comment.getNickname());
                dialog.setComment(comment);
            }
            dialog.setListener(this);
            getFragmentManager()
                    .beginTransaction()
                    .add(dialog, "postCommentDialog")
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void initData() {
        this.presenter = new PostDetailPresenter(this);
    }

    /**
     * Comment likes pass a null binding and a list position, which setCommentZam and
     * notifyCommentChanged then use.
     */
    @Override
    public void onLikeClick(int position, PostComment comment) {
        presenter.submitLike(null, position, comment.getId(), comment.getType());
    }

    public void toggleZamCheck(IncludePostDetailBinding binding) {
        binding.zamCheckBox.setChecked(!binding.zamCheckBox.isChecked());
    }

    public void setZamCount(IncludePostDetailBinding binding, String zamCount) {
        binding.zamNumText.setText(zamCount);
    }

    /**
     * Keeps a comment's like in its model, so a later re-bind shows it.
     */
    public void setCommentZam(int position, String zamCount) {
        PostComment comment = comments.get(position);
        // getZam is read as a boolean but stored back as "1" or "0": a liked comment becomes "0".
        comment.setZam(comment.getZam() ? "0" : "1");
        comment.setZamCount(zamCount);
    }

    /**
     * A non-null info is the comment given to the dialog in showCommentDialog, so the cast holds
     * there; null posts against the loaded post's own id and type.
     */
    @Override
    public void onCommentPosted(PostCommentDialog dialog, CommentInfo info, String content) {
        if (loginChecker.requireLogin()) {
            if (info != null) {
                PostComment comment = (PostComment) info;
                presenter.submitComment(comment.getId(), comment.getType(), content);
            } else {
                presenter.submitComment(postDetail.getId(),
                        postDetail.getType(),
                        content);
            }
        }
    }

    @Override
    public void onReplyClick(PostComment comment) {
        showCommentDialog(comment);
    }

    /**
     * Needs initView to have built headerFooterWrapper. Headers keep their insertion order, post
     * body first, then the separator line, so comment positions are shifted by two. The list gets
     * no adapter before this point, so comment paging starts only after the detail arrives.
     */
    public void showPostDetail(PostDetailInfo postDetail) {
        this.postDetail = postDetail;
        activityBinding.checkCollect.setChecked(postDetail.getBookmark());
        postBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.include_post_detail, null, false);
        bindPostDetail(postDetail);
        headerFooterWrapper.addHeaderView(postBinding.getRoot());
        headerFooterWrapper.addHeaderView(getLayoutInflater().inflate(R.layout.item_header_line, null));

        loadMoreWrapper = new LoadMoreWrapper(headerFooterWrapper);
        loadMoreWrapper.setLoadMoreView(R.layout.item_footer_load_more);
        loadMoreWrapper.setOnLoadMoreListener(this);

        activityBinding.recyclerView.setAdapter(loadMoreWrapper);
    }

    /**
     * Sets the box to the state the server returned, whatever the click set it to.
     */
    public void showBookmarkResult(boolean bookmarked) {
        if (bookmarked) {
            Snackbar.make(activityBinding.getRoot(), "收藏成功", Snackbar.LENGTH_SHORT).show();
        } else {
            Snackbar.make(activityBinding.getRoot(), "取消收藏成功", Snackbar.LENGTH_SHORT).show();
        }
        activityBinding.checkCollect.setChecked(bookmarked);
    }

    @Override
    protected void initListeners() {
        activityBinding.layoutComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentDialog(null);
            }
        });

        activityBinding.layoutBreak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        activityBinding.viewCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginChecker.requireLogin()) {
                    // Flipped before the request; showBookmarkResult or showBookmarkError then
                    // settles the box.
                    activityBinding.checkCollect.setChecked(!activityBinding.checkCollect.isChecked());
                    presenter.toggleBookmark(postId);
                }
            }
        });

        activityBinding.viewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postDetail == null) {
                    ToastUtil.showToast(context, "加载数据失败");
                } else {
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.setShareType(ShareInfo.ShareType.MEDIA);
                    shareInfo.setTitle(postDetail.getTitle());
                    shareInfo.setSummary(postDetail.getShareContent());
                    shareInfo.setTargetUrl(postDetail.getShareUrl());
                    // The thumbnail URL is the API base URL plus "image?id=" and the cover id; a
                    // null or empty cover sends no thumbnail.
                    shareInfo.setThumbUrl((postDetail.getCover() == null || postDetail.getCover().isEmpty()) ?
                            null : ApiClient.getBaseUrl() + "image?id=" + postDetail.getCover());
                    showShareDialog(shareInfo);
                }
            }
        });
    }

    /**
     * Adapter positions count the headers first: comment 3 under the two headers is item 5.
     */
    public void notifyCommentChanged(int position) {
        loadMoreWrapper.notifyItemChanged(headerFooterWrapper.getHeadersCount() + position);
    }

    /**
     * Example: after one request, page is 2 and the bound is (2 − 1) × 20 = 20; 5 shown comments
     * are below it, so the new one is added, while 20 shown means more may exist on the server and
     * nothing is added here.
     */
    public void addComment(PostComment comment) {
        hasMore = true;
        headerFooterWrapper.removeFooterViews();
        //Append locally only when every loaded page is already shown
        if (commentAdapter.getItemCount() < (page - 1) * pageSize) {
            commentAdapter.addComment(comment);
            loadMoreWrapper.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView() {
        layoutManager = new MyLinearLayoutManager(context);
        activityBinding.recyclerView.setLayoutManager(layoutManager);
        commentAdapter = new PostCommentAdapter(context, comments, this);
        headerFooterWrapper = new HeaderAndFooterWrapper<>(commentAdapter);

        // Shows the comment bar once comments are loaded, more may follow, nothing is loading and
        // the list is scrolled past its second item; otherwise the bar is hidden.
        activityBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (hasMore && !loading && commentsLoaded
                        && layoutManager.findLastCompletelyVisibleItemPosition() > 0) {
                    // When the bar is already visible and the first condition holds, no message is
                    // sent.
                    if (activityBinding.layoutComment.getVisibility() == View.GONE) {
                        if (layoutManager.findLastCompletelyVisibleItemPosition() > 1) {
                            messageHandler.sendEmptyMessageDelayed(1, 50);
                        }
                    }
                } else if (activityBinding.layoutComment.getVisibility() == View.VISIBLE) {
                    messageHandler.sendEmptyMessageDelayed(2, 50);
                }
            }
        });
    }

    /**
     * Null, or an empty page while no comment is shown, puts the "no comments" footer in place of
     * paging. An empty page when comments are already shown goes to the else branch and only ends
     * paging.
     */
    public void showComments(List<PostComment> comments) {
        commentsLoaded = true;
        loading = false;
        if (comments == null ||
                (comments.size() == 0 && commentAdapter.getItemCount() == 0)) {
            //List no data now!
            hasMore = false;
            loadMoreWrapper.setHaveStatesView(false);
            IncludeNoCommentBinding noCommentBinding = DataBindingUtil.inflate(getLayoutInflater(),
                    R.layout.include_no_comment, null, false);
            noCommentBinding.commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCommentDialog(null);
                }
            });
            noCommentBinding.getRoot().setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            headerFooterWrapper.addFootView(noCommentBinding.getRoot());

            // The last item of the load-more wrapper is the one refreshed after the footer is
            // added.
            loadMoreWrapper.notifyItemChanged(loadMoreWrapper.getItemCount() - 1);
        } else {
            // With two or fewer comments the bar is shown at once, without waiting for the scroll
            // listener.
            if (comments.size() <= 2) {
                activityBinding.layoutComment.setVisibility(View.VISIBLE);
            }
            // A page shorter than pageSize (20) is the last one, so the load-more view is turned
            // off.
            if (comments.size() < pageSize) {
                loadMoreWrapper.setHaveStatesView(false);
            }
            this.commentAdapter.addComments(comments);
            loadMoreWrapper.notifyDataSetChanged();
        }
    }

    /**
     * Runs while the box still shows the attempted state: a failed add reports the add failure, a
     * failed remove reports the remove failure, and the box is then flipped back.
     */
    public void showBookmarkError() {
        if (activityBinding.checkCollect.isChecked()) {
            Snackbar.make(activityBinding.getRoot(), "收藏失败", Snackbar.LENGTH_SHORT).show();
        } else {
            Snackbar.make(activityBinding.getRoot(), "取消收藏失败", Snackbar.LENGTH_SHORT).show();
        }
        activityBinding.checkCollect.setChecked(!activityBinding.checkCollect.isChecked());
    }

    /**
     * An empty or null page, or one shorter than 20, turns the load-more view off; no footer is
     * added here.
     */
    public void appendComments(List<PostComment> comments) {
        if (comments != null && comments.size() != 0) {
            if (comments.size() < pageSize) {
                loadMoreWrapper.setHaveStatesView(false);
            }
            this.commentAdapter.addComments(comments);
            loadMoreWrapper.notifyDataSetChanged();
        } else {
            loadMoreWrapper.setHaveStatesView(false);
            loadMoreWrapper.notifyDataSetChanged();
        }
    }

    /**
     * The presenter must already exist here; it is set in initData. loginChecker is set before the
     * listeners that use it can fire.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activityBinding = DataBindingUtil.setContentView(this, R.layout.activity_post_detail);
        this.postId = getIntent().getStringExtra("PostId");
        this.loginChecker = new UserSession(context);

        initView();
        initListeners();
        presenter.loadPostDetail(this.postId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (postBinding != null) {
            // The WebView is destroyed here because it lives only in the header binding.
            postBinding.contentWebView.destroy();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the current page and then raises it: the first call asks for page 1 and leaves
        // page at 2.
        presenter.loadComments(this.postId, page, pageSize);
        page++;
    }

    /**
     * A failed comment page steps the page back, so the footer asks for the same page again.
     */
    public void loadMoreFailed() {
        page--;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (postBinding != null) {
            postBinding.contentWebView.onPause();
            scrollX = postBinding.scrollView.getScrollX();
            scrollY = postBinding.scrollView.getScrollY();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (postBinding != null) {
            postBinding.contentWebView.onResume();
        }
    }

    /**
     * The saved scroll position is restored when the window regains focus, after onResume.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus &&  postBinding != null) {
            postBinding.scrollView.scrollTo(scrollX, scrollY);
        }
    }
}
