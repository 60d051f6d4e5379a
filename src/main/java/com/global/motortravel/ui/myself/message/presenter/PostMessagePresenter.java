/*
 * Runs the two network calls behind the post-replies screen and reports back to a PostMessageFm.
 * loadPage fetches one page of replies to the user's posts. On success it passes the result list
 * to the view's showMessages. On failure it toasts the error and calls hideLoading. postComment
 * sends a reply and, on success, toasts and removes the dialog tagged "postCommentDialog". Both
 * calls start by replacing the inherited params field with a fresh buildParams() map, so no key
 * from an earlier request carries over.
 */
package com.global.motortravel.ui.myself.message.presenter;

import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.dialog.PostCommentDialog;
import com.global.motortravel.model.MessageInfo;
import com.global.motortravel.model.PostComment;
import com.global.motortravel.model.base.PageModel;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.myself.message.PostMessageFm;

import java.util.List;

public class PostMessagePresenter extends ApiRequest {
    private PostMessageFm view;

    public PostMessagePresenter(PostMessageFm view) {
        // The fragment's context must be non-null here, since it feeds the progress subscriber and
        // the toasts.
        super(view.getContext());
        this.view = view;
    }

    public void loadPage(int page, int pageSize) {
        // A new map per request; reusing the old one would send keys left over from postComment.
        params = buildParams();
        params.put("page", page);
        params.put("pageSize", pageSize);

        ApiClient.createApiService()
                .getMyPostReplies(params)
                .compose(RxTransformers.<PageModel<List<MessageInfo>>>applySchedulers())
                .subscribe(new ProgressSubscriber<PageModel<List<MessageInfo>>>(context, false) {

                    @Override
                    protected void onSuccess(PageModel<List<MessageInfo>> model) {
                        // Only the result list goes to the view; any other fields of the page
                        // model are dropped here.
                        view.showMessages(model.getResult());
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        // Toasts first, then lets the view end its loading state.
                        ToastUtil.showToast(PostMessagePresenter.this.context, errorMessage);
                        view.hideLoading();
                    }
                });
    }


    /**
     * type is sent exactly as passed, next to the post id and the reply text.
     */
    public void postComment(String postId, String type, String content) {
        params = buildParams();
        params.put("id", postId);
        params.put("type", type);
        params.put("content", content);

        ApiClient.createApiService()
                .replyToPost(params)
                .compose(RxTransformers.<PostComment>applySchedulers())
                .subscribe(new ProgressSubscriber<PostComment>(context, true) {
                    @Override
                    protected void onSuccess(PostComment comment) {
                        ToastUtil.showToast(PostMessagePresenter.this.context, "回复成功");
                        // Looks the reply dialog up by its tag in the activity's platform fragment
                        // manager; if no dialog has that tag, nothing is removed.
                        PostCommentDialog dialog = (PostCommentDialog) view.getActivity()
                                .getFragmentManager()
                                .findFragmentByTag("postCommentDialog");
                        if (dialog != null) {
                            view.getActivity()
                                    .getFragmentManager()
                                    .beginTransaction()
                                    .remove(dialog)
                                    .commitAllowingStateLoss();
                        }
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        // On failure only a toast is shown, so the reply dialog stays open.
                        ToastUtil.showToast(PostMessagePresenter.this.context, errorMessage);
                    }
                });
    }
}
