/*
 * Runs the form that creates a voice chat room from a name, a password, three checkboxes and a
 * voice mode, which is kept in settings under "MeetingVoiceType". Tapping create first asks for
 * the record-audio permission. onPermissionResult then checks the name, builds the create
 * parameters, keeps them in createParams and sends them through ChatManager. The answer comes back
 * to onMeetingJoined or onRequestFailed. On success the room number and password are saved. With
 * auto join checked, the screen marks the user as in a call and opens the meeting screen; in every
 * success case it closes itself.
 */
package com.global.motortravel.ui.chat;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.global.motortravel.R;
import com.global.motortravel.common.SharedPrefs;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.common.UserSession;
import com.global.motortravel.databinding.ActivityCreateRoomBinding;
import com.global.motortravel.util.ToolbarHelper;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.meeting.ECMeeting;

import java.util.ArrayList;

import app.permission.Permission;
import app.permission.PermissionCallback;

public class CreateRoomActivity extends MeetingBaseActivity implements PermissionCallback {
    private ActivityCreateRoomBinding binding;
    private UserSession userPrefs;
    private SharedPrefs settings;
    private ECMeetingManager.ECCreateMeetingParams createParams;
    /**
     * Loaded in initView. Its order must match ToneMode ordinals, because the stored index is
     * used for both.
     */
    private String[] toneTypes;

    /**
     * The code is not inspected. Any failed request that reaches this screen shows the same
     * create-failed toast and closes the progress dialog opened in onPermissionResult.
     */
    @Override
    public void onRequestFailed(int code, ECError error) {
        super.onRequestFailed(code, error);
        ToastUtil.showToast(context, "创建房间失败，请重试");
        hideProgress();
    }

    @Override
    public void onMeetingJoined(String meetingNo) {
        super.onMeetingJoined(meetingNo);
        hideProgress();
        settings.putString("meetingNo", meetingNo);
        // The password is read again from the field when the answer arrives. It is not taken from
        // createParams.
        settings.putString("meetingPassword", binding.etRoomPassword.getText().toString().trim());
        // createParams is set just before the request is sent. If it is unset or auto join is off,
        // the else branch shows a success toast and closes the screen without opening the room.
        if (createParams != null && createParams.isAutoJoin()) {
            settings.putBoolean("isMeeting", true);
            ECMeeting meeting = new ECMeeting();
            meeting.setMeetingNo(meetingNo);
            meeting.setMeetingName(createParams.getMeetingName());
            meeting.setCreator(userPrefs.getMemberId());
            meeting.setJoined(1);
            // A null password and join=false mean MeetingActivity gets no password extra, and its
            // join flag is false.
            startMeetingActivity(meeting, null, false);
            finish();
        } else {
            ToastUtil.showToast(context, R.string.text_create_room_success);
            finish();
        }
    }

    @Override
    public void onPermissionResult(ArrayList<Permission> granted, ArrayList<Permission> denied, ArrayList<Permission> deniedForever, ArrayList<Permission> rationale) {
        // Only the RECORD_AUDIO outcome matters, and the rationale list is ignored. If the
        // permission is in none of the three lists, nothing happens.
        if (granted.contains(Permission.RECORD_AUDIO)) {
            String roomName = binding.etRoomName.getText().toString().trim();
            // A blank or all-space name shows a hint and sends no request, so no progress dialog
            // is left open.
            if (TextUtils.isEmpty(roomName)) {
                ToastUtil.showToast(context, R.string.hint_input_room_name);
            } else {
                showProgress(R.string.dialog_message_create);
                ECMeetingManager.ECCreateMeetingParams.Builder builder = new ECMeetingManager.ECCreateMeetingParams.Builder();
                // The voice mode is ToneMode.values() indexed by the stored setting. The default 0
                // picks the first mode, and a stored 2 picks the third. The stored index must stay
                // below the number of ToneMode values, or the lookup throws.
                builder.setMeetingName(roomName)
                        .setMeetingPwd(binding.etRoomPassword.getText().toString().trim())
                        .setIsAutoClose(binding.cbConditionA.isChecked())
                        .setIsAutoJoin(binding.cbConditionB.isChecked())
                        .setSquare(100)
                        .setVoiceMod(ECMeetingManager.ECCreateMeetingParams.ToneMode.values()[settings.getInt("MeetingVoiceType", 0)])
                        .setIsAutoDelete(binding.cbConditionC.isChecked());
                // The built params are kept because onMeetingJoined later reads the auto-join flag
                // and the room name from them.
                createParams = builder.create();
                ChatManager.createMeeting(createParams);
            }
        } else if (denied.contains(Permission.RECORD_AUDIO)) {
            ToastUtil.showToast(context, R.string.toast_error_select_img);
        } else if (deniedForever.contains(Permission.RECORD_AUDIO)) {
            ToastUtil.showToast(context, R.string.toast_permissions_deniedForever);
        }
    }

    @Override
    protected void initListeners() {
        // Each field and its label turn dark while the field has focus and gray when it loses
        // focus, to show which field is being edited.
        binding.etRoomName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.tvRoomName.setTextColor(getResources().getColor(R.color.color_black_3b));
                    binding.etRoomName.setTextColor(getResources().getColor(R.color.color_black_3b));
                } else {
                    binding.tvRoomName.setTextColor(getResources().getColor(R.color.color_gray_97));
                    binding.etRoomName.setTextColor(getResources().getColor(R.color.color_gray_97));
                }
            }
        });
        binding.etRoomPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.tvRoomPassword.setTextColor(getResources().getColor(R.color.color_black_3b));
                    binding.etRoomPassword.setTextColor(getResources().getColor(R.color.color_black_3b));
                } else {
                    binding.tvRoomPassword.setTextColor(getResources().getColor(R.color.color_gray_97));
                    binding.etRoomPassword.setTextColor(getResources().getColor(R.color.color_gray_97));
                }
            }
        });
        binding.layoutSoundType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens with the stored index checked. For example, a stored 1 checks
                // the second tone name.
                showSingleChoiceDialog("声音模式", toneTypes, settings.getInt("MeetingVoiceType", 0),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int position) {
                                // The list keeps the tapped item checked; only the confirm button
                                // saves it, so the cancel button drops it.
                            }
                        },
                        "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                dialog.dismiss();
                            }
                        },
                        "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                // Only the confirm button saves the checked item and refreshes
                                // the label. With no item checked both stay unchanged.
                                int position = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                                if (position != -1) {
                                    settings.putInt("MeetingVoiceType", position);
                                    binding.tvSoundType.setText(toneTypes[position]);
                                }
                                dialog.dismiss();
                            }
                        });
            }
        });
        binding.btCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation and sending happen only after the permission answer reaches
                // onPermissionResult.
                requestPermissions(CreateRoomActivity.this, Permission.RECORD_AUDIO);
            }
        });
    }

    @Override
    protected void initView() {
        // The stored index is used directly on this array, so it must be less than the array
        // length.
        toneTypes = getResources().getStringArray(R.array.meeting_tone_type);
        int i = settings.getInt("MeetingVoiceType", 0);
        binding.tvSoundType.setText(toneTypes[i]);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be set before the toolbar, initView and initListeners, since all of them
        // reach views through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_create_room);
        ToolbarHelper.create(this, binding.getRoot())
                .setTitleWithIcon(R.string.title_create_chat_room, R.mipmap.icon_close);
        // settings is created before initView and initListeners because both read
        // "MeetingVoiceType" from it.
        settings = SharedPrefs.getDefault(context);
        userPrefs = new UserSession(context);
        initView();
        initListeners();
    }
}
