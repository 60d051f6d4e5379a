/*
 * Shows one member's circular avatar and two actions, a speak toggle and removal. Each action
 * calls the listener when one is set and then dismisses. newInstance sets the member and listener
 * as plain fields. The speak state is read once when the view is built, so the toggle always asks
 * for the opposite of the state at that moment.
 */
package com.global.motortravel.dialog;

import android.app.DialogFragment;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.global.motortravel.R;
import com.global.motortravel.common.CircleCropTransformation;
import com.global.motortravel.databinding.DialogMeetingUserBinding;
import com.global.motortravel.model.MeetingMemberInfo;

/**
 * Actions on one voice room member for the room's creator: allow or forbid speaking, or remove
 * the member. Each action goes to the listener and closes the dialog.
 */
public class MeetingMemberDialog extends DialogFragment {

    public interface MemberActionListener {
        void onRemove(MeetingMemberInfo member);

        void onForbidChanged(MeetingMemberInfo member, boolean canSpeak);
    }

    private MeetingMemberInfo member;
    private MemberActionListener listener;
    private DialogMeetingUserBinding binding;

    public static MeetingMemberDialog newInstance(MeetingMemberInfo member, MemberActionListener listener) {
        MeetingMemberDialog dialog = new MeetingMemberDialog();
        dialog.member = member;
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_meeting_user, container, false);
        // Glide shows the placeholder until the avatar loads, or keeps it if loading fails, and
        // crops the loaded image to a circle.
        Glide.with(getActivity()).load(member.getAvatarPath()).placeholder(R.mipmap.my_image)
                .bitmapTransform(new CircleCropTransformation(getActivity())).into(binding.ivHeadImg);

        // A member with no forbid record may speak. Only a present record can deny speaking.
        final boolean canSpeak = member.getForbid() == null || member.getForbid().canSpeak();
        // Checked means the member may speak; the text names what a tap does.
        binding.cbSpeak.setChecked(canSpeak);
        // The label names the opposite action: forbid speaking while the member may speak, allow
        // speaking otherwise.
        binding.tvSpeak.setText(canSpeak ? "禁止发言" : "允许发言");
        View.OnClickListener speakClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Passes the new state. For example, a member who could speak yields canSpeak
                    // false.
                    listener.onForbidChanged(member, !canSpeak);
                }
                dismiss();
            }
        };
        binding.layoutSpeak.setOnClickListener(speakClick);
        // The checkbox shares its row's handler, so tapping the box runs the action too. Its
        // checked state is never read back.
        binding.cbSpeak.setOnClickListener(speakClick);

        View.OnClickListener leaveClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRemove(member);
                }
                dismiss();
            }
        };
        binding.layoutLeave.setOnClickListener(leaveClick);
        // The icon and its row share one handler, so a tap on either removes the member.
        binding.ivLeave.setOnClickListener(leaveClick);
        return binding.getRoot();
    }
}
