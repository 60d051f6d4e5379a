/*
 * Shows meeting members as avatar-only rows and passes a tapped row's member to an
 * OnMemberClickListener. The adapter keeps the caller's list by reference; addMember, removeMember
 * and setMembers change or replace it and then redraw every row, while getMembers hands that same
 * list back out.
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
import com.global.motortravel.databinding.ItemMeetingMemberBinding;
import com.global.motortravel.model.MeetingMemberInfo;

import java.util.List;

import com.global.motortravel.common.CircleCropTransformation;

/**
 * 圈组成员列表适配器
 */

public class MeetingMemberAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<MeetingMemberInfo> members;
    private OnMemberClickListener listener;

    public MeetingMemberAdapter(Context context, List<MeetingMemberInfo> members, OnMemberClickListener listener){
        this.context = context;
        this.members = members;
        this.listener = listener;
    }

    public MemberViewHolder createHolder(ViewGroup parent, final int viewType){
        // Inflated unattached so RecyclerView can add it; viewType is unused because all rows
        // share one layout.
        ItemMeetingMemberBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_meeting_member, parent, false);
        return new MemberViewHolder(binding);
    }

    public List<MeetingMemberInfo> getMembers(){
        // Returns the field itself, so changes made through the returned list show up only after
        // the adapter is next notified.
        return members;
    }

    public void addMember(MeetingMemberInfo member){
        // Appends to the shared list and redraws every row instead of notifying a single
        // insertion.
        members.add(member);
        notifyDataSetChanged();
    }

    public void bindHolder(MemberViewHolder holder, final int position){
        final ItemMeetingMemberBinding binding = holder.binding;

        final MeetingMemberInfo member = members.get(position);
        // Only the avatar is bound; the placeholder shows until the load finishes, and the result
        // goes through CircleCropTransformation.
        Glide.with(context)
                .load(member.getAvatarPath())
                .placeholder(R.mipmap.my_image)
                .bitmapTransform(new CircleCropTransformation(context))
                .into(binding.ivHeadImg);

        // Each bind replaces the recycled row's old click listener with one capturing this
        // position's member.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onMemberClick(member);
            }
        });
    }

    public void removeMember(String number){
        // Walks backwards so removals do not skip entries. All entries with that number are
        // removed, and the number must not be null.
        for (int i = members.size() - 1; i >= 0; i--) {
            MeetingMemberInfo m = members.get(i);
            if(number.equals(m.getNumber())){
                members.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    public void setMembers(List<MeetingMemberInfo> members) {
        // Replaces the reference, so later edits act on the newly given list.
        this.members = members;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only MemberViewHolder.
        bindHolder((MemberViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class MemberViewHolder extends RecyclerView.ViewHolder {

        public ItemMeetingMemberBinding binding;

        public MemberViewHolder(final ItemMeetingMemberBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnMemberClickListener{
        void onMemberClick(MeetingMemberInfo member);
    }
}
