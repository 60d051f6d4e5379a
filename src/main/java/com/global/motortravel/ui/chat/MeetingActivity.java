/*
 * Runs the voice meeting screen for the meeting passed in the intent: a five-column member grid, a
 * toolbar menu that depends on whether the current user created the meeting, and a bottom popup
 * holding the mute checkbox. Meeting-manager callbacks feed the member state. onMeetingMembers
 * replaces the whole member list, and onVoiceMeetingMsg applies single join, exit, remove, delete
 * and speak-permission events through handleMeetingMsg. Every member change also pushes a TipsInfo
 * onto tipsQueue. TipsDispatchTask drains that queue, started three seconds after initListeners
 * and re-armed through tipsHandler. Leaving or being dropped is tracked in the "isMeeting"
 * preference and in the inMeeting and leaving flags.
 */
package com.global.motortravel.ui.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.global.motortravel.R;
import com.global.motortravel.common.StatusBarUtil;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.common.UserSession;
import com.global.motortravel.databinding.IncludeMeetingBottomBinding;
import com.global.motortravel.databinding.MeetingBinding;
import com.global.motortravel.dialog.MeetingMemberDialog;
import com.global.motortravel.model.MeetingMemberInfo;
import com.global.motortravel.model.TipsInfo;
import com.global.motortravel.ui.chat.adapter.ManageMemberAdapter;
import com.global.motortravel.ui.chat.adapter.MeetingMemberAdapter;
import com.global.motortravel.ui.chat.meeting.MeetingMemberPresenter;
import com.global.motortravel.view.GridSpacingItemDecoration;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.ECVoipAccount;
import com.yuntongxun.ecsdk.meeting.ECMeeting;
import com.yuntongxun.ecsdk.meeting.ECMeetingMember;
import com.yuntongxun.ecsdk.meeting.ECMeetingMsg;
import com.yuntongxun.ecsdk.meeting.ECVoiceMeetingMember;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingExitMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingJoinMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingMemberForbidOpt;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingRemoveMemberMsg;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.util.ArrayList;
import java.util.List;

public class MeetingActivity extends MeetingBaseActivity
        implements MeetingMemberDialog.MemberActionListener, ManageMemberAdapter.OnMemberActionListener, MeetingMemberAdapter.OnMemberClickListener {

    /**
     * Set in onCreate before initView and initListeners, which both dereference it.
     */
    private MeetingBinding meetingBinding;
    /**
     * Null until the window first gains focus and showBottomPopup runs, so applyForbidOptions only
     * works after that.
     */
    private IncludeMeetingBottomBinding bottomBinding;

    /**
     * Mirrors the "isMeeting" preference, which is read back in onCreate; onResume refreshes
     * members only while it is true.
     */
    private boolean inMeeting;
    private ECMeeting meeting;
    private UserSession accountHelper;

    private MeetingMemberAdapter memberAdapter;
    private ManageMemberAdapter manageAdapter;
    private PopupWindow popupWindow;

    /**
     * Voice-member list shared by handleMeetingMsg, removeMember and onMeetingMembers; matching is
     * by getNumber(). It stays null until the first member list or join event arrives.
     */
    private List<ECVoiceMeetingMember> members;
    private MeetingMemberPresenter presenter;

    /**
     * True once the current user's entry is in members; while true, a JOIN naming the current user
     * is not added again.
     */
    private boolean selfInMeeting = false;
    private boolean isCreator = false;
    /**
     * Set when the user exits or is removed, so that an EXIT event naming the current user does
     * not trigger the automatic rejoin in handleMeetingMsg.
     */
    private boolean leaving = false;

    /**用于队列显示群成员操作Tips队列*/
    private List<TipsInfo> tipsQueue = new ArrayList<>();
    /**
     * One shared runnable, so removeCallbacks in onDestroy can cancel the pending tips poll.
     */
    private TipsDispatchTask tipsTask = new TipsDispatchTask();
    /**
     * Guards onWindowFocusChanged so the popup is built only on the first focus gain and not on
     * every return to the screen.
     */
    private boolean popupShown = false;

    /**
     * Builds the bottom popup and anchors it to layoutContent; the caller passes the application
     * context, which is used only for inflation.
     */
    private void showBottomPopup(Context context) {
        popupWindow = new PopupWindow();
        bottomBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.include_meeting_bottom, null, false);
        // setMute follows the checkbox, and the label is chosen from the status read back
        // afterwards, so it shows the manager's actual state. A disabled (forbidden) checkbox
        // changes nothing.
        bottomBinding.speakCheckBox.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    ECVoIPSetupManager ecVoIPSetupManager = ECDevice.getECVoIPSetupManager();
                    if (ecVoIPSetupManager != null && buttonView.isEnabled()) {
                        String content;
                        ecVoIPSetupManager.setMute(isChecked);
                        if (!ecVoIPSetupManager.getMuteStatus()) {
                            content = "您的发言能让成员都能听到";
                        } else {
                            content = "麦克风已关闭，点击开启";
                        }

                        meetingBinding.tvSpeakState.setText(content);
                    }
                });


        popupWindow.setContentView(bottomBinding.getRoot());
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fully transparent drawable (colour 0), so only the inflated layout is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAtLocation(meetingBinding.layoutContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Flips the loudspeaker state and then reads it back; the toast and the item title come from
     * the read-back value. The title names the mode a tap would switch to, e.g. after enabling the
     * speaker it reads "use earpiece".
     */
    private void toggleSpeaker(MenuItem item) {
        ECVoIPSetupManager ecVoIPSetupManager = ECDevice.getECVoIPSetupManager();
        if (ecVoIPSetupManager != null) {
            boolean isLoudSpeaker = ecVoIPSetupManager.getLoudSpeakerStatus();
            ecVoIPSetupManager.enableLoudSpeaker(!isLoudSpeaker);
            if (ecVoIPSetupManager.getLoudSpeakerStatus()) {
                ToastUtil.showToast(context, "已切换为扬声器播放模式");
                item.setTitle("使用听筒模式");
            } else {
                ToastUtil.showToast(context, "已切换为听筒播放模式");
                item.setTitle("使用扬声器模式");
            }
        }
    }

    /**
     * The checkbox means "muted": checked mirrors getMuteStatus() true. When speaking is forbidden
     * it is disabled, then shown unchecked, so the user cannot unmute and the mute is left as it
     * is. Needs bottomBinding, which exists only after the window first gains focus.
     */
    private void applyForbidOptions(ECMeetingMsg.ForbidOptions forbid) {
        String tips;
        if (forbid.canSpeak()) {
            ECVoIPSetupManager ecVoIPSetupManager = ECDevice.getECVoIPSetupManager();
            if (ecVoIPSetupManager != null) {
                if (!ecVoIPSetupManager.getMuteStatus()) {
                    tips = "您的发言能让成员都能听到";
                    bottomBinding.speakCheckBox.setChecked(false);
                } else {
                    tips ="麦克风已关闭，点击开启";
                    bottomBinding.speakCheckBox.setChecked(true);
                }
            } else {
                tips = "您的发言能让成员都能听到";
                bottomBinding.speakCheckBox.setChecked(false);
            }

            bottomBinding.speakCheckBox.setEnabled(true);
            bottomBinding.speakCheckBox.setClickable(true);
        } else {
            tips = "您的当前处于禁言状态，无法发言";
            bottomBinding.speakCheckBox.setEnabled(false);
            bottomBinding.speakCheckBox.setChecked(false);
            bottomBinding.speakCheckBox.setClickable(false);
        }

        meetingBinding.tvSpeakState.setText(tips);
    }

    /**
     * Compares by getNumber() only, so a JOIN for a number already present adds nothing even if
     * its other fields differ; null entries are skipped.
     */
    private boolean containsMember(ECVoiceMeetingMember member) {
        if (members != null) {
            for (ECVoiceMeetingMember m : members) {
                if (m != null && m.getNumber().equals(member.getNumber())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each message type is tested separately. Member changes update members, the presenter or the
     * adapters, and queue a TipsInfo for the tips banner; the current user's own events change the
     * meeting flags instead.
     */
    private void handleMeetingMsg(ECVoiceMeetingMsg msg) {
        if (msg.getMsgType() == ECVoiceMeetingMsg.ECVoiceMeetingMsgType.JOIN) {
            ECVoiceMeetingJoinMsg joinMsg = (ECVoiceMeetingJoinMsg) msg;
            String[] whos = joinMsg.getWhos();
            for (String who : whos) {
                // The current user is skipped only when already counted. Example: if the user's id
                // arrives while selfInMeeting is false, it is added and a join tip is queued like
                // any other member.
                if (!(who.equals(accountHelper.getMemberId()) && selfInMeeting)) {
                    ECVoiceMeetingMember member = new ECVoiceMeetingMember();
                    member.setNumber(who);
                    member.setIsMobile(joinMsg.isMobile());
                    if (!containsMember(member)) {
                        if (members == null) {
                            members = new ArrayList<>();
                        }
                        members.add(member);
                        presenter.addMember(member);
                    }

                    TipsInfo tipsInfo = new TipsInfo();
                    tipsInfo.setType(TipsInfo.JOIN);
                    tipsInfo.setMemberId(who);
                    tipsQueue.add(tipsInfo);
                }
            }
        }

        if (msg.getMsgType() == ECVoiceMeetingMsg.ECVoiceMeetingMsgType.EXIT) {
            ECVoiceMeetingExitMsg exitMsg = (ECVoiceMeetingExitMsg) msg;
            String[] exitMembers = exitMsg.getWhos();

            for (String exitMember : exitMembers) {
                // Being dropped from the meeting without having chosen to leave clears the flags
                // and rejoins with the stored password; the default when none is stored is an
                // empty string.
                if (accountHelper.getMemberId().equals(exitMember)) {
                    if (!leaving) {
                        prefs.putBoolean("isMeeting", false);
                        inMeeting = false;
                        // 重新进入会议室
                        String password = prefs.getString("meetingPassword", "");
                        ChatManager.joinMeeting(meeting.getMeetingNo(), password);
                    }
                }

                TipsInfo tipsInfo = new TipsInfo();
                tipsInfo.setType(TipsInfo.EXIT);
                tipsInfo.setMemberId(exitMember);
                tipsQueue.add(tipsInfo);
            }

            // Exits are not removed locally; the member list is fetched again, and the result
            // arrives through onMeetingMembers.
            ChatManager.refreshMembers(meeting.getMeetingNo());
        }

        if(msg.getMsgType() == ECVoiceMeetingMsg.ECVoiceMeetingMsgType.REMOVE_MEMBER) {
            ECVoiceMeetingRemoveMemberMsg removeMemberMsg = (ECVoiceMeetingRemoveMemberMsg) msg;
            String who = removeMemberMsg.getWho();
            if (!accountHelper.getMemberId().equals(who)) {
                ECVoiceMeetingMember member = null;
                // The list may not have arrived yet, and null entries are skipped.
                if (members != null) {
                    for (ECVoiceMeetingMember m : members) {
                        String number = m != null ? m.getNumber() : null;
                        if (m != null && number != null) {
                            if (number.equals(who)) {
                                member = m;
                                break;
                            }
                        }
                    }
                }

                // A member already removed by the removeMember callback is not found here, so the
                // adapters are left alone, but the tip is still queued.
                if (member != null) {
                    members.remove(member);
                    if (memberAdapter != null) {
                        memberAdapter.removeMember(member.getNumber());
                    }
                    if (manageAdapter != null) {
                        manageAdapter.removeMember(member.getNumber());
                    }
                }

                TipsInfo tipsInfo = new TipsInfo();
                tipsInfo.setType(TipsInfo.REMOVE_MEMBER);
                tipsInfo.setMemberId(who);
                tipsQueue.add(tipsInfo);
            } else {
                // Being removed sets leaving first, so the EXIT event that may follow for the same
                // user does not rejoin; the dialog's button then closes the screen.
                leaving = true;
                prefs.putBoolean("isMeeting", false);
                inMeeting = false;
                showDialog("提示", "您已被请离房间",
                        "确定", new DialogInterface.OnClickListener() {
                            @Override // 确定按钮
                            public void onClick(DialogInterface dialog, int which) {
                                onBackPressed();
                            }
                        });
            }
        }

        // The meeting was dissolved: the flags are cleared and the user is sent back once the
        // dialog is confirmed.
        if (msg.getMsgType() == ECVoiceMeetingMsg.ECVoiceMeetingMsgType.DELETE) {
            prefs.putBoolean("isMeeting", false);
            inMeeting = false;
            showDialog("提示", "当前群聊已被解散",
                    "确定", new DialogInterface.OnClickListener() {
                        @Override // 确定按钮
                        public void onClick(DialogInterface dialog, int which) {
                            onBackPressed();
                        }
                    });
        }

        if (msg.getMsgType() == ECVoiceMeetingMsg.ECVoiceMeetingMsgType.SPEAK_OPT) {
            ECVoiceMeetingMemberForbidOpt forbidOpt = (ECVoiceMeetingMemberForbidOpt) msg;
            if (forbidOpt != null) {
                ECMeetingMsg.ForbidOptions forbid = forbidOpt.getForbid();
                // Only a change aimed at the current user touches the mute checkbox; the list
                // refresh below updates every member's state.
                if (accountHelper.getMemberId().equals(forbidOpt.getWho())) {
                    applyForbidOptions(forbid);
                }

                ChatManager.refreshMembers(meeting.getMeetingNo());
            }
        }
    }

    /**
     * speaking=true maps to MUTE_OFF and false to MUTE_ON; the account is marked VoIP exactly when
     * the member is not mobile. The progress dialog is closed by speakListenListener.
     */
    private void setMemberSpeaking(MeetingMemberInfo member, boolean speaking) {
        ECVoipAccount account = new ECVoipAccount();
        account.setIsVoip(!member.isMobile());
        account.setAccount(member.getNumber());
        ECMeetingManager.ECSpeakListenType operation = speaking ?
                ECMeetingManager.ECSpeakListenType.MUTE_OFF :
                ECMeetingManager.ECSpeakListenType.MUTE_ON;
        showProgress(R.string.dialog_message_submit);
        ECDevice.getECMeetingManager().
                setMemberSpeakListen(
                        account,
                        operation,
                        meeting.getMeetingNo(),
                        ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE,
                        speakListenListener);
    }

    /**
     * The flags are cleared before exitMeeting so the EXIT event for the current user is treated
     * as a chosen exit; the screen closes 2000 ms later whether or not the exit has completed.
     */
    private void showExitDialog() {
        showConfirmDialog(R.string.dialog_title,
                R.string.dialog_message_exit_meeting,
                R.string.dialog_button_cancel,
                (dialog, which) -> dialog.dismiss(),
                R.string.dialog_button_exit,
                (dialog, which) -> {
                    leaving = true;
                    inMeeting = false;
                    prefs.putBoolean("isMeeting", false);
                    showProgress(R.string.dialog_message_exiting);
                    ChatManager.exitMeeting();
                    ECHandlerHelper.postDelayedRunnOnUI(() -> {
                        hideProgress();
                        onBackPressed();
                    }, 2000);
                });
    }

    /**
     * Skipped while the activity is finishing, so no fragment dialog is shown on a closing screen.
     */
    private void showMemberDialog(MeetingMemberInfo info) {
        if (!isFinishing()) {
            MeetingMemberDialog dialog = MeetingMemberDialog.newInstance(info, this);
            dialog.show(getFragmentManager(), "meetingMemberDialog");
        }
    }

    /**
     * Asks the meeting manager to remove one member; only error code 200 counts as success, after
     * which the local list and both adapters are updated.
     */
    private void removeMember(MeetingMemberInfo memberInfo) {
        ECMeetingManager ecMeetingManager = ECDevice.getECMeetingManager();
        if (ecMeetingManager != null) {
            showProgress(R.string.dialog_message_submit);
            ecMeetingManager.removeMemberFromMultiMeetingByType(
                    ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE, meeting.getMeetingNo(),
                    memberInfo.getNumber(), false,
                    new ECMeetingManager.OnRemoveMemberFromMeetingListener() {
                        @Override
                        public void onRemoveMemberFromMeeting(ECError error, String meetingNumber) {
                            hideProgress();
                            if (200 == error.errorCode) {
                                if (members != null) {
                                    int length = members.size();
                                    // Walks backwards so that removing index i does not shift
                                    // entries not yet visited; e.g. with entries at 1 and 3
                                    // matching, 3 is removed first and index 1 is still correct.
                                    for (int i = length - 1; i >= 0; i--) {
                                        ECVoiceMeetingMember member = members.get(i);
                                        if (member.getNumber().equals(memberInfo.getNumber())) {
                                            Log.i("ExitMsg", "列表移除");
                                            members.remove(i);
                                        }
                                    }

                                    memberAdapter.removeMember(memberInfo.getNumber());
                                    if (manageAdapter != null) {
                                        manageAdapter.removeMember(memberInfo.getNumber());
                                    }

                                    ToastUtil.showToast(context, "移除成员成功");
                                }
                            } else {
                                ToastUtil.showToast(context, "移除成员失败");
                            }
                        }
                    });
        }
    }

    @Override
    protected void initData() {
        // The presenter receives this activity and is used by the member and tips paths, so it
        // must exist before any meeting callback arrives.
        presenter = new MeetingMemberPresenter(this);
    }

    @Override
    public void onRequestFailed(int code, ECError error) {
        // Only member list and join failures are acted on; a join failure persists "isMeeting" so
        // a recreated activity picks it up in onCreate.
        if (ChatManager.CODE_MEMBERS_FAILED == code) {
            ToastUtil.showToast(context, "获取成员列表失败");
        } else if (ChatManager.CODE_JOIN_FAILED == code) {
            prefs.putBoolean("isMeeting", true);
            inMeeting = true;
        }
    }

    @Override
    public void onRemove(MeetingMemberInfo member) {
        removeMember(member);
    }

    @Override
    public void onForbidChanged(MeetingMemberInfo member, boolean canSpeak) {
        setMemberSpeaking(member, canSpeak);
    }

    @Override
    public void onVoiceMeetingMsg(ECVoiceMeetingMsg voiceMeetingMsg) {
        // Messages for other meeting numbers are ignored, as are any that arrive before the
        // meeting is read from the intent.
        if (voiceMeetingMsg != null
                && meeting != null
                && voiceMeetingMsg.getMeetingNo().equals(meeting.getMeetingNo()))
            handleMeetingMsg(voiceMeetingMsg);
    }

    @Override
    public void onMeetingJoined(String meetingNo) {
        super.onMeetingJoined(meetingNo);
        prefs.putBoolean("isMeeting", true);
        inMeeting = true;
        ChatManager.refreshMembers(meeting.getMeetingNo());
    }

    @Override
    protected void initListeners() {
        meetingBinding.layoutLeft.setOnClickListener(
                view -> onBackPressed()
        );

        // Starts the tips poll; later runs are posted from the handler's idle branch or by the
        // presenter, which receives the handler and the task.
        tipsHandler.postDelayed(tipsTask, 3000);
    }

    /**用于控制队列显示群成员Tips*/
    Handler tipsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1) {
                if(tipsQueue.size()>0) {
                    tipsQueue.remove(0);
                }

                TipsInfo tipsInfo = (TipsInfo)msg.getData().getSerializable("TipsInfo");
                presenter.showMemberTips(
                        tipsInfo,
                        meetingBinding.tvTips,
                        meetingBinding.ivTipsHeadImg,
                        meetingBinding.layoutTips,
                        tipsHandler,
                        tipsTask);

            } else {
                meetingBinding.layoutTips.setVisibility(View.GONE);
                tipsHandler.postDelayed(tipsTask, 3000);
            }
        }
    };

    /**
     * Wraps the queue head in a message with what 1, or sends what 2 when the queue is empty. It
     * calls handleMessage directly, so the handler's logic runs at once on the thread running the
     * task, without going through the message queue.
     */
    private class TipsDispatchTask implements Runnable {

        @Override
        public void run() {
            // A tip reply can repost the task after the screen is gone; it stops there.
            if (isDestroyed()) {
                return;
            }
            if(tipsQueue.size()>0) {
                Message msg = new Message();
                msg.what = 1;

                Bundle bundle = new Bundle();
                bundle.putSerializable("TipsInfo", tipsQueue.get(0));

                msg.setData(bundle);
                tipsHandler.handleMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 2;
                tipsHandler.handleMessage(msg);
            }
        }
    }

    /**
     * Adds one member; the first call creates the grid adapter with a single-item list. The
     * creator's manage list is kept in step when it has been opened.
     */
    public void addMember(MeetingMemberInfo member) {
        if (memberAdapter != null) {
            memberAdapter.addMember(member);
        } else {
            List<MeetingMemberInfo> memberInfos = new ArrayList<>();
            memberInfos.add(member);
            memberAdapter = new MeetingMemberAdapter(context, memberInfos, this);
            meetingBinding.recyclerView.setAdapter(memberAdapter);
        }
        if (manageAdapter != null) {
            manageAdapter.addMember(member);
        }
    }

    @Override
    public void onSpeakChanged(MeetingMemberInfo member, boolean canSpeak) {
        setMemberSpeaking(member, canSpeak);
    }

    /**
     * 确认解散房间
     * @param meetingNo 房间号
     */
    public void confirmDisband(String meetingNo) {
        showConfirmDialog(R.string.dialog_title,
                R.string.dialog_message_disband_meeting,
                R.string.dialog_button_cancel,
                (dialog, which) -> dialog.dismiss(),
                R.string.dialog_button_disband,
                (dialog, which) -> {
                    dialog.dismiss();
                    showProgress(R.string.dialog_message_submit);
                    ECMeetingManager ecMeetingManager = ECDevice.getECMeetingManager();
                    if (ecMeetingManager != null) {
                        ecMeetingManager.deleteMultiMeetingByType(
                                ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE, meetingNo,
                                new ECMeetingManager.OnDeleteMeetingListener() {
                                    @Override
                                    public void onMeetingDismiss(ECError error, String meetingNumber) {
                                        hideProgress();
                                        if (error.errorCode == 200) {
                                            prefs.putBoolean("isMeeting", false);
                                            inMeeting = false;

                                            if (meeting != null &&
                                                    meetingNumber != null && meetingNumber.equals(meeting.getMeetingNo())) {
                                                ToastUtil.showToast(context, "解散房间成功");
                                            }
                                        } else {
                                            ToastUtil.showToast(context, "解散房间失败");
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * One listener serves every speak or listen change; it only hides progress and reports the
     * result.
     */
    final ECMeetingManager.OnSetMemberSpeakListenListener speakListenListener =
            new ECMeetingManager.OnSetMemberSpeakListenListener() {
                @Override
                public void onSetMemberSpeakListenResult(ECError error, String meetingNumber) {
                    hideProgress();
                    if (error.errorCode == 200) {
                        ToastUtil.showToast(context, "设置成功");
                    } else {
                        ToastUtil.showToast(context, "设置失败");
                    }
                }
            };

    @Override
    public void onMeetingMembers(List<? extends ECMeetingMember> meetingMembers) {
        super.onMeetingMembers(meetingMembers);
        members = (List<ECVoiceMeetingMember>) meetingMembers;
        selfInMeeting = false;

        if (members != null) {
            for (ECVoiceMeetingMember member : members) {
                if (member.getNumber().equals(accountHelper.getMemberId())) {
                    applyForbidOptions(member.getForbid());
                    selfInMeeting = true;
                    break;
                }
            }
        }
        // The current user always ends up in the list: if absent, a placeholder with only the
        // number and isMobile false is appended, and no forbid options are applied.
        if (!selfInMeeting) {
            ECVoiceMeetingMember member = new ECVoiceMeetingMember();
            member.setNumber(accountHelper.getMemberId());
            member.setIsMobile(false);

            if (members == null) {
                members = new ArrayList<>();
            }
            members.add(member);
            selfInMeeting = true;
        }

        // Hands the full list to the presenter for loading member details.
        presenter.loadMemberInfos(members);
    }

    @Override
    protected void initView() {
        meetingBinding.recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        meetingBinding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 20, true));

        if (isCreator) {
            meetingBinding.toolBar.inflateMenu(R.menu.menu_meeting01);

            MenuItem item = meetingBinding.toolBar.getMenu().findItem(R.id.itemSpeaker);
            ECVoIPSetupManager ecVoIPSetupManager = ECDevice.getECVoIPSetupManager();
            if (ecVoIPSetupManager != null) {
                if (ecVoIPSetupManager.getLoudSpeakerStatus()) {
                    item.setTitle("使用听筒模式");
                } else {
                    item.setTitle("使用扬声器模式");
                }

                meetingBinding.toolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.itemSpeaker: // 扬声器/听筒
                                // 切换扬声器/听筒
                                toggleSpeaker(menuItem);
                                break;
                            case R.id.itemManage: // 管理成员
                                // The manage list is opened only once the grid has at least one
                                // member, and it shares that member list.
                                if (memberAdapter != null &&
                                        memberAdapter.getMembers().size() > 0) {
                                    manageAdapter = new ManageMemberAdapter(context, true,
                                            memberAdapter.getMembers(),
                                            MeetingActivity.this);
                                    showManageMemberDialog(manageAdapter);
                                }
                                break;
                            case R.id.itemExitRoom: // 退出房间
                                showExitDialog();
                                break;
                            case R.id.itemDisband: // 解散房间
                                confirmDisband(meeting.getMeetingNo());
                                break;
                        }
                        return true;
                    }
                });
            }
        } else {
            meetingBinding.toolBar.inflateMenu(R.menu.menu_meeting);

            MenuItem item = meetingBinding.toolBar.getMenu().findItem(R.id.itemSpeaker);
            ECVoIPSetupManager ecVoIPSetupManager = ECDevice.getECVoIPSetupManager();
            if (ecVoIPSetupManager != null) {
                if (ecVoIPSetupManager.getLoudSpeakerStatus()) {
                    item.setTitle("使用听筒模式");
                } else {
                    item.setTitle("使用扬声器模式");
                }
                meetingBinding.toolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.itemSpeaker: // 扬声器/听筒
                                // 切换扬声器/听筒
                                toggleSpeaker(menuItem);
                                break;
                            case R.id.itemManage: // 管理成员
                                if (memberAdapter != null &&
                                        memberAdapter.getMembers().size() > 0) {
                                    showManageMemberDialog(new ManageMemberAdapter(context, false,
                                            memberAdapter.getMembers(),
                                            MeetingActivity.this));
                                }
                                break;
                            case R.id.itemExitRoom: // 退出房间
                                showExitDialog();
                                break;
                        }
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public void onMemberClick(MeetingMemberInfo member) {
        if (isCreator) {
            if (member.getNumber().equals(accountHelper.getMemberId())) {
                ToastUtil.showToast(context, "不能对自己进行操作");
            } else {
                showMemberDialog(member);
            }
        }
    }

    /**
     * Creates the grid adapter on the first list and otherwise replaces its contents; an open
     * creator manage list gets the same list.
     */
    public void setMemberList(List<MeetingMemberInfo> list) {
        if (memberAdapter == null) {
            memberAdapter = new MeetingMemberAdapter(context, list, this);
            meetingBinding.recyclerView.setAdapter(memberAdapter);
        } else {
            memberAdapter.setMembers(list);
        }

        if (manageAdapter != null) {
            manageAdapter.setMembers(list);
        }
    }

    @Override
    public void onRemoveClick(MeetingMemberInfo member) {
        removeMember(member);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        meetingBinding = DataBindingUtil.setContentView(this, R.layout.activity_meeting);
        StatusBarUtil.setStatusBarColorRes(this, R.color.colorAccent);

        // Restores the in-meeting state saved by join, exit or disband. getMemberId() and the
        // intent's meeting must not be null, since isCreator compares them directly.
        inMeeting = prefs.getBoolean("isMeeting", false);
        meeting = getIntent().getParcelableExtra("com.moto.Meeting");
        accountHelper = new UserSession(this);
        isCreator = accountHelper.getMemberId().equals(meeting.getCreator());

        initView();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the popup when the screen is destroyed.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // The tips polling stops with the screen; a tip reply that lands later is stopped in run().
        tipsHandler.removeCallbacks(tipsTask);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (inMeeting) {
            ChatManager.refreshMembers(meeting.getMeetingNo());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The popup is built on the first focus gain so that its anchor view is in an attached,
        // showing window.
        if (hasFocus && !popupShown) {
            popupShown = true;
            showBottomPopup(getApplicationContext());
        }
    }
}
