package com.global.motortravel.ui.myself.theme;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.global.motortravel.R;
import com.global.motortravel.databinding.ThemeBinding;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.util.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the user's posts and dynamics as two tabs in a ViewPager.
 */
public class ThemeActivity extends BaseActivity {
    private ThemeBinding binding;
    private WeiBoFm weiboFragment;

    @Override
    protected void initListeners() {
        final List<String> titles = new ArrayList<>();
        titles.add("主帖");
        titles.add("动态");

        // The dynamics fragment is kept in a field so that onActivityResult can forward results to
        // it. The posts fragment is created in getItem instead. After a recreation the pager shows
        // the fragment it restored, so that one is kept.
        Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
        weiboFragment = restored != null ? (WeiBoFm) restored : WeiBoFm.newInstance(screenWidth);
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Position 0 is the posts tab and every other position is the dynamics tab. The
                // count of 2 comes from titles.
                return position == 0 ? new PostFm() : weiboFragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragment's own requests (its comment button) come back through super.
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards only successful results for request 1002, the code WeiBoFm uses when it opens a
        // dynamic's detail.
        if (resultCode == RESULT_OK && requestCode == 1002 && data != null) {
            if (weiboFragment != null) {
                weiboFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_theme);
        ToolbarHelper.create(this, binding.getRoot())
                .setTitleOnly(R.string.title_theme);
        // Must run after setContentView, because it uses binding.viewPager and binding.tabLayout.
        initListeners();
    }
}
