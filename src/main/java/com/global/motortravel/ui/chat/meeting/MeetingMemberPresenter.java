/*
 * Looks up profile data for voice meeting members from the backend and hands it to the meeting
 * screen. Each public method refills the shared params from buildParams and sends an async request
 * on the app's schedulers. It then reacts in a ProgressSubscriber whose second argument is false.
 * showMemberTips fills in and shows a join, exit or removal tip, then schedules the given runnable
 * to hide it. addMember looks up one new member and appends it. loadMemberInfos looks up all
 * members in one call and merges the answers back in the original member order.
 */
package com.global.motortravel.ui.chat.meeting;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.global.motortravel.R;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.model.MeetingMemberInfo;
import com.global.motortravel.model.TipsInfo;
import com.global.motortravel.model.UserInfo;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.chat.MeetingActivity;
import com.yuntongxun.ecsdk.meeting.ECVoiceMeetingMember;

import java.util.ArrayList;
import java.util.List;

import com.global.motortravel.common.CircleCropTransformation;

public class MeetingMemberPresenter extends ApiRequest {
    /**
     * Kept with its concrete type so the callbacks can call addMember and setMemberList; it is
     * also passed to the base class as the context.
     */
    private MeetingActivity activity;

    public MeetingMemberPresenter(MeetingActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * 显示群聊成员变动的提示
     */
    public void showMemberTips(TipsInfo tipsInfo, TextView tvShowMember, ImageView ivAvatar,
                               LinearLayout llTipsContainer, Handler handler, Runnable removeTipsRun) {
        // params is an inherited field that each call replaces with a new map, so one request's
        // keys do not carry over to the next.
        params = buildParams();
        params.put("uid", tipsInfo.getMemberId());
        ApiClient.createApiService().getUserInfo(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ProgressSubscriber<UserInfo>(activity, false) {
                    @Override
                    protected void onSuccess(UserInfo userInfo) {
                        // Any other type keeps the previous text but still shows the container.
                        if (tipsInfo.getType() == TipsInfo.JOIN) {//进入
                            tvShowMember.setText(userInfo.getNickname() + "加入群聊");
                        } else if (tipsInfo.getType() == TipsInfo.EXIT) {//退出
                            tvShowMember.setText(userInfo.getNickname() + "退出群聊");
                        } else if (tipsInfo.getType() == TipsInfo.REMOVE_MEMBER) {
                            tvShowMember.setText(userInfo.getNickname() + "被踢出群聊");
                        }

                        llTipsContainer.setVisibility(View.VISIBLE);
                        // A placeholder image shows until the avatar loads, and the avatar is
                        // drawn cropped to a circle.
                        Glide.with(context)
                                .load(userInfo.getAvatarPath())
                                .placeholder(R.mipmap.my_image)
                                .bitmapTransform(new CircleCropTransformation(context))
                                .into(ivAvatar);
                        // The removal runnable is posted 3000 ms later on success and on failure,
                        // so the tip gets removed however the lookup ends.
                        handler.postDelayed(removeTipsRun, 3000L);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        handler.postDelayed(removeTipsRun, 3000L);
                    }
                });
    }

    /**
     * 添加会议成员
     */
    public void addMember(final ECVoiceMeetingMember member) {
        // The SDK member number is sent as the backend uid.
        params = buildParams();
        params.put("uid", member.getNumber());
        ApiClient.createApiService().getUserInfo(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ProgressSubscriber<UserInfo>(activity, false) {
                    @Override
                    protected void onSuccess(UserInfo userInfo) {
                        MeetingMemberInfo meetingMemberInfo = new MeetingMemberInfo();
                        meetingMemberInfo.setECVoiceMeetingMember(member);
                        meetingMemberInfo.setMemberID(userInfo.getMemberID());
                        meetingMemberInfo.setNickname(userInfo.getNickname());
                        meetingMemberInfo.setAvatarPath(userInfo.getAvatarPath());
                        meetingMemberInfo.setMobile(userInfo.getMobile());

                        // The member reaches the activity only after a successful lookup; on
                        // failure only a toast appears and the member is not added.
                        activity.addMember(meetingMemberInfo);

                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtil.showToast(context, msg);
                    }
                });
    }

    public void loadMemberInfos(final List<ECVoiceMeetingMember> memberList) {
        // IDs are joined with a trailing comma, so the numbers 101 and 102 give "101,102,"; an
        // empty list sends an empty string.
        StringBuilder sbIds = new StringBuilder();
        for (ECVoiceMeetingMember m : memberList) {
            sbIds.append(m.getNumber()).append(",");
        }
        params = buildParams();
        params.put("memberIDs", sbIds.toString());
        ApiClient.createApiService().getUsersAvatarAndNickname(params).compose(RxTransformers.applySchedulers())
                .subscribe(new ProgressSubscriber<List<UserInfo>>(activity, false) {
                    @Override
                    protected void onFailure(String msg) {
                        ToastUtil.showToast(context, msg);
                    }

                    @Override
                    protected void onSuccess(List<UserInfo> userInfos) {
                        // The result has one entry per SDK member, in the same order. A member
                        // with no matching user keeps only its SDK member and has no profile
                        // fields set.
                        List<MeetingMemberInfo> meetingMemberInfos = new ArrayList<>();
                        for (ECVoiceMeetingMember m : memberList) {
                            MeetingMemberInfo memberInfo = new MeetingMemberInfo();
                            memberInfo.setECVoiceMeetingMember(m);
                            meetingMemberInfos.add(memberInfo);
                            for (UserInfo user : userInfos) {
                                // A member matches when its number equals the backend memberID,
                                // and the first match wins.
                                if (memberInfo.getNumber().equals(user.getMemberID())) {
                                    memberInfo.setAvatarPath(user.getAvatarPath());
                                    memberInfo.setNickname(user.getNickname());
                                    memberInfo.setMemberID(user.getMemberID());
                                    memberInfo.setMobile(user.getMobile());
                                    break;
                                }
                            }
                        }
                        // The whole member list in the activity is replaced with the merged
                        // result.
                        activity.setMemberList(meetingMemberInfos);
                    }
                });
    }
}
