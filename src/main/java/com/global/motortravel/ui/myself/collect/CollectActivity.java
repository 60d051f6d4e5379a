/*
 * Shows the user's three collection lists as swipeable pages under a tab strip. onCreate inflates
 * the data-bound layout, sets a back toolbar titled from a string resource, and then calls
 * initListeners, which attaches a fragment pager adapter and links the tabs to it. binding must be
 * assigned before initListeners runs, because initListeners reads binding.viewPager and
 * binding.tabLayout.
 */
package com.global.motortravel.ui.myself.collect;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.global.motortravel.R;
import com.global.motortravel.databinding.ActivityCollectBinding;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.util.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BaseActivity {
    private ActivityCollectBinding binding;

    @Override
    protected void initListeners() {
        // The size of this list sets the page count and its entries are the tab labels, so its
        // order must match the position branches in getItem.
        final List<String> titles = new ArrayList<>();
        titles.add("帖子");
        titles.add("约骑");
        titles.add("商品");
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Position 0 gives posts and 1 gives rides, and every other index falls through to
                // products, so a fourth title without a new branch would show a second product
                // page.
                if (position == 0) {
                    return new PostCollectFm();
                } else if (position == 1) {
                    return new TravelCollectFm();
                } else {
                    return new ProductCollectFm();
                }
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // Called after setAdapter so the tabs are built from this adapter's page titles.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_collect);
        ToolbarHelper.create(this, binding.getRoot()).setBackTitle(R.string.title_collect);
        initListeners();
    }
}
