/*
 * Adds creator profile data to a list of SDK meetings with one batch backend request and passes
 * the result to the room list screen. The creator IDs are joined and sent in one request. On
 * success, each meeting is paired with the first user whose member ID matches its creator. On
 * failure, the screen's load-error state is shown instead of any meetings.
 */
package com.global.motortravel.ui.chat.meeting;

import com.global.motortravel.model.MeetingInfo;
import com.global.motortravel.model.UserInfo;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.network.ProgressSubscriber;
import com.global.motortravel.network.RxTransformers;
import com.global.motortravel.ui.base.ApiRequest;
import com.global.motortravel.ui.chat.MeetingRoomListActivity;
import com.yuntongxun.ecsdk.meeting.ECMeeting;

import java.util.ArrayList;
import java.util.List;

public class MeetingRoomPresenter extends ApiRequest {
    private MeetingRoomListActivity activity;

    public MeetingRoomPresenter(MeetingRoomListActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void loadMeetingInfos(final List<ECMeeting> meetingList) {
        StringBuilder sbIds = new StringBuilder();
        for (ECMeeting m : meetingList) {
            // Creator IDs are joined with a trailing comma, so a creator who owns two meetings
            // appears twice in the request.
            sbIds.append(m.getCreator()).append(",");
        }
        params = buildParams();
        params.put("memberIDs", sbIds.toString());
        ApiClient.createApiService().getUsersAvatarAndNickname(params)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ProgressSubscriber<List<UserInfo>>(activity, false) {
                    @Override
                    protected void onFailure(String msg) {
                        // None of the meetings are shown on failure, even though the SDK list is
                        // already there.
                        activity.showLoadError();
                    }

                    @Override
                    protected void onSuccess(List<UserInfo> userInfoList) {
                        // One entry is made per meeting, in the original order. A meeting whose
                        // creator is not matched keeps only its ECMeeting, and the first matching
                        // user wins.
                        List<MeetingInfo> meetingInfoList = new ArrayList<>();
                        for (ECMeeting m : meetingList) {
                            MeetingInfo info = new MeetingInfo();
                            info.setECMeeting(m);
                            meetingInfoList.add(info);
                            for (UserInfo user : userInfoList) {
                                if (m.getCreator().equals(user.getMemberID())) {
                                    info.setAvatarPath(user.getAvatarPath());
                                    info.setNickname(user.getNickname());
                                    info.setMemberID(user.getMemberID());
                                    info.setMobile(user.getMobile());
                                    break;
                                }
                            }

                        }
                        activity.showMeetingList(meetingInfoList);
                    }
                });
    }
}
