/*
 * Shows one paged list of trips for a tab type, where 1 means joined and anything else means
 * created. The first time the page becomes visible, it asks TravelPresenter for page 1. The
 * presenter answers with showTravels on success or hideProgress on failure. The LoadMoreWrapper
 * footer asks for further pages through onLoadMoreRequested. pageIndex is the counter shared by
 * these paths: onLoadMoreRequested advances it and hideProgress steps it back.
 */
package com.global.motortravel.ui.myself.travel;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.global.motortravel.R;
import com.global.motortravel.databinding.FmPostBinding;
import com.global.motortravel.model.TravelInfo;
import com.global.motortravel.ui.base.BaseFragment;
import com.global.motortravel.ui.fm.adapter.TravelAdapter;
import com.global.motortravel.ui.myself.travel.presenter.TravelPresenter;
import com.global.motortravel.view.MyLinearLayoutManager;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

public class TravelFm extends BaseFragment implements LoadMoreWrapper.OnLoadMoreListener {

    private TravelAdapter adapter;

    private int tabType;

    private TravelPresenter presenter;

    private FmPostBinding binding;

    private LoadMoreWrapper loadMoreWrapper;

    private int pageIndex = 1;
    /**
     * A page with at least this many rows counts as full, which keeps load-more switched on.
     */
    private int pageSize = 15;
    private List<TravelInfo> travels = new ArrayList<>();

    public static TravelFm newInstance(int type) {

        TravelFm fm = new TravelFm();
        // The type goes in the arguments, which outlive a recreation through the no-argument
        // constructor; initData reads it back.
        Bundle args = new Bundle();
        args.putInt("tabType", type);
        fm.setArguments(args);
        return fm;
    }

    @Override
    protected void initData() {

        // This needs the arguments set by newInstance. The presenter takes this fragment's context
        // in its constructor, so the fragment must be attached here.
        this.tabType = getArguments().getInt("tabType");
        this.presenter = new TravelPresenter(this);
    }

    public void showTravels(List<TravelInfo> items) {

        binding.spinKitView.setVisibility(View.GONE);

        // A full page means more rows may follow, so the footer is shown and can request the next
        // page. For example, 15 rows keeps the footer, while 7 rows hides it and ends paging.
        if (items.size() >= pageSize)
            loadMoreWrapper.setHaveStatesView(true);
        else
            loadMoreWrapper.setHaveStatesView(false);

        this.adapter.addTravels(items);
        this.loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    protected void onUserVisible(boolean isVisibleToUser) {

        // isLoading makes the first load go out once instead of every time the tab becomes visible
        // again. This class sets the flag but never clears it.
        if (isVisibleToUser && !isLoading) {
            if (this.tabType == 1) {
                this.presenter.loadJoinedTrips(pageIndex, pageSize);
            } else {
                this.presenter.loadCreatedTrips(pageIndex, pageSize);
            }

            isLoading = true;
        }
    }

    @Override
    protected void initView() {

        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));

        this.adapter = new TravelAdapter(getActivity(), this.travels);

        // The RecyclerView holds the wrapper rather than the TravelAdapter, so refreshes go
        // through loadMoreWrapper.notifyDataSetChanged.
        this.loadMoreWrapper = new LoadMoreWrapper(this.adapter);
        this.loadMoreWrapper.setLoadMoreView(R.layout.item_footer_load_more);
        // The footer stays hidden until a full page arrives.
        this.loadMoreWrapper.setHaveStatesView(false);
        this.loadMoreWrapper.setOnLoadMoreListener(this);

        binding.recyclerView.setAdapter(this.loadMoreWrapper);
    }

    public void hideProgress() {
        binding.spinKitView.setVisibility(View.GONE);
        // Only a failed request comes here; a failed load-more steps back, so the next one asks
        // for the same page again.
        if (pageIndex > 1) {
            pageIndex--;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view is kept across onCreateView calls. The views and adapters are built only
        // once and keep their rows when the view is asked for again.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fm_post, container, false);

            rootView = binding.getRoot();

            initView();
        }

        return rootView;
    }

    @Override
    public void onLoadMoreRequested() {

        // The counter is advanced before the request, so the second page asks with page 2.
        // hideProgress undoes this if the request fails.
        pageIndex += 1;

        if (this.tabType == 1) {
            this.presenter.loadJoinedTrips(pageIndex, pageSize);
        } else {
            this.presenter.loadCreatedTrips(pageIndex, pageSize);
        }
    }
}
