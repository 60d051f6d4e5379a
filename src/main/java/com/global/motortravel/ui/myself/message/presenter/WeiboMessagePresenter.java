/*
 * Runs the network calls behind the dynamics-replies screen for a WeiBoMessageFm. loadPage
 * requests one page of replies to the user's dynamics and hands the list to showMessages. On
 * failure it toasts the error and calls hideLoading. postComment sends a reply, optionally aimed
 * at one comment. On success it toasts and removes the dialog tagged "postCommentDialog". Each
 * call first rebuilds the inherited params map through buildParams, so keys never leak from one
 * request into the next.
 */
package com.global.motortravel.ui.myself.message.presenter;

import com.global.motortravel.R;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.dialog.PostCommentDialog;
import com.global.motortravel.model.MessageInfo;
import com.global.motortravel.model.WeiboComment;
import com.global.motortravel.model.base.PageModel;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.myself.message.WeiBoMessageFm;

import java.util.List;

public class WeiboMessagePresenter extends ApiRequest {
    private WeiBoMessageFm view;

    public WeiboMessagePresenter(WeiBoMessageFm view) {
        // The view's context must exist at construction, since the subscribers and toasts use it.
        super(view.getContext());
        this.view = view;
    }

    public void loadPage(int page, int pageSize) {
        // A fresh map each time; otherwise a "commentId" left by postComment would ride along.
        params = buildParams();
        params.put("page", page);
        params.put("pageSize", pageSize);

        ApiClient.createApiService()
                .getMyWeiboReplies(params)
                .compose(RxTransformers.<PageModel<List<MessageInfo>>>applySchedulers())
                .subscribe(new ProgressSubscriber<PageModel<List<MessageInfo>>>(context, false) {

                    @Override
                    protected void onSuccess(PageModel<List<MessageInfo>> model) {
                        // Just the page's result list is forwarded; the rest of the page model is
                        // ignored.
                        view.showMessages(model.getResult());
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        // The error is toasted before the view is told to stop loading.
                        ToastUtil.showToast(WeiboMessagePresenter.this.context, errorMessage);
                        view.hideLoading();
                    }
                });
    }

    public void postComment(String weiboId, String commentId, String content) {
        params = buildParams();
        params.put("id", weiboId);
        // The commentId key is left out entirely when null, so the server receives no key at all
        // rather than an empty one.
        if (commentId != null) {
            params.put("commentId", commentId);
        }
        params.put("content", content);

        ApiClient.createApiService()
                .replyToWeibo(params)
                .compose(RxTransformers.<WeiboComment>applySchedulers())
                .subscribe(new ProgressSubscriber<WeiboComment>(context, R.string.dialog_message_submit) {

                    @Override
                    protected void onSuccess(WeiboComment weiboComment) {
                        ToastUtil.showToast(WeiboMessagePresenter.this.context, "评论成功");
                        // Finds the reply dialog by tag in the activity's platform fragment
                        // manager; no dialog under that tag means there is nothing to remove.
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
                        // The failure toast uses the fragment's activity as its context, so it
                        // needs the fragment to still be attached; the dialog stays open.
                        ToastUtil.showToast(view.getActivity(), errorMessage);
                    }
                });
    }
}
