/*
 * Drives the post feed fragment WeiBoFm: loading a user's profile, paging either the general feed
 * or one member's own posts, following, liking and commenting. Each method rebuilds the shared
 * params field, sends one request and hands the result to a fragment method such as bindUserInfo,
 * showFirstPage, appendWeiBoList, showFollowState or updateCommentCount. The page number decides
 * whether a result replaces the list or is appended to it, and failed or empty first-page loads
 * end the fragment's refresh state instead.
 */
package com.global.motortravel.ui.weibo.presenter;

import android.util.Log;

import com.global.motortravel.R;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.model.UserInfo;
import com.global.motortravel.model.WeiBoInfo;
import com.global.motortravel.model.WeiboComment;
import com.global.motortravel.model.base.PageModel;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.weibo.fm.WeiBoFm;

import java.util.List;

public class WeiBoPresenter extends ApiRequest{
    private WeiBoFm fragment;


    public WeiBoPresenter(WeiBoFm fragment) {
        // The context comes from the fragment's activity, so the presenter must be created while
        // the fragment is attached.
        super(fragment.getActivity());
        this.fragment=fragment;
    }

    /**
     * 获取用户信息
     * @param uid 用户id
     */
    public void getUserInfo(String uid){
        this.params=buildParams();
        params.put("uid",uid);
        Log.i("getUserInfo", uid);
        ApiClient.createApiService()
                .getUserInfo(params)
                .compose(RxTransformers.<UserInfo>applySchedulers() )
                .subscribe(new ProgressSubscriber<UserInfo>(context,false) {
                    @Override protected void onSuccess(UserInfo resultModel) {
                        Log.i("getUserInfo", resultModel.toString());
                        fragment.bindUserInfo(resultModel);
                    }

                    @Override protected void onFailure(String message) {
                        ToastUtil.showToast(context,message);
                    }
                });
    }

    /**
     * 获取微博列表
     * @param byMember 对应是否为我的发布
     * @param memberID 对应用户id
     * @param page 页码
     * @param pageSize 每页数量
     */
    public void getWeiBoList(final boolean byMember, final String memberID, final int page, final int pageSize){
        this.params=buildParams();
        // The two branches call different endpoints and name the user key differently: "uid" for
        // the general feed, "memberID" for a member's own posts; either key is left out when
        // memberID is null.
        if (!byMember) {//最新发布
            if (memberID != null) {
                params.put("uid", memberID);
            }
            params.put("page",page);
            params.put("pageSize",pageSize);
            ApiClient.createApiService()
                    .getWeiboList(params)
                    .compose(RxTransformers.<PageModel<List<WeiBoInfo>>>applySchedulers() )
                    .subscribe(new ProgressSubscriber<PageModel<List<WeiBoInfo>>>(context,false) {
                        @Override protected void onSuccess(PageModel<List<WeiBoInfo>> resultModel) {
                            // Page 1 replaces the list, but only when it has items. For example,
                            // page 1 with 0 items shows a toast and ends the refresh, keeping
                            // whatever was shown before. Page 3 with 0 items is still passed to
                            // appendWeiBoList.
                            if (page==1) {
                                if (resultModel.getResult().size()>0){
                                    fragment.showFirstPage(resultModel.getResult());
                                } else {
                                    ToastUtil.showToast(context,"暂无数据");
                                    fragment.finishRefresh();
                                }
                            } else {
                                fragment.appendWeiBoList(resultModel.getResult());
                            }
                        }

                        @Override protected void onFailure(String message) {
                            ToastUtil.showToast(context,message);
                            // Ending the refresh on failure keeps the pull-to-refresh indicator
                            // from spinning forever.
                            fragment.finishRefresh();
                        }
                    });
        } else {//我的发布
            if (memberID!=null) {
                params.put("memberID",memberID);
            }
            params.put("page",page);
            params.put("pageSize",pageSize);
            ApiClient.createApiService()
                    .getMyWeibos(params)
                    .compose(RxTransformers.<PageModel<List<WeiBoInfo>>>applySchedulers() )
                    .subscribe(new ProgressSubscriber<PageModel<List<WeiBoInfo>>>(context,false) {
                        @Override protected void onSuccess(PageModel<List<WeiBoInfo>> resultModel) {
                            // Same rule as the general feed: an empty first page only ends the
                            // refresh, and later pages are always appended.
                            if (page==1) {
                                if (resultModel.getResult().size()>0){
                                    fragment.showFirstPage(resultModel.getResult());
                                } else {
                                    ToastUtil.showToast(context,"暂无数据");
                                    fragment.finishRefresh();
                                }
                            } else {
                                fragment.appendWeiBoList(resultModel.getResult());
                            }
                        }

                        // As in the other branch, failure shows the message and ends the refresh.
                        @Override protected void onFailure(String message) {
                            ToastUtil.showToast(context,message);
                            fragment.finishRefresh();
                        }
                    });
        }
    }

    /**
     * 关注某人
     * @param uid 待关注人
     */
    public void follow(String uid){
        this.params=buildParams();
        params.put("uid",uid);
        ApiClient.createApiService()
                .followUser(params)
                .compose(RxTransformers.<String>applySchedulers())
                .subscribe(new ProgressSubscriber<String>(context,R.string.dialog_message_submit) {
                    // The single-item variant of follow: no position is kept, and the fragment
                    // shows the new state directly.
                    @Override protected void onSuccess(String resultModel) {
                        onFollowed(resultModel);
                    }

                    @Override protected void onFailure(String message) {
                        ToastUtil.showToast(context,message);
                    }
                    // The string returned by the server is the new follow type, passed to
                    // showFollowState.
                    protected void onFollowed(String followType){
                        fragment.showFollowState(followType);
                    }
                });
    }

    /**
     * 喜欢
     */
    public void like(String id,String type){
        this.params=buildParams();
        params.put("id",id);
        params.put("type",type);
        ApiClient.createApiService().likePost(params)
                .compose(RxTransformers.<String>applySchedulers())
                .subscribe(new ProgressSubscriber<String>(context,false) {
                    @Override protected void onSuccess(String resultModel) {
                        onLiked(resultModel);
                    }

                    @Override protected void onFailure(String message) {
                        ToastUtil.showToast(context,message);
                    }
                    // Empty, so a successful like gives no update; only failures are visible, as a
                    // toast.
                    protected void onLiked(String likeID){

                    }
                });
    }

    /**
     * 发表评论
     */
    public void postComment(String weiboID,String content){
        this.params=buildParams();
        params.put("id",weiboID);
        params.put("content",content);
        ApiClient.createApiService()
                .replyToWeibo(params)
                .compose(RxTransformers.<WeiboComment>applySchedulers())
                .subscribe(new ProgressSubscriber<WeiboComment>(context,R.string.dialog_message_submit) {
                    // The returned comment is not shown; the fragment is only told to update its
                    // comment count.
                    @Override protected void onSuccess(WeiboComment resultModel) {
                        ToastUtil.showToast(context,"评论成功");
                        fragment.updateCommentCount();
                    }

                    @Override protected void onFailure(String message) {
                        ToastUtil.showToast(context,message);
                    }
                });
    }
}
