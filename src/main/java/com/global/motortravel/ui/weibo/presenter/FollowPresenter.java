/*
 * Backs the following list screen and has the same shape as FansPresenter, but sends the page
 * request to getFollowList and reports to FollowActivity. getFollowList passes one page of users
 * to showUsers, or null after showing the error. follow sends a follow request and hands the
 * returned follow type back with the row position. Each request rebuilds the shared params field
 * before adding its own keys.
 */
package com.global.motortravel.ui.weibo.presenter;

import com.global.motortravel.R;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.model.UserInfo;
import com.global.motortravel.model.base.PageModel;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.weibo.FollowActivity;

import java.util.List;

public class FollowPresenter extends ApiRequest{

    private FollowActivity activity;

    public FollowPresenter(FollowActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * position is not sent, only passed back with the returned follow type to updateFollowState.
     */
    public void follow(String uid, final int position){
        // Rebuilt on every call because params is a field shared by all requests of this
        // presenter.
        this.params=buildParams();
        params.put("uid",uid);
        ApiClient.createApiService()
                .followUser(params)
                .compose(RxTransformers.<String>applySchedulers())
                .subscribe(new ProgressSubscriber<String>(context,R.string.dialog_message_submit) {
                    @Override protected void onSuccess(String resultModel) {
                        onFollowed(resultModel);
                    }

                    @Override protected void onFailure(String message) {
                        ToastUtil.showToast(context,message);
                    }
                    protected void onFollowed(String followType){
                        activity.updateFollowState(followType,position);
                    }
                });
    }

    public void getFollowList(String uid, final int page, int pageSize){
        this.params=buildParams();
        params.put("uid",uid);
        params.put("page",page);
        params.put("pageSize",pageSize);
        ApiClient.createApiService()
                .getFollowList(params)
                .compose(RxTransformers.<PageModel<List<UserInfo>>>applySchedulers())
                .subscribe(new ProgressSubscriber<PageModel<List<UserInfo>>>(context,false) {
                    @Override protected void onSuccess(PageModel<List<UserInfo>> resultModel) {
                        // Only the result list of the page model is passed on.
                        activity.showUsers(resultModel.getResult());
                    }

                    @Override protected void onFailure(String message) {
                        ToastUtil.showToast(context,message);
                        // On failure the activity still gets showUsers(null), after the error
                        // toast.
                        activity.showUsers(null);
                    }
                });
    }
}
