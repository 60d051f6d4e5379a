/*
 * Runs the network calls behind PostDetailActivity: the post itself, pages of its comments, likes
 * on the post or on a comment, posting a comment and toggling a bookmark. Each method rebuilds the
 * inherited params map and sends it to the matching ApiClient endpoint with RxTransformers
 * schedulers. A ProgressSubscriber then hands the parsed result or the error text to activity
 * methods.
 */
package com.global.motortravel.ui.forum.presenter;

import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.databinding.IncludePostDetailBinding;
import com.global.motortravel.dialog.PostCommentDialog;
import com.global.motortravel.model.PostComment;
import com.global.motortravel.model.PostDetailInfo;
import com.global.motortravel.model.base.PageModel;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.forum.PostDetailActivity;

import java.util.List;

public class PostDetailPresenter extends ApiRequest {

    private PostDetailActivity activity;

    public PostDetailPresenter(PostDetailActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void loadPostDetail(String postId) {
        params = buildParams();
        // loadPostDetail and loadComments both send the post under the key id; a failure here only
        // shows a toast, so the activity gets no callback.
        params.put("id", postId);

        ApiClient.createApiService().getPostDetail(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ProgressSubscriber<PostDetailInfo>(activity, false) {
                    @Override
                    protected void onSuccess(PostDetailInfo data) {
                        activity.showPostDetail(data);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        ToastUtil.showToast(context, errorMsg);
                    }
                });
    }

    public void loadComments(String postId, int page, int pageSize) {
        params = buildParams();
        params.put("id", postId);
        params.put("page", page);
        params.put("pageSize", pageSize);

        ApiClient.createApiService().getReplyList(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ProgressSubscriber<PageModel<List<PostComment>>>(activity, false) {
                    @Override
                    protected void onSuccess(PageModel<List<PostComment>> data) {
                        // Page 1 replaces the comment list and later pages append; any failure,
                        // first page included, goes to loadMoreFailed.
                        if (page == 1) {
                            activity.showComments(data.getResult());
                        } else {
                            activity.appendComments(data.getResult());
                        }
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        ToastUtil.showToast(activity, errorMsg);
                        activity.loadMoreFailed();
                    }
                });
    }

    /**
     * A non-null binding means the like is on the post itself; a null binding means a comment,
     * picked by position. id and type are sent unchanged.
     */
    public void submitLike(final IncludePostDetailBinding binding, final Integer position,
                           String id, String type) {
        params = buildParams();
        params.put("id", id);
        params.put("type", type);

        ApiClient.createApiService().likePost(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ProgressSubscriber<String>(activity, false) {

                    @Override
                    protected void onSuccess(String data) {
                        // onSuccess delegates to onLikeSuccess, a method of this anonymous
                        // subscriber, which picks the target from the captured binding and
                        // position.
                        onLikeSuccess(data);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        ToastUtil.showToast(activity, errorMsg);
                        // The same binding test picks what the activity updates after a failed
                        // like: the post's like checkbox through toggleZamCheck, or the comment
                        // row at position through notifyCommentChanged.
                        if (binding != null) {
                            activity.toggleZamCheck(binding);
                        } else {
                            activity.notifyCommentChanged(position);
                        }
                    }

                    protected void onLikeSuccess(String data) {
                        // The post's own control shows the returned count; a comment keeps it in
                        // its model.
                        if (binding != null) {
                            activity.setZamCount(binding, data);
                        } else {
                            activity.setCommentZam(position, data);
                        }
                    }
                });
    }

    /**
     * id and type name what is being replied to and are sent as given, along with the content
     * text.
     */
    public void submitComment(String id, String type, String content) {
        params = buildParams();
        params.put("id", id);
        params.put("type", type);
        params.put("content", content);

        ApiClient.createApiService().replyToPost(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ProgressSubscriber<PostComment>(activity, true) {
                    @Override
                    protected void onSuccess(PostComment data) {
                        ToastUtil.showToast(activity, "回复成功");
                        // The new comment is added to the activity before the dialog is looked up,
                        // so the list is updated even if no dialog is found.
                        activity.addComment(data);
                        // The comment dialog is found by the tag postCommentDialog and removed
                        // with commitAllowingStateLoss. That lets the removal run even after the
                        // activity's state was saved while the request was in flight. If no
                        // fragment has that tag, nothing is removed.
                        PostCommentDialog dialog = (PostCommentDialog) activity.getFragmentManager()
                                .findFragmentByTag("postCommentDialog");
                        if (dialog != null) {
                            activity.getFragmentManager().beginTransaction()
                                    .remove(dialog)
                                    .commitAllowingStateLoss();
                        }
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        ToastUtil.showToast(activity, errorMsg);
                    }
                });
    }

    /**
     * Toggles the post's bookmark on the server and passes the new state to the activity.
     */
    public void toggleBookmark(String id) {
        params = buildParams();
        params.put("id", id);

        ApiClient.createApiService().bookmarkPost(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ProgressSubscriber<String>(activity, false) {
                    @Override
                    protected void onSuccess(String data) {
                        handleFavoriteResult(data);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        ToastUtil.showToast(activity, errorMsg);
                        activity.showBookmarkError();
                    }

                    protected void handleFavoriteResult(String data) {
                        // Only the exact response "1" counts as bookmarked; any other string, such
                        // as "0", passes false.
                        activity.showBookmarkResult(data.equals("1"));
                    }
                });
    }
}
