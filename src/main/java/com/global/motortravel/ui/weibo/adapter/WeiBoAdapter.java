/*
 * Shows a feed of posts as RecyclerView rows. Each bind fills a row from one WeiBoInfo: avatar,
 * nickname, relative create time, text, comment count, either one image or an image grid, and like
 * state. Some taps start activities directly: the user home page, the post detail screen (for
 * result, request code 1002) and the image browser. Likes, comments and shares go to the
 * OnWeiBoActionListener instead. A like tap edits the displayed count and the WeiBoInfo in place
 * before notifying the listener. The item list is kept by reference, and setItems and appendItems
 * do not notify the RecyclerView.
 */
package com.global.motortravel.ui.weibo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bumptech.glide.Glide;
import com.global.motortravel.R;
import com.global.motortravel.common.UserSession;
import com.global.motortravel.databinding.ItemWeiboBinding;
import com.global.motortravel.model.WeiBoInfo;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.ui.photobrowser.ViewPagerBrowserActivity;
import com.global.motortravel.ui.weibo.WeiBoDetailActivity;
import com.global.motortravel.ui.weibo.WeiBoHomePageActivity;
import com.global.motortravel.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import com.global.motortravel.common.CircleCropTransformation;

public class WeiBoAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<WeiBoInfo> items;
    private int gridWidth;
    private OnWeiBoActionListener listener;
    private UserSession session;
    /**
     * Only decides whether an avatar tap opens the user's home page; no other click reads it.
     */
    private boolean clickToOpen;

    public WeiBoAdapter(Activity activity, OnWeiBoActionListener listener, List<WeiBoInfo> items, int gridWidth, boolean clickToOpen) {
        this.activity = activity;
        this.items = items;
        this.gridWidth = gridWidth;
        this.listener = listener;
        this.clickToOpen = clickToOpen;
        session = new UserSession(activity);
    }

    public WeiBoViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        ItemWeiboBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_weibo, parent, false);
        return new WeiBoViewHolder(binding);
    }

    public List<WeiBoInfo> getItems() {
        return items;
    }

    public void bindViewHolder(WeiBoViewHolder holder, final int position) {
        final ItemWeiboBinding binding = holder.binding;
        final WeiBoInfo info = items.get(position);

        Glide.with(activity)
                .load(info.getAvatarPath())
                .placeholder(R.mipmap.my_image)
                .bitmapTransform(new CircleCropTransformation(activity))
                .into(binding.ivHeadImg);
        // The listener is set even when clickToOpen is false, which makes the avatar clickable. An
        // avatar tap therefore never reaches the row's detail click below.
        binding.ivHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickToOpen) {
                    Intent intent = new Intent(activity, WeiBoHomePageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.putExtra("UserID", info.getUid());
                    activity.startActivity(intent);
                }
            }
        });

        binding.tvNickName.setText(info.getNickname());

        // A create time that isn't a number string throws here; the time text is then left empty,
        // not the recycled row's.
        try {
            binding.tvCreateTime.setText(DateUtil.formatRelativeTime(Long.parseLong(info.getCreateTime())));
        } catch (Exception e) {
            binding.tvCreateTime.setText("");
        }

        // Text is shown only when it is non-null and non-empty. Tapping it opens the same detail
        // screen as tapping the row.
        if (info.getContent() != null && !info.getContent().isEmpty()) {
            binding.tvContent.setVisibility(View.VISIBLE);
            binding.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, WeiBoDetailActivity.class);
                    intent.putExtra("Position", position);
                    intent.putExtra("WeiBoInfo", info);
                    // The detail screen receives the row position and the post itself, and returns
                    // through request code 1002.
                    activity.startActivityForResult(intent, 1002);
                }
            });

            binding.tvContent.setReDraw(true);
            // Limits the post text to seven lines in the feed.
            binding.tvContent.setMaxLines(7);
            binding.tvContent.setText(info.getContent());
        } else {
            binding.tvContent.setVisibility(View.GONE);
        }

        // A null, empty or "0" count shows the label text instead of a number. For example, "12"
        // is shown as 12, while "0" shows the label.
        if (info.getCommentCount() == null
                || info.getCommentCount().isEmpty()
                || info.getCommentCount().equals("0")) {
            binding.tvComment.setText("评论");
        } else {
            binding.tvComment.setText(info.getCommentCount());
        }

        if (info.getImgs() != null && !info.getImgs().isEmpty()) {
            // imgs is a comma-separated list of image ids. "a" gives one id and the single-image
            // view; "a,b,c" gives three and the grid. "," splits to an empty array, because split
            // drops trailing empty strings, so both image views are hidden.
            final String[] imageIds = info.getImgs().split(",");
            if (imageIds.length == 1) {
                binding.iVContent.setVisibility(View.VISIBLE);
                binding.gvContentImage.setVisibility(View.GONE);

                // Each image URL is the API base URL followed by "image?id=" and the id. The image
                // fades in over 800 ms, with a placeholder shown until it loads.
                Glide.with(activity)
                        .load(ApiClient.getBaseUrl() + "image?id=" + imageIds[0])
                        .crossFade(800)
                        .placeholder(R.mipmap.bg_no_image_big)
                        .into(binding.iVContent);

                binding.iVContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The browser always opens at index 0 with a one-entry URL list, built at
                        // tap time rather than at bind time.
                        Intent intent = new Intent(activity, ViewPagerBrowserActivity.class);
                        intent.putExtra("Position", 0);
                        ArrayList<String> imageUrlList = new ArrayList<>();
                        for (int i = 0; i < imageIds.length; ++i) {
                            imageUrlList.add(ApiClient.getBaseUrl() + "image?id=" + imageIds[i]);
                        }
                        intent.putStringArrayListExtra("ImageUrlList", imageUrlList);
                        activity.startActivity(intent);
                    }
                });
            } else if (imageIds.length > 1) {
                binding.iVContent.setVisibility(View.GONE);
                binding.gvContentImage.setVisibility(View.VISIBLE);
                // A new grid adapter is created on every bind. It receives this post's ids and the
                // gridWidth passed to this adapter.
                ImageGridAdapter gridAdapter = new ImageGridAdapter(activity, imageIds, gridWidth, 60, 16, 3);
                binding.gvContentImage.setAdapter(gridAdapter);

                binding.gvContentImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        Intent intent = new Intent(activity, ViewPagerBrowserActivity.class);
                        // This position is the tapped grid cell's index, not the row position,
                        // which it shadows. The browser therefore opens at the image that was
                        // tapped.
                        intent.putExtra("Position", position);
                        ArrayList<String> imageUrlList = new ArrayList<>();
                        for (int i = 0; i < imageIds.length; ++i) {
                            imageUrlList.add(ApiClient.getBaseUrl() + "image?id=" + imageIds[i]);
                        }
                        intent.putStringArrayListExtra("ImageUrlList", imageUrlList);
                        activity.startActivity(intent);
                    }
                });
            } else {
                binding.iVContent.setVisibility(View.GONE);
                binding.gvContentImage.setVisibility(View.GONE);
            }
        } else {
            binding.iVContent.setVisibility(View.GONE);
            binding.gvContentImage.setVisibility(View.GONE);
        }

        // The count text colour follows the checkbox: accent when liked, grey otherwise.
        binding.checkZam.setChecked(info.getZam());
        binding.tvZamNum.setText(info.getZamCount());
        if (binding.checkZam.isChecked()) {
            binding.tvZamNum.setTextColor(activity.getResources().getColor(R.color.colorAccent));
        } else {
            binding.tvZamNum.setTextColor(activity.getResources().getColor(R.color.color_gray_aa));
        }

        binding.layoutZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When requireLogin returns false, the tap does nothing.
                if (session.requireLogin()) {
                    boolean checked = binding.checkZam.isChecked();
                    try {
                        if (!checked) {
                            // The new count comes from the text on screen, not from info. With "5"
                            // shown and the box unchecked, the text becomes "6", info's zam
                            // becomes "1" and its count "6". If the text is not an integer, the
                            // parse throws, the catch swallows it, and neither the view, the
                            // checkbox nor info changes.
                            int zamNum = Integer.parseInt(binding.tvZamNum.getText().toString()) + 1;
                            binding.tvZamNum.setText(zamNum + "");
                            binding.tvZamNum.setTextColor(activity.getResources().getColor(R.color.colorAccent));
                            info.setZam("1");
                            info.setZamCount(binding.tvZamNum.getText().toString());
                        } else {
                            int zamNum = Integer.parseInt(binding.tvZamNum.getText().toString()) - 1;
                            binding.tvZamNum.setText(zamNum + "");
                            binding.tvZamNum.setTextColor(activity.getResources().getColor(R.color.color_gray_aa));
                            info.setZam("0");
                            info.setZamCount(binding.tvZamNum.getText().toString());
                        }

                        // The checkbox is flipped only after the count text has been updated.
                        binding.checkZam.setChecked(!checked);
                    } catch (Exception e) {
                    }

                    // The listener is called even when the parse failed, and then receives info
                    // unchanged.
                    listener.onZamChanged(info);
                }
            }
        });

        binding.layoutComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (session.requireLogin()) {
                    listener.onCommentClick(info, position);
                }
            }
        });

        binding.layoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes a drawing-cache bitmap of the content layout only, not the action bar, and
                // hands it to the listener for sharing.
                binding.layoutContent.buildDrawingCache();
                binding.layoutContent.setDrawingCacheEnabled(true);
                listener.onBitmapShare(binding.layoutContent.getDrawingCache());
            }
        });

        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WeiBoDetailActivity.class);
                intent.putExtra("Position", position);
                intent.putExtra("WeiBoInfo", info);
                activity.startActivityForResult(intent, 1002);
            }
        });
    }

    /**
     * Replaces the list reference. Later appendItems calls add to this new list, not to the one
     * given to the constructor.
     */
    public void setItems(List<WeiBoInfo> items) {
        this.items = items;
    }

    public void appendItems(List<WeiBoInfo> items) {
        this.items.addAll(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((WeiBoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Holds the generated binding so that bind can reach the row's views directly.
     */
    class WeiBoViewHolder extends RecyclerView.ViewHolder {

        ItemWeiboBinding binding;

        public WeiBoViewHolder(ItemWeiboBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Receives the actions the adapter does not handle itself: sharing a row snapshot, a like
     * toggle, and a comment tap that passed the login check.
     */
    public interface OnWeiBoActionListener {
        void onBitmapShare(Bitmap bitmap);

        void onZamChanged(WeiBoInfo info);

        void onCommentClick(WeiBoInfo info, int position);
    }
}
