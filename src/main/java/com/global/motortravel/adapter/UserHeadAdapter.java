/*
 * Shows up to six users' avatars in an adapter-backed view, and tapping one opens that user's home
 * page. getCount caps the items at six. getView reuses rows through an AvatarHolder kept in the
 * row's tag, loads each avatar with a circular crop, and shows a "more" icon in the sixth slot
 * once the cap is reached. The users list is stored as passed in, not copied, so changes made
 * through getUsers() reach the adapter.
 */
package com.global.motortravel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.global.motortravel.R;
import com.global.motortravel.model.UserInfo;
import com.global.motortravel.ui.weibo.WeiBoHomePageActivity;

import java.util.List;

import com.global.motortravel.common.CircleCropTransformation;

public class UserHeadAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<UserInfo> users;

    public UserHeadAdapter(Context context, List<UserInfo> users) {
        this.context = context;
        this.users = users;
        inflater = LayoutInflater.from(context);


    }

    public List<UserInfo> getUsers() {
        return users;
    }

    // 最多显示6个头像
    @Override
    public int getCount() {
        // Example: 3 users give 3 items; 10 users give 6, and positions past 5 are never
        // requested.
        return (users.size() < 6) ? users.size() : 6;
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AvatarHolder holder;
        // A null convertView means there is no recycled row, so a new row is inflated and its
        // holder saved in the tag. Otherwise the saved holder is reused and findViewById is
        // skipped.
        if (convertView == null) {
            holder = new AvatarHolder();
            convertView = inflater.inflate(R.layout.item_user_head, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.ivHeadImg);
            convertView.setTag(holder);
        } else {
            holder = (AvatarHolder) convertView.getTag();
        }


        // 显示满6个时，最后一个显示“更多”图标
        if (position == getCount() - 1 && getCount() == 6) {
            holder.avatar.setImageResource(R.mipmap.pers_more);
        } else {
            Glide.with(context).load(users.get(position).getAvatarPath()).placeholder(R.mipmap.my_image).bitmapTransform(new CircleCropTransformation(context)).into(holder.avatar);
        }
        // A new listener replaces the old one on every bind, so a recycled row opens the user at
        // its current position. The listener is also set on the "more" slot and opens the user at
        // that index.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WeiBoHomePageActivity.class);
                intent.putExtra("UserID", users.get(position).getUid());
                // FLAG_ACTIVITY_NO_HISTORY keeps the opened home page off the back stack once the
                // user leaves it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the single avatar view of one row so recycled rows skip the lookup.
     */
    class AvatarHolder {
        ImageView avatar;
    }


}
