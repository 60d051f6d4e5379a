/*
 * Builds the home screen: a pull-to-refresh list of forum posts whose header holds a banner
 * carousel and shortcuts to the meeting room list, WeiBoActivity, route planning,
 * InformationActivity and a placeholder. Showing the fragment asks IndexPresenter for the first
 * page of posts and the index data. showPosts and showCarousel take the results, and
 * stopRefreshing ends the spinner. The RecyclerView's adapter is a HeaderAndFooterWrapper around
 * the post adapter, so list changes are announced on the wrapper.
 */
package com.global.motortravel.ui.fm;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.permission.Permission;
import app.permission.PermissionCallback;

import com.global.motortravel.R;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.common.UserSession;
import com.global.motortravel.common.ViewPagerController;
import com.global.motortravel.databinding.FmIndexBinding;
import com.global.motortravel.model.ForumPost;
import com.global.motortravel.model.IndexInfo;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.ui.base.BaseFragment;
import com.global.motortravel.ui.chat.MeetingRoomListActivity;
import com.global.motortravel.ui.fm.adapter.CarouselAdapter;
import com.global.motortravel.ui.fm.adapter.ForumPostAdapter;
import com.global.motortravel.ui.fm.presenter.IndexPresenter;
import com.global.motortravel.ui.launcher.InformationActivity;
import com.global.motortravel.ui.route.RoutePlannerActivity;
import com.global.motortravel.ui.weibo.WeiBoActivity;
import com.global.motortravel.util.ToolbarHelper;
import com.global.motortravel.view.MyLinearLayoutManager;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 *
 */

public class FmIndex extends BaseFragment implements PermissionCallback, SwipeRefreshLayout.OnRefreshListener {

    private FmIndexBinding binding;
    private ViewPagerController bannerController;
    /**
     * Found inside the header view; it and bannerController exist only after initView, so
     * showCarousel needs initView to have run.
     */
    private ViewPager viewPager;

    private IndexPresenter presenter;

    /**
     * Never changed in this class, so both the first load and each refresh request page 1 of 15
     * posts.
     */
    private int pageNo = 1;
    private int pageSize = 15;

    private View headerView;
    private ForumPostAdapter postAdapter;
    private List<ForumPost> posts = new ArrayList<>();
    private HeaderAndFooterWrapper headerWrapper;
    private CarouselAdapter carouselAdapter;

    @Override
    protected void initData() {
        presenter = new IndexPresenter(this);
    }

    public void bindHeaderClicks(View view) {
        LinearLayout layoutInterCon = (LinearLayout) view.findViewById(R.id.layoutIntercom);
        layoutInterCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 车友圈
                if (new UserSession(getContext()).requireLogin()) {
                    // A new UserSession is made on each tap, and the meeting room list opens only
                    // when requireLogin returns true.
                    Intent itn = new Intent(getContext(), MeetingRoomListActivity.class);
                    startActivity(itn);
                }
            }
        });

        TextView tvWeiBo = (TextView) view.findViewById(R.id.tvWeiBo);
        tvWeiBo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 微博
                Intent i = new Intent(getContext(), WeiBoActivity.class);
                startActivity(i);
            }
        });

        TextView tvGuide = (TextView) view.findViewById(R.id.tvGuide);
        // The host activity must be a BaseActivity; this fragment is the callback, so the outcome
        // arrives in onPermissionResult.
        tvGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 导航
                ((BaseActivity) getActivity()).requestPermissions(FmIndex.this, Permission.ACCESS_FINE_LOCATION, Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_PHONE_STATE);
            }
        });

        TextView tvNews = (TextView) view.findViewById(R.id.tvNews);
        tvNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 资讯
                Intent itn = new Intent(getContext(), InformationActivity.class);
                // FLAG_ACTIVITY_NO_HISTORY keeps the information screen out of the back stack once
                // the user leaves it; the forum id and title travel as string extras.
                itn.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                itn.putExtra("ForumId", "6");
                itn.putExtra("Title", "资讯");
                startActivity(itn);
            }
        });

        TextView tvMore = (TextView) view.findViewById(R.id.tvMore);
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showToast(getContext(), "敬请期待");
            }
        });
    }


    public void showCarousel(IndexInfo info) {
        // 轮播广告
        carouselAdapter = new CarouselAdapter(getContext(), info.getImages());
        // A new adapter replaces the previous one on each call, and the header's indicators are
        // rebuilt for the new adapter's page count.
        viewPager.setAdapter(carouselAdapter);
        bannerController.initIndicators(headerView, carouselAdapter.getCount());
        // Notifies the wrapper because it, not the carousel, is the RecyclerView's adapter and
        // owns the header row.
        headerWrapper.notifyDataSetChanged();
    }

    @Override
    public void onPermissionResult(ArrayList<Permission> granted, ArrayList<Permission>
            denied, ArrayList<Permission> deniedForever, ArrayList<Permission> rationale) {
        // The branches are tried in order: all three granted opens the route planner; otherwise a
        // plain denial of any one shows the first toast even if another was denied forever
        // (location denied, storage denied forever gives toast_error_select_img); if none is in
        // either denied list, nothing happens.
        if (granted.contains(Permission.ACCESS_FINE_LOCATION) && granted.contains(Permission.WRITE_EXTERNAL_STORAGE) && granted.contains(Permission.READ_PHONE_STATE)) {
            Intent itn = new Intent(getContext(), RoutePlannerActivity.class);
            startActivity(itn);

        } else if (denied.contains(Permission.ACCESS_FINE_LOCATION) || denied.contains(Permission.WRITE_EXTERNAL_STORAGE) || denied.contains(Permission.READ_PHONE_STATE)) {
            ToastUtil.showToast(getContext(), R.string.toast_error_select_img);
        } else if (deniedForever.contains(Permission.ACCESS_FINE_LOCATION) || deniedForever.contains(Permission.WRITE_EXTERNAL_STORAGE) || deniedForever.contains(Permission.READ_PHONE_STATE)) {   // 选择不在提示/禁止
            ToastUtil.showToast(getContext(), R.string.toast_permissions_deniedForever);
        }
    }


    public void showPosts(List<ForumPost> posts) {
        // The refresh spinner stops here once posts arrive, and also in stopRefreshing.
        // Only page 1 is loaded here (first show and refresh), so it replaces the shown posts.
        this.posts.clear();
        // The parameter shadows the field: this.posts is the list being cleared and posts is the
        // newly loaded page.
        postAdapter.addPosts(posts);
        binding.swipeLayout.setRefreshing(false);
        // The RecyclerView sees the wrapper's positions, shifted by the header, so the wrapper is
        // the one notified.
        headerWrapper.notifyDataSetChanged();
    }

    @Override
    protected void onUserVisible(boolean visible) {
        // isLoading stays true after the first visible load, so later visibility changes do not
        // reload; refreshes go through onRefresh instead.
        if (visible && !isLoading) {
            presenter.loadPosts(pageNo, pageSize);
            presenter.loadIndex();
            isLoading = true;
        }
    }

    @Override
    protected void initView() {
        int[] colors = getResources().getIntArray(R.array.gplus_colors);
        binding.swipeLayout.setColorSchemeColors(colors);
        binding.swipeLayout.setOnRefreshListener(this);

        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        postAdapter = new ForumPostAdapter(getActivity(), posts);
        headerWrapper = new HeaderAndFooterWrapper(postAdapter);
        // Inflated with no parent, so the XML root's layout params are dropped and are set
        // explicitly below.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.include_index_header, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        bindHeaderClicks(headerView);
        // Clicks are bound before the header is added; the wrapper places it above the first post.
        headerWrapper.addHeaderView(headerView);
        binding.recyclerView.setAdapter(headerWrapper);

        viewPager = (ViewPager) headerView.findViewById(R.id.viewPager);
        bannerController = new ViewPagerController(viewPager, getContext());
    }

    @Override
    protected void initListener() {

    }

    public void stopRefreshing() {
        // Ends the spinner without changing the posts.
        binding.swipeLayout.setRefreshing(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view recreation, so initView, which needs the binding set just
        // above, and the toolbar setup run only once.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fm_index, container, false);
            initView();
            initListener();
            rootView = binding.getRoot();
            ToolbarHelper.create((AppCompatActivity) getActivity(), rootView)
                    .setTitleOnly(R.string.app_name);
        }
        return rootView;
    }

    @Override
    public void onRefresh() {
        // Reloads the carousel data and page 1 of posts; the spinner keeps turning until showPosts
        // or stopRefreshing is called.
        presenter.loadIndex();
        presenter.loadPosts(pageNo, pageSize);
    }
}
