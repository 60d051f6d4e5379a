/*
 * Binds meeting members to rows showing avatar, nickname and mobile, and in manage mode adds speak
 * and remove buttons whose clicks go to an OnMemberActionListener. The adapter keeps the caller's
 * list by reference: addMember, removeMember and setMembers change or swap it and then redraw
 * every row, while bindHolder reads it by position. The member id from UserSession picks out the
 * signed-in member's own row, which gets no buttons.
 */
package com.global.motortravel.ui.chat.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.global.motortravel.R;
import com.global.motortravel.common.UserSession;
import com.global.motortravel.databinding.ItemManageMemberBinding;
import com.global.motortravel.model.MeetingMemberInfo;
import com.yuntongxun.ecsdk.meeting.ECMeetingMsg;

import java.util.List;

import com.global.motortravel.common.CircleCropTransformation;

/**
 * 圈组成员列表适配器
 */

public class ManageMemberAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<MeetingMemberInfo> members;
    private boolean manageMode;
    private OnMemberActionListener listener;
    /**
     * Read on every bind in manage mode, so the own-row check uses whatever member id the session
     * holds at that moment.
     */
    private UserSession accountManager;

    public ManageMemberAdapter(Context context, boolean manageMode, List<MeetingMemberInfo> members, OnMemberActionListener listener){
        this.context = context;
        this.manageMode = manageMode;
        this.members = members;
        this.listener = listener;
        this.accountManager = new UserSession(context);
    }

    public MemberViewHolder createHolder(ViewGroup parent, final int viewType){
        // Inflated unattached because RecyclerView adds the row itself; viewType is ignored since
        // every row uses one layout.
        ItemManageMemberBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.item_manage_member, parent, false);
        return new MemberViewHolder(binding);
    }

    public void addMember(MeetingMemberInfo member){
        // Appends to the list held by reference, which is also the caller's list, then redraws
        // every row rather than announcing one insertion.
        members.add(member);
        notifyDataSetChanged();
    }

    public void bindHolder(MemberViewHolder holder, final int position){
        final MeetingMemberInfo member = members.get(position);
        final ItemManageMemberBinding binding = holder.binding;
        // 头像
        Glide.with(context).load(member.getAvatarPath()).placeholder(R.mipmap.my_image)
                .bitmapTransform(new CircleCropTransformation(context)).into(binding.ivHeadImg);
        // 昵称和手机号
        binding.tvNickName.setText(member.getNickname());
        binding.tvMobile.setText(member.getMobile());
        // Every branch below sets layoutAction's visibility, so a recycled row never keeps the
        // buttons of the member it showed before.
        if(manageMode) {
            // 跳过自己
            if(!accountManager.getMemberId().equals(member.getNumber())) {
                binding.layoutAction.setVisibility(View.VISIBLE);
                // 禁言 / 可讲
                final ECMeetingMsg.ForbidOptions forbid = member.getForbid();
                if (forbid.inSpeak == 1) {
                    binding.btSpeak.setText("禁言");
                } else {
                    binding.btSpeak.setText("可讲");
                }
                // The member and binding are captured at bind time, so a click reports the member
                // this row showed when it was last bound.
                binding.btSpeak.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The branch reads the label, which each click turns over, so a second
                        // click before the row is bound again undoes the first.
                        if ("禁言".equals(binding.btSpeak.getText().toString())) {
                            binding.btSpeak.setText("可讲");
                            listener.onSpeakChanged(member, false);    // 发言 false
                        } else {
                            binding.btSpeak.setText("禁言");
                            listener.onSpeakChanged(member, true);     // 禁言 true
                        }
                    }
                });

                // 移出群成员
                binding.btOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A null listener turns the remove click into a no-op.
                        if(listener != null) {
                            listener.onRemoveClick(member);
                        }
                    }
                });
            }
            else{
                // The signed-in member's own row hides the buttons even in manage mode.
                binding.layoutAction.setVisibility(View.GONE);
            }
        }
        else{
            binding.layoutAction.setVisibility(View.GONE);
        }
    }

    /**
     * Walks backwards so a removal does not shift the entries still to be checked. Every entry
     * with that number is removed, duplicates included, and the number must not be null.
     */
    public void removeMember(String number){
        for (int i = members.size() - 1; i >= 0; i--) {
            MeetingMemberInfo m = members.get(i);
            if(number.equals(m.getNumber())){
                members.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    public void setMembers(List<MeetingMemberInfo> members) {
        // Swaps in the new list by reference; later addMember and removeMember calls change this
        // list, not the one given to the constructor.
        this.members = members;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder makes only MemberViewHolder instances.
        bindHolder((MemberViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class MemberViewHolder extends RecyclerView.ViewHolder {

        public ItemManageMemberBinding binding;

        public MemberViewHolder(final ItemManageMemberBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Callbacks fired from manage-mode rows; by the time onSpeakChanged runs, the row's label has
     * already been switched.
     */
    public interface OnMemberActionListener{
        // 移出群成员
        void onRemoveClick(MeetingMemberInfo member);

        // 改变发言/禁言
        void onSpeakChanged(MeetingMemberInfo member, boolean speak);
    }
}
