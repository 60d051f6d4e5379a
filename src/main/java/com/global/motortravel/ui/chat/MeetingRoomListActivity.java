/*
 * Lists the multi-voice chat rooms and joins one when it is tapped. On resume it queries the rooms
 * if the chat SDK is connected. Otherwise it shows a progress dialog and starts the SDK, and
 * handleBroadcast queries once an ACTION_SDK_CONNECT broadcast reports success. A non-empty answer
 * goes to the presenter; an empty one shows a no-data view. A tap passes an in-call guard and the
 * record-audio permission, then goes to joinMeeting. That method reuses the stored password for
 * the saved room, asks for one for other protected rooms, or joins without one. The "meetingNo",
 * "meetingPassword" and "isMeeting" prefs link a tap to a later one, and they use the same key
 * names as the create screen.
 */
package com.global.motortravel.ui.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.global.motortravel.R;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.databinding.MeetingRoomListBinding;
import com.global.motortravel.model.MeetingInfo;
import com.global.motortravel.ui.chat.adapter.MeetingRoomListAdapter;
import com.global.motortravel.ui.chat.meeting.MeetingRoomPresenter;
import com.global.motortravel.util.ToolbarHelper;
import com.global.motortravel.view.MyLinearLayoutManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.meeting.ECMeeting;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

import app.permission.Permission;
import app.permission.PermissionCallback;

public class MeetingRoomListActivity extends MeetingBaseActivity implements PermissionCallback,
        SwipeRefreshLayout.OnRefreshListener, MeetingRoomListAdapter.OnRoomClickListener {
    private MeetingRoomListBinding binding;
    private ECMeeting selectedMeeting;
    private MeetingRoomListAdapter adapter;
    private String roomPassword;
    private MeetingRoomPresenter presenter;

    @Override
    protected void initData() {
        // The presenter must exist before onMeetingList hands it a non-empty list.
        presenter = new MeetingRoomPresenter(this);
    }

    @Override
    public void onRequestFailed(int code, ECError error) {
        super.onRequestFailed(code, error);
        Log.i("onError", code + ",e:" + error.toString());
        // Only a failed join or room list produces a message. Every result closes the progress dialog.
        if (ChatManager.CODE_JOIN_FAILED == code) {
            // Only the wrong-password message clears the saved number and password. After that,
            // tapping the same room no longer reuses the stored password; joinMeeting asks for a
            // new one instead. Other join error codes show no message.
            if (error.errorCode == 175708) {
                prefs.putString("meetingNo", "");
                prefs.putString("meetingPassword", "");
                ToastUtil.showToast(context, "加入失败，密码错误");
            } else if (error.errorCode == 175709) {
                ToastUtil.showToast(context, "加入失败，房间人数已达上限");
            } else if (error.errorCode == 175707) {
                ToastUtil.showToast(context, "加入失败，房间已销毁");
            }
        } else if (ChatManager.CODE_LIST_FAILED == code) {
            ToastUtil.showToast(context, "获取列表失败");
        }
        hideProgress();
    }

    @Override
    protected void handleBroadcast(Context context, Intent intent) {
        // An absent "error" extra reads as -1.
        int error = intent.getIntExtra("error", -1);
        if ("com.global.motorcycletrip.ACTION_SDK_CONNECT".equals(intent.getAction())) {
            hideProgress();
            // The list is queried only when the SDK state is success and the error is 200. The
            // spinner shows only if queryMeetings reports the request as sent.
            if (ECDevice.ECConnectState.CONNECT_SUCCESS == ChatSdkHelper.getConnectState() && error == 200) {
                if (ChatManager.queryMeetings(ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE)) {
                    binding.spinKitView.setVisibility(View.VISIBLE);
                }
            } else if (intent.hasExtra("error") && 100 != error) {
                if (171140 == error) {
                    ToastUtil.showToast(context, "连接服务器超时，请重试");
                } else {
                    ToastUtil.showToast(context, "连接服务器失败");
                }
            }
        }
    }

    @Override
    public void onRoomClick(ECMeeting meeting) {
        selectedMeeting = meeting;
        // While in a call, only the saved room can be reopened, and it opens without joining
        // again. A null room goes to the null check below, in a call or not.
        if (prefs.getBoolean("isMeeting", false) && null != meeting) {
            if (meeting.getMeetingNo().equals(prefs.getString("meetingNo", ""))) {
                startMeetingActivity(meeting, null, false);
            } else {
                ToastUtil.showToast(context, "正在通话，不能加入其他房间");
            }
        } else {
            if (null == meeting) {
                ToastUtil.showToast(context, R.string.text_meeting_voice_room_error);
            } else {
                requestPermissions(this, Permission.RECORD_AUDIO);
            }
        }
    }

    @Override
    public void onMeetingJoined(String meetingNo) {
        super.onMeetingJoined(meetingNo);
        // Saving these lets a later tap on the same room reopen it without rejoining
        // (onRoomClick). It also lets joinMeeting rejoin with the stored password.
        prefs.putString("meetingNo", meetingNo);
        prefs.putString("meetingPassword", roomPassword);
        prefs.putBoolean("isMeeting", true);
        hideProgress();
        // selectedMeeting is the room from the most recent onRoomClick.
        startMeetingActivity(selectedMeeting, null, false);
    }

    @Override
    public void onPermissionResult(ArrayList<Permission> granted, ArrayList<Permission> denied, ArrayList<Permission> deniedForever, ArrayList<Permission> rationale) {
        if (granted.contains(Permission.RECORD_AUDIO)) {
            joinMeeting();
        } else if (denied.contains(Permission.RECORD_AUDIO)) {
            ToastUtil.showToast(context, R.string.toast_error_select_img);
        } else if (deniedForever.contains(Permission.RECORD_AUDIO)) {
            ToastUtil.showToast(context, R.string.toast_permissions_deniedForever);
        }
    }

    @Override
    public void onMeetingList(List<ECMeeting> listMeeting) {
        // Null and empty lists both take the else branch.
        if (listMeeting != null && listMeeting.size() != 0) {
            //加载完成响应会议列表
            presenter.loadMeetingInfos(listMeeting);
        } else {
            // An adapter over an empty list makes EmptyWrapper show item_no_data. Like
            // showMeetingList, this branch also stops the spinner and the pull-to-refresh.
            ArrayList<MeetingInfo> meetingInfoList = new ArrayList<>();
            adapter = new MeetingRoomListAdapter(context, meetingInfoList, this);
            EmptyWrapper wrapper = new EmptyWrapper(adapter);
            wrapper.setEmptyView(R.layout.item_no_data);
            binding.recyclerView.setAdapter(wrapper);
            binding.spinKitView.setVisibility(View.GONE);
            binding.swipeLayout.setRefreshing(false);
        }
    }

    private void joinMeeting() {
        // When isValidate is true, the code takes one of the password paths. When it is false, it
        // joins with a null password and never shows the dialog.
        if (selectedMeeting.isValidate()) {
            // For example, if "meetingNo" holds the tapped room's number, the stored password is
            // sent without asking. Any other number opens the password dialog.
            if (selectedMeeting.getMeetingNo().equals(prefs.getString("meetingNo", ""))) {
                showProgress(R.string.dialog_message_adding);
                roomPassword = prefs.getString("meetingPassword", "");
                ChatManager.joinMeeting(selectedMeeting.getMeetingNo(), roomPassword);
            } else {
                showPasswordDialog(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty input shows a hint and sends no request. A non-empty one is
                        // kept in roomPassword, so onMeetingJoined can save it.
                        roomPassword = passwordDialog.getInputText();
                        if (TextUtils.isEmpty(roomPassword)) {
                            ToastUtil.showToast(context, R.string.hint_input_room_password);
                        } else {
                            showProgress(R.string.dialog_message_adding);
                            ChatManager.joinMeeting(selectedMeeting.getMeetingNo(), roomPassword);
                        }
                    }
                });
            }
        } else {
            showProgress(R.string.dialog_message_adding);
            ChatManager.joinMeeting(selectedMeeting.getMeetingNo(), null);
        }
    }

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        int[] colors = getResources().getIntArray(R.array.gplus_colors);
        // The refresh gesture calls onRefresh on this screen.
        binding.swipeLayout.setColorSchemeColors(colors);
        binding.swipeLayout.setOnRefreshListener(this);
    }

    /**
     * Rebuilds the adapter and wrapper on every call instead of updating the old ones. It also
     * ends both loading indicators.
     */
    public void showMeetingList(List<MeetingInfo> listMeeting) {
        adapter = new MeetingRoomListAdapter(context, listMeeting, this);
        EmptyWrapper wrapper = new EmptyWrapper(adapter);
        wrapper.setEmptyView(R.layout.item_no_data);
        binding.recyclerView.setAdapter(wrapper);
        binding.spinKitView.setVisibility(View.GONE);
        binding.swipeLayout.setRefreshing(false);
    }

    /**
     * Ends both loading indicators so the user can pull to retry.
     */
    public void showLoadError() {
        ToastUtil.showToast(context, "获取列表失败，请重试");
        binding.spinKitView.setVisibility(View.GONE);
        binding.swipeLayout.setRefreshing(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_meeting_room_list);
        // Broadcasts with this action are delivered to handleBroadcast.
        registerActions(new String[]{"com.global.motorcycletrip.ACTION_SDK_CONNECT"});
        ToolbarHelper.create(this, binding.getRoot())
                .setTitleWithRightIcon(R.string.title_chat_list, R.mipmap.icon_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A new room can be created only when "isMeeting" is false.
                        if (!prefs.getBoolean("isMeeting", false)) {
                            Intent intent = new Intent(context, CreateRoomActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtil.showToast(context, "当前正在通话，无法创建新的房间");
                        }
                    }
                });
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // If the query cannot be sent, the refresh stops here with a toast. If it is sent, the
        // list callbacks end the refresh.
        if (!ChatManager.queryMeetings(ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE)) {
            binding.swipeLayout.setRefreshing(false);
            ToastUtil.showToast(context, "刷新列表失败");
        }
    }

    @Override
    protected void onResume() {
        // super.onResume attaches this screen to ChatSession first, so the query's answer reaches
        // onMeetingList or onRequestFailed.
        super.onResume();
        if (ChatSdkHelper.getConnectState() == ECDevice.ECConnectState.CONNECT_SUCCESS) {
            ChatManager.queryMeetings(ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE);
        } else {
            // handleBroadcast hides this progress dialog when an ACTION_SDK_CONNECT broadcast
            // arrives.
            showProgress(R.string.dialog_message_connecting);
            try {
                ChatSdkHelper.init(this);
            } catch (Exception e) {
                // ignored
            }
        }
    }
}
