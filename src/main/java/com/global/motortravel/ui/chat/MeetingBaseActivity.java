/*
 * Shared base for the chat screens. It shows the password-input and member-management dialog
 * fragments, each looked up by tag first, and builds the intent that opens MeetingActivity with
 * the room, an optional password and a join flag. On resume it attaches itself to the ChatSession
 * singleton, and it detaches on destroy. It declares empty callback hooks that subclasses override
 * to handle chat answers.
 */
package com.global.motortravel.ui.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.global.motortravel.dialog.FragmentInputDialog;
import com.global.motortravel.dialog.ManageMemberDialog;
import com.global.motortravel.ui.base.BaseActivity;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.meeting.ECMeeting;
import com.yuntongxun.ecsdk.meeting.ECMeetingMember;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingMsg;

import java.util.List;

public class MeetingBaseActivity extends BaseActivity {
    FragmentInputDialog passwordDialog;
    ManageMemberDialog memberDialog;

    protected void showPasswordDialog(DialogInterface.OnClickListener listener) {
        // Looking up the tag first means a password dialog that is still in the fragment manager
        // is reused instead of added a second time. In that case the new listener is not applied
        // to it.
        passwordDialog = (FragmentInputDialog) getFragmentManager().findFragmentByTag("inputPwdDialog");
        if (passwordDialog == null) {
            passwordDialog = FragmentInputDialog.newInstance("验证", "请输入房间密码", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, "确定", listener);
            // commitAllowingStateLoss lets the dialog be added even after the activity state has
            // been saved. The cost is that the add may not survive a state restore.
            getFragmentManager().beginTransaction().add(passwordDialog, "inputPwdDialog").commitAllowingStateLoss();
        }
    }

    /**
     * Same find-or-add pattern as the password dialog. An existing dialog keeps its own adapter,
     * and the adapter passed here is ignored.
     */
    protected void showManageMemberDialog(RecyclerView.Adapter adapter) {
        memberDialog = (ManageMemberDialog) getFragmentManager()
                .findFragmentByTag("manageMemberDialog");
        if (memberDialog == null) {
            memberDialog = ManageMemberDialog.newInstance(adapter);
            getFragmentManager().beginTransaction().add(memberDialog, "manageMemberDialog").commitAllowingStateLoss();
        }
    }

    protected void startMeetingActivity(ECMeeting meeting, String password, boolean join) {
        Intent intent = new Intent(this, MeetingActivity.class);
        intent.putExtra("com.moto.Meeting", meeting);
        // Null and empty passwords are both left out, so the meeting screen can tell "no password"
        // from a given one only by whether the extra exists.
        if (!TextUtils.isEmpty(password)) {
            intent.putExtra("com.moto.Meeting_Pass", password);
        }
        intent.putExtra("com.moto.Meeting_Join", join);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen in front receives the chat SDK's answers and room pushes.
        ChatSession.getInstance().attach(this);
    }

    @Override
    protected void onDestroy() {
        ChatSession.getInstance().detach(this);
        super.onDestroy();
    }

    /** A chat request failed; code is one of ChatManager's CODE_..._FAILED. */
    public void onRequestFailed(int code, ECError error) {
    }

    /** A room was created or joined. */
    public void onMeetingJoined(String meetingNo) {
    }

    /**
     * Empty default hook for a room's member list. Subclasses override it when they show members.
     */
    public void onMeetingMembers(List<? extends ECMeetingMember> members) {
    }

    /** A push of the room the user is in (join, exit, removal, deletion, speak rights). */
    public void onVoiceMeetingMsg(ECVoiceMeetingMsg msg) {
    }

    public void onMeetingList(List<ECMeeting> meetings) {
    }
}
