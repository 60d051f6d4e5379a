/*
 * Shows a paged list of posts in a swipe-to-refresh RecyclerView, optionally topped by a profile
 * header, and sends list actions such as likes, comments and follows to WeiBoPresenter. Requests
 * go out through the presenter, and the public show, append, bind and update methods take the
 * loaded pages, user info and follow state and redraw the views. The adapter is wrapped by an
 * optional HeaderAndFooterWrapper and then by a LoadMoreWrapper, so a wrapper notification adds 1
 * to a list index whenever the header exists. pageNum and userId are shared by onRefresh,
 * onLoadMoreRequested, onUserVisible and the login result, which reset or advance the same paging
 * state.
 */
package com.global.motortravel.ui.weibo.fm;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.global.motortravel.R;
import com.global.motortravel.common.CircleCropTransformation;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.common.UserSession;
import com.global.motortravel.databinding.FmWeiboBinding;
import com.global.motortravel.databinding.IncludeWeiboHeaderBinding;
import com.global.motortravel.dialog.WeiBoCommentDialog;
import com.global.motortravel.model.ShareInfo;
import com.global.motortravel.model.UserInfo;
import com.global.motortravel.model.WeiBoInfo;
import com.global.motortravel.ui.auth.LoginActivity;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.ui.base.BaseFragment;
import com.global.motortravel.ui.weibo.FansActivity;
import com.global.motortravel.ui.weibo.FollowActivity;
import com.global.motortravel.ui.weibo.WeiBoDetailActivity;
import com.global.motortravel.ui.weibo.WeiBoHomePageActivity;
import com.global.motortravel.ui.weibo.adapter.WeiBoAdapter;
import com.global.motortravel.ui.weibo.presenter.WeiBoPresenter;
import com.global.motortravel.view.MyLinearLayoutManager;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

public class WeiBoFm extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, WeiBoAdapter.OnWeiBoActionListener, LoadMoreWrapper.OnLoadMoreListener {
    private FmWeiboBinding binding;
    private WeiBoPresenter presenter;
    /**
     * Page index starting at 1: onRefresh and the login result reset it to 1, and
     * onLoadMoreRequested raises it before each request.
     */
    private int pageNum = 1;
    /**
     * Also the threshold for paging: a returned page with at least 15 items turns the load-more
     * footer on, and a shorter page means no more pages.
     */
    private int pageSize = 15;
    /**
     * Only the starting list handed to the adapter in initView; later data goes through
     * adapter.setItems and appendItems.
     */
    private List<WeiBoInfo> weiBoInfos = new ArrayList<>();
    private int screenWidth;
    /**
     * Set only when the comment dialog is opened, so that updateCommentCount changes the same row.
     */
    private int clickedPosition;
    private WeiBoAdapter adapter;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Non-null only when a header was built, and every header offset tests this field.
     */
    private HeaderAndFooterWrapper headerWrapper;
    /**
     * Stays null when initView builds no header, and bindUserInfo then does nothing.
     */
    private IncludeWeiboHeaderBinding headerBinding;
    /**
     * On the own page, onUserVisible, onRefresh and the login result replace it with the session
     * member id.
     */
    private String userId;
    private boolean isSelfPage;
    private UserSession userSession;

    public static int loginRequestCode = 1563;


    /**
     * A null userID makes the header and list fall back to the logged-in member. The values also
     * go into the arguments, so a fragment the system recreates gets them back in onCreate.
     */
    public static WeiBoFm newInstance(boolean isSelfPage, String userID, int screenWidth) {
        WeiBoFm weiBoFmFragment = new WeiBoFm();
        weiBoFmFragment.screenWidth = screenWidth;
        weiBoFmFragment.userId = userID;
        weiBoFmFragment.isSelfPage = isSelfPage;
        Bundle args = new Bundle();
        args.putInt("ListType", screenWidth);
        args.putString("UserID", userID);
        args.putBoolean("IsSelfPage", isSelfPage);
        weiBoFmFragment.setArguments(args);
        return weiBoFmFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            screenWidth = getArguments().getInt("ListType");
            userId = getArguments().getString("UserID");
            isSelfPage = getArguments().getBoolean("IsSelfPage");
        }
    }

    @Override
    protected void initData() {
        presenter = new WeiBoPresenter(this);
    }


    /**
     * The host activity must be a BaseActivity, or the cast below throws ClassCastException.
     */
    @Override
    public void onBitmapShare(Bitmap bitmap) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setShareType(ShareInfo.ShareType.IMAGE);
        shareInfo.setBitmap(bitmap);
        ((BaseActivity) getActivity()).showShareDialog(shareInfo);
    }


    /**
     * Only forwards the post id and type; no counts change here.
     */
    @Override
    public void onZamChanged(WeiBoInfo weiBoInfo) {
        presenter.like(weiBoInfo.getId(), weiBoInfo.getType());
    }

    @Override
    public void onCommentClick(WeiBoInfo weiBoInfo, int position) {
        // Null, empty or "0" all count as no comments, and that case opens the dialog straight
        // away; a post that has comments opens the detail screen instead.
        if (weiBoInfo.getCommentCount() == null ||
                weiBoInfo.getCommentCount().isEmpty() ||
                weiBoInfo.getCommentCount().equals("0")) {
            this.clickedPosition = position;
            showCommentDialog(weiBoInfo);
        } else {
            Intent i = new Intent(getContext(), WeiBoDetailActivity.class);
            i.putExtra("Position", position);
            i.putExtra("WeiBoInfo", weiBoInfo);
            // Started through the activity, as the adapter does, so 1002 reaches the host's
            // onActivityResult unchanged and is forwarded here.
            getActivity().startActivityForResult(i, 1002);
        }
    }

    public void showFollowState(String followType) {
        // "1" and "2" both show as followed, the same values bindUserInfo checks; any other value
        // shows the unfollowed label.
        if (followType.equals("1") || followType.equals("2")) {
            headerBinding.btFollow.setText("已关注");
            Snackbar.make(binding.getRoot(), "关注成功", Snackbar.LENGTH_SHORT).show();
        } else {
            headerBinding.btFollow.setText("+ 关注");
            Snackbar.make(binding.getRoot(), "取消关注", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the whole list. The footer turns on only for a full page, for example 15 items turn
     * it on and 9 or null turn it off.
     */
    public void showFirstPage(List<WeiBoInfo> weiBoInfos) {
        binding.swipeLayout.setRefreshing(false);
        binding.spinKitView.setVisibility(View.GONE);
        if (weiBoInfos != null) {
            if (weiBoInfos.size() >= pageSize) {
                loadMoreWrapper.setHaveStatesView(true);
            } else {
                loadMoreWrapper.setHaveStatesView(false);
            }
        } else {
            loadMoreWrapper.setHaveStatesView(false);
        }
        adapter.setItems(weiBoInfos);
        loadMoreWrapper.notifyDataSetChanged();
        // Scrolls to the top only when there is something to show.
        if (weiBoInfos != null && weiBoInfos.size() > 0) {
            binding.recyclerView.scrollToPosition(0);
        }
    }

    public void bindUserInfo(final UserInfo userInfo) {

        if (headerBinding != null) {

            Glide.with(getContext())
                    .load(userInfo.getAvatarPath())
                    .placeholder(R.mipmap.my_image)
                    .bitmapTransform(new CircleCropTransformation(getContext(), 1, getResources().getColor(R.color.color_white)))
                    .into(headerBinding.ivHeadImg);
            headerBinding.tvNickName.setText(userInfo.getNickname());
            // On the own page, or when no user id is set, the avatar opens the session user's home
            // page, and FLAG_ACTIVITY_NO_HISTORY keeps that screen out of the back stack once it
            // is left.
            if (isSelfPage || userId == null) {
                headerBinding.ivHeadImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), WeiBoHomePageActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.putExtra("UserID", userSession.getUid());
                        startActivity(intent);
                    }
                });
            } else {
                // The follow button is made visible only here, where userId is non-null and
                // differs from the session uid.
                if (!userId.equals(userSession.getUid())) {
                    headerBinding.btFollow.setVisibility(View.VISIBLE);
                }
            }

            headerBinding.tvFollow.setText("关注 " + userInfo.getFollowNum());
            headerBinding.tvFans.setText("粉丝 " + userInfo.getBeFollowNum());
            headerBinding.tvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), FollowActivity.class);
                    // Uses the page's user id and falls back to the uid from the loaded info.
                    intent.putExtra("UID", userId != null ? userId : userInfo.getUid());
                    startActivity(intent);
                }
            });

            headerBinding.tvFans.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), FansActivity.class);
                    intent.putExtra("UID", userId != null ? userId : userInfo.getUid());
                    startActivity(intent);
                }
            });
            if (userInfo.getFollowType().equals("1") ||
                    userInfo.getFollowType().equals("2")) {
                headerBinding.btFollow.setText("已关注");
            } else {
                headerBinding.btFollow.setText("+ 关注");
            }
            headerBinding.btFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Follows only once requireLogin returns true.
                    if (userSession.requireLogin()) {
                        presenter.follow(userId);
                    }
                }
            });
        }
    }


    public void showCommentDialog(WeiBoInfo weiBoInfo) {
        // Does nothing once the host is finishing. commitAllowingStateLoss lets the add go through
        // even after the activity saved its state, where commit would throw. The tag is the one
        // dismissCommentDialog searches for.
        if (!getActivity().isFinishing()) {
            WeiBoCommentDialog weiBoCommentDialog = WeiBoCommentDialog.newInstance(presenter, weiBoInfo);
            getActivity().getFragmentManager().beginTransaction().add(weiBoCommentDialog, "weiBoCommentDialog").commitAllowingStateLoss();
        }
    }

    public void appendWeiBoList(List<WeiBoInfo> weiBoInfos) {
        // A null list leaves everything unchanged, including the refresh indicators.
        if (weiBoInfos != null) {
            binding.swipeLayout.setRefreshing(false);
            binding.spinKitView.setVisibility(View.GONE);
            if (weiBoInfos.size() >= pageSize) {
                loadMoreWrapper.setHaveStatesView(true);
            } else {
                loadMoreWrapper.setHaveStatesView(false);
            }
            adapter.appendItems(weiBoInfos);
            // The + 1 is the header row at position 0, when there is one.
            loadMoreWrapper.notifyItemRangeInserted((adapter.getItemCount() - weiBoInfos.size()) + (headerWrapper != null ? 1 : 0), weiBoInfos.size());
        }
    }

    /**
     * Hides the indicators and the footer without touching the items, which ends paging until the
     * next full page.
     */
    public void finishRefresh() {
        binding.swipeLayout.setRefreshing(false);
        binding.spinKitView.setVisibility(View.GONE);
        loadMoreWrapper.setHaveStatesView(false);
        loadMoreWrapper.notifyDataSetChanged();
    }

    public void updateCommentCount() {
        dismissCommentDialog();
        // Setting "1" is enough because the dialog opens only for posts with no comments, so one
        // posted comment gives 1, and the next tap then opens the detail screen.
        WeiBoInfo weiBoInfo = adapter.getItems().get(clickedPosition);
        weiBoInfo.setCommentCount("1");
        // The + 1 skips the header row when it exists.
        loadMoreWrapper.notifyItemChanged(clickedPosition + (headerWrapper != null ? 1 : 0));
    }

    public void dismissCommentDialog() {
        // Finds the dialog by the tag that showCommentDialog used, and hides the keyboard before
        // removing the dialog.
        WeiBoCommentDialog weiBoCommentDialog = (WeiBoCommentDialog) getActivity().getFragmentManager().findFragmentByTag("weiBoCommentDialog");
        if (weiBoCommentDialog != null) {
            weiBoCommentDialog.hideKeyboard();
            getActivity().getFragmentManager().beginTransaction().remove(weiBoCommentDialog).commitAllowingStateLoss();
        }
    }


    @Override
    protected void onUserVisible(boolean isVisible) {
        // isLoading is set only after a request goes out, so later visibility calls do not reload
        // while it stays true.
        if (isVisible && !isLoading) {
            if (isSelfPage) {
                // Returns before isLoading is set, so the check runs again the next time the page
                // becomes visible. The login result is handled by the loginRequestCode branch of
                // onActivityResult.
                if (!userSession.isLoggedIn()) {
                    Intent loginIntent = new Intent(getContext(), LoginActivity.class);
                    getActivity().startActivityForResult(loginIntent, loginRequestCode);
                    ToastUtil.showToast(getContext(), R.string.text_no_login_tips);
                    return;
                }
                binding.spinKitView.setVisibility(View.VISIBLE);
                // Kept, as onRefresh does, so load-more asks for the same member's next pages.
                userId = userSession.getMemberId();
                presenter.getWeiBoList(isSelfPage, userId, pageNum, pageSize);
            } else {
                binding.spinKitView.setVisibility(View.VISIBLE);
                presenter.getWeiBoList(isSelfPage, userId, pageNum, pageSize);
            }
            isLoading = true;
        }
    }

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        int[] loadingColors = getResources().getIntArray(R.array.gplus_colors);
        binding.swipeLayout.setColorSchemeColors(loadingColors);
        binding.swipeLayout.setOnRefreshListener(this);
        // The last flag uses the same test as the avatar branch in bindUserInfo.
        adapter = new WeiBoAdapter(getActivity(), this, weiBoInfos, screenWidth, isSelfPage || userId == null);

        // A header is built only when someone is logged in or a user id was given. Because
        // LoadMoreWrapper wraps the header wrapper, the header becomes row 0.
        if (userSession.isLoggedIn() || userId != null) {
            headerWrapper = new HeaderAndFooterWrapper<WeiBoAdapter>(adapter);
            headerBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.include_weibo_header, null, false);
            headerBinding.getRoot().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            headerWrapper.addHeaderView(headerBinding.getRoot());
            loadMoreWrapper = new LoadMoreWrapper<>(headerWrapper);
            if (userId == null) {
                presenter.getUserInfo(userSession.getUid());
            } else {
                presenter.getUserInfo(userId);
            }
        } else {
            loadMoreWrapper = new LoadMoreWrapper<>(adapter);
        }
        // The footer stays hidden until a full first page arrives.
        loadMoreWrapper.setHaveStatesView(false);
        loadMoreWrapper.setLoadMoreView(R.layout.item_footer_load_more);
        loadMoreWrapper.setOnLoadMoreListener(this);
        binding.recyclerView.setAdapter(loadMoreWrapper);
        binding.spinKitView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, and 1001 triggers a full refresh.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                this.onRefresh();
            } else if (requestCode == 1002) {
                if (data != null) {
                    // A missing Position falls back to row 0.
                    int position = data.getIntExtra("Position", 0);
                    boolean isZam = data.getBooleanExtra("IsZam", false);
                    String commentCount = data.getStringExtra("CommentCount");
                    WeiBoInfo weiBoInfo = adapter.getItems().get(position);

                    // The like state changes only when the returned state differs from the current
                    // one. For example, after a like in detail a count of "5" becomes "6" with zam
                    // "1", and an already liked post is left alone. ZamCount must parse as an int.
                    if (isZam) {
                        if (!weiBoInfo.getZam()) {
                            int zamCount = Integer.parseInt(weiBoInfo.getZamCount()) + 1;
                            weiBoInfo.setZamCount(String.valueOf(zamCount));
                            weiBoInfo.setZam("1");
                        }
                    } else {
                        if (weiBoInfo.getZam()) {
                            int zamCount = Integer.parseInt(weiBoInfo.getZamCount()) - 1;
                            weiBoInfo.setZamCount(String.valueOf(zamCount));
                            weiBoInfo.setZam("0");
                        }
                    }

                    // A null CommentCount keeps the current count.
                    if (commentCount != null) {
                        weiBoInfo.setCommentCount(commentCount);
                    }
                    // + 1 skips the header row at position 0, when there is one.
                    loadMoreWrapper.notifyItemChanged(position + (headerWrapper != null ? 1 : 0));
                }
            } else if (requestCode == loginRequestCode) {
                // After login the list restarts at page 1, using a member id read from a new
                // UserSession.
                binding.spinKitView.setVisibility(View.VISIBLE);
                pageNum = 1;
                UserSession userSession = new UserSession(getContext());
                userId = userSession.getMemberId();
                presenter.getWeiBoList(isSelfPage, userId, pageNum, pageSize);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and then reused, so the list and its scroll position survive.
        // userSession must be set before initView, which reads it.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fm_weibo, container, false);
            rootView = binding.getRoot();
            userSession = new UserSession(getContext());
            initView();
        }
        return rootView;
    }

    @Override
    public void onLoadMoreRequested() {
        // Raises the page before asking, so after the first page the request is for page 2.
        pageNum++;
        presenter.getWeiBoList(isSelfPage, userId, pageNum, pageSize);
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        // Own page rereads the member id. Other pages keep their user id (null for the whole feed).
        if (isSelfPage) {
            UserSession userSession = new UserSession(getContext());
            userId = userSession.getMemberId();
            presenter.getWeiBoList(isSelfPage, userId, pageNum, pageSize);
        } else {
            presenter.getWeiBoList(isSelfPage, userId, pageNum, pageSize);
        }

        // Reloads the header info under the same condition initView uses to build the header.
        if (userSession.isLoggedIn() || userId != null) {
            if (userId == null) {
                presenter.getUserInfo(userSession.getUid());
            } else {
                presenter.getUserInfo(userId);
            }
        }
    }
}
