/*
 * Shows the travel tab: a pull-to-refresh list of travels, loaded 15 at a time through
 * TravelPresenter, and a toolbar whose two text buttons open the user's travels and the
 * create-travel screen. A first page is requested on first visibility, and the load-more footer
 * calls onLoadMoreRequested for each next page. Pull-to-refresh and a refresh broadcast both go
 * through onRefresh, which resets page to 1. setTravels, appendTravels and hideLoading are public
 * so results can be passed back; the first two also stop the refresh spinner. The broadcast
 * receiver is registered with the activity in onCreateView and unregistered in onDestroy.
 */
package com.global.motortravel.ui.fm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.global.motortravel.R;
import com.global.motortravel.databinding.FmTravelBinding;
import com.global.motortravel.util.ToolbarHelper;
import com.global.motortravel.common.UserSession;
import com.global.motortravel.model.TravelInfo;
import com.global.motortravel.ui.base.BaseFragment;
import com.global.motortravel.ui.fm.presenter.TravelPresenter;
import com.global.motortravel.ui.fm.adapter.TravelAdapter;
import com.global.motortravel.ui.myself.travel.TravelActivity;
import com.global.motortravel.ui.travel.ReleaseTravelActivity;
import com.global.motortravel.view.MyLinearLayoutManager;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief：旅游
 */
public class FmTravel extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        LoadMoreWrapper.OnLoadMoreListener {
    private FmTravelBinding binding;
    private TravelPresenter presenter;
    private TravelAdapter adapter;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Page of the latest request: onRefresh resets it to 1, onLoadMoreRequested raises it, and
     * hideLoading lowers it while it is above 1.
     */
    private int page = 1;
    /**
     * A page of this size or more keeps the load-more footer on.
     */
    private int pageSize = 15;
    private List<TravelInfo> travels = new ArrayList<>();
    /**
     * Set only when onCreateView builds the view, so onDestroy skips unregistering if that never
     * happened.
     */
    private RefreshReceiver refreshReceiver;

    @Override
    protected void initData() {
        presenter = new TravelPresenter(this);
    }

    /**
     * 显示行程列表
     */
    public void setTravels(List<TravelInfo> travels) {
        binding.spinKitView.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        // With pageSize 15, 15 items keep the footer and 14 hide it, which ends paging.
        if (travels.size() >= pageSize) {
            loadMoreWrapper.setHaveStatesView(true);
        } else {
            loadMoreWrapper.setHaveStatesView(false);
        }
        // Replaces the list, as needed for a first page or a refresh.
        adapter.setTravels(travels);
        loadMoreWrapper.notifyDataSetChanged();
        // Ends the pull-to-refresh spinner, whether this result came from a refresh or from the
        // first load.
        binding.swipeLayout.setRefreshing(false);
    }

    @Override
    protected void onUserVisible(boolean isVisibleToUser) {
        // isLoading is set after the first request, so while it stays true, showing the tab again
        // does not reload the first page.
        if (isVisibleToUser && !isLoading) {
            binding.spinKitView.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
            presenter.loadTravels(page, pageSize);
            isLoading = true;
        }
    }

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        // The refresh spinner's colours come from the gplus_colors integer array resource.
        int[] colors = getResources().getIntArray(R.array.gplus_colors);
        binding.swipeLayout.setColorSchemeColors(colors);
        binding.swipeLayout.setOnRefreshListener(this);

        adapter = new TravelAdapter(getContext(), travels);
        // The wrapper, not TravelAdapter, is attached to the list, so notifications go through it;
        // its footer starts hidden.
        loadMoreWrapper = new LoadMoreWrapper<>(adapter);
        loadMoreWrapper.setLoadMoreView(R.layout.item_footer_load_more);
        loadMoreWrapper.setHaveStatesView(false);
        loadMoreWrapper.setOnLoadMoreListener(this);
        binding.recyclerView.setAdapter(loadMoreWrapper);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fm_travel, container, false);
            rootView = binding.getRoot();

            // 标题栏
            ToolbarHelper.create((AppCompatActivity) getActivity(),
                    rootView).setTitleWithTexts(R.string.text_navigation_travel,
                    R.string.text_my_travel, R.color.colorAccent,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // 判断登录
                            UserSession userSession = new UserSession(getContext());
                            if (!userSession.requireLogin()) {
                                return;
                            }
                            Intent intent = new Intent(getContext(), TravelActivity.class);
                            startActivity(intent);
                        }
                    }, R.string.text_create_travel,
                    R.color.color_black_3b, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 判断登录
                            UserSession userSession = new UserSession(getContext());
                            if (!userSession.requireLogin()) {
                                return;
                            }
                            Intent intent = new Intent(getContext(), ReleaseTravelActivity.class);
                            startActivity(intent);
                        }
                    });

            // initView runs after binding is set, since it reads binding's views.
            initView();

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.global.mototravel.refresh_travel_list");
            // Registration sits inside the rootView guard, so each fragment instance registers one
            // receiver, released in onDestroy. Broadcasts to a receiver registered this way run on
            // the main thread, so onRefresh runs on the UI thread.
            refreshReceiver = new RefreshReceiver();
            getActivity().registerReceiver(refreshReceiver, intentFilter);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null) {
            getActivity().unregisterReceiver(refreshReceiver);
        }
    }

    /**
     * 追加行程列表
     */
    public void appendTravels(List<TravelInfo> travels) {
        binding.spinKitView.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        if (travels.size() >= pageSize) {
            loadMoreWrapper.setHaveStatesView(true);
        } else {
            loadMoreWrapper.setHaveStatesView(false);
        }
        adapter.addTravels(travels);
        loadMoreWrapper.notifyDataSetChanged();
        binding.swipeLayout.setRefreshing(false);
    }

    /**
     * 隐藏加载动画
     */
    public void hideLoading() {
        // Hides only the first-load spinner; the list keeps whatever it already shows.
        binding.spinKitView.setVisibility(View.GONE);
        // A failed load-more steps the page back, so the next try asks for the same page.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // page advances before the request; hideLoading steps it back if the request fails.
        page++;
        presenter.loadTravels(page, pageSize);
    }

    @Override
    public void onRefresh() {
        // Reset before the request, so the next load-more after a refresh asks for page 2.
        page = 1;
        presenter.loadTravels(page, pageSize);
    }

    /**
     * 刷新的广播接收器
     */
    private class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to the refresh action, the one action the filter registered.
            if (intent.getAction().equals("com.global.mototravel.refresh_travel_list")) {
                // A broadcast refresh follows the same path as a pull-to-refresh, reloading from
                // page 1.
                onRefresh();
            }
        }
    }
}
