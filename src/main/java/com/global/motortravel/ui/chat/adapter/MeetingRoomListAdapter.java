/*
 * Lists meeting rooms in reverse list order, so row 0 shows the last room in the list. Each row
 * shows the room name, a full or not-full join line built from the nickname and joined count, a
 * lock icon when isValidate is true, and a current-room marker driven by shared preferences.
 * Tapping a row passes the room to an OnRoomClickListener.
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
import com.global.motortravel.common.SharedPrefs;
import com.global.motortravel.databinding.ItemMeetingRoomBinding;
import com.global.motortravel.model.MeetingInfo;
import com.yuntongxun.ecsdk.meeting.ECMeeting;

import java.util.List;

import com.global.motortravel.common.CircleCropTransformation;

/**
 * 圈组列表适配器
 */

public class MeetingRoomListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<MeetingInfo> rooms;
    private OnRoomClickListener listener;
    /**
     * Read on each bind, so the current-room marker follows the stored meeting number and meeting
     * flag as they are when the row is bound.
     */
    private SharedPrefs preferences;

    public MeetingRoomListAdapter(Context context, List<MeetingInfo> rooms, OnRoomClickListener listener) {
        this.context = context;
        this.rooms = rooms;
        this.listener = listener;
        this.preferences =  SharedPrefs.getDefault(context);
    }

    public RoomViewHolder createHolder(ViewGroup parent, final int viewType) {
        ItemMeetingRoomBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.item_meeting_room, parent, false);
        return new RoomViewHolder(binding);
    }

    public void bindHolder(RoomViewHolder holder, final int position) {
        // Maps positions in reverse: with 5 rooms, position 0 reads index 4 and position 4 reads
        // index 0.
        final MeetingInfo info = rooms.get(getItemCount() - (position + 1));
        ItemMeetingRoomBinding binding = holder.binding;
        if (info != null) {
            binding.tvRoomName.setText(info.getMeetingName());
            // A room counts as full only when the joined count equals getSquare exactly; the
            // chosen string is formatted with the nickname and the joined count.
            int rid = info.getJoined() == info.getSquare() ? R.string.text_chatroom_list_join_full : R.string.text_chatroom_list_join_unfull;
            binding.tvRoomInfo.setText(context.getString(rid, info.getNickname(), info.getJoined()));
            Glide.with(context).load(info.getAvatarPath())
                    .placeholder(R.mipmap.my_image)
                    .bitmapTransform(new CircleCropTransformation(context)).into(binding.ivHead);
            binding.ivLock.setVisibility(info.isValidate() ? View.VISIBLE : View.GONE);
            // The listener is handed a MeetingInfo where it expects ECMeeting, so MeetingInfo is
            // an ECMeeting subtype; a null listener makes the tap do nothing.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onRoomClick(info);
                    }
                }
            });

            String meetingNo = preferences.getString("meetingNo", "");
            boolean isMeeting = preferences.getBoolean("isMeeting", false); //用户是否处于圈组会议中
            // The marker needs both a matching stored meetingNo and isMeeting true; otherwise the
            // else branch hides it so a recycled row does not keep it.
            if(meetingNo.equals(info.getMeetingNo()) && isMeeting){
                binding.tvCurrRoom.setVisibility(View.VISIBLE);
                binding.tvCurrRoom.setText("（当前房间）");
            }else{
                binding.tvCurrRoom.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RoomViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class RoomViewHolder extends RecyclerView.ViewHolder {

        public ItemMeetingRoomBinding binding;

        public RoomViewHolder(final ItemMeetingRoomBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnRoomClickListener {
        void onRoomClick(ECMeeting meeting);
    }
}
