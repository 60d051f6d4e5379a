/*
 * Lists the user's ride tracks under a header of totals. onCreate binds the layout, then initView
 * wraps RouteTrailAdapter in a LoadMoreWrapper and asks the presenter for the totals and page 1;
 * the presenter calls back showStats, showTrails or hideLoading. When the load-more footer is
 * reached, onLoadMoreRequested advances page and requests it. showTrails shows the footer only
 * after a full page, and hideLoading steps page back after a failure. Tapping a row opens
 * RouteTrailDetailActivity with that TrackInfo.
 */
package com.global.motortravel.ui.myself.trail;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.global.motortravel.R;
import com.global.motortravel.common.StatusBarUtil;
import com.global.motortravel.databinding.ActivityRouteTrailBinding;
import com.global.motortravel.model.TrackCount;
import com.global.motortravel.model.TrackInfo;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.ui.myself.trail.adapter.RouteTrailAdapter;
import com.global.motortravel.ui.myself.trail.presenter.RouteTrailPresenter;
import com.global.motortravel.view.MyLinearLayoutManager;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

public class RouteTrailActivity extends BaseActivity implements RouteTrailAdapter.OnItemClickListener, LoadMoreWrapper.OnLoadMoreListener {
    private ActivityRouteTrailBinding binding;
    private RouteTrailPresenter presenter;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * The page number starts at 1. It rises before each load-more request and drops again if that
     * request fails.
     */
    private int page = 1;
    /**
     * This is also the threshold showTrails uses to decide whether more pages may exist.
     */
    private int pageSize = 15;
    private List<TrackInfo> trackInfos = new ArrayList<>();
    private RouteTrailAdapter trailAdapter;


    /**
     * The presenter must exist before initView runs, since initView calls loadStats and loadTrails
     * on it.
     */
    @Override
    protected void initData() {
        presenter = new RouteTrailPresenter(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be set before initView, which uses binding.recyclerView.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_route_trail);
        StatusBarUtil.setTranslucent(this, true);
        // initView does the list setup here: it builds the adapter and footer and sends the first
        // requests.
        initView();
        initListeners();
    }

    public void showStats(TrackCount trackCount) {
        binding.tvMileage.setText(trackCount.getTotalMileage());
        binding.tvTotalTime.setText(trackCount.getTotalTime());
        binding.tvCount.setText(trackCount.getCount());

    }

    @Override
    public void onItemClick(TrackInfo trackInfo) {
        Intent intent = new Intent(context, RouteTrailDetailActivity.class);
        intent.putExtra("TrackInfo", trackInfo);
        startActivity(intent);
    }

    @Override
    protected void initListeners() {
        binding.ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        // The activity is passed as the row click listener, so taps arrive in onItemClick.
        trailAdapter = new RouteTrailAdapter(context, trackInfos, this);
        loadMoreWrapper = new LoadMoreWrapper(trailAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.item_footer_load_more);
        // The footer starts hidden and is shown only once a full first page arrives.
        loadMoreWrapper.setHaveStatesView(false);
        loadMoreWrapper.setOnLoadMoreListener(this);
        binding.recyclerView.setAdapter(loadMoreWrapper);
        presenter.loadStats();
        presenter.loadTrails(page, pageSize);//加载第一页

    }

    public void showTrails(List<TrackInfo> results) {
        // Hides the spinner on every result, including the first page.
        binding.spinKitView.setVisibility(View.GONE);
        // With pageSize 15, a page of 15 shows the footer and a page of 9 hides it. If there are
        // exactly 15 tracks, the next request returns an empty page and the footer turns off.
        if (results.size() >= pageSize) {
            loadMoreWrapper.setHaveStatesView(true);
        } else {
            loadMoreWrapper.setHaveStatesView(false);
        }
        trailAdapter.addTracks(results);
        // The wrapper is what the RecyclerView holds, so notifying it refreshes both the rows and
        // the footer.
        loadMoreWrapper.notifyDataSetChanged();
    }

    public void hideLoading() {
        binding.spinKitView.setVisibility(View.GONE);
        // Only a failed request comes here; a failed load-more steps back, so the next one asks
        // for the same page again.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // If this request fails, hideLoading decrements page. For example, a failed page 2 sets it
        // back to 1, so the next load-more asks for 2 again.
        page++;
        presenter.loadTrails(page, pageSize);
    }

}
