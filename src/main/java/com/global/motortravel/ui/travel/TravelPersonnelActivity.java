/*
 * Lists the users signed up for a travel. initView attaches an adapter built over the members list
 * and asks the presenter to load the personnel for the id from the "TravelID" extra, which
 * TravelInfoActivity's members action sets. The presenter calls back showMembers, which hides the
 * spinner and passes the users to the adapter.
 */
package com.global.motortravel.ui.travel;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.global.motortravel.R;
import com.global.motortravel.databinding.TravelPersonnelBinding;
import com.global.motortravel.model.TravelUser;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.ui.travel.presenter.TravelPersonnelPresenter;
import com.global.motortravel.ui.travel.adapter.PersonnelAdapter;
import com.global.motortravel.util.ToolbarHelper;
import com.global.motortravel.view.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class TravelPersonnelActivity extends BaseActivity {
    private TravelPersonnelBinding binding;
    private TravelPersonnelPresenter presenter;
    private String travelId;

    private List<TravelUser> members = new ArrayList<>();
    private PersonnelAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_travel_personnel);
        ToolbarHelper.create(this, binding.getRoot()).setBackTitle(R.string.title_travel_personnel);
        travelId = getIntent().getStringExtra("TravelID");
        initView();
    }

    @Override
    protected void initData() {
        presenter = new TravelPersonnelPresenter(this);
    }

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        // The adapter is given the members field; it starts empty and is filled later through
        // addUsers.
        adapter = new PersonnelAdapter(this, members);
        binding.recyclerView.setAdapter(adapter);
        // Loading starts only after the adapter exists, so showMembers always has an adapter to
        // fill.
        presenter.loadPersonnel(travelId);
    }

    public void showMembers(List<TravelUser> members) {
        // The spinner is hidden on every callback, even when the list is empty.
        binding.spinKitView.setVisibility(View.GONE);
        // The parameter shadows the members field, so the loaded users go to addUsers, and the
        // whole list is redrawn after each call.
        adapter.addUsers(members);
        adapter.notifyDataSetChanged();
    }
}
