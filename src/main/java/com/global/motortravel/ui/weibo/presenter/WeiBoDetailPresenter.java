/*
 * Serves the detail screen of one post: paging its comments, paging the users who liked it, liking
 * it and posting a comment or a reply. Results go back to WeiBoDetailActivity through
 * showComments, showLikes and appendComment. The two list loads handle failure differently:
 * comments also call onCommentsFailed, likes only show a toast. A successful comment is appended
 * to the screen, and the open comment dialog is then removed.
 */
package com.global.motortravel.ui.weibo.presenter;

import com.global.motortravel.R;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.dialog.PostCommentDialog;
import com.global.motortravel.model.UserInfo;
import com.global.motortravel.model.WeiboComment;
import com.global.motortravel.model.base.PageModel;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.weibo.WeiBoDetailActivity;

import java.util.List;

public class WeiBoDetailPresenter extends ApiRequest{
    private WeiBoDetailActivity activity;
    public WeiBoDetailPresenter(WeiBoDetailActivity activity){
        super(activity);
        this.activity=activity;
    }

    /**
     * Page number and size go to the server unchanged.
     */
    public void getCommentList(String weiboID,int page,int pageSize){
        this.params=buildParams();
        params.put("id",weiboID);
        params.put("page",page);
        params.put("pageSize",pageSize);
        ApiClient.createApiService()
                .getWeiboComments(params)
                .compose(RxTransformers.<PageModel<List<WeiboComment>>>applySchedulers())
                .subscribe(new ProgressSubscriber<PageModel<List<WeiboComment>>>(context,false) {
                    @Override protected void onSuccess(PageModel<List<WeiboComment>> resultModel) {
                        activity.showComments(resultModel.getResult());
                    }

                    @Override protected void onFailure(String message) {
                        ToastUtil.showToast(context,message);
                        // Besides the toast, the activity is told the load failed so it can end
                        // its own loading state.
                        activity.onCommentsFailed();
                    }
                });
    }

    /**
     * The result is ignored, so the screen gets no update from this call; a failure is shown.
     */
    public void like(String id,String type){
        this.params=buildParams();
        params.put("id",id);
        params.put("type",type);
        ApiClient.createApiService()
                .likePost(params)
                .compose(RxTransformers.<String>applySchedulers())
                .subscribe(new ProgressSubscriber<String>(activity,false) {
                    @Override protected void onSuccess(String resultModel) {
                        onLiked(resultModel);
                    }

                    @Override protected void onFailure(String message) {
                        ToastUtil.showToast(activity,message);
                    }
                    // Left empty, so the server's reply to a like changes nothing on screen.
                    protected void onLiked(String result){

                    }
                });
    }

    /**
     * A failure here only shows a toast; showLikes is not called, so the activity gets no signal
     * that the like list failed.
     */
    public void getLikeList(String id,String type,int page,int pageSize){
        this.params=buildParams();
        params.put("id",id);
        params.put("page",page);
        params.put("type",type);
        params.put("pageSize",pageSize);
        ApiClient.createApiService().getWeiboLikes(params)
                .compose(RxTransformers.<PageModel<List<UserInfo>>>applySchedulers())
                .subscribe(new ProgressSubscriber<PageModel<List<UserInfo>>>(activity,false) {
                    @Override protected void onSuccess(PageModel<List<UserInfo>> resultModel) {
                        activity.showLikes(resultModel.getResult());
                    }

                    @Override protected void onFailure(String message) {
                        ToastUtil.showToast(activity,message);
                    }
                });
    }

    public void postComment(String id,String commentId,String content){
        this.params=buildParams();
        params.put("id",id);
        // commentId is sent only when it is non-null; null leaves the key out entirely.
        if (commentId!=null){
            params.put("commentId",commentId);
        }
        params.put("content",content);

        ApiClient.createApiService()
                .replyToWeibo(params)
                .compose(RxTransformers.<WeiboComment>applySchedulers())
                .subscribe(new ProgressSubscriber<WeiboComment>(activity,R.string.dialog_message_submit) {
                    // The new comment returned by the server is appended directly, so the comment
                    // list is not reloaded.
                    @Override protected void onSuccess(WeiboComment resultModel) {
                        ToastUtil.showToast(activity,"评论成功");
                        activity.appendComment(resultModel);
                        // The dialog is looked up by the tag "postCommentDialog" in the platform
                        // fragment manager, not the support one; if nothing is found under that
                        // tag, nothing is removed.
                        PostCommentDialog dialog=(PostCommentDialog)activity.getFragmentManager().findFragmentByTag("postCommentDialog");
                        if (dialog!=null){
                            // commitAllowingStateLoss lets the removal go through even when the
                            // reply arrives after the activity has saved its state, where a plain
                            // commit would throw.
                            activity.getFragmentManager().beginTransaction().remove(dialog).commitAllowingStateLoss();
                        }
                    }

                    @Override protected void onFailure(String message) {
                        ToastUtil.showToast(activity,message);
                    }
                });
    }
}
