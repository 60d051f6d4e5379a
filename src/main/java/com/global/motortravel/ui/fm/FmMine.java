/*
 * Shows the user's profile tab: an avatar, a nickname and a mobile number from UserSession, a
 * message badge, and rows that open other screens. onCreateView makes the session and reads the
 * stored user before initView fills the header. onResume compares the session with the held
 * userInfo to redraw the header after a login, a logout or an avatar change. Most rows go through
 * onClick, which first asks the session to require a login, while feedback, settings, the avatar
 * and about have their own listeners. setBadgeCount only stores a count, which is applied when the
 * badge view is built on first visibility.
 */
package com.global.motortravel.ui.fm;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.global.motortravel.R;
import com.global.motortravel.databinding.FragmentMineBinding;
import com.global.motortravel.common.UserSession;
import com.global.motortravel.model.UserInfo;
import com.global.motortravel.ui.auth.LoginActivity;
import com.global.motortravel.ui.base.BaseFragment;
import com.global.motortravel.ui.myself.AboutActivity;
import com.global.motortravel.ui.myself.FeedbackActivity;
import com.global.motortravel.ui.myself.SettingActivity;
import com.global.motortravel.ui.myself.UserInfoActivity;
import com.global.motortravel.ui.myself.collect.CollectActivity;
import com.global.motortravel.ui.myself.history.HistoryActivity;
import com.global.motortravel.ui.myself.message.MessageActivity;
import com.global.motortravel.ui.myself.theme.ThemeActivity;
import com.global.motortravel.ui.myself.trail.RouteTrailActivity;
import com.global.motortravel.ui.myself.travel.TravelActivity;
import com.global.motortravel.view.BadgeView;

import com.global.motortravel.common.CircleCropTransformation;

/**
 * @brief：我的
 */
public class FmMine extends BaseFragment implements View.OnClickListener {

    /**
     * User shown in the header; null means the logged-out view. onResume compares it with the
     * session to decide what to redraw.
     */
    private UserInfo userInfo;
    private UserSession userSession;
    private FragmentMineBinding binding;
    /**
     * Read only when the badge view is built, so a later setBadgeCount does not change a badge
     * that is already showing.
     */
    private int badgeCount;
    /**
     * Null until the fragment first becomes visible, which is why clearBadge checks it.
     */
    private BadgeView badgeView;

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }

    @Override
    protected void onUserVisible(boolean isVisibleToUser) {
        // Builds the badge once; while isLoading stays true, later visibility changes leave the
        // existing badge in place.
        if (isVisibleToUser && !isLoading) {
            badgeView = new BadgeView(getActivity());
            badgeView.setTargetView(binding.commentImage);
            badgeView.setBadgeMargin(0, 12, 26, 0);
            badgeView.setBadgeCount(badgeCount);
            isLoading = true;
        }
    }

    @Override
    protected void initView() {
        // 设置头像
        if (userInfo != null) {
            binding.nickNameText.setText(userInfo.getNickname());
            binding.phoneNumText.setText(userInfo.getMobile());
            Glide.with(getContext())
                    .load(userInfo.getAvatarPath()).placeholder(R.mipmap.my_image)
                    .bitmapTransform(new CircleCropTransformation(getContext()))
                    .into(binding.headImage);
            // Records which avatar path was loaded, so onResume can tell when the session's avatar
            // has changed; only the logged-in branch sets it.
            binding.headImage.setTag(R.id.tag_one_id, userInfo.getAvatarPath());
        } else {
            // Logged-out header: the tips text, an empty number and the default avatar cropped to
            // a circle.
            binding.nickNameText.setText(getString(R.string.text_no_login_tips));
            binding.phoneNumText.setText("");
            Glide.with(getContext()).load(R.mipmap.my_image).bitmapTransform(new CircleCropTransformation(getContext())).into(binding.headImage);
        }
    }

    @Override
    protected void initListener() {
        // Rows registered with this listener share onClick and its login check.
        binding.themeLayout.setOnClickListener(this);
        binding.messageLayout.setOnClickListener(this);
        binding.activityLayout.setOnClickListener(this);
        binding.collectLayout.setOnClickListener(this);
        binding.trailLayout.setOnClickListener(this);
        binding.historyLayout.setOnClickListener(this);
        binding.aboutLayout.setOnClickListener(this);
        // Feedback and settings open without a login check.
        binding.feedLayout.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), FeedbackActivity.class);
            startActivity(intent);
        });
        binding.settingLayout.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), SettingActivity.class);
            startActivity(intent);
        });
        binding.headImage.setOnClickListener(view -> {
            // The avatar leads to the login screen when signed out and to the profile screen when
            // signed in.
            if (!userSession.isLoggedIn()) {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), UserInfoActivity.class);
                startActivity(intent);
            }
        });

        // Setting a listener again replaces the earlier one, so aboutLayout opens AboutActivity
        // through this lambda and skips the login check in onClick.
        binding.aboutLayout.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), AboutActivity.class);
            startActivity(intent);
        });

    }

    /**
     * 清除消息数量
     */
    public void clearBadge() {
        if (badgeView != null) {
            badgeView.setBadgeCount(0);
        }
    }

    @Override
    public void onClick(View view) {
        // 判断登录
        if (!userSession.requireLogin()) {
            // When requireLogin returns false, no screen opens; a view id with no case below does
            // nothing.
            return;
        }
        switch (view.getId()) {
            case R.id.layoutMessage:
                Intent intent = new Intent(getContext(), MessageActivity.class);
                // Started through the host activity with request code 999, so the result reaches
                // the activity's onActivityResult rather than this fragment's.
                getActivity().startActivityForResult(intent, 999);
                break;
            case R.id.layoutTheme:
                startActivity(new Intent(getContext(), ThemeActivity.class));
                break;
            case R.id.layoutActivity:
                startActivity(new Intent(getContext(), TravelActivity.class));
                break;
            case R.id.layoutCollect:
                startActivity(new Intent(getContext(), CollectActivity.class));
                break;
            case R.id.layoutHistory:
                startActivity(new Intent(getContext(), HistoryActivity.class));
                break;
            case R.id.layoutTrail:
                startActivity(new Intent(getContext(), RouteTrailActivity.class));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The session and the stored user are read before initView because initView draws from
        // userInfo, and the listeners use userSession.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fm_mine, container, false);
            rootView = binding.getRoot();
            userSession = new UserSession(getContext());
            userInfo = userSession.getUserInfo();
            initView();
            initListener();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 如果用户已登录，则显示用户信息
        if (userSession.isLoggedIn() && userInfo == null) {
            // Logged in but no user held yet, as after returning from login: load the user and
            // redraw the header.
            userInfo = userSession.getUserInfo();
            initView();
        } else if (!userSession.isLoggedIn() && userInfo != null) {
            // Logged out while a user is still held: drop it and redraw the logged-out header.
            userInfo = null;
            initView();
        } else if (binding.headImage.getTag(R.id.tag_one_id) != null) {
            // 判断头像是否需要更新
            UserInfo userInfo = userSession.getUserInfo();
            // Login state is unchanged, so only the avatar is checked; for example, tag a.jpg
            // against session b.jpg reloads the image, and only the image is redrawn.
            if (userInfo != null && !binding.headImage.getTag(R.id.tag_one_id).equals(userInfo.getAvatarPath())) {
                this.userInfo = userInfo;
                Glide.with(getContext())
                        .load(this.userInfo.getAvatarPath())
                        .placeholder(R.mipmap.my_image)
                        .bitmapTransform(new CircleCropTransformation(getContext()))
                        .into(binding.headImage);
            }
        }
    }
}
