/*
 * Shows the user's trips in two tabs, joined and created, each backed by a TravelFm page. onCreate
 * inflates the layout and sets the toolbar title, then initListeners wires the pager to the tab
 * strip.
 */
package com.global.motortravel.ui.myself.travel;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.global.motortravel.R;
import com.global.motortravel.databinding.TravelBinding;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.util.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

public class TravelActivity extends BaseActivity {

    private TravelBinding binding;

    @Override
    protected void initListeners() {

        // The titles list sets both the page count and the tab labels. A third title would add a
        // page that getItem serves as type 2.
        final List<String> titles = new ArrayList<>();
        titles.add("我参与的");
        titles.add("我发起的");

        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Position 0 asks TravelFm for type 1, the joined trips. Any other position gets
                // type 2, the created trips.
                if (position == 0)
                    return TravelFm.newInstance(1);
                else
                    return TravelFm.newInstance(2);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });

        // This is called after the adapter is set, so the tabs are built from getPageTitle.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_travel);

        ToolbarHelper.create(this, binding.getRoot())
                .setTitleOnly(R.string.title_travel);

        // This runs after setContentView because initListeners reads binding.
        initListeners();
    }
}
