/*
 * Hosts two feeds of posts as swipeable pages under a two-tab bar, with a back button and a button
 * for writing a new post. initView fills the tab bar from tabTitles. initListeners then builds the
 * two WeiBoFm pages and keeps the tab bar, the pager and currentFragment in step, whichever side
 * changes. currentFragment tracks the page on screen, so the result of the write screen, requested
 * with code 1001, is handed to that fragment.
 */
package com.global.motortravel.ui.weibo;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.global.motortravel.R;
import com.global.motortravel.databinding.WeiboBinding;
import com.global.motortravel.model.TabEntity;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.ui.weibo.fm.WeiBoFm;

import java.util.ArrayList;

public class WeiBoActivity extends BaseActivity {
    private WeiboBinding binding;

    /**
     * Its length sets both the tab count and the pager's page count; getItem returns the second
     * fragment for every position after 0.
     */
    private String[] tabTitles = new String[]{"推荐", "兄弟圈"};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private WeiBoFm recommendFragment;
    private WeiBoFm circleFragment;
    /**
     * The fragment on screen, updated by both the pager and the tab listeners; onActivityResult
     * forwards results to it.
     */
    private WeiBoFm currentFragment;

    @Override
    protected void initListeners() {
        // Both fragments are built once and reused by getItem. After a recreation the fragment
        // manager has restored them under the pager adapter's tags, and the pager shows those, so
        // they are taken instead. currentFragment starts on the first one because the pager opens
        // on page 0.
        recommendFragment = (WeiBoFm) getSupportFragmentManager().findFragmentByTag("android:switcher:" + binding.viewPager.getId() + ":0");
        if (recommendFragment == null) {
            // The two pages are built with the same arguments except the leading boolean.
            recommendFragment = WeiBoFm.newInstance(false, null, screenWidth);
        }
        currentFragment = recommendFragment;
        circleFragment = (WeiBoFm) getSupportFragmentManager().findFragmentByTag("android:switcher:" + binding.viewPager.getId() + ":1");
        if (circleFragment == null) {
            circleFragment = WeiBoFm.newInstance(true, null, screenWidth);
        }

        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public Fragment getItem(int position) {
                // Position 0 is the first feed, and any other position is the second.
                if (position == 0) {
                    return recommendFragment;
                } else {
                    return circleFragment;
                }
            }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe moves the tab bar to match and records the visible fragment.
                binding.tabLayout.setCurrentTab(position);
                if (position == 0) {
                    currentFragment = recommendFragment;
                } else {
                    currentFragment = circleFragment;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap scrolls the pager with animation and records the chosen fragment.
                binding.viewPager.setCurrentItem(position, true);
                if (position == 0) {
                    currentFragment = recommendFragment;
                } else {
                    currentFragment = circleFragment;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        binding.ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        binding.layoutRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the write screen only when requireLogin returns true; its result comes
                // back through onActivityResult under request code 1001.
                if (userSession.requireLogin()) {
                    Intent intent = new Intent(context, WriteWeiBoActivity.class);
                    startActivityForResult(intent, 1001);
                }
            }
        });
    }

    @Override
    protected void initView() {
        // One TabEntity per title, in the same order as the pager pages.
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i]));
        }
        binding.tabLayout.setTabData(tabEntities);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the fragment on screen; when none is recorded they are dropped.
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_weibo);
        // initView fills the tab bar before initListeners links it to the pager, and both need the
        // binding set above.
        initView();
        initListeners();
    }
}
