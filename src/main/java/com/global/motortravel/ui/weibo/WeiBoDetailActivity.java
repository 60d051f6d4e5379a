/*
 * Shows one post in full: the post is drawn as a header above its comments, a bar below offers
 * like, comment and share, and closing hands the like state back to the caller. onCreate reads the
 * WeiBoInfo and Position extras. initView then nests the comment adapter inside a header wrapper
 * inside a load-more wrapper and asks for the first ten likers, and comment pages are fetched
 * whenever the footer asks for them. showComments, onCommentsFailed, showLikes and appendComment
 * take in results. finishWithResult returns IsZam, Position and CommentCount, whether the screen
 * is closed by the toolbar icon or by the back key.
 */
package com.global.motortravel.ui.weibo;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.global.motortravel.R;
import com.global.motortravel.adapter.UserHeadAdapter;
import com.global.motortravel.databinding.IncludeWeiboDetailBinding;
import com.global.motortravel.databinding.WeiboDetailBinding;
import com.global.motortravel.dialog.PostCommentDialog;
import com.global.motortravel.model.CommentInfo;
import com.global.motortravel.model.ShareInfo;
import com.global.motortravel.model.UserInfo;
import com.global.motortravel.model.WeiBoInfo;
import com.global.motortravel.model.WeiboComment;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.ui.photobrowser.ViewPagerBrowserActivity;
import com.global.motortravel.ui.weibo.presenter.WeiBoDetailPresenter;
import com.global.motortravel.ui.weibo.adapter.ImageGridAdapter;
import com.global.motortravel.ui.weibo.adapter.WeiboCommentAdapter;
import com.global.motortravel.util.DateUtil;
import com.global.motortravel.util.ToolbarHelper;
import com.global.motortravel.view.MyLinearLayoutManager;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

import com.global.motortravel.common.CircleCropTransformation;

public class WeiBoDetailActivity extends BaseActivity implements PostCommentDialog.CommentListener,
        WeiboCommentAdapter.OnCommentActionListener, LoadMoreWrapper.OnLoadMoreListener {
    private WeiboDetailBinding binding;

    private WeiBoDetailPresenter presenter;
    private WeiboCommentAdapter commentAdapter;
    private HeaderAndFooterWrapper headerWrapper;
    private LoadMoreWrapper loadMoreWrapper;
    private IncludeWeiboDetailBinding headerBinding;
    private MyLinearLayoutManager layoutManager;
    /**
     * Null until a like list or the user's own like creates it; the like button reuses it to add
     * or remove the current user's avatar.
     */
    private UserHeadAdapter likeAdapter;

    private List<WeiboComment> comments = new ArrayList<>();
    /**
     * The next comment page to request: onLoadMoreRequested sends it and then adds one, and
     * onCommentsFailed takes one back.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Read from the intent in onCreate before initView, since bindHeader and the like bar read it;
     * appendComment updates its comment count for the result.
     */
    private WeiBoInfo weiBo;
    /**
     * Read from the Position extra, 0 if absent, and returned unchanged in the result.
     */
    private int position;

    /**
     * Fills the header from weiBo and returns the same binding it was given.
     */
    private IncludeWeiboDetailBinding bindHeader(IncludeWeiboDetailBinding binding) {
        Glide.with(context).load(weiBo.getAvatarPath()).placeholder(R.mipmap.my_image)
                .bitmapTransform(new CircleCropTransformation(context))
                .into(binding.headImage);
        // Tapping the avatar opens the author's home page, keyed by the UserID extra.
        binding.headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WeiBoHomePageActivity.class);
                intent.putExtra("UserID", weiBo.getUid());
                context.startActivity(intent);
            }
        });
        binding.nickNameText.setText(weiBo.getNickname());
        // A creation time that does not parse as a long leaves the time text as the layout has it.
        try {
            binding.createTimeText.setText(DateUtil.formatRelativeTime(Long.parseLong(weiBo.getCreateTime())));
        } catch (Exception e) {
        }
        binding.contentText.setText(weiBo.getContent());
        binding.zamNumText.setText(weiBo.getZamCount());

        // With a null or empty image string, both image views keep their layout visibility.
        if (weiBo.getImgs() != null && !weiBo.getImgs().isEmpty()) {
            // Ids are comma-separated: "a,b,c" gives three ids and the grid, "a" gives the single
            // image, and "," splits into no ids at all, which hides both views.
            final String[] imageIds = weiBo.getImgs().split(",");
            if (imageIds.length == 1) {
                binding.contentImage.setVisibility(View.VISIBLE);
                binding.contentImageGrid.setVisibility(View.GONE);
                // Each image is fetched from the API base URL followed by image?id= and the id.
                Glide.with(context).load(ApiClient.getBaseUrl() + "image?id=" + imageIds[0])
                        .crossFade(800)
                        .placeholder(R.mipmap.bg_no_image_big)
                        .into(binding.contentImage);

                binding.contentImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The browser gets the URL of every image and opens at the first.
                        Intent intent = new Intent(context, ViewPagerBrowserActivity.class);
                        intent.putExtra("Position", 0);
                        ArrayList<String> urls = new ArrayList<String>();
                        for (int i = 0; i < imageIds.length; i++) {
                            urls.add(ApiClient.getBaseUrl() + "image?id=" + imageIds[i]);
                        }
                        intent.putStringArrayListExtra("ImageUrlList", urls);
                        context.startActivity(intent);
                    }
                });
            } else if (imageIds.length > 1) {
                binding.contentImage.setVisibility(View.GONE);
                binding.contentImageGrid.setVisibility(View.VISIBLE);
                ImageGridAdapter gridAdapter = new ImageGridAdapter(context, imageIds, screenWidth, 60, 16, 3);
                binding.contentImageGrid.setAdapter(gridAdapter);
                binding.contentImageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(context, ViewPagerBrowserActivity.class);
                        // Here position is the tapped grid cell rather than the field, so the
                        // browser opens at that image within the full URL list.
                        intent.putExtra("Position", position);
                        ArrayList<String> urls = new ArrayList<String>();
                        for (int i = 0; i < imageIds.length; i++) {
                            urls.add(ApiClient.getBaseUrl() + "image?id=" + imageIds[i]);
                        }
                        intent.putStringArrayListExtra("ImageUrlList", urls);
                        context.startActivity(intent);
                    }
                });
            } else {
                binding.contentImage.setVisibility(View.GONE);
                binding.contentImageGrid.setVisibility(View.GONE);
            }
        }

        return binding;
    }

    private void showCommentDialog(WeiboComment comment) {
        // A finishing activity gets no dialog, and commitAllowingStateLoss lets the dialog be
        // added even after the activity state was saved.
        if (!this.isFinishing()) {
            PostCommentDialog dialog = new PostCommentDialog();
            // A null comment opens a top-level comment; otherwise the hint names the author being
            // answered and the dialog carries that comment.
            if (comment != null) {
                dialog.setHint("回复 " + comment.getNickname());
                dialog.setComment(comment);
            }
            dialog.setListener(this);
            getFragmentManager().beginTransaction()
                    .add(dialog, "postCommentDialog")
                    .commitAllowingStateLoss();
        }
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        // The result carries the like box state, the post's list position and the comment count as
        // its string.
        intent.putExtra("IsZam", binding.checkZam.isChecked());
        intent.putExtra("Position", position);
        intent.putExtra("CommentCount", weiBo.getCommentCount());
        setResult(RESULT_OK, intent);
        // The result is set before onBackPressed, so it is in place when the screen closes.
        onBackPressed();
    }

    @Override
    protected void initData() {
        presenter = new WeiBoDetailPresenter(this);
    }

    @Override
    public void onLikeComment(int position, WeiboComment comment) {
        // Likes the comment by its id and type; this screen changes no view for it.
        presenter.like(comment.getId(), comment.getType());
    }

    @Override
    public void onCommentPosted(final PostCommentDialog dialog, CommentInfo info, String content) {
        if (info != null) {
            // A reply: info is the comment being answered, cast to WeiboComment so its id serves
            // as the parent; a null info posts to the post itself.
            presenter.postComment(weiBo.getId(), ((WeiboComment) info).getId(), content);
        } else {
            presenter.postComment(weiBo.getId(), null, content);
        }
    }

    @Override
    public void onReplyComment(WeiboComment comment) {
        showCommentDialog(comment);
    }

    @Override
    protected void initListeners() {
        binding.layoutZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The like button updates the screen first and then sends the request; a second
                // tap reverses the update.
                if (userSession.requireLogin()) {
                    boolean zam = binding.checkZam.isChecked();
                    try {
                        // Not liked before the tap: the shown count goes up by one, so "12"
                        // becomes "13". It is copied to the header and turns accent-coloured, and
                        // the current user's avatar joins the like row.
                        if (!zam) {
                            binding.tvZamNum.setText(Integer.parseInt(binding.tvZamNum.getText().toString()) + 1 + "");
                            headerBinding.zamNumText.setText(binding.tvZamNum.getText());
                            binding.tvZamNum.setTextColor(context.getResources().getColor(R.color.colorAccent));

                            if (likeAdapter != null) {
                                likeAdapter.getUsers().add(userSession.getUserInfo());
                                headerBinding.zamHeadList.removeAllViews();
                                // Setting the adapter again after clearing the row redraws it with
                                // the changed list.
                                headerBinding.zamHeadList.setAdapter(likeAdapter);
                            } else {
                                List<UserInfo> likeUsers = new ArrayList<UserInfo>();
                                likeUsers.add(userSession.getUserInfo());
                                likeAdapter = new UserHeadAdapter(context, likeUsers);
                                headerBinding.zamHeadList.setAdapter(likeAdapter);
                            }
                        } else {
                            // Liked before the tap: the count drops by one and turns grey, and
                            // every avatar with the user's MemberID is removed.
                            binding.tvZamNum.setText(Integer.parseInt(binding.tvZamNum.getText().toString()) - 1 + "");
                            headerBinding.zamNumText.setText(binding.tvZamNum.getText());
                            binding.tvZamNum.setTextColor(context.getResources().getColor(R.color.color_gray_aa));

                            if (likeAdapter != null) {
                                List<UserInfo> likeUsers = likeAdapter.getUsers();
                                UserInfo userInfo = userSession.getUserInfo();
                                // Walking backwards keeps the indexes valid while entries are
                                // removed; entries with no MemberID are skipped.
                                for (int i = likeUsers.size() - 1; i >= 0; i--) {
                                    if (likeUsers.get(i).getMemberID() != null) {
                                        if (likeUsers.get(i).getMemberID().equals(userInfo.getMemberID())) {
                                            likeUsers.remove(i);
                                        }
                                    }
                                }

                                headerBinding.zamHeadList.removeAllViews();
                                headerBinding.zamHeadList.setAdapter(likeAdapter);
                            }
                        }
                        // The box flips only after the view updates succeed; a count that fails to
                        // parse leaves the views as they were.
                        binding.checkZam.setChecked(!zam);
                    } catch (Exception e) {
                    }
                    // The request goes out for the post's id and type whichever way the tap went.
                    presenter.like(weiBo.getId(), weiBo.getType());
                }
            }
        });
        binding.layoutComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userSession.requireLogin()) {
                    showCommentDialog(null);
                }
            }
        });
        binding.layoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header's content area is captured as a bitmap from its drawing cache and
                // shared as an image.
                headerBinding.contentLayout.buildDrawingCache();
                headerBinding.contentLayout.setDrawingCacheEnabled(true);
                Bitmap bitmap = headerBinding.contentLayout.getDrawingCache();
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setShareType(ShareInfo.ShareType.IMAGE);
                shareInfo.setBitmap(bitmap);
                showShareDialog(shareInfo);
            }
        });
    }

    /**
     * 显示追加评论
     */
    public void appendComment(WeiboComment newComment) {
        // The new comment goes on top and the post's comment count grows by one.
        headerWrapper.removeFooterViews();
        commentAdapter.prependComment(newComment);
        // Every existing row shifts down by one, so the whole list is redrawn.
        loadMoreWrapper.notifyDataSetChanged();
        String count = weiBo.getCommentCount();
        // A missing or empty count is taken as 0: "7" becomes "8", and null becomes "1".
        weiBo.setCommentCount((count == null || count.isEmpty() ? 0 : Integer.parseInt(count)) + 1 + "");
    }

    @Override
    protected void initView() {
        layoutManager = new MyLinearLayoutManager(context);
        binding.recyclerView.setLayoutManager(layoutManager);
        commentAdapter = new WeiboCommentAdapter(context, comments, this);
        headerWrapper = new HeaderAndFooterWrapper(commentAdapter);
        // Inflated without a parent, so its layout params are set by hand: full width, and the
        // height of its content.
        headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.include_weibo_detail, null, false);
        headerBinding.getRoot().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        headerBinding = bindHeader(headerBinding);
        headerWrapper.addHeaderView(headerBinding.getRoot());
        // Layered from the inside out as comments, the post header above them, then the load-more
        // footer; notifications go through loadMoreWrapper, the adapter that the list holds.
        loadMoreWrapper = new LoadMoreWrapper(headerWrapper);
        loadMoreWrapper.setLoadMoreView(R.layout.item_footer_load_more);
        loadMoreWrapper.setOnLoadMoreListener(this);
        binding.recyclerView.setAdapter(loadMoreWrapper);

        // 绑定点赞数据
        binding.checkZam.setChecked(weiBo.getZam());
        binding.tvZamNum.setText(weiBo.getZamCount());
        // The count is accent-coloured when liked and grey otherwise, the same colours the like
        // button applies later.
        if (binding.checkZam.isChecked()) {
            binding.tvZamNum.setTextColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            binding.tvZamNum.setTextColor(context.getResources().getColor(R.color.color_gray_aa));
        }

        // Only the first ten likers are fetched, for the header's avatar row.
        presenter.getLikeList(weiBo.getId(), weiBo.getType(), 1, 10);
    }

    /**
     * 显示评论列表
     */
    public void showComments(List<WeiboComment> newComments) {
        // An empty or missing page hides the footer, so no further page is asked for.
        if (newComments == null || newComments.size() == 0) {
            loadMoreWrapper.setHaveStatesView(false);
            loadMoreWrapper.notifyDataSetChanged();
            return;
        }

        // A short page is the last one: with pageSize 20, a page of 20 comments keeps the footer
        // and a page of 7 hides it.
        if (newComments.size() < pageSize) {
            loadMoreWrapper.setHaveStatesView(false);
        }
        commentAdapter.appendComments(newComments);
        // Rows were inserted and the footer may have gone, so the whole list is redrawn.
        loadMoreWrapper.notifyDataSetChanged();
    }

    /**
     * A comment page that failed is asked for again the next time the footer shows.
     */
    public void onCommentsFailed() {
        page--;
    }

    /**
     * 显示点赞列表
     */
    public void showLikes(List<UserInfo> likeUsers) {
        // An empty result keeps the existing adapter; a non-empty one replaces it.
        if (likeUsers != null && likeUsers.size() > 0) {
            likeAdapter = new UserHeadAdapter(context, likeUsers);
            headerBinding.zamHeadList.setAdapter(likeAdapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_wei_bo_detail);

        ToolbarHelper.create(this, binding.getRoot())
                .setTitleWithLeftIcon(R.string.title_weibo_detail, R.mipmap.icon_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finishWithResult();
                    }
                });
        // Read before initView and initListeners, which both use weiBo.
        weiBo = (WeiBoInfo) getIntent().getSerializableExtra("WeiBoInfo");
        position = getIntent().getIntExtra("Position", 0);
        initView();
        initListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is caught on key down so that finishWithResult sets the result before the screen
        // closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoadMoreRequested() {
        // The current page is requested first and then advanced, so the field holds the next page
        // to fetch.
        presenter.getCommentList(weiBo.getId(), page, pageSize);
        page++;
    }
}
