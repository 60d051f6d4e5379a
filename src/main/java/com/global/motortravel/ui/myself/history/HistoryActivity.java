/*
 * Shows the browsing history as two swipeable tabs, posts first and products second, each served
 * by its own paging fragment. onCreate binds the layout and sets the toolbar's back title, then
 * calls initListeners. initListeners needs that binding to attach a pager adapter and link the tab
 * strip to it.
 */
package com.global.motortravel.ui.myself.history;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.global.motortravel.R;
import com.global.motortravel.databinding.HistoryBinding;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.util.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史浏览记录
 */
public class HistoryActivity extends BaseActivity {

    private HistoryBinding binding;

    @Override
    protected void initListeners() {
        // The title list sets both the page count and the tab order; it is final so the anonymous
        // adapter can read it.
        final List<String> titles = new ArrayList<>();
        titles.add("帖子");
        titles.add("商品");
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Position 0 gives the post history; any other position, here only 1, gives the
                // product history.
                if (position == 0) {
                    return new PostHistoryFm();
                }
                return new ProductHistoryFm();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // Runs after setAdapter so the tabs are built from getPageTitle.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_history);
        ToolbarHelper.create(this, binding.getRoot()).setBackTitle(R.string.title_history);
        // Must come after setContentView, since initListeners reads binding.viewPager and
        // binding.tabLayout.
        initListeners();
    }
}
