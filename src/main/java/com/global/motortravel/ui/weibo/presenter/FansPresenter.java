/*
 * Backs the fans list screen with two server calls whose results go straight back to FansActivity.
 * getFansList asks for one page of a user's fans and passes the result list to showUsers, or null
 * after showing the error. follow sends a follow request for one user and reports the returned
 * follow type together with the list position it came from. Every call rebuilds the shared params
 * field first, so each request carries only its own keys.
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
import com.global.motortravel.ui.weibo.FansActivity;

import java.util.List;

public class FansPresenter extends ApiRequest{
    private FansActivity activity;

    public FansPresenter(FansActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * position is not sent to the server. It is only handed back, with the follow type the server
     * returns, to updateFollowState.
     */
    public void follow(String uid,final int position){
        // params is a field shared by every request of this presenter; rebuilding it drops keys
        // left over from an earlier call.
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

    public void getFansList(String uid, final int page,int pageSize){
        this.params=buildParams();
        params.put("uid",uid);
        params.put("page",page);
        params.put("pageSize",pageSize);
        ApiClient.createApiService()
                .getFansList(params)
                .compose(RxTransformers.<PageModel<List<UserInfo>>>applySchedulers())
                .subscribe(new ProgressSubscriber<PageModel<List<UserInfo>>>(context,false) {
                    @Override protected void onSuccess(PageModel<List<UserInfo>> resultModel) {
                        // The activity receives only the list from the page model; any other page
                        // fields are not used here.
                        activity.showUsers(resultModel.getResult());
                    }

                    @Override protected void onFailure(String message) {
                        ToastUtil.showToast(context,message);
                        // A failure still calls showUsers, with null, so the screen gets an answer
                        // whichever way the request ends.
                        activity.showUsers(null);
                    }
                });
    }
}
